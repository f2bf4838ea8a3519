/*
 * Serializable like ProfitCatBean, whose get_has_div_user list holds these, so a whole bean can
 * travel in an Intent extra.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * One receiver of profit pigs: nickname, count and time (seconds); timeStr is filled for display.
 */
public class ProfitCatItemInfo implements Serializable {

    public String nick_name;
    public int count;
    public long time;
    public String timeStr;
}
