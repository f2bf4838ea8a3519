/*
 * Gives the mediation layer fixed endpoint URLs: each getter returns a constant string and keeps
 * no state. The request, return, show and click event endpoints share one host with the SDK report
 * endpoint and differ only in the last path segment.
 */
package com.fenvenex.shadow.branch.impl;

import com.fenvenex.shadow.base.UrlProvider;

/**
 * URL地址配置实现
 *
 */
public class UrlConfig implements UrlProvider {
    @Override
    public String getUserDataUrl() {
        return "https://urec.service.example/querydata/query/getUserData";
    }

    @Override
    public String getAreaCodeUrl() {
        return "https://adctrlpre.service.example/app-fix/adv/areaCode.data";
    }

    @Override
    public String getUserActivityUrl() {
        return "https://hispos.service.example/zt_userinfo/query/getUserSphereOfActivity";
    }

    @Override
    public String getSdkReportUrl() {
        return "https://advsdkreport.service.example/apppubliclogs/sdkreport";
    }

    @Override
    public String getSdkNewRequestUrl() {
        return "https://advsdkreport.service.example/apppubliclogs/sdknewrequest";
    }

    @Override
    public String getSdkReturnUrl() {
        return "https://advsdkreport.service.example/apppubliclogs/sdkreturn";
    }

    @Override
    public String getSdkShowUrl() {
        return "https://advsdkreport.service.example/apppubliclogs/sdkshow";
    }

    @Override
    public String getSdkClickUrl() {
        return "https://advsdkreport.service.example/apppubliclogs/sdkclick";
    }

    @Override
    public String getAppListUrl() {
        return "https://aplist.service.example/apppubliclogs/applist";
    }

    /**
     * No reserved or spare endpoint is set, so both of these getters return null.
     */
    @Override
    public String getReservedUrl() {
        return null;
    }

    @Override
    public String getSpareUrl() {
        return null;
    }
}
