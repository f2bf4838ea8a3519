/*
 * Describes rows for a settings list. SettingLayoutStyle maps each kind of row to the int view
 * type that the adapter uses. SettingBean carries a row's tag, texts, icons, colours and style.
 * Every SettingBean field is final except rightRes, so the right icon is the only thing that can
 * change after a row is built.
 */
package com.pelraria.busniess.pig.bean;

/**
 * Rows of the settings-style lists (CommonSettingAdapter).
 */
public class SettingInfo {

    /**
     * The row's layout; its value is the adapter's view type.
     */
    public enum SettingLayoutStyle {
        /**
         * Each value equals its ordinal, running from 0 to 4. A new style needs a value of its
         * own, because getValue is what tells the row layouts apart.
         */
        Normal(0), Divider(1), Edit(2), Top(3), Blank(4);

        private final int value;

        SettingLayoutStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class SettingBean {
        private final String tag;
        private final String title;
        private final int leftRes;
        private int rightRes;
        private final String tips;
        private final int titleColor;
        private final int titleTipsColor;
        private final SettingLayoutStyle settingLayoutStyle;

        /**
         * Leaves both colours 0. As a colour int, 0 is fully transparent, so code that reads these
         * colours has to treat 0 as unset rather than apply it.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, SettingLayoutStyle style) {
            this(tag, title, leftRes, rightRes, tips, 0, 0, style);
        }

        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, int titleColor, int titleTipsColor, SettingLayoutStyle style) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.tips = tips;
            this.titleColor = titleColor;
            this.titleTipsColor = titleTipsColor;
            this.settingLayoutStyle = style;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public int getLeftRes() {
            return leftRes;
        }

        public int getRightRes() {
            return rightRes;
        }

        /**
         * The only setter, so a row's right icon can be replaced after the list has been built.
         */
        public void setRightRes(int rightRes) {
            this.rightRes = rightRes;
        }

        public String getTips() {
            return tips;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getTitleTipsColor() {
            return titleTipsColor;
        }

        public SettingLayoutStyle getSettingLayoutStyle() {
            return settingLayoutStyle;
        }
    }
}
