/*
 * Sends analytics events for an activity dialog through StatisticsManager. setConfig must run
 * before any report call, because reportEvent reads config.position to pick an event code from a
 * fixed table. track reports "show" or "close" under position code "2". trackClick reports "click"
 * under "1", and reportClickSecondary reports "click" under "2". A position missing from the table
 * sends nothing.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.text.TextUtils;

import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.common.view.widget.dialog.model.ActDialogConfig;

public class ActDialogTracker {
    /**
     * Null until setConfig runs, and every report path dereferences it, so calling track or a
     * click method first throws NullPointerException.
     */
    private ActDialogConfig config;

    public void setConfig(ActDialogConfig config) {
        this.config = config;
    }

    /**
     * true reports "show" and false reports "close"; both use the secondary position code, so the
     * fifth report argument is "2".
     */
    public void track(boolean visible) {
        reportEvent(String.valueOf(getSecondaryCode()), visible ? "show" : "close");
    }

    public void reportClickSecondary() {
        reportClick(String.valueOf(getSecondaryCode()));
    }

    private void reportClick(String code) {
        reportEvent(code, "click");
    }

    public void trackClick() {
        reportClick(String.valueOf(getPrimaryCode()));
    }

    /**
     * posCode becomes the fifth report argument and eventName the sixth. Example: position
     * "popbox" with trackClick reports event 1000060 with "1" and "click".
     */
    private void reportEvent(String posCode, String eventName) {
        String eventCode = "";
        // A switch on a null String throws NullPointerException, so config.position must be
        // non-null. A popType missing from the table reports nothing.
        switch (config.position) {
            case "popup":
                eventCode = "1000040";
                break;
            case "poptask":
                eventCode = "1000041";
                break;
            case "poptaskqd":
                eventCode = "1000042";
                break;
            case "poppower":
                eventCode = "1000043";
                break;
            case "pophd":
                eventCode = "1000116";
                break;
            case "popluckys":
                eventCode = "1000045";
                break;
            case "popluckysfb":
                eventCode = "1000046";
                break;
            case "popupfb":
                eventCode = "1000047";
                break;
            case "poptaskfb":
                eventCode = "1000048";
                break;
            case "popcheckinfb":
                eventCode = "1000049";
                break;
            case "poppowerbz":
                eventCode = "1000050";
                break;
            case "popbox":
                eventCode = "1000060";
                break;
            case "popwork":
                eventCode = "1000085";
                break;
            case "popisland":
                eventCode = "1000168";
                break;
            case "popblock":
                eventCode = "1000169";
                break;
            case "popdefense":
                eventCode = "1000170";
                break;
            case "popgift":
                eventCode = "1000171";
                break;
            case "popattack":
                eventCode = "1000172";
                break;
            case "bigdgts":
                eventCode = "1000379";
                break;
            case "bigbxts":
                eventCode = "1000384";
                break;
            case "bigjsts":
                eventCode = "1000408";
                break;
            case "bigmsbcts":
                eventCode = "1000413";
                break;
            case "bigmsffts":
                eventCode = "1000418";
                break;
            case "bigmslxhbts":
                eventCode = "1000423";
                break;
            case "bigrwfqts":
                eventCode = "1000428";
                break;
            case "bigygfq":
                eventCode = "1000447";
                break;
            case "bigygpt":
                eventCode = "1000450";
                break;
            case "bigygfqts":
                eventCode = "1000433";
                break;
            case "bigygptts":
                eventCode = "1000438";
                break;
            case "bighsts":
                eventCode = "1000457";
                break;
            case "bigcjrwts":
                eventCode = "1000462";
                break;
            case "bigzxscts":
                eventCode = "1000467";
                break;
        }
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        StatisticsManager.report(eventCode, "page", "hcdxg", "", posCode, eventName);
    }

    /**
     * Fixed values, 2 here and 1 for the primary code. String.valueOf turns them into "2" and "1"
     * before reporting.
     */
    private int getSecondaryCode() {
        return 2;
    }

    private int getPrimaryCode() {
        return 1;
    }

}
