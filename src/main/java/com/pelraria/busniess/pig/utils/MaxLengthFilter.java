/*
 * Thin subclass of LengthFilter, which truncates typed or pasted text at max characters.
 */
package com.pelraria.busniess.pig.utils;

import android.text.InputFilter;

/**
 * Caps a text field at the given number of characters.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
