/*
 * AdManager finds it in AdMediationClient and calls load with the application context and the
 * strategy's placement id, acting only on the first answer.
 */
package com.fenvenex.shadow.mediation.api;

import android.content.Context;

import com.fenvenex.shadow.mediation.source.AdRequestParams;

/**
 * One ad source's loader, registered under the key of its platform, ad type and sub type.
 */
public interface MaterialLoader<T> {

    void load(Context context, AdRequestParams params, LoadCallback<T> callback);
}
