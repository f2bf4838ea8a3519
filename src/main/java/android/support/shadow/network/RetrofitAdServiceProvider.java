/*
 * Builds one shared Retrofit instance on first use, with 15-second connect and read timeouts, Gson
 * conversion and RxJava call adaptation. It hands out ReportApi proxies created from that
 * instance.
 */
package android.support.shadow.network;

import android.support.shadow.interfaces.ApiProvider;
import android.support.shadow.interfaces.ReportApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetrofitAdServiceProvider implements ApiProvider {

    private static Retrofit retrofit;

    @Override
    public ReportApi getReportApi() {
        initRetrofit();
        // Each call creates a new ReportApi proxy, but all of them share the single Retrofit and
        // OkHttp client.
        return retrofit.create(ReportApi.class);
    }

    /**
     * The outer null check skips the lock once the instance is built; the inner check stops two
     * threads that both saw null from building two instances.
     */
    private static void initRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitAdServiceProvider.class) {
                if (retrofit == null) {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15000, TimeUnit.MILLISECONDS)
                            .readTimeout(15000, TimeUnit.MILLISECONDS)
                            .build();
                    retrofit = new Retrofit.Builder()
                            .baseUrl("http://api.example/")
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                }
            }
        }
    }
}
