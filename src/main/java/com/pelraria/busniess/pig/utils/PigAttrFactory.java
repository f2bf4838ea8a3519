/*
 * Builds PigAttrInfo objects that each describe one kind of pig for display. Every method creates
 * a new instance and fills title and channel with fixed HTML-style text: a coloured, size-tagged
 * heading, a br break, then the body. It copies the caller's state into status unchanged and sets
 * its own drawable as res. The methods share no state, so they can be called in any order, and no
 * returned object is reused.
 */
package com.pelraria.busniess.pig.utils;

import com.maishu.msdxg.R;
import com.pelraria.busniess.pig.bean.PigAttrInfo;

/**
 * 创建猪的属性信息
 */
public class PigAttrFactory {
    /**
     * Bonus pig: the body says holders share 30% of the game's daily ad revenue, and the channel
     * names a single way to obtain it.
     */
    public static PigAttrInfo createBonusPigAttr(int state){
        PigAttrInfo attrInfo = new PigAttrInfo();
        attrInfo.title = "<font color='#DD5842'><size>全球分红猪</size></font><br>可参与领取每天享受游戏广告收益30%";
        attrInfo.channel = "<font color='#DD5842'><size>获取途径</size></font><br>完成我的分红猪进度有概率获得";
        attrInfo.status = state;
        attrInfo.res = R.drawable.mz;

        return attrInfo;
    }

    /**
     * Same title body as the bonus pig, but the channel lists two numbered ways, separated by br,
     * to obtain it.
     */
    public static PigAttrInfo createTrialPigAttr(int state){
        PigAttrInfo attrInfo = new PigAttrInfo();
        attrInfo.title = "<font color='#DD5842'><size>体验分红猪</size></font><br>可参与领取每天享受游戏广告收益30%";
        attrInfo.channel = "<font color='#DD5842'><size>获取途径</size></font><br>1.玩游戏有概率获得<br>2.完成我的分红猪进度有概率获得";
        attrInfo.status = state;
        attrInfo.res = R.drawable.n0;

        return attrInfo;
    }

    /**
     * This and the next four factories differ only in heading and drawable. Their body and channel
     * texts are identical: collect all five to merge into the bonus pig, and each is obtained by
     * merging two level-130 pigs.
     */
    public static PigAttrInfo createPlatinumPigAttr(int state){
        PigAttrInfo attrInfo = new PigAttrInfo();
        attrInfo.title = "<font color='#DD5842'><size>白金神猪</size></font><br>集齐五大神猪，即可合成全球分红猪，获得参与抽取全球分红资格";
        attrInfo.channel = "<font color='#DD5842'><size>获取途径</size></font><br>2只130级诸侯福猪有概率合成";
        attrInfo.status = state;
        attrInfo.res = R.drawable.mu;

        return attrInfo;
    }

    public static PigAttrInfo createWoodPigAttr(int state){
        PigAttrInfo attrInfo = new PigAttrInfo();
        attrInfo.title = "<font color='#DD5842'><size>青木神猪</size></font><br>集齐五大神猪，即可合成全球分红猪，获得参与抽取全球分红资格";
        attrInfo.channel = "<font color='#DD5842'><size>获取途径</size></font><br>2只130级诸侯福猪有概率合成";
        attrInfo.status = state;
        attrInfo.res = R.drawable.mv;

        return attrInfo;
    }

    public static PigAttrInfo createWaterPigAttr(int state){
        PigAttrInfo attrInfo = new PigAttrInfo();
        attrInfo.title = "<font color='#DD5842'><size>玄水神猪</size></font><br>集齐五大神猪，即可合成全球分红猪，获得参与抽取全球分红资格";
        attrInfo.channel = "<font color='#DD5842'><size>获取途径</size></font><br>2只130级诸侯福猪有概率合成";
        attrInfo.status = state;
        attrInfo.res = R.drawable.mw;

        return attrInfo;
    }

    public static PigAttrInfo createFirePigAttr(int state){
        PigAttrInfo attrInfo = new PigAttrInfo();
        attrInfo.title = "<font color='#DD5842'><size>朱火神猪</size></font><br>集齐五大神猪，即可合成全球分红猪，获得参与抽取全球分红资格";
        attrInfo.channel = "<font color='#DD5842'><size>获取途径</size></font><br>2只130级诸侯福猪有概率合成";
        attrInfo.status = state;
        attrInfo.res = R.drawable.mx;

        return attrInfo;
    }

    public static PigAttrInfo createEarthPigAttr(int state){
        PigAttrInfo attrInfo = new PigAttrInfo();
        attrInfo.title = "<font color='#DD5842'><size>黄土神猪</size></font><br>集齐五大神猪，即可合成全球分红猪，获得参与抽取全球分红资格";
        attrInfo.channel = "<font color='#DD5842'><size>获取途径</size></font><br>2只130级诸侯福猪有概率合成";
        attrInfo.status = state;
        attrInfo.res = R.drawable.my;
        return attrInfo;
    }
}
