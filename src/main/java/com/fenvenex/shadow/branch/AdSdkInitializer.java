/*
 * Wires up the advertising stack from an Application: it initialises the flavor SDK, the CSJ SDK
 * and the app-name and app-id holders, then builds a mediation configuration from newly created
 * component, network, image, flavor and URL helpers. It passes the resulting mediation object to
 * the flavor layer and then to four ad-source registrars. The order matters:
 * AdManager.getMediationAd is read only after AdManager.init has run, and every later registration
 * receives that same instance.
 */
package com.fenvenex.shadow.branch;

import android.app.Application;

import com.android.ots.flavor.AdFlavorInitializer;
import com.qq.e.R;
import com.fenvenex.shadow.branch.appid.AppIdInitializer;
import com.fenvenex.shadow.branch.appname.AppNameInitializer;
import com.fenvenex.shadow.branch.component.MediationComponent;
import com.fenvenex.shadow.branch.xm.XmComponent;
import com.fenvenex.shadow.branch.csj.CsjAdManagerProvider;
import com.fenvenex.shadow.branch.csj.CsjSdkHelper;
import com.fenvenex.shadow.branch.image.ImageLoader;
import com.fenvenex.shadow.branch.network.OkHttpStack;
import com.fenvenex.shadow.branch.network.UrlConfig;
import com.fenvenex.shadow.branch.source.xm.SourceRegistrar;
import com.fenvenex.shadow.branch.source.csj.CsjSourceRegistrar;
import com.fenvenex.shadow.branch.source.juhe.JuheSourceRegistry;
import com.fenvenex.shadow.branch.source.ks.KsSourceRegistrar;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.api.MediationAd;
import com.fenvenex.xm.config.AdBuilder;
import com.android.ots.flavor.FlavorAdapter;

public class AdSdkInitializer {
    public static void init(Application application) {
        AdFlavorInitializer.init(application, "YOUR_FLAVOR_APP_ID");
        // The app name comes from the imported R resources and is given to both CSJ initialisation
        // and the name holder, so both use the same label.
        String appName = application.getString(R.string.app_name);
        CsjSdkHelper.init(application, "YOUR_CSJ_APP_ID", appName);
        AppNameInitializer.init(application, appName);
        AppIdInitializer.init(application, appName, "YOUR_APP_ID");
        MediationComponent mediationComponent = new MediationComponent();
        OkHttpStack okHttpStack = new OkHttpStack();
        ImageLoader imageLoader = new ImageLoader();
        FlavorAdapter flavorAdapter = new FlavorAdapter();
        UrlConfig urlConfig = new UrlConfig();
        // Debug output is switched off in the built configuration, and each call to init creates
        // new helper instances for it.
        AdManager.init(new MediationConfig.MediationConfigBuilder()
                .setApplication(application)
                .setImageLoader(imageLoader)
                .setComponent(mediationComponent)
                .setFlavorAdapter(flavorAdapter)
                .setHttpStack(okHttpStack)
                .setUrlProvider(urlConfig)
                .setDebug(false)
                .build());
        MediationAd mediationAd = AdManager.getMediationAd();

        AdFlavorInitializer.bindMediation(mediationAd);

        // The provider asks CsjSdkHelper for its manager when it is used, so the CsjSdkHelper.init
        // call above has to come first.
        CsjSourceRegistrar.register(mediationAd, new CsjAdManagerProvider());
        JuheSourceRegistry.register(mediationAd);
        KsSourceRegistrar.register(mediationAd);
        XmComponent xmComponent = new XmComponent();
        SourceRegistrar.register(mediationAd, new AdBuilder()
                .setComponent(xmComponent)
                .build());
    }
}
