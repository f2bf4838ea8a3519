/*
 * Public fields only. status is a String, so compare it with "0" using equals, not ==.
 */
package com.pelraria.busniess.pig.bean;

/**
 * A pig in the recruit list: its level and name, its keeper, and status "0" while it may be
 * recruited.
 */
public class RecruitItemBean {
    public int pig_level;
    public String pig_name;
    public String user_name;
    public String status;
}
