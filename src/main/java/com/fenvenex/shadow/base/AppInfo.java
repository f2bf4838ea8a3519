/*
 * ShadowManager.getCommonParams encodes ten of these getters into report keys, and DeviceInfo
 * copies province and city. Any String getter may return null, because those values are encoded as
 * "null".
 */
package com.fenvenex.shadow.base;

/**
 * App and device identity that the host app gives the ad layer.
 */
public interface AppInfo {

    String getQid();

    String getAppVersion();

    String getDeviceId();

    String getImei();

    String getAndroidId();

    String getOaid();

    String getProvince();

    String getCity();

    String getUserId();

    String getAccId();

    String getSoftName();

    String getSoftType();

    String getExtraParams();

    boolean isDebug();

    boolean isTestMode();

    boolean isLogEnabled();

    long getRequestInterval();

    long getCacheDuration();

    long getRetryInterval();
}
