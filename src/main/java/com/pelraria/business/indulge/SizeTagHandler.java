/*
 * Html.TagHandler that sizes the text between <size> and </size> with an AbsoluteSizeSpan of the
 * constructor's dp value. The opening tag records the output length as the start, and the closing
 * tag spans from there to the current end. Only one start is held, so nested size tags share it.
 */
package com.pelraria.business.indulge;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import com.pelraria.business.AppContext;

import org.xml.sax.XMLReader;

/**
 * 功能：标签替换span处理类
 */
public class SizeTagHandler implements Html.TagHandler {
    private int startIndex = 0;
    private int endIndex = 0;
    private int size;

    public SizeTagHandler(int size) {
        this.size = size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tag match ignores case, so SIZE works too.
        if (tag.toLowerCase().equals("size")) {
            if (opening) {
                startIndex = output.length();
            } else {
                endIndex = output.length();
                output.setSpan(new AbsoluteSizeSpan(dpToPx(AppContext.getContext(), size)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest, e.g. 14 dp at density 2.75 gives 38.5 + 0.5 = 39 px.
        return (int) (dp * density + 0.5f);
    }
}
