/*
 * A button that uses the shared asset typeface when it loaded, and otherwise keeps the default
 * font.
 */
package com.pelraria.busniess.fonted;

import android.content.Context;
import androidx.appcompat.widget.AppCompatButton;

public class FontedButton extends AppCompatButton {
    public FontedButton(Context context) {
        super(context);
        if (AppFont.typeface != null) {
            this.setTypeface(AppFont.typeface);
        }
    }
}
