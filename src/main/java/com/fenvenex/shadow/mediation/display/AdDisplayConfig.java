/*
 * A plain holder passed to MediaCell.bind and on to ImageMediaCell; its fields are public and
 * nothing here checks them.
 */
package com.fenvenex.shadow.mediation.display;

import android.app.Activity;
import android.app.Dialog;

/**
 * How the host shows an ad: the host screen, its corner radius (one or per corner), style 1 for
 * media filling the view.
 */
public class AdDisplayConfig {

    public Activity activity;
    public Dialog dialog;
    public int[] ratio;
    public float cornerRadius;
    public float[] cornerRadiusArray;
    public int style;
}
