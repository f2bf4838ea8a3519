/*
 * Mirrors the user's balance reply: data holds two string balances and two nested farm objects.
 * There are getters only, and each nested object is null when its key is missing from the reply.
 */
package com.pelraria.busniess.pig.bean;

/**
 * Coins, money and farm level of the user (wallet/select_bonus).
 */
public class GoldInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both balances are kept as strings. A caller doing arithmetic must parse them and handle
         * a null or malformed value.
         */
        private String balance;
        private String balance_money;
        private FarmOwnerBean farm_owner;
        private FarmInfoBean farm_info;

        public String getBalance() {
            return balance;
        }

        public String getBalance_money() {
            return balance_money;
        }

        public FarmOwnerBean getFarm_owner() {
            return farm_owner;
        }

        public FarmInfoBean getFarm_info() {
            return farm_info;
        }

        /**
         * The numeric fields here and in FarmInfoBean take 0 when their key is missing, so a level
         * of 0 may mean the key was absent.
         */
        public static class FarmOwnerBean {
            private int lv;
            private double speed_of_progress;
            private String farm_img;

            public int getLv() {
                return lv;
            }

            public double getSpeed_of_progress() {
                return speed_of_progress;
            }

            public String getFarm_img() {
                return farm_img;
            }
        }

        public static class FarmInfoBean {
            private int level;

            public int getLevel() {
                return level;
            }
        }
    }
}
