/*
 * Lazily builds one OkHttpClient and one Retrofit on top of it, both guarded by the class lock.
 * disableProxyMode only drops the cached instances, so the next getClient or create rebuilds them
 * and reads "AllowProxy" again.
 */
package com.pelraria.business.net;

import com.pelraria.business.common.storage.prefs.SharedPrefs;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's one HTTP client and its Retrofit services. In anti-proxy mode (the default) requests
 * never go through the system's HTTP proxy; the login screen's hidden switch stores "AllowProxy"
 * and calls {@link #disableProxyMode()}, after which the clients are built again and use it.
 */
public class ProxyManager {

    private static OkHttpClient client;
    private static Retrofit retrofit;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            // The setting is read only while building, so a change takes effect only after
            // disableProxyMode. While it is false, Proxy.NO_PROXY makes requests connect directly
            // to the server.
            if (!SharedPrefs.getBoolean("AllowProxy", false)) {
                builder.proxy(Proxy.NO_PROXY);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Every service method takes its full address (@Url), so the base address is never used.
     */
    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            // Scalars is added before Gson so String results stay raw text; other types fall
            // through to Gson. The Retrofit instance keeps whichever client getClient returned at
            // this moment.
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(getClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    public static synchronized void disableProxyMode() {
        // Clients and services already handed out keep the old client. HttpRequester fetches the
        // client for each request, so it picks up the new one.
        client = null;
        retrofit = null;
    }
}
