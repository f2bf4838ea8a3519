/*
 * Public fields filled from the JSON. Serializable lets ChartPigActivity receive it as the "chart"
 * extra, so the type in get_has_div_user must stay serializable too.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The profit (dividend) pig's stats (div_user_v2/index) and a page of its receivers
 * (div_user_v2/get_div_user). Bonus amounts are in ten-thousandths of a yuan.
 */
public class ProfitCatBean implements Serializable {

    public int has_div;
    public int has_interjective;
    public int has_question;
    public int new_schedule;
    /**
     * A double, while new_schedule is an int. ChartPigActivity casts it to int for the bar and its
     * label.
     */
    public double total_schedule;
    public List<String> tips;
    public int total_get_count;
    public int today_cat_count;
    public int diff_cat_count;
    public double today_share_bonus;
    public double umulative_share_bonus;
    public double ytdavgrmb;
    public boolean is_receive_popup;
    public List<ProfitCatItemInfo> get_has_div_user;
}
