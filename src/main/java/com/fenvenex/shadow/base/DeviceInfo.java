/*
 * A snapshot taken at construction: province and city are copied once from AppInfo. Later changes
 * in AppInfo are not seen until a new DeviceInfo is made, which ShadowManager.init does. With a
 * null AppInfo, as in ShadowManager's first instance, every getter returns null.
 */
package com.fenvenex.shadow.base;

/**
 * Location and source fields sent with every report. Province and city come from AppInfo; the
 * others stay unset.
 */
public class DeviceInfo {

    private String srcPlat;
    private String srcQid;
    private String position;
    private String positionName;
    private String country;
    private String countryName;
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private String clientStation;

    /**
     * Reads only the two getters and keeps no reference to appInfo itself.
     */
    public DeviceInfo(AppInfo appInfo) {
        if (appInfo != null) {
            province = appInfo.getProvince();
            city = appInfo.getCity();
        }
    }

    public String getSrcPlat() {
        return srcPlat;
    }

    public String getSrcQid() {
        return srcQid;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getClientStation() {
        return clientStation;
    }
}
