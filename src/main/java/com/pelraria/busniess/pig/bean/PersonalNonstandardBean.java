/*
 * Holds one rotating ad's JSON fields and finds an ad's position in a list by its entry id.
 */
package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * One ad of the user centre's rotating slot, from the polled config "polling_standard_img": its
 * picture, link, stats material m, entry id and how many times it may show.
 */
public class PersonalNonstandardBean {

    private String img;
    private String m;
    private String url;
    private String actentryid;
    private int times;

    public String getImg() {
        return img;
    }

    public String getM() {
        return m;
    }

    public String getUrl() {
        return url;
    }

    public String getActentryid() {
        return actentryid;
    }

    public int getTimes() {
        return times;
    }

    /**
     * The position of the ad with the given entry id, 0 when none has it.
     */
    public static int getIndex(String actentryid, List<PersonalNonstandardBean> list) {
        // The null-list check sits in the loop condition, so a null or empty list falls through to
        // 0. A match at index 0 also returns 0. For example, ids [a, b, c] with "b" give 1, while
        // "x" gives 0.
        for (int i = 0; list != null && i < list.size(); i++) {
            // Items with a null id are skipped. Because equals is called on the item's id, a null
            // argument never matches.
            if (list.get(i).getActentryid() != null && list.get(i).getActentryid().equals(actentryid)) {
                return i;
            }
        }
        return 0;
    }
}
