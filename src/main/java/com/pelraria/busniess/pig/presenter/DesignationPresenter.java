/*
 * Runs the title-selection flow for an activity. It loads the available titles and shows them in a
 * DesignationDialog. When one is picked, it saves it with loadHeadFrame and passes the picked
 * image to the caller's SuccessCallback. A loading indicator is shown around each request and a
 * toast reports failures or a successful save. Every callback returns early once detach has
 * cleared the activity.
 */
package com.pelraria.busniess.pig.presenter;

import com.maishu.msdxg.R;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.bean.DesignationInfo;
import com.pelraria.busniess.pig.request.DesignationLoader;
import com.pelraria.common.view.widget.dialog.DesignationDialog;

/**
 * 设置头衔
 */
public class DesignationPresenter {

    /**
     * Created on the first request and reused. release is called after each finished request,
     * while the object itself is kept.
     */
    private DesignationLoader model;
    private BaseActivity activity;

    public DesignationPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Call this when the activity goes away, so pending callbacks return without touching the UI.
     */
    public void detach() {
        this.activity = null;
    }


    public void requestDesignation(final SuccessCallback callback) {
        if (model == null) {
            model = new DesignationLoader();
        }
        // Requires an attached activity, because this call has no null check, unlike the
        // callbacks.
        activity.showLoading();
        model.load(new DesignationLoader.DesignationCallback() {
            @Override
            public void onSuccess(final DesignationInfo info) {
                if (activity == null) {
                    return;
                }
                activity.hideLoading();
                model.release();
                // A missing or empty list ends the flow after the loader is hidden, so no dialog
                // opens and the callback never fires.
                if (info == null || info.getData() == null || info.getData().getList() == null || info.getData().getList().size() == 0) {
                    return;
                }
                DesignationDialog.Builder builder = new DesignationDialog.Builder(activity).setData(info);
                builder.setOnDesignationSelectedListener(new DesignationDialog.OnDesignationSelectedListener() {
                    @Override
                    public void onSelected(final DesignationInfo.DataBean.ListBean bean) {
                        if (activity == null) {
                            return;
                        }
                        activity.showLoading();
                        // The save request sends the picked entry's key. bean is captured so that
                        // its image can be passed on after a successful save.
                        model.loadHeadFrame(new DesignationLoader.DesignationCallback() {
                            @Override
                            public void onSuccess(DesignationInfo dinfo) {
                                if (activity == null) {
                                    return;
                                }
                                activity.hideLoading();
                                ToastUtils.show("保存成功");
                                model.release();
                                if (callback != null) {
                                    // Callers receive the image of the picked entry, not anything
                                    // taken from dinfo.
                                    callback.success(bean.getImg());
                                }
                                // The click is reported only after a successful save, while the
                                // show event below is reported when the dialog opens.
                                StatisticsManager.report("1000126", "page", "hcdxg", "", "", "click");
                            }

                            @Override
                            public void onError() {
                                if (activity == null) {
                                    return;
                                }
                                activity.hideLoading();
                                // A failure in either request shows the same string resource.
                                ToastUtils.show(R.string.bp);
                                model.release();
                            }
                        }, bean.getKey());
                    }
                });
                builder.show();
                StatisticsManager.report("1000126", "page", "hcdxg", "", "", "show");
            }

            @Override
            public void onError() {
                if (activity == null) {
                    return;
                }
                activity.hideLoading();
                model.release();
                ToastUtils.show(R.string.bp);
            }
        });
    }

    public interface SuccessCallback {
        void success(String img);
    }
}
