/*
 * Base for dispatcher requests that need device data. run makes sure one static DeviceInfo exists
 * for all subclasses, refreshes its changing fields at most once a minute, and only then calls
 * execute. Fields set by initializers are read once, when the single DeviceInfo is created.
 */
package android.support.shadow.request;

import android.support.shadow.AdContext;

import com.pelraria.business.app.util.AppUtil;
import com.pelraria.lib.common.network.dispatcher.AbstractRequest;
import com.pelraria.lib.common.network.dispatcher.IRequest;

public abstract class DeviceInfoRequest extends AbstractRequest {

    // 缓存设备信息，避免重复创建
    protected static DeviceInfo info;

    public DeviceInfoRequest(String group, IRequest.Priority priority) {
        super(group, priority);
    }

    public DeviceInfoRequest() {
        // The default constructor uses a null group and normal priority.
        this(null, IRequest.Priority.NORMAL);
    }

    private void ensureInfoLoaded() {
        if (info == null) {
            synchronized (DeviceInfoRequest.class) {
                if (info == null) {
                    info = new DeviceInfo();
                }
            }
        }
        // Called on every run; the throttle inside refresh keeps this cheap.
        info.refresh();
    }

    @Override
    public final void run() {
        // 必须要先确保其初始化
        ensureInfoLoaded();
        execute();
    }

    protected abstract void execute();

    /**
     * Initializers run once, so values such as imei, networkType and screen size stay fixed for
     * the lifetime of the shared instance. cpuCores, ramSize, memory, storage, cellInfo,
     * kernelVersion and the address fields stay null until the first refresh.
     */
    public static class DeviceInfo {

        public String imei = AdContext.getImei();
        public String imsi = AdContext.getImsi();
        public String oaid = AdContext.getOaid();
        public String macAddress = AdContext.getMacAddress();
        public String serialNumber = AdContext.getSerialNumber();
        public String userAgent = AppUtil.getUserAgent();
        public String bootTime = AdContext.getBootTime();
        public String ipAddress = AdContext.getIpAddress();
        public String wifiSsid = "null";
        public String carrier = AdContext.getCarrier();
        public String appVersionCode = "" + AdContext.getVersionCode(AdContext.getContext());
        public String cpuCores;
        public String ramSize;
        public String screenSize = AdContext.getScreenSize();
        public String totalMemory;
        public String freeMemory;
        public String osVersion = AdContext.getOsVersion();
        public String freeStorage;
        public String simOperator = "null";
        public String cellInfo;
        public String networkType = AdContext.getNetworkType();
        public String channelId = "1";
        public String brand = AdContext.getBrand();
        public int screenWidth = AdContext.getScreenWidth();
        public int screenHeight = AdContext.getScreenHeight();
        public String osName = "Android";
        public String model = AdContext.getModel();
        public String deviceUa = AppUtil.getUserAgent();
        public String kernelVersion;
        public String manufacturer = AdContext.getManufacturer();
        public String language = AdContext.getLanguage();
        public String timeZone = AdContext.getTimeZone();
        public String latitude = "0";
        public String country = AdContext.getCountry();
        public String macAddressRaw;
        public String ipv4;

        private long lastRefreshTime;

        /**
         * Synchronized so concurrent runs do not update the fields at the same time.
         * lastRefreshTime starts at 0, so the first call always refreshes. Example: if the last
         * refresh was at 1,000,000 ms, a call at 1,060,000 does nothing, since the gap is not over
         * 60000, and a call at 1,060,001 refreshes.
         */
        synchronized void refresh() {
            // 每分钟刷新一次
            if (System.currentTimeMillis() - lastRefreshTime > 60000) {
                if (AdContext.canReadSimOperator(AdContext.getContext())) {
                    simOperator = AdContext.getSimOperator(AdContext.getContext());
                } else {
                    simOperator = "null";
                }
                cpuCores = AdContext.getCpuCores() + "";
                ramSize = AdContext.getRamSize();
                totalMemory = AdContext.getTotalMemory() + "";
                freeMemory = AdContext.getFreeMemory() + "";
                freeStorage = AdContext.getFreeStorage() + "";
                cellInfo = AdContext.getCellInfo(AdContext.getContext());
                kernelVersion = System.getProperty("os.version");
                // The timestamp is recorded before the address lookup, so a failure there does not
                // trigger another attempt until the next minute.
                lastRefreshTime = System.currentTimeMillis();

                String[] addresses = AdContext.getAddresses();
                // Uses the same index order as the device info provider: element 1 is the raw MAC
                // and element 0 is the IPv4 address.
                macAddressRaw = addresses[1];
                ipv4 = addresses[0];
            }
        }
    }
}
