/*
 * A mutable holder with public fields and Java defaults (0 and null) for anything unset.
 * BaseActDia reads position, gold, title, text and iconType from it.
 */
package com.pelraria.common.view.widget.dialog.model;

import android.support.shadow.rewardvideo.callback.RewardCallback;

/**
 * What a popup dialog shows and where its answers go. ActDialogAdManager fills it from the page's
 * params; the dialogs, their tracker and the reward video read it.
 */
public class ActDialogConfig {
    /** The slot, e.g. "popup", "poptask", "rewardvideoqd"; also picks the report code. */
    public String position;
    /** The dialog's type: 1 and 3 show no action button in the no-ad dialog. */
    public int type;
    /** The coins won. */
    public int gold;
    /** The coin balance and its money value (yuan). */
    public int totalCoin;
    public double total;
    /**
     * When non-empty, BaseActDia shows it in place of the title built from gold.
     */
    public String title;
    public int titleStyle;
    /** The message line; when empty the dialogs make one from gold. */
    public String text;
    public String iconUrl;
    public int imageRes;
    /** 1 and 2 pick other icons than the default one. */
    public int iconType;
    /** The page's JS functions for the action (callback) and for a close (failCallback). */
    public String callback;
    public String failCallback;
    /** Hears how the reward video played for this dialog ended. */
    public RewardCallback extra;
}
