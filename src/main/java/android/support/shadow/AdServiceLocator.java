/*
 * Maps each SDK interface to one implementation so callers can look services up by type instead of
 * building them. The static block fills the map when the class is first used, so getService always
 * finds the three built-in services afterwards.
 */
package android.support.shadow;

import android.support.shadow.executor.NetworkTaskExecutor;
import android.support.shadow.interfaces.ApiProvider;
import android.support.shadow.interfaces.AppInfoProvider;
import android.support.shadow.interfaces.TaskScheduler;
import android.support.shadow.network.DeviceInfoProviderImpl;
import android.support.shadow.network.RetrofitAdServiceProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The SDK's services by interface. The SDK's own implementations are registered at class load: the
 * task executor, the Retrofit report API and the device info provider; nothing else registers one.
 */
public class AdServiceLocator {

    /**
     * Keyed by interface class. ConcurrentHashMap allows lookups from any thread without locking.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    static {
        // One executor is created and shared, so every caller of the TaskScheduler gets the same
        // pool.
        final ExecutorService executor = new NetworkTaskExecutor();
        register(TaskScheduler.class, new TaskScheduler() {
            @Override
            public ExecutorService getExecutor() {
                return executor;
            }
        });
        register(ApiProvider.class, new RetrofitAdServiceProvider());
        register(AppInfoProvider.class, new DeviceInfoProviderImpl());
    }

    /**
     * Private, so only the static block can register. A second registration for the same type
     * would replace the first.
     */
    private static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        // Returns null for a type that was never registered. The cast cannot fail, because
        // register ties each key to a value of its own type.
        return type.cast(services.get(type));
    }
}
