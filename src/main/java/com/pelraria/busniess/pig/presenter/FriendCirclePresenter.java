/*
 * Loads friend circle info through a FriendCircleModel that is created on first use, and passes
 * direct on to the model. Results go to the listener given in the constructor. A success needs
 * code 0 and non-null data; otherwise, and on error, the listener gets onLoadFailed. Every outcome
 * also calls hideLoading.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.FriendCircleInfo;
import com.pelraria.busniess.pig.request.FriendCircleModel;
import com.pelraria.busniess.pig.view.FriendCircleListener;

public class FriendCirclePresenter extends BasePresenter<FriendCircleListener> {
    private FriendCircleModel model;
    private Context context;
    /**
     * Notified instead of the inherited view. It becomes null after destroy, which silences
     * pending callbacks.
     */
    private FriendCircleListener listener;

    public FriendCirclePresenter(Context context, FriendCircleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadFriendCircle(boolean direct) {
        if (model == null) {
            model = new FriendCircleModel();
        }
        model.load(new FriendCircleModel.FriendCircleCallback() {
            @Override
            public void onLoaded(FriendCircleInfo rb, boolean isFromCache) {
                // For example, code 0 with null data is reported as a failure.
                if (listener != null && rb.getCode() == 0 && rb.getData() != null) {
                    listener.onFriendCircleSelected(rb);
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
        }, direct);
    }

    public void destroy() {
        context = null;
        listener = null;
        if (model != null) {
            // clear is called before the model is dropped, and a later call builds a fresh one.
            model.clear();
            model = null;
        }
    }
}
