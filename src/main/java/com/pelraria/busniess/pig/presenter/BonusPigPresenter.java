/*
 * Loads bonus pig info through a BonusPigLoader that is created on first use. Results go to the
 * listener given to the constructor, not to the view set by attachView. A response counts as a
 * success only when its code is 0 and it carries data; anything else, like an error, goes to
 * onLoadFailed. destroy clears the listener and releases the loader, after which callbacks do
 * nothing.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.BonusPigInfo;
import com.pelraria.busniess.pig.request.BonusPigLoader;
import com.pelraria.busniess.pig.view.BonusPigListener;

public class BonusPigPresenter extends BasePresenter<BonusPigListener> {
    private BonusPigLoader model;
    private Context context;
    /**
     * This is separate from the inherited view field, and only this reference is notified.
     */
    private BonusPigListener listener;

    public BonusPigPresenter(Context context, BonusPigListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void requestBonusPig() {
        // The loader is reused across calls and is recreated only after destroy has cleared it.
        if (model == null) {
            model = new BonusPigLoader();
        }
        model.load(new BonusPigLoader.BonusPigCallback() {
            @Override
            public void onSuccess(BonusPigInfo rb, boolean isFromCache) {
                // A response with code 0 but null data is still reported as a failure, and both
                // branches end with hideLoading.
                if (listener != null && rb.getCode() == 0 && rb.getData() != null) {
                    listener.onBonusPigSelected(rb);
                    listener.hideLoading();
                } else if (listener != null) {
                    listener.onLoadFailed();
                    listener.hideLoading();
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onLoadFailed();
                    listener.hideLoading();
                }
            }
        }, true);
    }

    public void destroy() {
        context = null;
        listener = null;
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
