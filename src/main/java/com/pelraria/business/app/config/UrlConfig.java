/*
 * Builds every server and web-page address the app uses from string resources and keeps them in
 * public static fields. init always loads the production set first; when its flag is true it then
 * overwrites each field with the test value, so every field holds the last value assigned. Request
 * addresses get either the https prefix or the test prefix. Some pages are appended to hostUrl,
 * and the other page addresses are used exactly as stored in resources. A single shared
 * StringBuffer builds each prefixed string, so both prefix helpers empty it before use.
 */
package com.pelraria.business.app.config;

import android.content.Context;
import android.content.res.Resources;

import com.pelraria.business.R;

public class UrlConfig {

    /**
     * Built with the https prefix in both modes; the test set differs only by a /__test/ segment
     * in the game page and by the resource keys its other pages use.
     */
    public static String hostUrl;
    /**
     * Always hostUrl plus a version segment from resources and /index.html; the test set inserts
     * /__test/ before the version.
     */
    public static String pigGameUrl;

    /**
     * These page addresses are read from resources as complete strings, with no prefix added in
     * either mode.
     */
    public static String withdrawalH5Url;
    public static String walletH5Url;
    public static String inviteFriendH5Url;
    public static String inputCodeH5Url;
    public static String serviceAgreementUrl;
    public static String privacyPolicyUrl;
    public static String aboutUsH5Url;
    public static String commonProblemsH5Url;
    public static String strategiesH5Url;
    public static String makeMoneyH5Url;

    /**
     * Each of these is set with the https prefix in production and with the test prefix when cv is
     * true.
     */
    public static String loginUrl;
    public static String coinsUrl;
    public static String walkUrl;
    public static String freshRewardUrl;
    public static String getHostUrl;
    public static String bonusUrl;
    public static String feedbackUrl;
    public static String dingweiUrl;
    public static String typeUpVersionUrl;
    public static String activityUrl;
    public static String pollingUrl;
    public static String adPollingUrl;
    public static String advExtUrl;
    public static String taskUrl;
    public static String bddBrushUrl;
    public static String bddAppActUrl;
    public static String bddButtonsUrl;
    public static String bddWebTimeUrl;
    public static String bddApListUrl;
    public static String bddInstallUrl;
    public static String bddOnlineUrl;
    public static String publicLogsUrl;
    public static String historyPositionUrl;
    public static String xiaoshipinLogUrl;
    public static String xiaoshipinIntoScreenUrl;
    public static String xiaoshipinDetailListUrl;
    public static String xiaoshipinStreamListUrl;
    public static String styleUrl;
    public static String publicPigUrl;
    public static String vtaInfoUrl;
    public static String advPositionUrl;
    public static String pigFeedingUrl;

    /**
     * Shared scratch buffer: each helper empties it, appends, and returns a new String, so values
     * already returned do not change when the buffer is reused.
     */
    private static StringBuffer urlBuffer = new StringBuffer();

    /**
     * Must run before any field is read, since every field is null until then; a true cv loads
     * production first and then overwrites it with the test values.
     */
    public static void init(Context context, boolean cv) {
        Resources resources = context.getResources();
        // Production loading runs even in test mode; the test loader assigns the same fields, so
        // each one ends with its test value.
        loadProductionUrls(resources);
        if (cv) {
            loadTestUrls(resources);
        }
    }

    private static void loadProductionUrls(Resources resources) {
        hostUrl = withHttpsPrefix(resources.getString(R.string.h5_host));
        pigGameUrl = hostUrl + "/" + resources.getString(R.string.pig_game_version) + "/index.html";
        withdrawalH5Url = resources.getString(R.string.withdrawal_h5_url);
        walletH5Url = resources.getString(R.string.wallet_h5_url);
        inviteFriendH5Url = resources.getString(R.string.invite_friend_h5_url);
        inputCodeH5Url = resources.getString(R.string.input_code_h5_url);
        // Joined to hostUrl with no separator, so the resource value has to start with its own
        // slash.
        serviceAgreementUrl = hostUrl+resources.getString(R.string.service_agreement_h5_url);
        privacyPolicyUrl = hostUrl +resources.getString(R.string.privacy_policy_h5_url);
        aboutUsH5Url = resources.getString(R.string.about_us_h5_url);
        commonProblemsH5Url = resources.getString(R.string.common_problems_h5_url);
        strategiesH5Url = resources.getString(R.string.strategies_to_make_money_h5_url);
        makeMoneyH5Url = resources.getString(R.string.make_money_h5_url);
        loginUrl = withHttpsPrefix(resources.getString(R.string.login_url));
        coinsUrl = withHttpsPrefix(resources.getString(R.string.coins_url));
        walkUrl = withHttpsPrefix(resources.getString(R.string.walk_url));
        freshRewardUrl = withHttpsPrefix(resources.getString(R.string.freshreward_url));
        dingweiUrl = withHttpsPrefix(resources.getString(R.string.dingwei_url));
        bonusUrl = withHttpsPrefix(resources.getString(R.string.bonus_url));
        feedbackUrl = withHttpsPrefix(resources.getString(R.string.feedback_url));
        getHostUrl = withHttpsPrefix(resources.getString(R.string.gethost_url));
        typeUpVersionUrl = withHttpsPrefix(resources.getString(R.string.type_up_version_url));
        activityUrl = withHttpsPrefix(resources.getString(R.string.huodong_url));
        pollingUrl = withHttpsPrefix(resources.getString(R.string.polling_url));
        adPollingUrl = withHttpsPrefix(resources.getString(R.string.adpolling_url));
        advExtUrl = withHttpsPrefix(resources.getString(R.string.adv_ext_url));
        taskUrl = withHttpsPrefix(resources.getString(R.string.task_url));
        bddBrushUrl = withHttpsPrefix(resources.getString(R.string.bddbrush_url));
        bddAppActUrl = withHttpsPrefix(resources.getString(R.string.bddappact_url));
        bddButtonsUrl = withHttpsPrefix(resources.getString(R.string.bddbuttons_url));
        bddWebTimeUrl = withHttpsPrefix(resources.getString(R.string.bddwebtime_url));
        bddApListUrl = withHttpsPrefix(resources.getString(R.string.bddaplist_url));
        bddInstallUrl = withHttpsPrefix(resources.getString(R.string.bddinstall_url));
        bddOnlineUrl = withHttpsPrefix(resources.getString(R.string.bddonline_url));
        publicLogsUrl = withHttpsPrefix(resources.getString(R.string.publiclogs_url));
        historyPositionUrl = withHttpsPrefix(resources.getString(R.string.history_position_url));
        xiaoshipinLogUrl = withHttpsPrefix(resources.getString(R.string.xiaoshipin_log_url));
        xiaoshipinIntoScreenUrl = withHttpsPrefix(resources.getString(R.string.xiaoshipin_into_screen_url));
        xiaoshipinDetailListUrl = withHttpsPrefix(resources.getString(R.string.xiaoshipin_detail_list_url));
        xiaoshipinStreamListUrl = withHttpsPrefix(resources.getString(R.string.xiaoshipin_stream_list_url));
        styleUrl = withHttpsPrefix(resources.getString(R.string.style_url));
        // Also appended to hostUrl without a separator or the https helper, because hostUrl
        // already carries the scheme.
        publicPigUrl = hostUrl + resources.getString(R.string.public_pig_url);
        vtaInfoUrl = withHttpsPrefix(resources.getString(R.string.vta_info_url));
        advPositionUrl = withHttpsPrefix(resources.getString(R.string.adv_position_url));
        pigFeedingUrl = withHttpsPrefix(resources.getString(R.string.pig_feeding_url));
    }

    private static void loadTestUrls(Resources resources) {
        // hostUrl keeps the https prefix and the production resource in test mode too, so every
        // address built on it stays on that host.
        hostUrl = withHttpsPrefix(resources.getString(R.string.h5_host));
        pigGameUrl = hostUrl + "/__test/" + resources.getString(R.string.pig_game_version) + "/index.html";
        withdrawalH5Url = resources.getString(R.string.withdrawal_h5_url_test);
        walletH5Url = resources.getString(R.string.wallet_h5_url_test);
        inviteFriendH5Url = resources.getString(R.string.invite_friend_h5_url_test);
        inputCodeH5Url = resources.getString(R.string.input_code_h5_url_test);
        serviceAgreementUrl = hostUrl+resources.getString(R.string.service_agreement_h5_url_test);
        privacyPolicyUrl = hostUrl +resources.getString(R.string.privacy_policy_h5_url_test);
        aboutUsH5Url = resources.getString(R.string.about_us_h5_url_test);
        commonProblemsH5Url = resources.getString(R.string.common_problems_h5_url_test);
        strategiesH5Url = resources.getString(R.string.strategies_to_make_money_h5_url_test);
        makeMoneyH5Url = resources.getString(R.string.make_money_h5_url_test);
        loginUrl = withTestPrefix(resources.getString(R.string.test_login_url));
        coinsUrl = withTestPrefix(resources.getString(R.string.test_coins_url));
        // walk_url has no test-specific key, so the same resource value only gets the test prefix
        // here; several fields below work the same way.
        walkUrl = withTestPrefix(resources.getString(R.string.walk_url));
        freshRewardUrl = withTestPrefix(resources.getString(R.string.freshreward_url));
        dingweiUrl = withTestPrefix(resources.getString(R.string.test_dingwei_url));
        bonusUrl = withTestPrefix(resources.getString(R.string.test_bonus_url));
        feedbackUrl = withTestPrefix(resources.getString(R.string.test_feedback_url));
        getHostUrl = withTestPrefix(resources.getString(R.string.gethost_url));
        typeUpVersionUrl = withTestPrefix(resources.getString(R.string.test_type_up_version_url));
        activityUrl = withTestPrefix(resources.getString(R.string.huodong_url));
        pollingUrl = withTestPrefix(resources.getString(R.string.test_polling_url));
        adPollingUrl = withTestPrefix(resources.getString(R.string.test_adpolling_url));
        advExtUrl = withTestPrefix(resources.getString(R.string.adv_ext_url));
        taskUrl = withTestPrefix(resources.getString(R.string.task_url));
        // Assigned in a different order than in production, which has no effect because each field
        // is set independently.
        bddButtonsUrl = withTestPrefix(resources.getString(R.string.bddbuttons_url));
        bddBrushUrl = withTestPrefix(resources.getString(R.string.test_bddbrush_url));
        bddAppActUrl = withTestPrefix(resources.getString(R.string.test_bddappact_url));
        bddWebTimeUrl = withTestPrefix(resources.getString(R.string.test_bddwebtime_url));
        bddApListUrl = withTestPrefix(resources.getString(R.string.test_bddaplist_url));
        bddInstallUrl = withTestPrefix(resources.getString(R.string.test_bddinstall_url));
        bddOnlineUrl = withTestPrefix(resources.getString(R.string.test_bddonline_url));
        publicLogsUrl = withTestPrefix(resources.getString(R.string.publiclogs_url));
        historyPositionUrl = withTestPrefix(resources.getString(R.string.history_position_url));
        xiaoshipinLogUrl = withTestPrefix(resources.getString(R.string.xiaoshipin_log_url));
        xiaoshipinIntoScreenUrl = withTestPrefix(resources.getString(R.string.xiaoshipin_into_screen_url));
        xiaoshipinDetailListUrl = withTestPrefix(resources.getString(R.string.xiaoshipin_detail_list_url));
        xiaoshipinStreamListUrl = withTestPrefix(resources.getString(R.string.xiaoshipin_stream_list_url));
        // styleUrl reads its own _test resource key but still goes through the test prefix.
        styleUrl = withTestPrefix(resources.getString(R.string.style_url_test));
        // The test public pig page is also built on the https hostUrl instead of the test prefix.
        publicPigUrl = hostUrl + resources.getString(R.string.test_public_pig_url);
        vtaInfoUrl = withTestPrefix(resources.getString(R.string.vta_info_url));
        advPositionUrl = withTestPrefix(resources.getString(R.string.adv_position_url));
        pigFeedingUrl = withTestPrefix(resources.getString(R.string.pig_feeding_url));
    }

    /** 拼接测试环境的url前缀 */
    private static String withTestPrefix(String url) {
        // Clearing first is required because the buffer is shared; without it each call would
        // append to the previous address.
        urlBuffer.delete(0, urlBuffer.length());
        urlBuffer.append("http://test-");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

    private static String withHttpsPrefix(String url) {
        urlBuffer.delete(0, urlBuffer.length());
        urlBuffer.append("https://");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

}
