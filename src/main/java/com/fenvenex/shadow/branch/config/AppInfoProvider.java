/*
 * Supplies app and device details to the shadow base layer by implementing AppInfo. Identifiers
 * are read through AppUtil on each call. Location, extra parameters, the software name and type,
 * the debug, test and log flags, and the timing values are fixed in the code.
 */
package com.fenvenex.shadow.branch.config;

import com.pelraria.business.app.util.AppUtil;
import com.fenvenex.shadow.base.AppInfo;

public class AppInfoProvider implements AppInfo {
    @Override
    public String getQid() {
        return AppUtil.getAppQid();
    }

    @Override
    public String getAppVersion() {
        return AppUtil.getAppVersion();
    }

    @Override
    public String getDeviceId() {
        return AppUtil.getDeviceId();
    }

    @Override
    public String getImei() {
        return AppUtil.getImei();
    }

    /**
     * Returns the same AppUtil.getDeviceId value as getDeviceId, so the two identifiers are always
     * equal here.
     */
    @Override
    public String getAndroidId() {
        return AppUtil.getDeviceId();
    }

    @Override
    public String getOaid() {
        return AppUtil.getOaid();
    }

    /**
     * Province, city and extra parameters are always null, so readers of AppInfo must handle null
     * for these.
     */
    @Override
    public String getProvince() {
        return null;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getUserId() {
        return AppUtil.getUserId();
    }

    @Override
    public String getAccId() {
        return AppUtil.getAccId();
    }

    @Override
    public String getSoftName() {
        return "yangzhu";
    }

    @Override
    public String getSoftType() {
        return "QMYZAND";
    }

    @Override
    public String getExtraParams() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public boolean isLogEnabled() {
        return false;
    }

    /**
     * Request, cache and retry timings are all the constant 10; the unit is set by whoever reads
     * them through AppInfo.
     */
    @Override
    public long getRequestInterval() {
        return 10;
    }

    @Override
    public long getCacheDuration() {
        return 10;
    }

    @Override
    public long getRetryInterval() {
        return 10;
    }
}
