// Stand-in for the xm common SDK's CommonParams (com.xm.xmcommon): the common params XmCommonManager keeps, and as
// extra params the wake-up way the log SDK was given.
package com.xm.xmcommon;

import com.xm.xmlog.XmLogManager;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    public static Map<String, String> getCommonParams() {
        return XmCommonManager.getInstance().getCommonParams();
    }

    public static Map<String, String> getExtraParams() {
        Map<String, String> extra = new HashMap<>();
        String wakeWay = XmLogManager.getInstance().wakeWay;
        if (wakeWay != null) {
            extra.put("wakeway", wakeWay);
        }
        return extra;
    }
}
