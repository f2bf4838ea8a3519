package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.FriendCircleInfo;
import com.pelraria.busniess.pig.request.FriendCircleModel;
import com.pelraria.busniess.pig.view.FriendCircleListener;

public class FriendCirclePresenter extends BasePresenter<FriendCircleListener> {
    private FriendCircleModel model;
    private Context context;
    private FriendCircleListener view3;

    public FriendCirclePresenter(Context context, FriendCircleListener listener) {
        this.context = context;
        this.view3 = listener;
    }

    public void loadFriendCircle(boolean direct) {
        if (model == null) {
            model = new FriendCircleModel();
        }
        model.load(new FriendCircleModel.FriendCircleCallback() {
            @Override
            public void onLoaded(FriendCircleInfo rb, boolean isFromCache) {
                if (view3 != null && rb.getCode() == 0 && rb.getData() != null) {
                    view3.onFriendCircleSelected(rb);
                    view3.hideLoading();
                } else if (view3 != null) {
                    view3.onLoadFailed();
                    view3.hideLoading();
                }
            }

            @Override
            public void onError() {
                if (view3 != null) {
                    view3.onLoadFailed();
                    view3.hideLoading();
                }
            }
        }, direct);
    }

    public void destroy() {
        context = null;
        view3 = null;
        if (model != null) {
            model.clear();
            model = null;
        }
    }
}
