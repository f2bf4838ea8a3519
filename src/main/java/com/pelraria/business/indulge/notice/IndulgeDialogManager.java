/*
 * Shows the anti-addiction dialogs on whichever activity ActivityTracker reports as current.
 * showRealNameTips shows the real-name notice, which can open the minor-protection notice or the
 * identity dialog. showDurationLimitTips shows the playtime-limit dialog, which logs out on
 * confirm. The builder fields are shared state: entry points check their isShowing state so the
 * same kind of dialog is not stacked twice.
 */
package com.pelraria.business.indulge.notice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.indulge.dialog.IndulgeIdentityDialog;
import com.pelraria.business.indulge.dialog.TipsDialog;

/**
 * 防沉迷对话框，统一管理防沉迷系统所需要的对话框
 */

public class IndulgeDialogManager {
    /**
     * Holds the playtime-limit dialog from showDurationLimitTips; while it shows, both public
     * entry points return early.
     */
    TipsDialog.Builder realNameDialog;
    /**
     * Set by showRealNameTips and reset to null by its dismiss listener, so a later call builds a
     * fresh one.
     */
    TipsDialog.Builder realNameTipsDialog;
    /**
     * Set by showMinorNotice and nulled on confirm; showRealNameTips returns while it is showing.
     */
    TipsDialog.Builder minorNoticeDialog;
    /**
     * Replaced on every showIdentityDialog call; nothing in this class reads it afterwards.
     */
    IndulgeIdentityDialog.Builder identityDialog;

    /**
     * 实名认证通知弹窗，点击内容查看通知详情，点击确认进入实名认证弹窗
     */
    public void showRealNameTips(){
        Activity currentActivitys=ActivityTracker.getCurrentActivity();
        if(currentActivitys==null){
            return;
        }
        // If the top activity is the rewarded video screen, it is finished first so the dialog
        // attaches to the activity beneath it, which is fetched again.
        String currentActivity=currentActivitys.getLocalClassName();
        if(currentActivity!=null&&currentActivity.contains("RewardVideoAdActivity")){
            //关闭播放激励视频的activity
            ActivityTracker.finishActivity(currentActivitys);
            currentActivitys=ActivityTracker.getCurrentActivity();
        }
        // Returns if any of the three notice dialogs is already visible, so repeated triggers do
        // not stack dialogs.
        if(realNameDialog!=null&&realNameDialog.isShowing()){
            return;
        }
        if(minorNoticeDialog!=null&&minorNoticeDialog.isShowing()){
            return;
        }
        if(realNameTipsDialog!=null&&realNameTipsDialog.isShowing()){
            return;
        }

        StatisticsManager.report("1000138","page","hcdxg","","","show");
        realNameTipsDialog=new TipsDialog.Builder(currentActivitys);
        realNameTipsDialog.setCancelable(true).setTitle("实名认证通知").setMessage("<font " +
                "color='#914E00'><strong><size>国家新闻出版署要求游戏用户实名认证</size></strong></font><br><br>国家新闻出版署颁布《关于未成年人沉迷网络游戏工作的通知》有要求通知实施之日起2个月内，游戏用户完成实名认证，对未完成实名认证的用户停止提供游戏服务。<br><font color='#fa730e'>点击查看通知详情></font>",16);
        realNameTipsDialog.setOnMessageClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Tapping the message body opens the full minor-protection notice on top of this
                // dialog without closing it.
                showMinorNotice();
            }
        });
        realNameTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                realNameTipsDialog=null;
            }
        });
        realNameTipsDialog.setOnCloseClickListener(new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                StatisticsManager.report("1000138","page","hcdxg","","","close");
            }
        });
        realNameTipsDialog.setOnConfirmClickListener(new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StatisticsManager.report("1000138","page","hcdxg","","","click");
                showIdentityDialog(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The tips dialog closes only when the stored binding status differs from
                        // 2. With status 2, or no stored value (default 2), it stays open so the
                        // user can try again.
                        if(SharedPrefs.getInt("binding_status", 2)!=2){
                            if(realNameTipsDialog!=null){
                                realNameTipsDialog.dismiss();
                            }
                        }
                    }
                });
            }
        }).show();
    }
    //显示关于未成年人网络游戏的通知
    private void showMinorNotice(){
        Activity currentActivity=ActivityTracker.getCurrentActivity();
        if(currentActivity==null){
            return;
        }
        minorNoticeDialog=new TipsDialog.Builder(currentActivity);
        // Not cancelable and without a close button, so the only way out is the confirm button
        // below.
        minorNoticeDialog.setCancelable(false).setTitle("关于未成年人网络游戏的通知").setMessage("<font color='#914E00'><strong>国家新闻出版曙<br>关于防止未成年人沉迷网络游戏的通知部分内容<br></strong></font><font color='#683800'>"
                + "一、实行网络游戏用户账号实名注册制度。所有网络游戏用户均须使用有效身份信息方可进行游戏账号注册。自本通知施行之日起，网络游戏企业应建立并实施用户实名注册系统，不得以任何形式为未实名注册的新增用户提供游戏服务。自本通知施行之日起2个月内，网络游戏企业须要求已有用户全部完成实名注册，对未完成实名注册的用户停止提供游戏服务。对用户提供的实名注册信息，网络游戏企业必须严格按照有关法律法规妥善保存、保护，不得用作其他用途。网络游戏企业可以对其游戏服务设置不超过1小时的游客体验模式。在游客体验模式下，用户无须实名注册，不能充值和付费消费。对使用同一硬件设备的用户，网络游戏企业在15天内不得重复提供游客体验模式。"
                + "<br>二、严格控制未成年人使用网络游戏时段、时长。每日22时至次日8时，网络游戏企业不得以任何形式为未成年人提供游戏服务。网络游戏企业向未成年人提供游戏服务的时长，法定节假日每日累计不得超过3小时，其他时间每日累计不得超过1.5小时。"
                + "<br>三、本通知所称未成年人是指未满18周岁的公民，所称网络游戏企业含提供网络游戏服务的平台。<br>"
                + "本通知自2019年11月1日起施行。"
                + "<br><br>国家新闻出版署<br>"
                + "  2019年10月25日</font>",14).setConfirmText("知道了").hideCloseButton();
        minorNoticeDialog.setOnConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(minorNoticeDialog!=null){
                    minorNoticeDialog.dismiss();
                    minorNoticeDialog=null;
                }
            }
        }).show();
    }
    /**
     * 弹出实名认证身份信息弹窗
     */
    public void showIdentityDialog(DialogInterface.OnDismissListener onDismissListener){
        Activity context=ActivityTracker.getCurrentActivity();
        if(context==null){
            return;
        }
        StatisticsManager.report("1000139","page","hcdxg","","","show");
        identityDialog=new IndulgeIdentityDialog.Builder(context);
        identityDialog.setOnDismissListener(onDismissListener);
        identityDialog.create().show();
    }
    /**
     * 弹出限制游戏时长弹窗
     */
    public void showDurationLimitTips() {
        Activity currentActivity=ActivityTracker.getCurrentActivity();

        if(currentActivity==null){
            return;
        }
        // Same rewarded-video check as in showRealNameTips; unlike it, only this dialog's own
        // isShowing state is checked below.
        String activity=currentActivity.getLocalClassName();
        if(activity!=null&&activity.contains("RewardVideoAdActivity")){
            //关闭播放激励视频的activity
            ActivityTracker.finishActivity(currentActivity);
            currentActivity=ActivityTracker.getCurrentActivity();
        }
        if(realNameDialog!=null&&realNameDialog.isShowing()){
            return;
        }
        StatisticsManager.report("1000140","page","hcdxg","","","show");
        realNameDialog=new TipsDialog.Builder(currentActivity);

        // Converts the stored limit in minutes to hours with one decimal. The default 90 gives
        // 90/60.0 = 1.5, shown as "1.5"; a stored 100 gives 1.666…, shown as "1.7".
        String duration_limit= String.format("%.1f", SharedPrefs.getInt("duration_limit", 90)/60.0f);
        realNameDialog.setCancelable(true).setTitle("防沉迷系统提示").setMessage("<size><strong><font color='#914E00'>您的在线时长已经达到</font><font color='#FF9D01'>"+duration_limit+"小时</font><font color='#914E00'>无法继续游戏</font></strong></size>",18);
        realNameDialog.setConfirmText("确认");
        // Closing reports the same "click" event as confirm but does not dismiss-and-null the
        // field here or log out; later calls rely on isShowing rather than null.
        realNameDialog.setOnCloseClickListener(new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StatisticsManager.report("1000140","page","hcdxg","","","click");
            }
        });
        realNameDialog.setOnConfirmClickListener(new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (realNameDialog != null) {
                    realNameDialog.dismiss();
                    realNameDialog = null;
                }
                StatisticsManager.report("1000140","page","hcdxg","","","click");
                //退出账号
                Context context= AppContext.getContext();
                AccountManager.getInstance(context).logout();
            }
        }).show();
    }
}
