/*
 * Holder for the reply to a play-time report: a code plus a DataBean whose fields mean the same as
 * in IndulgeInfo.
 */
package com.pelraria.business.indulge.bean;

/**
 * Reply to a play-time report: today's total and whether the limit is now reached.
 */
public class UploadIndulgeInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 means today's limit is now reached; left unset, it reads 0.
         */
        private int duration_status;
        private int duration_limit;
        private int game_minute;

        public int getDuration_status() {
            return duration_status;
        }

        public int getDuration_limit() {
            return duration_limit;
        }

        public int getGame_minute() {
            return game_minute;
        }
    }
}
