/*
 * Loads robot info behind a loading flag that drops any call made while a request is in flight.
 * Non-null results go to the RobotListener given in the constructor. Both onResult and onEmpty
 * clear the flag, so the next loadRobot can run.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.RobotInfo;
import com.pelraria.busniess.pig.request.RobotInfoRequester;
import com.pelraria.busniess.pig.view.PigViewCallback;
import com.pelraria.busniess.pig.view.RobotListener;

public class RobotPresenter extends BasePresenter<PigViewCallback> {
    private RobotInfoRequester model;
    private boolean loading = false;
    private Context context;
    /**
     * Notified instead of the inherited view and cleared by destroy.
     */
    RobotListener infoView;

    public RobotPresenter(Context context, RobotListener infoView) {
        this.context = context;
        this.infoView = infoView;
    }

    public void loadRobot(int requestType) {
        // 正在请求时不重复发起
        if (loading) {
            return;
        }
        loading = true;
        if (model == null) {
            model = new RobotInfoRequester();
        }
        model.loadRobotInfo(new RobotInfoRequester.RobotInfoCallback() {
            @Override
            public void onResult(RobotInfo info) {
                if (infoView != null && info != null) {
                    infoView.onRobotSelected(info);
                }
                // The flag is cleared even when info is null or the view is gone, so one empty
                // reply does not block later loads.
                loading = false;
            }

            @Override
            public void onEmpty() {
                loading = false;
            }
        }, requestType);
    }

    public void destroy() {
        context = null;
        infoView = null;
        if (model != null) {
            // The requester is detached and dropped, and a new one is created on the next call.
            model.detach();
            model = null;
        }
    }
}
