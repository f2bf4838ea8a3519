/*
 * Collects views of a given type by walking a view tree depth-first, then builds three lookups on
 * that walk: the first view of a type, the first TextView whose text equals a string, and a click
 * on such a TextView inside a dialog's window. Results come in pre-order, with each parent before
 * its children and children in index order. So "first" means the match closest to the root and
 * earliest among its siblings.
 */
package com.pelraria;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * For the tests and the start: the views under a view, by type or by the text they show.
 */
public class Views {

    /**
     * The root is tested before its children, so it can be its own first match. Each call builds a
     * new list, so time and memory grow with the size of the tree.
     */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The first view of the type, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        List<T> found = all(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first view showing exactly the text, or null. */
    public static TextView withText(View view, String text) {
        for (TextView candidate : all(view, TextView.class)) {
            // contentEquals compares the characters of any CharSequence, so styled text matches
            // its plain string. Case and whitespace must match exactly.
            if (text.contentEquals(candidate.getText())) {
                return candidate;
            }
        }
        return null;
    }

    /** Clicks the dialog's view showing the text. */
    public static void click(Dialog dialog, String text) {
        TextView view = withText(dialog.getWindow().getDecorView(), text);
        // Fails at once with the wanted text in the message, instead of letting a later null
        // dereference hide which label was missing.
        if (view == null) {
            throw new AssertionError("no \"" + text + "\"");
        }
        view.performClick();
    }
}
