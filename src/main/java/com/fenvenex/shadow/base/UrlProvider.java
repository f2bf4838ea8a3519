package com.fenvenex.shadow.base;

/**
 * The ad layer's server addresses.
 */
public interface UrlProvider {

    String getUserDataUrl();

    String getAreaCodeUrl();

    String getUserActivityUrl();

    String getSdkReportUrl();

    String getSdkNewRequestUrl();

    String getSdkReturnUrl();

    String getSdkShowUrl();

    String getSdkClickUrl();

    String getAppListUrl();

    String getReservedUrl();

    String getSpareUrl();
}
