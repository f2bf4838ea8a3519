/*
 * Holds the mail list reply as data.list of rows. Any level is null when its key is missing, which
 * EmailActivity checks before it adds rows.
 */
package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * The mail list (mail/index). view_type 0 is a mail, 1 a divider, any other an empty row.
 */
public class EmailInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Public and read directly by the screen. An absent key leaves it 0, so a row without
             * view_type counts as a mail.
             */
            public int view_type;
            private String title;
            private String mail_id;

            public String getTitle() {
                return title;
            }

            public String getMail_id() {
                return mail_id;
            }
        }
    }
}
