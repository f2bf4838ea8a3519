/*
 * Configures the shared reporting manager: it reads the channel and app key from resources, builds
 * the report URL from the channel, and passes a non-debug config with fresh report params, app
 * info and a network callback to XmCommonManager together with the Application.
 */
package com.pelraria.common.config;

import android.app.Application;
import android.content.Context;

import com.maishu.msdxg.R;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.report.ReportParams;
import com.pelraria.lib.common.utils.NetworkCallbacks;
import com.xm.xmcommon.XmCommonManager;
import com.xm.xmcommon.XmConfig;

public class ReportInitializer {

    public static void initReport(Application application) {
        Context context = application.getApplicationContext();
        String channel = context.getResources().getString(R.string.b7);
        String appKey = context.getString(R.string.kp);
        // The channel fills one path segment, so a channel "abc" gives a URL ending in
        // /report/abc/url.json.
        String url = "https://report-host.example/report/" + channel + "/url.json";
        ReportParams reportParams = new ReportParams();
        XmConfig.XmConfigBuilder builder = new XmConfig.XmConfigBuilder()
                .setChannel(channel).setAppKey(appKey).setAppInfo(AppUtil.getAppInfo())
                .setDebug(false).setParams(reportParams).setNetworkCallback(NetworkCallbacks.callback);
        builder.setReportUrl(url);
        XmConfig config = builder.build();
        XmCommonManager.getInstance().init(application, config);
    }

}
