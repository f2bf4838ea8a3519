/*
 * Holds the six objects the host supplies at start-up. The fields are package-private, so only the
 * mediation package reads them, and the Builder fills one instance in place. AdManager.init passes
 * application, appInfo, httpStack and imageLoader to ShadowManager, and keeps strategySource and
 * urlProvider for loads and reports.
 */
package com.fenvenex.shadow.mediation;

import android.app.Application;

import com.fenvenex.shadow.base.AppInfo;
import com.fenvenex.shadow.base.HttpStack;
import com.fenvenex.shadow.base.ImageLoader;
import com.fenvenex.shadow.base.UrlProvider;
import com.fenvenex.shadow.mediation.api.AdStrategySource;

/**
 * What the host app gives the ad layer at start-up.
 */
public class AdMediationConfig {

    /**
     * An unset field stays null; nothing in build checks the fields.
     */
    Application application;
    ImageLoader imageLoader;
    AppInfo appInfo;
    AdStrategySource strategySource;
    HttpStack httpStack;
    UrlProvider urlProvider;

    public static class Builder {

        /**
         * build returns this same object, so a setter called after build still changes it, and a
         * second build returns the same instance.
         */
        private final AdMediationConfig config = new AdMediationConfig();

        public Builder setApplication(Application application) {
            config.application = application;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder setAppInfoProvider(AppInfo appInfo) {
            config.appInfo = appInfo;
            return this;
        }

        public Builder setStrategyProvider(AdStrategySource strategySource) {
            config.strategySource = strategySource;
            return this;
        }

        public Builder setHttpStack(HttpStack httpStack) {
            config.httpStack = httpStack;
            return this;
        }

        public Builder setUrlProvider(UrlProvider urlProvider) {
            config.urlProvider = urlProvider;
            return this;
        }

        /**
         * Nothing in the ad layer differs between debug and release builds.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public AdMediationConfig build() {
            return config;
        }
    }
}
