/*
 * Manages the shop dialog opened from the JS bridge. showShopDialog loads shop data with a new
 * PigShopLoader and then creates or fills a ShopDialog. updateShop and updateFortune push later
 * changes into the dialog if it exists. The loading flag and the showing check stop a second open
 * request while one is loading or visible. When the dialog is dismissed, the loader is cancelled
 * and the JS callback named in the original request is invoked.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.busniess.pig.bean.PigInfo;
import com.pelraria.busniess.pig.request.PigShopLoader;
import com.pelraria.common.view.widget.dialog.ShopDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * 商店弹框
 */
public class ShopPresenter {
    private BaseActivity activity;
    private PigShopLoader model;
    /**
     * Null until data first loads and set back to null on dismiss. The update methods do nothing
     * while it is null.
     */
    ShopDialog.Builder dialog;
    boolean loading = false;

    public ShopPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the whole JSON to the dialog, and does nothing before the dialog exists.
     */
    public void updateShop(JSONObject jsonObject, DsCallback jsBridge) {
        if (dialog != null) {
            dialog.update(jsonObject);
        }
    }

    public void updateFortune(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject params = jsonObject.optJSONObject("params");
            if (params != null) {
                // optString returns an empty string when fortune is missing, and that empty value
                // is still passed to the dialog.
                String fortune = params.optString("fortune");

                if (dialog != null) {
                    dialog.setFortune(fortune);
                }
            }
        }
    }

    public void showShopDialog(final JSONObject jsonObject, final DsCallback jsBridge) {
        // A dialog that exists but is not showing is reused below instead of being rebuilt.
        if (!loading && (dialog == null || !dialog.isShowing())) {
            loading = true;
            // A new loader is created for each open request that passes the check.
            model = new PigShopLoader();
            model.parseAndLoad(new PigShopLoader.PigShopCallback() {
                @Override
                public void onLoaded(List<PigInfo> phs, int selectedIndex, String money, String fortune) {
                    if (dialog == null) {
                        dialog = new ShopDialog.Builder(activity).create();
                        dialog.show();
                    }

                    dialog.setData(phs, selectedIndex, money, jsBridge);
                    dialog.setFortune(fortune);
                    // The dismiss listener is set on every load so that it captures this request's
                    // JSON and bridge.
                    dialog.setOnDismissListener(di -> onDialogDismissed(jsonObject, jsBridge, di));
                    loading = false;
                }

                @Override
                public void onCancel() {
                    // A cancelled load only resets the flag, and no dialog is shown.
                    loading = false;
                }

                private void onDialogDismissed(JSONObject jsonObject, DsCallback jsBridge, DialogInterface dialogInterface) {
                    // Clearing dialog lets the next showShopDialog build a new one.
                    dialog = null;
                    if (model != null) {
                        model.cancel();
                        model = null;
                    }
                    if (jsonObject != null && jsBridge != null) {
                        String callback = jsonObject.optString("callback");
                        if (!TextUtils.isEmpty(callback)) {
                            // For example, a callback value of onShopClose produces the script
                            // javascript:onShopClose(), and an empty or missing name calls
                            // nothing.
                            jsBridge.callJs("javascript:" + callback + "()");
                        }
                    }
                }

            }, jsonObject);
        }
    }
}
