/*
 * A checkbox that uses the shared asset typeface when it loaded, and otherwise keeps the default
 * font.
 */
package com.pelraria.busniess.fonted;

import android.content.Context;
import android.widget.CheckBox;

public class FontedCheckBox extends CheckBox {
    public FontedCheckBox(Context context) {
        super(context);
        if (AppFont.typeface != null) {
            this.setTypeface(AppFont.typeface);
        }
    }
}
