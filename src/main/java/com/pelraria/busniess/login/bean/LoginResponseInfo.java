/*
 * The Gson-mapped login reply. Field names double as JSON keys under Gson's default naming, which
 * is why they are in snake_case; renaming a field silently drops its value. Every value is a
 * String or an object except PintuInfo.status, so callers parse flags and numbers themselves. A
 * key missing from the reply leaves its field null, or 0 for the int.
 */
package com.pelraria.busniess.login.bean;

import java.util.List;

/**
 * The login server's reply to a login, bind or unbind (JSON, read with Gson): the envelope, the
 * account's token and ids, and its sign-ins (one per platform).
 */
public class LoginResponseInfo {

    /**
     * code comes as text, not a number, so it is compared as a string.
     */
    private String code;
    private String message;
    /**
     * Null when the reply has no data object, for example on an error reply, so callers check it
     * before reading the token.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserinfoBean userinfo;
        /**
         * The field and its getter keep the JSON key's underscores so that Gson maps it.
         */
        private PintuInfo pin_tu_info;
        private String login_token;
        private String tsid;
        private String invite_code;
        /**
         * have_invited, first_login and register_bonus arrive as strings; any reading of them as
         * flags or amounts is left to the caller.
         */
        private String have_invited;
        private String first_login;
        private String register_bonus;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public PintuInfo getPin_tu_info() {
            return pin_tu_info;
        }

        public String getLogin_token() {
            return login_token;
        }

        public String getTsid() {
            return tsid;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getHave_invited() {
            return have_invited;
        }

        public String getFirst_login() {
            return first_login;
        }

        public String getRegister_bonus() {
            return register_bonus;
        }

        public static class UserinfoBean {

            private String accid;
            private String mid;
            private String mobile;
            /**
             * One entry per linked sign-in; null when the key is absent.
             */
            private List<InfoBean> info;

            public List<InfoBean> getInfo() {
                return info;
            }

            public String getAccid() {
                return accid;
            }

            public String getMid() {
                return mid;
            }

            public String getMobile() {
                return mobile;
            }

            /** One sign-in of the account. */
            public static class InfoBean {

                /**
                 * sex and usertype are kept as strings here, while LoginInfo takes sex as an int.
                 */
                private String sex;
                private String usertype;
                private String nickname;
                private String figureurl;
                private String accountname;
                private String createtime;

                public String getSex() {
                    return sex;
                }

                public String getUsertype() {
                    return usertype;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getFigureurl() {
                    return figureurl;
                }

                public String getAccountname() {
                    return accountname;
                }

                public String getCreatetime() {
                    return createtime;
                }
            }
        }
    }

    /** The group-buy (pintu) state sent with a login; status 0 or above is shown. */
    public static class PintuInfo {
        /**
         * Gson leaves a missing status at 0, the same as an explicit 0.
         */
        public int status;
    }
}
