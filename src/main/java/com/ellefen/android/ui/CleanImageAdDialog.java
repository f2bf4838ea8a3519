/*
 * Shows a full-screen image ad in a dialog that also holds a WebView for the ad's landing page.
 * bindAd stores the AdInfo, starts an asynchronous image load and shows the dialog at once. A tap
 * on the image reports the click, then either opens the target URL inside the WebView and
 * schedules an automatic close after five seconds, or hands the ad to the configured click
 * handler. The close button's listener dismisses the dialog and notifies the AdDialogListener, and
 * the dismiss listener then tears the WebView down.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ellefen.android.core.scene.dialog.AdDialogListener;
import com.ellefen.android.model.AdClickHandler;
import com.ellefen.android.model.AdConfig;
import com.ellefen.android.model.AdInfo;
import com.ellefen.android.stat.AdStatReporter;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.ImageLoader;
import com.fenvenex.shadow.base.ShadowManager;

import java.net.URISyntaxException;

/**
 * 清理页面广告弹窗，图片类型
 */
public class CleanImageAdDialog extends Dialog {
    private Context context;
    private ImageView imageView;
    private WebView webView;
    private AdDialogListener listener;

    /**
     * Set by bindAd and cleared by resetAndScheduleClose; while it is null, image taps do nothing.
     */
    AdInfo adInfo;
    /**
     * Clicks the close view instead of calling dismiss, so the listener's onClose runs as it would
     * for a user close; any exception is printed and swallowed.
     */
    Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                findViewById(R.id.iv_close).performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public CleanImageAdDialog(Context context, AdDialogListener listener) {
        super(context, R.style.MokeStyle);
        this.listener = listener;
        initDialog(context);
    }

    @Override
    public void dismiss() {
        // Removes a pending auto close, so a dialog the user closed early is not closed again
        // later.
        ShadowManager.getInstance().getMainHandler().removeCallbacks(closeRunnable);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The default handling cancels and dismisses the dialog; the listener then hears onBack
        // rather than onClose.
        super.onBackPressed();
        if (listener != null) {
            listener.onBack();
        }
    }

    private void initViews() {
        setContentView(R.layout.adv_dia_clean_act);
        imageView = findViewById(R.id.iv_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClicked(v);
            }
        });
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dismissing first runs the dismiss listener, which destroys the WebView, and
                    // only then is the listener told; the catch also covers a null listener.
                    dismiss();
                    listener.onClose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * 加载图片失败时按照3:4的比例显示
     */
    private void updateImageSize() {
        // Uses the measured width, so the result depends on the view having been laid out; a width
        // of 300 gives 4 * 300 / 3 = 400.
        int width = imageView.getMeasuredWidth();
        int height = (int) (4 * 1.0f * width / 3);
        imageView.getLayoutParams().height = height;
        imageView.setBackgroundColor(getContext().getResources().getColor(R.color.xm_white));
    }

    private void initDialog(Context context) {
        this.context = context;
        initViews();
        setFullScreen();
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (webView != null) {
                    try {
                        // An empty page and cleared history stop the current landing page before
                        // the view is detached and destroyed, and the field is nulled for later
                        // calls; removeAllViews clears every child of the WebView's parent, not
                        // just the WebView.
                        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                        webView.clearHistory();
                        ((ViewGroup) webView.getParent()).removeAllViews();
                        webView.destroy();
                        webView = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void bindAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        String imageUrl = adInfo.imageUrl;
        ShadowManager.getInstance().getImageLoader().loadDrawable(getContext(), imageUrl, new ImageLoader.Callback() {
            @Override
            public void onSuccess(Drawable drawable) {
                // The callbacks cast context to Activity, so the dialog expects an Activity
                // context, and they touch views only while that activity is alive; a null drawable
                // is treated like a failure and gets the 3:4 placeholder size.
                if (context == null) return;
                if (ShadowManager.getInstance().isActivityAlive((Activity) context)) {
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    } else {
                        updateImageSize();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (context == null) return;
                if (ShadowManager.getInstance().isActivityAlive((Activity) context)) {
                    updateImageSize();
                }
            }
        });
        show();
    }

    private void openUrlInBrowser(String url) {
        try {
            Intent mWebIntent = new Intent();
            mWebIntent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(url);
            mWebIntent.setData(contentUrl);
            mWebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mWebIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onImageClicked(View v) {
        // adInfo is null before bindAd and after a tap that opened a landing page, so repeat taps
        // are ignored until the ad is bound again.
        if (this.adInfo == null) return;
        AdStatReporter.reportImageClick(adInfo.adId);

        String targetUrl = adInfo.targetUrl;
        if (!TextUtils.isEmpty(targetUrl)) {
            // A non-empty target URL takes priority: the page opens in the embedded WebView and
            // the dialog closes itself five seconds later.
            loadUrl(targetUrl);
            resetAndScheduleClose();
            return;
        }
        AdConfig adConfig = ShadowManager.getInstance().getAdConfig();
        if (adConfig != null) {
            AdClickHandler adClickHandler = adConfig.getClickHandler();
            if (adClickHandler != null) {
                adClickHandler.handleClick(adInfo);
            }
        }
    }

    private void loadUrl(String adUrl) {
        try {
            webView.loadUrl(adUrl);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (url.startsWith("intent://")) {
                            try {
                                Intent intent = Intent.parseUri(url,
                                        Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                if (Build.VERSION.SDK_INT >= 15) {
                                    intent.setSelector(null);
                                }
                                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {

                                    context.startActivity(intent);
                                }
                                return true;
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                                openUrlInBrowser(adUrl);
                            }
                        }
                        if (url.startsWith("http")) {
                            //加载网页
                            return false;
                        } else {
                            //加载自定义scheme
                            Log.e("jdoe", "处理自定义scheme-->" + url);
                            try {
                                // Any other scheme goes to the system as ACTION_VIEW; on failure
                                // the ad URL, not the clicked URL, opens in the browser, and
                                // returning true keeps the WebView from loading it.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                openUrlInBrowser(adUrl);
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        openUrlInBrowser(adUrl);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetAndScheduleClose() {
        // Clearing adInfo first blocks repeat taps from reloading or re-reporting; the close then
        // fires 5000 ms later on the main thread unless dismiss removes it.
        this.adInfo = null;
        ShadowManager.getInstance().getMainHandler().postDelayed(closeRunnable, 5000);
    }
}
