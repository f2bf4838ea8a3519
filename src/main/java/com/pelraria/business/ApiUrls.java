/*
 * Holds the server endpoint addresses as string constants, each either copied straight from a
 * UrlConfig field or built by appending a fixed path to one. Callers read these constants instead
 * of assembling URLs, so changing a base in UrlConfig moves every endpoint built on it. All values
 * are fixed once, either when ApiUrls is initialised or, for constant UrlConfig fields, at compile
 * time, so later runtime changes to UrlConfig are not seen here.
 */
package com.pelraria.business;

import com.pelraria.business.app.config.UrlConfig;

public class ApiUrls {
    /**
     * These hosts copy a UrlConfig field unchanged under a different name; for example defaultHost
     * takes pigGameUrl and imageHost takes privacyPolicyUrl, so check the right-hand field before
     * relying on a name.
     */
    public static final String defaultHost = UrlConfig.pigGameUrl;
    public static final String accountHost = UrlConfig.withdrawalH5Url;
    public static final String clientHost = UrlConfig.inviteFriendH5Url;
    public static final String payHost = UrlConfig.inputCodeH5Url;
    public static final String statHost = UrlConfig.serviceAgreementUrl;
    public static final String imageHost = UrlConfig.privacyPolicyUrl;
    public static final String gameHost = UrlConfig.aboutUsH5Url;
    public static final String chatHost = UrlConfig.commonProblemsH5Url;
    public static final String mediaHost = UrlConfig.strategiesH5Url;
    public static final String bannerHost = UrlConfig.makeMoneyH5Url;
    public static final String walletUrl = UrlConfig.walletH5Url;

    /**
     * The login and account endpoints share UrlConfig.loginUrl. Every appended path starts with a
     * slash, so a base with a trailing slash would give a double slash.
     */
    public static final String loginSendSmsUrl = UrlConfig.loginUrl + "/login/send_sms/sendmessage";
    public static final String loginSendChangeBindSmsUrl = UrlConfig.loginUrl + "/login/send_sms/send_change_bind_message";
    public static final String checkChangeBindSmsCodeUrl = UrlConfig.loginUrl + "/login/account_api/check_change_bind_sms_code";
    public static final String loginWithMessageUrl = UrlConfig.loginUrl + "/login/main_login/loginwithmessage";
    public static final String loginWithSiUrl = UrlConfig.loginUrl + "/login/main_login/loginwithsi";
    /**
     * Config is built on coinsUrl, not loginUrl, even though it sits among the login entries.
     */
    public static final String configUrl = UrlConfig.coinsUrl + "/config/get_config";
    public static final String loginWithTokenUrl = UrlConfig.loginUrl + "/login/main_login/loginwithtoken";
    public static final String visitorLoginUrl = UrlConfig.loginUrl + "/login/visitor_login/login";
    public static final String loginNameUserTypeExistUrl = UrlConfig.loginUrl + "/login/visitor_login/loginname_usertype_is_exist";
    public static final String loginWithOtherAccountUrl = UrlConfig.loginUrl + "/login/main_login/loginwithotheraccount";
    public static final String bindOtherUrl = UrlConfig.loginUrl + "/login/account_api/bind_other";
    public static final String unbindOtherUrl = UrlConfig.loginUrl + "/login/account_api/unbind_other";
    public static final String bindMobileUrl = UrlConfig.loginUrl + "/login/account_api/bind_mobile";
    public static final String updateBaseInfoUrl = UrlConfig.loginUrl + "/login/account_api/update_base_info";
    /**
     * walkUrl serves step sync, awards and popups, and further down body info and step records.
     */
    public static final String syncStepIndexUrl = UrlConfig.walkUrl + "/syncstep/index";
    public static final String awardIndexUrl = UrlConfig.walkUrl + "/award/index";
    /**
     * The location lookup uses its own base, dingweiUrl.
     */
    public static final String getPosUrl = UrlConfig.dingweiUrl + "/pubTool/getPos";
    public static final String getPopupUrl = UrlConfig.walkUrl + "/get_popup/index";
    public static final String getFreshRewardUrl = UrlConfig.freshRewardUrl + "/Get_reward/getFreshReward";
    /**
     * bonusUrl is the base most endpoints here share: wallet, mail, anti-indulgence, head frames,
     * sign-in, tasks, invites, orders, the gold mall and, further down, the team, dividend and
     * pig-hall groups.
     */
    public static final String selectBonusUrl = UrlConfig.bonusUrl + "/wallet/select_bonus";
    public static final String mailIndexUrl = UrlConfig.bonusUrl + "/mail/index";
    public static final String recordTimeUrl = UrlConfig.bonusUrl + "/anti_indulgence/record_time";
    public static final String antiIndulgenceIndexUrl = UrlConfig.bonusUrl + "/anti_indulgence/index";
    public static final String bindIdentityUrl = UrlConfig.bonusUrl + "/anti_indulgence/bind_identity";
    public static final String headFrameListUrl = UrlConfig.bonusUrl + "/head_frame/head_frame_list";
    public static final String signIndexUrl = UrlConfig.bonusUrl + "/sign/index";
    public static final String getSignRewardUrl = UrlConfig.bonusUrl + "/sign/getSignReward";
    public static final String signDoubleUrl = UrlConfig.bonusUrl + "/sign/signDouble";
    public static final String getDoubleRewardUrl = UrlConfig.bonusUrl + "/get_task_list/getDoubleReward";
    public static final String getTaskRewardUrl = UrlConfig.bonusUrl + "/get_task_list/getTaskReward";
    public static final String getTaskListUrl = UrlConfig.bonusUrl + "/get_task_list/index";
    public static final String headFrameChangeUrl = UrlConfig.bonusUrl + "/head_frame/change";
    public static final String getNowNumUrl = UrlConfig.bonusUrl + "/invite/get_now_num";
    /**
     * randomHostUrl is the only entry built on getHostUrl.
     */
    public static final String randomHostUrl = UrlConfig.getHostUrl + "/invite/randomhost2/jsonrandomhost_s";
    public static final String exchangeUrl = UrlConfig.bonusUrl + "/order/exchange";
    public static final String mailInfoUrl = UrlConfig.bonusUrl + "/mail/mail_info";
    /**
     * There are two exchange paths, order/exchange and order/gold_exchange, each with its own edit
     * endpoint, edit_info and edit_gold_mall_info.
     */
    public static final String goldExchangeUrl = UrlConfig.bonusUrl + "/order/gold_exchange";
    public static final String editGoldMallInfoUrl = UrlConfig.bonusUrl + "/order/edit_gold_mall_info";
    public static final String editInfoUrl = UrlConfig.bonusUrl + "/order/edit_info";
    public static final String myPagesUrl = UrlConfig.bonusUrl + "/my_pages/index";
    public static final String confirmGoldMallReceiptUrl = UrlConfig.bonusUrl + "/order/confirm_gold_mall_receipt";
    /**
     * Feedback has its own base, feedbackUrl.
     */
    public static final String feedbackAddUrl = UrlConfig.feedbackUrl + "/feedback_complaints/add";
    public static final String goldMallIndexUrl = UrlConfig.bonusUrl + "/gold_mall/index";
    public static final String goldMallExchangeListUrl = UrlConfig.bonusUrl + "/order/gold_mall_exchange_list";
    /**
     * The update check is built on typeUpVersionUrl with the fixed path /androidupdate/android.
     */
    public static final String androidUpdateUrl = UrlConfig.typeUpVersionUrl + "/androidupdate/android";
    public static final String bigPicAdvUrl = UrlConfig.activityUrl + "/big_pic_adv/index";
    /**
     * indexUrl appends only /index, so its value is pollingUrl plus that one segment; it is
     * separate from indexHtmlUrl, which is built on publicPigUrl.
     */
    public static final String indexUrl = UrlConfig.pollingUrl + "/index";
    /**
     * Each kind of log takes its own bdd base, so one log can be pointed elsewhere without moving
     * the others. appListLogUrl and appListTimingLogUrl share bddApListUrl, and installLogUrl and
     * shareInstallLogUrl share bddInstallUrl.
     */
    public static final String activityLogUrl = UrlConfig.bddAppActUrl + "/apppubliclogs_act/activity2";
    public static final String buttonLogUrl = UrlConfig.bddButtonsUrl + "/apppubliclogs/button";
    public static final String spamUserLogUrl = UrlConfig.bddBrushUrl + "/apppubliclogs/spamuserlog";
    public static final String onTimeLogUrl = UrlConfig.bddWebTimeUrl + "/apppubliclogs/ontime";
    public static final String appListLogUrl = UrlConfig.bddApListUrl + "/apppubliclogs/applist";
    public static final String appListTimingLogUrl = UrlConfig.bddApListUrl + "/apppubliclogs/applisttiming";
    public static final String installLogUrl = UrlConfig.bddInstallUrl + "/apppubliclogs/install";
    public static final String shareInstallLogUrl = UrlConfig.bddInstallUrl + "/apppubliclogs/shareinstall";
    public static final String openLogUrl = UrlConfig.bddOnlineUrl + "/apppubliclogs/open";
    /**
     * The short-video endpoints use four xiaoshipin bases: detail list, stream list, into-screen
     * and log; the three NewsLog paths share the log base.
     */
    public static final String generalVideoUrl = UrlConfig.xiaoshipinDetailListUrl + "/generalvideo/video.gp";
    public static final String generalFlowVideoUrl = UrlConfig.xiaoshipinStreamListUrl + "/generalflowvideo/video.gp";
    public static final String enterScreenUrl = UrlConfig.xiaoshipinIntoScreenUrl + "/EnterScreen/svdshow";
    public static final String newsDyDataUrl = UrlConfig.xiaoshipinLogUrl + "/NewsLog/dydata";
    public static final String newsPraiseUrl = UrlConfig.xiaoshipinLogUrl + "/NewsLog/svdpraise";
    public static final String newsCancelUrl = UrlConfig.xiaoshipinLogUrl + "/NewsLog/svdcancel";
    /**
     * advFixUrl and areaCodeUrl both sit under /app-fix/adv/ but on different bases, advExtUrl and
     * advPositionUrl.
     */
    public static final String advFixUrl = UrlConfig.advExtUrl + "/app-fix/adv/advFix.data";
    /**
     * Ad data comes from adPollingUrl, a base separate from the plain pollingUrl used by indexUrl.
     */
    public static final String advDataUrl = UrlConfig.adPollingUrl + "/advertisement-cloud-api/data/adv.data";
    /**
     * There are two style endpoints on styleUrl, get_style and get_style_new, and the caller picks
     * one.
     */
    public static final String getStyleUrl = UrlConfig.styleUrl + "/get_style/index";
    public static final String getStyleNewUrl = UrlConfig.styleUrl + "/get_style_new/index";
    /**
     * open_sign_tip is the only entry on taskUrl.
     */
    public static final String openSignTipUrl = UrlConfig.taskUrl + "/task/open_sign_tip";
    public static final String getBodyInfoUrl = UrlConfig.walkUrl + "/body_info/get_body_info";
    public static final String updateBodyInfoUrl = UrlConfig.walkUrl + "/body_info/update_body_info";
    public static final String getStepRecordUrl = UrlConfig.walkUrl + "/syncstep/get_step_record";
    /**
     * pushLogUrl uses publicLogsUrl, not a bdd base like the other apppubliclogs paths.
     */
    public static final String pushLogUrl = UrlConfig.publicLogsUrl + "/apppubliclogs/push";

    /**
     * These are static HTML pages under publicPigUrl; for example cashOutUrl is publicPigUrl
     * followed by /cashOut.html.
     */
    public static final String indexHtmlUrl = UrlConfig.publicPigUrl + "/index.html";
    public static final String logisticsInfoUrl = UrlConfig.publicPigUrl + "/logisticsInfo.html";
    public static final String cashOutUrl = UrlConfig.publicPigUrl + "/cashOut.html";
    public static final String shareOutBonusUrl = UrlConfig.publicPigUrl + "/shareOutBonus.html";
    public static final String introToPlayUrl = UrlConfig.publicPigUrl + "/IntroToPlay.html";
    public static final String givePorkUrl = UrlConfig.publicPigUrl + "/givePork.html";
    public static final String myOrderUrl = UrlConfig.publicPigUrl + "/myOrder.html";
    public static final String inviteHtmlUrl = UrlConfig.publicPigUrl + "/invite.html";
    public static final String fillInCodeUrl = UrlConfig.publicPigUrl + "/fillInCode.html";
    public static final String aboutUrl = UrlConfig.publicPigUrl + "/about.html";
    public static final String cancellationUrl = UrlConfig.publicPigUrl + "/cancellation.html";
    public static final String customerServiceUrl = UrlConfig.publicPigUrl + "/customerService.html";
    public static final String problemUrl = UrlConfig.publicPigUrl + "/problem.html";
    public static final String workUrl = UrlConfig.publicPigUrl + "/work.html";

    /**
     * userSphereUrl is the only entry on historyPositionUrl.
     */
    public static final String userSphereUrl = UrlConfig.historyPositionUrl + "/zt_userinfo/query/getUserSphereOfActivity";

    public static final String robotIndexUrl = UrlConfig.bonusUrl + "/robot/index";
    public static final String myTeamIndexUrl = UrlConfig.bonusUrl + "/my_team/index";
    public static final String invitationListUrl = UrlConfig.bonusUrl + "/my_team/invitation_list";
    public static final String listDivUrl = UrlConfig.bonusUrl + "/five_pig/list_div";
    public static final String getDivUrl = UrlConfig.bonusUrl + "/five_pig/get_div";
    public static final String divShareUrl = UrlConfig.bonusUrl + "/div_user_v2/share";
    public static final String apprenticeListUrl = UrlConfig.bonusUrl + "/my_team/apprentice_list";
    public static final String notActivatedListUrl = UrlConfig.bonusUrl + "/my_team/not_activated_list";
    public static final String videoShowUrl = UrlConfig.bonusUrl + "/video/show";
    public static final String divUserIndexUrl = UrlConfig.bonusUrl + "/div_user_v2/index";
    public static final String getDivUserUrl = UrlConfig.bonusUrl + "/div_user_v2/get_div_user";
    /**
     * myTeamIndexAltUrl has the same path as myTeamIndexUrl, /my_team/index, but on coinsUrl
     * instead of bonusUrl, so the two differ only in their base.
     */
    public static final String myTeamIndexAltUrl = UrlConfig.coinsUrl + "/my_team/index";
    public static final String divUserReceiveUrl = UrlConfig.bonusUrl + "/div_user_v2/receive";
    /**
     * queryUserDataUrl is the only entry on vtaInfoUrl.
     */
    public static final String queryUserDataUrl = UrlConfig.vtaInfoUrl + "/querydata/query/getUserData";
    public static final String areaCodeUrl = UrlConfig.advPositionUrl + "/app-fix/adv/areaCode.data";

    // 养猪场相关
    public static final String recruitListUrl = UrlConfig.bonusUrl + "/raise_pig_hall/recruit_list";
    /**
     * These pig-hall endpoints share the /raise_pig_hall/ prefix under bonusUrl. They cover
     * recruiting, refresh, time-out, pass confirmation, bulletins, lending, certificates and
     * awards.
     */
    public static final String refreshRecruitUrl = UrlConfig.bonusUrl + "/raise_pig_hall/refresh";
    public static final String recruitUrl = UrlConfig.bonusUrl + "/raise_pig_hall/recruit";
    public static final String recruitTimeOutUrl = UrlConfig.bonusUrl + "/raise_pig_hall/time_out";
    public static final String surePassUrl = UrlConfig.bonusUrl + "/raise_pig_hall/sure_pass";
    public static final String bulletinListUrl = UrlConfig.bonusUrl + "/raise_pig_hall/bulletin_list";
    public static final String lendUrl = UrlConfig.bonusUrl + "/raise_pig_hall/lend";
    public static final String buyFeedingCertificateUrl = UrlConfig.bonusUrl + "/raise_pig_hall/buy_feeding_certificate";
    public static final String raiseCertificateListUrl = UrlConfig.bonusUrl + "/raise_pig_hall/raise_certificate_list";
    public static final String receiveAwardUrl = UrlConfig.bonusUrl + "/raise_pig_hall/receive_award";

    /**
     * get_times and set_times sit under /buypig/ on pigFeedingUrl, and they are the only entries
     * on that base.
     */
    public static final String getTimesUrl = UrlConfig.pigFeedingUrl + "/buypig/get_times";
    public static final String setTimesUrl = UrlConfig.pigFeedingUrl + "/buypig/set_times";

    /**
     * A pig's attribute card and the synthesis progress, under bonusUrl.
     */
    public static final String pigAttrUrl = UrlConfig.bonusUrl + "/pig_attr/index";
    public static final String synthesisScheduleUrl = UrlConfig.bonusUrl + "/pig_attr/synthesis_schedule";
}
