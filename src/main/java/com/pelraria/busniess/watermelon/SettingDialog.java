/*
 * Builds and drives a centered, dimmed settings dialog for the game screen. create inflates the
 * layout, binds its views, then fills in the cached best score, the stored nickname, the sound
 * state and the app version, and reports a show event. show must be called after create; it does
 * nothing if create has not run or the dialog is already gone. Clicks are routed by view id in
 * onClick, and the sound toggle pushes its new state back to the page through the bridge callback.
 * When the dialog is dismissed, the views are unbound and the context, bridge and dialog
 * references are dropped.
 */
package com.pelraria.busniess.watermelon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.business.utils.ToolUtil;
import com.pelraria.business.update.apk.UpdateChecker;
import com.pelraria.busniess.nativeh5.util.H5CacheUtil;
import com.pelraria.busniess.nativeh5.util.H5Launcher;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.busniess.pig.activity.FeedbackActivity;
import com.pelraria.busniess.pig.view.StrokeTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingDialog extends BaseDialog {

    /**
     * The constructor is private, so instances only come from Builder.create.
     */
    private SettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;

        /**
         * Both are set by create and used only by the sound toggle to call back into the page.
         */
        DsCallback bridge;
        String callbackName;

        private SettingDialog dialog;

        @Bind(R.id.o6)
        public TextView tv_name;
        @Bind(R.id.oo)
        public StrokeTextView tv_score_number;

        @Bind(R.id.o5)
        public TextView tv_music;

        @Bind(R.id.p1)
        public TextView tv_update;

        private OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Any isMusic value other than the exact string "false", null included, shows sound as on.
         * bridge may be null; in that case the toggle only changes the local state.
         */
        public Builder create(String isMusic, DsCallback bridge, String callbackName) {
            this.bridge = bridge;
            this.callbackName = callbackName;
            dialog = new SettingDialog(context, R.style.nb);
            dialog.setCancelable(true);

            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is inflated without a parent, so its size comes from the params passed to
            // setContentView: 280dp wide and as tall as the content.
            View view = inflater.inflate(R.layout.bl, null);
            int width = DensityUtils.dpToPx(280);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, layoutParams);

            // Binding has to happen before the bound fields are used below, or tv_score_number
            // would still be null.
            ButterKnife.bind(this, view);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.8f;
            window.setAttributes(windowParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.CENTER);
            // On dismiss, any listener is called once and cleared, then release unbinds views and
            // drops references, whichever path closed the dialog.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    release();
                }
            });

            tv_score_number.setShaderColor(context.getResources().getColor(R.color.b7));
            tv_score_number.setShaderWidth(DensityUtils.dpToPx(2));
            // The cached value is JSON with a "value" field. For example {"value":"120"} displays
            // as " 120 ". Text that fails to parse, or a missing or empty value, displays as " 0
            // ".
            String maxScoreData = H5CacheUtil.get("Max_Score");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(maxScoreData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String value = jsonObject != null ? jsonObject.optString("value") : "";
            tv_score_number.setText(TextUtils.isEmpty(value) ? " 0 " : (" " + value + " "));

            // WelcomeActivity seeds this same preference key with a default nickname on first
            // launch.
            tv_name.setText("" + SharedPrefs.getString(context.getPackageName() + "_watermelon_nike", ""));

            tv_music.setSelected(!"false".equals(isMusic));
            tv_update.setText("V" + AppUtil.getAppVersion());

            StatisticsManager.report("1000005",
                    "page",
                    "hcdxgGlobal",
                    "",
                    "",
                    "show");

            return this;
        }

        /**
         * These ids match the seven listeners set up by the generated binder.
         */
        @OnClick({R.id.oq, R.id.nj, R.id.p1, R.id.od, R.id.p6, R.id.o5, R.id.gb})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.oq:
                    ToolUtil.openByKey(context, "YOUR_GROUP_KEY");
                    break;
                //意见反馈
                case R.id.nj:
                    FeedbackActivity.start(context);
                    break;
                //检查更新
                case R.id.p1:
                    UpdateChecker.getInstance().checkUpdate(context, 1);
                    break;
                //关闭
                case R.id.gb:
                    // dismiss closes the dialog, which fires the dismiss listener and so release.
                    dismiss();
                    break;
                //音效开关
                case R.id.o5:
                    // The selection is flipped first, so the page receives the new state. For
                    // example, with callbackName "setMusic" it runs javascript:setMusic("false")
                    // after turning sound off.
                    tv_music.setSelected(!tv_music.isSelected());
                    if (bridge != null) {
                        String js = "javascript:" + callbackName + "(\"" +
                                (tv_music.isSelected() ? "true" : "false")
                                + "\")";
                        bridge.callJs(js);
                    }
                    // The second-to-last report argument tells the clicks apart: "1" for sound,
                    // "3" for the privacy entry and "2" for the terms entry.
                    StatisticsManager.report("1000005",
                            "page",
                            "hcdxgGlobal",
                            "",
                            "1",
                            "click");
                    break;
                //隐私弹窗
                case R.id.od:
                    H5Launcher.open(context, ApiUrls.imageHost);
                    StatisticsManager.report("1000005",
                            "page",
                            "hcdxgGlobal",
                            "",
                            "3",
                            "click");
                    break;
                //用户条款
                case R.id.p6:
                    H5Launcher.open(context, ApiUrls.statHost);
                    StatisticsManager.report("1000005",
                            "page",
                            "hcdxgGlobal",
                            "",
                            "2",
                            "click");
                    break;
            }
        }

        /**
         * After release, context is null, so handlers that use it, such as
         * FeedbackActivity.start(context), receive null if they are triggered later.
         */
        private void release() {
            ButterKnife.unbind(this);
            bridge = null;
            dialog = null;
            context = null;
        }

        /**
         * Only a dialog that is still showing is dismissed. Exceptions from the window are printed
         * rather than thrown.
         */
        public void dismiss() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * show is a no-op until create has run, and also after dismiss or release has cleared the
         * dialog.
         */
        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
