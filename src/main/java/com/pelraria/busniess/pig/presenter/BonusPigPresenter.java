package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.BonusPigInfo;
import com.pelraria.busniess.pig.request.BonusPigLoader;
import com.pelraria.busniess.pig.view.BonusPigListener;

public class BonusPigPresenter extends BasePresenter<BonusPigListener> {
    private BonusPigLoader model;
    private Context context;
    private BonusPigListener view2;

    public BonusPigPresenter(Context context, BonusPigListener listener) {
        this.context = context;
        this.view2 = listener;
    }

    public void requestBonusPig() {
        if (model == null) {
            model = new BonusPigLoader();
        }
        model.load(new BonusPigLoader.BonusPigCallback() {
            @Override
            public void onSuccess(BonusPigInfo rb, boolean isFromCache) {
                if (view2 != null && rb.getCode() == 0 && rb.getData() != null) {
                    view2.onBonusPigSelected(rb);
                    view2.hideLoading();
                } else if (view2 != null) {
                    view2.onLoadFailed();
                    view2.hideLoading();
                }
            }

            @Override
            public void onError() {
                if (view2 != null) {
                    view2.onLoadFailed();
                    view2.hideLoading();
                }
            }
        }, true);
    }

    public void destroy() {
        context = null;
        view2 = null;
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
