/*
 * Holds one ad interaction: a type code that selects the AdClickHandler branch, a position used
 * for type 2 routing, an optional view and tap location, the payload, and the openDirect flag that
 * openAdTarget reads.
 */
package android.support.shadow.click;

import android.support.shadow.bean.AdLocationInfo;
import android.view.View;

public class ClickEvent {
    private int type;
    private int position;
    private AdLocationInfo locationInfo;
    private Object data;
    private View view;
    /**
     * Only the six-argument constructor sets this flag; the five-argument one leaves it false.
     */
    private boolean openDirect = false;

    public ClickEvent(int type, int position, View view, AdLocationInfo info, Object data) {
        this.type = type;
        this.position = position;
        this.view = view;
        this.locationInfo = info;
        this.data = data;
    }

    public ClickEvent(int type, int position, View view, AdLocationInfo info, Object data, boolean openDirect) {
        this.type = type;
        this.position = position;
        this.view = view;
        this.locationInfo = info;
        this.data = data;
        this.openDirect = openDirect;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public Object getData() {
        return data;
    }

    public AdLocationInfo getLocationInfo() {
        return locationInfo;
    }

    public View getView() {
        return view;
    }

    public boolean getOpenDirect() {
        return openDirect;
    }
}
