/*
 * A text view whose three constructors each apply the shared asset typeface when it loaded.
 * Together they cover views built in code and views inflated from layouts. Drawing catches and
 * prints any exception thrown by the superclass draw.
 */
package com.pelraria.busniess.fonted;

import android.content.Context;
import android.graphics.Canvas;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FontedTextView extends AppCompatTextView {

    public FontedTextView(Context context) {
        super(context);
        if (AppFont.typeface != null) {
            this.setTypeface(AppFont.typeface);
        }
    }

    public FontedTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        if (AppFont.typeface != null) {
            this.setTypeface(AppFont.typeface);
        }
    }

    public FontedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        if (AppFont.typeface != null) {
            this.setTypeface(AppFont.typeface);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A draw that throws leaves this frame partly drawn and the exception printed, and the app
        // keeps running.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
