/*
 * Loads profit data through a ProfitCatRequester that is created on first use. loadProfit reports
 * categories through onProfitCatSelected, and loadProfitByType reports one page through
 * onProfitCatChanged. Null results are dropped, and non-null error messages are shown as toasts.
 * detachView clears both the inherited view and the constructor listener, so later results no
 * longer reach the screen.
 */
package com.pelraria.busniess.pig.presenter;

import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.bean.ProfitCatBean;
import com.pelraria.busniess.pig.request.ProfitCatRequester;
import com.pelraria.busniess.pig.view.ProfitCatListener;

public class ProfitPresenter extends BasePresenter<ProfitCatListener> {
    private ProfitCatRequester model;
    private ProfitCatListener listener;

    public ProfitPresenter(ProfitCatListener listener) {
        this.listener = listener;
    }

    /**
     * Overridden so that any caller of detachView also drops the listener and the requester.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.listener = null;
        // The requester is dropped without a release call, and the next load creates a new one.
        model = null;
    }

    public void loadProfit() {
        if (model == null) {
            model = new ProfitCatRequester();
        }
        model.loadProfitCats(new ProfitCatRequester.ProfitCatCallback() {
            @Override
            public void onResult(final int type, final ProfitCatBean item) {
                if (item != null) {
                    if (listener != null) {
                        listener.onProfitCatSelected(type, item);
                    }
                }
            }

            @Override
            public void onError(String str) {
                // Error toasts are still shown after detach, because this path does not check the
                // listener.
                if (str != null) {
                    ToastUtils.show(str);
                }
            }
        });
    }

    public void loadProfitByType(int type, int datatype) {
        if (model == null) {
            model = new ProfitCatRequester();
        }
        // The callback forwards its own type argument, not the type passed to this method.
        model.loadPage(type, datatype, new ProfitCatRequester.ProfitCatCallback() {
            @Override
            public void onResult(final int type, final ProfitCatBean item) {
                if (item != null) {
                    if (listener != null) {
                        listener.onProfitCatChanged(type, item);
                    }
                }
            }

            @Override
            public void onError(String str) {
                if (str != null) {
                    ToastUtils.show(str);
                }
            }
        });
    }
}
