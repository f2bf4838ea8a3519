/*
 * Public fields filled straight from the JSON. Both are null when their key is absent.
 */
package com.pelraria.busniess.pig.bean;

import java.util.Map;

/**
 * The server's show counts of the rotating ads (buypig/get_times, set_times): entry id -> times
 * shown, and the entry to show next.
 */
public class PersonalNonstandardClickBean {

    public Map<String, Integer> list;
    public String next_actentryid;
}
