/*
 * A fixed-width dialog that cannot be cancelled, links to two web pages, and passes the user's
 * agree or disagree choice to one listener. The constructor inflates the layout, wires the clicks
 * and sizes the window. onClick, throttled by ClickUtils, sends each view to its action. The first
 * agree tap marks an image as selected and calls onAgree half a second later. A later agree tap
 * while it is selected calls onAgree at once.
 */
package com.pelraria.busniess.privacy.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.busniess.nativeh5.util.H5Launcher;
import com.pelraria.business.indulge.SizeTagHandler;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ShapeDrawables;

public class PrivacyDialog extends BaseDialog implements View.OnClickListener {

    private TextView mServiceAgreementText;
    private TextView mPrivacyPolicyText;
    /**
     * Acts as the agree indicator. Its selected state starts false and becomes true on the first
     * agree tap, which decides between a delayed and an immediate onAgree.
     */
    private ImageView mAgreeCheckBox;
    private TextView mAgreeHintText;
    private TextView mDisagreeText;
    /**
     * Kept so onClick can open web pages.
     */
    private Context context;
    private PrivacyDialogListener listener;

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    /**
     * setContentView must run before the findViewById calls, because they search the dialog's
     * content.
     */
    private void initViews(Context context){
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null);
        layout.setBackgroundDrawable(ShapeDrawables.roundRect(context.getResources().getColor(R.color.di), DensityUtils.dpToPx(12)));
        setContentView(layout);
        mServiceAgreementText = (TextView) findViewById(R.id.s8);
        mPrivacyPolicyText = (TextView) findViewById(R.id.rp);
        mDisagreeText = (TextView) findViewById(R.id.py);
        mAgreeHintText = (TextView) findViewById(R.id.pc);
        mAgreeCheckBox = (ImageView) findViewById(R.id.hz);
        mServiceAgreementText.setOnClickListener(this);
        mPrivacyPolicyText.setOnClickListener(this);
        mDisagreeText.setOnClickListener(this);
        // The agree control has no field; only its click listener is set.
        findViewById(R.id.jk).setOnClickListener(this);

        setupWindow();
        // Neither the back key nor an outside touch can close it, so it closes only when a
        // listener dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mAgreeCheckBox.setSelected(false);
        // Html.fromHtml passes the size tag, which it does not know, to SizeTagHandler.
        mAgreeHintText.setText(Html.fromHtml("<strong> 已阅读并同意</strong><br><font><size>《服务协议》及《隐私政策》</size></font>", null,  new SizeTagHandler(8)));
    }
    
    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is fixed at 300 dp converted to pixels; the other window attributes keep their
        // current values.
        lp.width = DensityUtils.dpToPx(300);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils rejects are dropped before any action runs.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        // Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.s8:
                // Both links open pages whose URLs come from ApiUrls fields.
                H5Launcher.open(context, ApiUrls.statHost);
                break;
            case R.id.rp:
                H5Launcher.open(context, ApiUrls.imageHost);
                break;
            case R.id.py:
                if (listener != null) {
                    listener.onDisagree();
                }
                break;
            case R.id.jk:
                // The agree tap is reported whether or not a listener is set, and even when it
                // only schedules onAgree.
                StatisticsManager.report("1000307", "page", "hcdxg", "", "4", "click");
                try {
                    if (mAgreeCheckBox != null && !mAgreeCheckBox.isSelected()) {
                        // onAgree is posted on the image view to run 500 ms later, and the image
                        // is marked selected right after posting. An agree tap while it is
                        // selected takes the else branch and calls onAgree immediately.
                        mAgreeCheckBox.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (listener != null) {
                                        listener.onAgree();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                        mAgreeCheckBox.setSelected(true);
                    } else {
                        if (listener != null) {
                            listener.onAgree();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    public interface PrivacyDialogListener {
        void onAgree();
        void onDisagree();
    }
}
