/*
 * Holder for one play-time status reply; all of its values sit in the DataBean returned by
 * getData().
 */
package com.pelraria.business.indulge.bean;

/**
 * The day's play-time rules for the account: city_status 1 = the limit applies here; binding_status
 * 2 = no identity bound, 1 = a minor, 0 = an adult; duration_status 1 = today's limit is reached;
 * duration_limit and game_minute in minutes.
 */
public class IndulgeInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Ints that are never set read as 0. By the rules above, that means an adult, a limit that
     * does not apply here, and a limit not yet reached.
     */
    public static class DataBean {
        private int city_status;
        private int duration_status;
        private int binding_status;
        private int duration_limit;
        private int game_minute;

        public int getCity_status() {
            return city_status;
        }

        public int getDuration_status() {
            return duration_status;
        }

        public int getBinding_status() {
            return binding_status;
        }

        public int getDuration_limit() {
            return duration_limit;
        }

        public int getGame_minute() {
            return game_minute;
        }
    }
}
