/*
 * Supplies fixed endpoint addresses to the mediation layer through UrlProvider. They cover
 * user-data and activity queries, area-code and fix data, app material and profile lookups, ad
 * data and ad config, the app list, external logs, and a set of report endpoints for SDK reports,
 * new requests, returns, shows, clicks, triggers and final plays. Each getter returns a constant,
 * so repeated calls always give the same value, and nothing here reads configuration or state.
 */
package com.fenvenex.shadow.branch.network;

import com.fenvenex.shadow.base.UrlProvider;

public class UrlConfig implements UrlProvider {
    @Override
    public String getUserDataUrl() {
        return "https://userdata.adplatform.example/querydata/query/getUserData";
    }

    @Override
    public String getAreaCodeUrl() {
        return "https://adfix.adplatform.example/app-fix/adv/areaCode.data";
    }

    @Override
    public String getActivityUrl() {
        return "https://activity.adplatform.example/zt_userinfo/query/getUserSphereOfActivity";
    }

    @Override
    public String getAppMaterialUrl() {
        return "https://native.adcontent.example/sdknative/appmaterial";
    }

    @Override
    public String getReserveUrl() {
        // The reserve endpoint has no address, so callers of getReserveUrl receive null.
        return null;
    }

    @Override
    public String getSdkReportUrl() {
        // The report getters from here down mostly share one host and differ only in the last path
        // segment.
        return "https://report.adplatform.example/apppubliclogs/sdkreport";
    }

    @Override
    public String getHbaseUrl() {
        return "https://profile.adcontent.example/infonative/hbaselink";
    }

    @Override
    public String getNewRequestUrl() {
        return "https://report.adplatform.example/apppubliclogs/sdknewrequest";
    }

    @Override
    public String getReturnUrl() {
        return "https://report.adplatform.example/apppubliclogs/sdkreturn";
    }

    @Override
    public String getShowUrl() {
        return "https://report.adplatform.example/apppubliclogs/sdkshow";
    }

    @Override
    public String getClickUrl() {
        return "https://report.adplatform.example/apppubliclogs/sdkclick";
    }


    @Override
    public String getAdvDataUrl() {
        return "https://adcloud.adplatform.example/advertisement-cloud-api/data/adv.data";
    }

    @Override
    public String getAdvFixUrl() {
        return "https://adfix.adplatform.example/app-fix/adv/advFix.data";
    }

    @Override
    public String getAppListUrl() {
        return "https://apps.adcontent.example/applist/applist.report";
    }

    @Override
    public String getExterLogUrl() {
        return "https://log.adplatform.example/apppubliclogs/exterlog";
    }

    @Override
    public String getAdvConfigUrl() {
        return "https://adconfig.adplatform.example/external-adv-cloud-api/config/adv.config";
    }

    @Override
    public String getTriggerUrl() {
        return "https://report.adplatform.example/apppubliclogs/sdktrigger";
    }

    @Override
    public String getFinalPlayUrl() {
        return "https://report.adplatform.example/apppubliclogs/sdkfinalplay";
    }
}
