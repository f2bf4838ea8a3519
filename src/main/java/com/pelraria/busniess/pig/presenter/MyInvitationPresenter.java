/*
 * Loads one page of invitations of a given type through an InvitationListModel that is created on
 * first use. It forwards the page, its index and the hasMore flag to the listener. Errors are
 * ignored, so the listener hears nothing when a load fails.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.MyInvitationListInfo;
import com.pelraria.busniess.pig.request.InvitationListModel;
import com.pelraria.busniess.pig.view.InvitationListener;

public class MyInvitationPresenter extends BasePresenter<InvitationListener> {
    private InvitationListModel model;
    private Context context;
    private InvitationListener listener;

    public MyInvitationPresenter(Context context, InvitationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadInvitations(int type, int index, int pageSize) {
        if (model == null) {
            model = new InvitationListModel();
        }
        model.load(type, index, pageSize, new InvitationListModel.InvitationListCallback() {
            @Override
            public void onSuccess(MyInvitationListInfo im, int pageIndex, boolean hasMore) {
                if (listener != null) {
                    listener.onInvitationChanged(im, pageIndex, hasMore);
                }
            }

            @Override
            public void onError() {

            }
        }, index != 0);
    }

    public void destroy() {
        context = null;
        // After destroy, pending results are dropped because listener is null.
        listener = null;
        if (model != null) {
            model.clear();
            model = null;
        }
    }
}
