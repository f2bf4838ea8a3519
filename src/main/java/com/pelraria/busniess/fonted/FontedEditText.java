/*
 * An edit field that uses the shared asset typeface when it loaded, and otherwise keeps the
 * default font.
 */
package com.pelraria.busniess.fonted;

import android.content.Context;
import android.widget.EditText;

public class FontedEditText extends EditText {

    public FontedEditText(Context context) {
        super(context);
        if (AppFont.typeface != null) {
            this.setTypeface(AppFont.typeface);
        }
    }
}
