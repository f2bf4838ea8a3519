/*
 * Fills app-wide business state at startup: AppContext gets the Application, its application
 * context and switched-off debug and log flags, BusinessStrings gets three values read from string
 * resources, and then URL config and the account manager are initialized with the application
 * context.
 */
package com.pelraria.common.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.BusinessStrings;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.config.UrlConfig;

public class AppInitializer {

    public static void init(final Application context) {
        Context applicationContext = context.getApplicationContext();
        initBusinessConfig(context, applicationContext);
        initStrings(applicationContext);
        // AppContext and BusinessStrings are filled before this call and before the account init,
        // so both run with that state already set.
        UrlConfig.init(applicationContext, false);
        AccountManager.init(applicationContext);
    }

    private static void initBusinessConfig(final Application context, Context applicationContext) {
        AppContext.setDebugEnabled(false);
        AppContext.setLogEnabled(false);
        AppContext.setApplication(context);
        AppContext.setContext(applicationContext);
    }

    private static void initStrings(Context applicationContext) {
        Resources resources = applicationContext.getResources();
        BusinessStrings.setChannel(resources.getString(R.string.b7));
        BusinessStrings.setProductName(resources.getString(R.string.jy));
        BusinessStrings.setProductId(resources.getString(R.string.b5));
    }
}
