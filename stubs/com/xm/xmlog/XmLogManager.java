// Stand-in for the xm log SDK's XmLogManager (com.xm.xmlog, a vendor SDK on no registry): keeps the wake-up way it
// was given; it sends nothing (the events themselves go to XMLogAgent).
package com.xm.xmlog;

public class XmLogManager {
    private static final XmLogManager INSTANCE = new XmLogManager();

    public String wakeWay;

    public static XmLogManager getInstance() {
        return INSTANCE;
    }

    public void preInit() {
    }

    public void refreshDeviceInfo() {
    }

    public void setWakeWay(String wakeWay) {
        this.wakeWay = wakeWay;
    }
}
