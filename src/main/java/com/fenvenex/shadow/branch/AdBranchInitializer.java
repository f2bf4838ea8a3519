/*
 * Sets up the ad mediation layer once at app start. It first initializes the Google ads and
 * Audience Network SDK environments. It then builds an AdMediationConfig from fresh provider
 * instances (app info, OkHttp stack, Glide image loader, hardcoded strategies, fixed URLs), with
 * debug switched off, and passes it to AdManager.init. Only after that does it fetch the client
 * from AdManager and register the admob loader converters and the ad source parsers on it.
 */
package com.fenvenex.shadow.branch;

import android.app.Application;

import com.fenvenex.shadow.branch.config.AppInfoProvider;
import com.fenvenex.shadow.branch.facebook.AudienceNetworkInit;
import com.fenvenex.shadow.branch.admob.GoogleAdsInit;
import com.fenvenex.shadow.branch.image.GlideImageLoader;
import com.fenvenex.shadow.branch.impl.AdStrategyProvider;
import com.fenvenex.shadow.branch.impl.OkHttpRequestClient;
import com.fenvenex.shadow.branch.impl.UrlConfig;
import com.fenvenex.shadow.branch.source.adconvert.AdmobLoaderRegistry;
import com.fenvenex.shadow.branch.source.facebook.AdSourceRegistry;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.AdMediationConfig;
import com.fenvenex.shadow.mediation.client.AdMediationClient;

public class AdBranchInitializer {
    public static void init(Application application) {
        // 初始化gms环境
        GoogleAdsInit.initialize(application);
        // 初始化FaceBook环境
        AudienceNetworkInit.initAudienceNetwork(application);

        AppInfoProvider appInfoProvider = new AppInfoProvider();
        OkHttpRequestClient requestClient = new OkHttpRequestClient();
        GlideImageLoader glideImageLoader = new GlideImageLoader();
        AdStrategyProvider adStrategyProvider = new AdStrategyProvider();
        UrlConfig urlConfig = new UrlConfig();

        AdMediationConfig config = new AdMediationConfig.Builder()
                .setApplication(application)  // 设置Application实例
                .setImageLoader(glideImageLoader)  // 设置图片加载实现
                .setAppInfoProvider(appInfoProvider) // 设置App信息接口的实现
                .setStrategyProvider(adStrategyProvider) // 设置广告策略信息接口实现
                .setHttpStack(requestClient) // 设置网络请求接口实现
                .setUrlProvider(urlConfig)  // 设置URL配置接口实现
                .setDebug(false) // 设置是否为Debug包
                .build();

        AdManager.init(config);

        // The client is read only after AdManager.init has received the config, and both
        // registries are given this same client.
        AdMediationClient adMediationClient = AdManager.getClient();
        // 注册admob广告转换类
        AdmobLoaderRegistry.register(adMediationClient);
        // 注册广告源解析类
        AdSourceRegistry.registerSources(adMediationClient);
    }
}
