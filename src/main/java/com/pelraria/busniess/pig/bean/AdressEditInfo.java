/*
 * Carries the address screen's input through an Intent extra. Both this class and DataBean
 * implement Serializable so that getSerializableExtra can rebuild them, and any field added to
 * either must be serializable too.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * What the page hands the address screen: the exchange type, a tip to show, and the order's address
 * when one is edited (bean null: a new address).
 */
public class AdressEditInfo implements Serializable {

    public String type;
    public String tips;
    public DataBean bean;

    public static class DataBean implements Serializable {
        public int id;
        public String real_name;
        public String region;
        public String address;
        public String mobile;
    }
}
