/*
 * Source of every device and app field in the SDK's report parameters. Each value is returned as a
 * String, so numbers such as memory or CPU cores must be converted by the implementation.
 * DeviceInfoProviderImpl is the one registered in AdServiceLocator.
 */
package android.support.shadow.interfaces;

/**
 * The app and device values the SDK's reports send, each as text ("null" when unknown).
 */
public interface AppInfoProvider {

    String getUserAgent();

    String getSoftType();

    String getSoftName();

    String getImei();

    String getAppQid();

    String getAppTypeId();

    String getVersion();

    String getOs();

    String getTtAccId();

    String getAppVer();

    String getDeviceId();

    String getVendor();

    String getNetwork();

    String getOperatorType();

    String getPosition();

    String getCity();

    String getIsCustomImei();

    String getOaid();

    String getAaid();

    String getChannel();

    String getResolution();

    String getImsi();

    String getMacAddressRaw();

    String getMacAddress();

    String getSerialNumber();

    String getSimOperator();

    String getBootTime();

    String getIpAddress();

    String getWifiSsid();

    String getTotalMemory();

    String getFreeMemory();

    String getFreeStorage();

    String getCarrier();

    String getCpuCores();

    String getVersionCode();

    String getRamSize();

    String getOsVersion();

    String getIpv4();

    String getBrandName();

    String getModelName();
}
