/*
 * Supplies device and app identifiers to the ad layer as strings, using the literal "null"
 * wherever a value is missing or empty. Values that stay fixed while the app runs (IDs, user
 * agent, boot time, version, brand, model) are loaded on first call and cached in fields. Changing
 * values (memory, storage, SIM operator, CPU cores, RAM size, device ID) are read again on every
 * call. The app identity comes from an AppInfo instance and AppUtil, wrapped by orNull.
 */
package android.support.shadow.network;

import android.support.shadow.AdContext;
import android.support.shadow.interfaces.AppInfoProvider;
import android.text.TextUtils;

import com.fenvenex.shadow.base.AppInfo;
import com.pelraria.business.app.util.AppUtil;

public class DeviceInfoProviderImpl implements AppInfoProvider {

    /**
     * Each cache field uses null to mean "not loaded yet": a null from the source is fetched again
     * on the next call, while an empty string stays cached and is reported as "null".
     */
    private String cachedAndroidId;
    private String cachedImsi;
    private String cachedOaid;
    private String cachedMac;
    private String cachedSerial;
    private String cachedUserAgent;
    private String cachedBootTime;
    private String cachedIp;
    private String cachedCarrier;
    private String cachedVersion;
    private String cachedAddress;
    private String cachedScreen;
    private String cachedChannel;
    private String cachedBrand;
    private String cachedModel;

    @Override
    public String getImei() {
        // The IMEI is cached in the field named cachedAndroidId.
        if (cachedAndroidId == null) cachedAndroidId = AdContext.getImei();
        return TextUtils.isEmpty(cachedAndroidId) ? "null" : cachedAndroidId;
    }

    @Override
    public String getImsi() {
        if (cachedImsi == null) cachedImsi = AdContext.getImsi();
        return TextUtils.isEmpty(cachedImsi) ? "null" : cachedImsi;
    }

    @Override
    public String getOaid() {
        if (cachedOaid == null) cachedOaid = AdContext.getOaid();
        return TextUtils.isEmpty(cachedOaid) ? "null" : cachedOaid;
    }

    @Override
    public String getDeviceId() {
        String deviceId = AdContext.getDeviceId();
        return TextUtils.isEmpty(deviceId) ? "null" : deviceId;
    }

    @Override
    public String getMacAddressRaw() {
        if (cachedAddress == null) {
            // One call fills two caches: element 0 goes to cachedChannel, which getIpv4 returns,
            // and element 1 to cachedAddress. The array must therefore have at least two elements.
            String[] strings = AdContext.getAddresses();
            cachedChannel = strings[0];
            cachedAddress = strings[1];
        }
        return TextUtils.isEmpty(cachedAddress) ? "null" : cachedAddress;
    }

    @Override
    public String getMacAddress() {
        if (cachedMac == null) cachedMac = AdContext.getMacAddress();
        return TextUtils.isEmpty(cachedMac) ? "null" : cachedMac;
    }

    @Override
    public String getSerialNumber() {
        if (cachedSerial == null) cachedSerial = AdContext.getSerialNumber();
        return TextUtils.isEmpty(cachedSerial) ? "null" : cachedSerial;
    }

    @Override
    public String getUserAgent() {
        if (cachedUserAgent == null) cachedUserAgent = AppUtil.getUserAgent();
        return TextUtils.isEmpty(cachedUserAgent) ? "null" : cachedUserAgent;
    }

    @Override
    public String getSimOperator() {
        String simOperator;
        // Not cached; access to the SIM operator is checked on every call, so a permission granted
        // later takes effect at once.
        if (AdContext.canReadSimOperator(AdContext.getContext())) {
            simOperator = AdContext.getSimOperator(AdContext.getContext());
        } else {
            simOperator = "null";
        }
        return TextUtils.isEmpty(simOperator) ? "null" : simOperator;
    }

    @Override
    public String getBootTime() {
        if (cachedBootTime == null) cachedBootTime = AdContext.getBootTime();
        return TextUtils.isEmpty(cachedBootTime) ? "null" : cachedBootTime;
    }

    @Override
    public String getIpAddress() {
        if (cachedIp == null) cachedIp = AdContext.getIpAddress();
        return TextUtils.isEmpty(cachedIp) ? "null" : cachedIp;
    }

    @Override
    public String getWifiSsid() {
        // Always the constant "null"; the SSID is never read.
        return "null";
    }

    @Override
    public String getTotalMemory() {
        // Read fresh each call; concatenating with "" turns the value into its string form.
        String totalMemory = AdContext.getTotalMemory() + "";
        return TextUtils.isEmpty(totalMemory) ? "null" : totalMemory;
    }

    @Override
    public String getFreeMemory() {
        String freeMemory = AdContext.getFreeMemory() + "";
        return TextUtils.isEmpty(freeMemory) ? "null" : freeMemory;
    }

    @Override
    public String getFreeStorage() {
        String freeStorage = AdContext.getFreeStorage() + "";
        return TextUtils.isEmpty(freeStorage) ? "null" : freeStorage;
    }

    @Override
    public String getCarrier() {
        if (cachedCarrier == null) cachedCarrier = AdContext.getCarrier();
        return TextUtils.isEmpty(cachedCarrier) ? "null" : cachedCarrier;
    }

    @Override
    public String getCpuCores() {
        String cpuCores = AdContext.getCpuCores() + "";
        return TextUtils.isEmpty(cpuCores) ? "null" : cpuCores;
    }

    @Override
    public String getVersionCode() {
        // The version code is cached as its string form after the first call.
        if (cachedVersion == null) cachedVersion = AdContext.getVersionCode(AdContext.getContext()) + "";
        return TextUtils.isEmpty(cachedVersion) ? "null" : cachedVersion;
    }

    @Override
    public String getRamSize() {
        String osVersion = AdContext.getRamSize();
        return TextUtils.isEmpty(osVersion) ? "null" : osVersion;
    }

    @Override
    public String getOsVersion() {
        // The OS version is cached in the field named cachedScreen.
        if (cachedScreen == null) cachedScreen = AdContext.getOsVersion();
        return TextUtils.isEmpty(cachedScreen) ? "null" : cachedScreen;
    }

    @Override
    public String getIpv4() {
        // Reloads the address pair only when it has not been loaded yet. The value returned is
        // element 0 of that pair, without orNull, so it can be null or empty.
        if (cachedAddress == null) getMacAddressRaw();
        return cachedChannel;
    }

    @Override
    public String getBrandName() {
        if (cachedBrand == null) cachedBrand = AdContext.getBrand();
        return TextUtils.isEmpty(cachedBrand) ? "null" : cachedBrand;
    }

    @Override
    public String getModelName() {
        if (cachedModel == null) cachedModel = AdContext.getModel();
        return TextUtils.isEmpty(cachedModel) ? "null" : cachedModel;
    }

    /** The app identity the mediation layer is given (soft name and type). */
    private final AppInfo appInfo = new com.fenvenex.shadow.branch.config.AppInfoProvider();

    /**
     * Applies the same empty-to-"null" rule as the inline checks above, for values that are not
     * cached.
     */
    private static String orNull(String value) {
        return TextUtils.isEmpty(value) ? "null" : value;
    }

    @Override
    public String getSoftType() {
        return orNull(appInfo.getSoftType());
    }

    @Override
    public String getSoftName() {
        return orNull(appInfo.getSoftName());
    }

    @Override
    public String getAppQid() {
        return orNull(AppUtil.getAppQid());
    }

    @Override
    public String getAppTypeId() {
        return orNull(AppUtil.getAppTypeId());
    }

    @Override
    public String getVersion() {
        return orNull(AppUtil.getAppVersion());
    }

    @Override
    public String getAppVer() {
        // Shares the version-code cache, so getAppVer and getVersionCode always return the same
        // string.
        return getVersionCode();
    }

    @Override
    public String getOs() {
        return orNull(AppUtil.getOs());
    }

    @Override
    public String getTtAccId() {
        return orNull(AppUtil.getAccId());
    }

    @Override
    public String getVendor() {
        return orNull(AdContext.getManufacturer());
    }

    @Override
    public String getNetwork() {
        return orNull(AppUtil.getNetwork());
    }

    @Override
    public String getOperatorType() {
        // Returned as given, without the orNull mapping.
        return AdContext.getOperatorType(AdContext.getContext());
    }

    @Override
    public String getPosition() {
        return orNull(AppUtil.getPosition());
    }

    @Override
    public String getCity() {
        return orNull(AppUtil.getCity());
    }

    /**
     * "1" when the IMEI sent is one the app made up; the app sends no IMEI of its own.
     */
    @Override
    public String getIsCustomImei() {
        return "0";
    }

    @Override
    public String getAaid() {
        return orNull(AppUtil.getAaid());
    }

    @Override
    public String getChannel() {
        return orNull(AppUtil.getChannel());
    }

    @Override
    public String getResolution() {
        // Returned as given, without the orNull mapping.
        return AdContext.getScreenSize();
    }
}
