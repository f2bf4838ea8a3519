/*
 * Read-only apart from check: every field has a getter and no setter. tid is an int while pid is a
 * String, so matching a child's pid to its parent's tid needs a conversion, for example "44"
 * against 44.
 */
package com.pelraria.busniess.pig.view.area;

import androidx.databinding.ObservableBoolean;

/**
 * One province (level "1"), city ("2") or county ("3") of the raw area list: tid is its id, pid its
 * parent's; ids and names give the whole path ("44,4401,440106", "广东省 广州市 天河区").
 */
public class AreaBean {

    private int tid;
    private String pid;
    private String level;
    private String name;
    private String ids;
    private String names;

    /** Set while this area is the pick shown in the picker. */
    public transient ObservableBoolean check = new ObservableBoolean();

    public int getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getIds() {
        return ids;
    }

    public String getNames() {
        return names;
    }
}
