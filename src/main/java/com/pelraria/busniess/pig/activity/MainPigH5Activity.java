/*
 * Hosts a web page in a CommonWebView created in code, with an animated loading bar and text shown
 * until updateProgress receives 100. onCreate reads the intent extras, builds the views and
 * clients, then loads either the html extra or the url; tapping the loading layout repeats that
 * load. The web view stays transparent while the progress UI is visible and becomes opaque in
 * hideProgress. URL overrides, page callbacks and JS dialogs go to optional handlers from the
 * create hooks, which return null here, so by default every callback falls through to the
 * superclass. The activity also observes AppObservable events to reload, switch to login, toggle
 * the JS bridge or push data into the page. It keeps a package install receiver registered from
 * onCreate to onDestroy.
 */
package com.pelraria.busniess.pig.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.indulge.IndulgeManager;
import com.pelraria.business.update.apk.UpdateChecker;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.listener.BridgeConfig;
import com.pelraria.busniess.nativeh5.listener.JsHandler;
import com.pelraria.busniess.nativeh5.listener.UrlHandler;
import com.pelraria.busniess.nativeh5.helper.DeepLinkHandler;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.CustomWebViewClient;
import com.pelraria.busniess.nativeh5.view.widget.FileChooserChromeClient;
import com.pelraria.busniess.pig.utils.WebResourceInterceptor;
import com.pelraria.common.receiver.InstalledReceiver;
import com.pelraria.lib.common.utils.ConnectivityUtil;

import java.util.Observable;
import java.util.Observer;

public class MainPigH5Activity extends BaseActivity implements Observer {

    protected CommonWebView webView;
    protected RelativeLayout loadingLayout;
    protected TextView loadingText;
    protected String url;
    protected String from;
    protected boolean hideTitleLeft;
    private int preloadingImageId;
    private ValueAnimator progressAnimator;
    /**
     * Last value written by the progress animator; updateProgress only animates forward from it.
     */
    private int progress;
    private ImageView progressIcon;
    private SeekBar progressBar;
    private FrameLayout container;
    private String html;
    private String title;
    private boolean hideTitle;
    private boolean showShareBtn;

    /**
     * Set by the first back press; handleBack ignores every later press.
     */
    boolean exitRequested;

    private UrlHandler urlHandler;
    private JsHandler jsHandler;
    private CustomWebViewClient webClient;
    private FileChooserChromeClient chromeClient;

    public static LoginResponseInfo.PintuInfo pintuInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        readIntentExtras();
        initViews();
        // isCacheEnabled returns true here, so the page loads in onCreate unless a subclass
        // returns false.
        if (isCacheEnabled()) {
            loadPage();
        }

        // Each registration has a counterpart: the observer is removed in finish and onDestroy,
        // and the receiver is unregistered in onDestroy.
        UpdateChecker.getInstance().register();
        AppObservable.getInstance().addObserver(this);
        registerInstallReceiver();
    }

    /**
     * Missing extras leave null strings, false flags and 0 for the image id.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);
        preloadingImageId = intent.getIntExtra("preloading_image_id", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpdateChecker.getInstance().check(activity);
        // The usage timer runs only between onResume and onPause.
        IndulgeManager.getInstance().startUsageTimer();
        webView.onResume();

        webView.onStart();

        // Runs the deep link handler on resume only once the bar is hidden, meaning loading has
        // ended; while it is still visible, updateProgress(100) runs the handler instead.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            DeepLinkHandler.handle(MainPigH5Activity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IndulgeManager.getInstance().stopUsageTimer();
        webView.onStop();
        webView.onPause();

    }

    private void initViews() {
        container = findViewById(R.id.q2);
        progressBar = findViewById(R.id.jo);
        progressIcon = findViewById(R.id.g1);
        loadingText = findViewById(R.id.nx);
        loadingLayout = findViewById(R.id.ec);
        // Inserted at index 0 of the container, so it is drawn beneath any children the layout
        // already placed there.
        webView = new CommonWebView(this);
        // Starts fully transparent; hideProgress makes it opaque.
        webView.setAlpha(0f);
        // The clients read urlHandler and jsHandler at callback time, and a null handler sends
        // each callback to the superclass.
        urlHandler = createUrlHandler();
        jsHandler = createJsHandler();
        chromeClient = new ChromeClient(this);
        webClient = new WebClient(this, webView, createWebClientHandler());
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);
        container.addView(webView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        webView.setFocusable(true);
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);

        // Starts a 4000 ms animation from 0 to 90 before any load begins; the updateProgress(0) in
        // loadContent does not restart it, because 0 is not above the current progress.
        animateProgress(0, 90, 4000);

        // onLoadingTouch consumes every touch, so the SeekBar cannot be dragged.
        progressBar.setOnTouchListener((view, motionEvent) -> onLoadingTouch(view, motionEvent));

    }

    private void loadContent() {
        // Without a network connection, the retry layout is shown and the progress UI hidden. With
        // a connection, a non-empty html extra takes precedence over url.
        if (ConnectivityUtil.isNetworkConnected(this)) {
            updateProgress(0);
            loadingLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(html)) {
                webView.loadDataWithBaseURL("af", html, "text/html", "utf-8",
                        "");
            } else {
                webView.loadUrl(url);
            }
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            hideProgress();
        }
    }


    private void loadPage() {
        startLoad();
    }

    private void startLoad() {
        loadContent();
    }

    private void showErrorState() {
        loadingLayout.setVisibility(View.VISIBLE);
        webView.loadUrl("");
        hideProgress();
    }

    /**
     * Values below 100 animate forward from the current progress over 100 ms. With progress at 40,
     * 65 animates from 40 to 65, while 30 is ignored. A value of 100 or more hides the progress UI
     * and runs the deep link handler. Nothing happens once the activity is gone.
     */
    public void updateProgress(int newProgress) {
        if (isActivityGone()) return;
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
        if (loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
        if (webView.getAlpha() != 0f) {
            webView.setAlpha(0f);
            getWindow().setBackgroundDrawableResource(R.drawable.fc);
        }
        if (newProgress < 100) {
            if (progress < newProgress) {
                animateProgress(progress, newProgress, 100);
            }
        } else {
            hideProgress();
            DeepLinkHandler.handle(MainPigH5Activity.this);
        }
    }

    /**
     * Shows the progress UI and hides the web view in the same way as updateProgress. It then
     * replaces any running animator, removing that animator's update listener first so a cancelled
     * run cannot write progress. Each update sets the bar, the loading text and the progress
     * field.
     */
    private void animateProgress(int startProgress, int endProgress, int time) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
        if (loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
        if (webView.getAlpha() != 0f) {
            webView.setAlpha(0f);
            getWindow().setBackgroundDrawableResource(R.drawable.fc);
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(startProgress, endProgress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newProgress = (int) animation.getAnimatedValue();
                progressBar.setProgress(newProgress);
                loadingText.setText("正在努力加载(" + newProgress + "%)...");
                progress = newProgress;
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel also calls onAnimationEnd, so a cancelled animator clears its
                // listeners here as well.
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.setDuration(time);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Reverses animateProgress: hides the bar, icon and text, makes the web view opaque and
     * removes the window background so the page shows directly.
     */
    private void hideProgress() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
            progressIcon.setVisibility(View.GONE);
        }
        if (loadingText.getVisibility() != View.GONE) {
            loadingText.setVisibility(View.GONE);
        }
        if (webView.getAlpha() != 1f) {
            webView.setAlpha(1f);
            getWindow().setBackgroundDrawable(null);
        }
        progressBar.setProgress(0);
    }

    /**
     * Detaches the web view from the container before stopping and destroying it. Any exception is
     * printed and swallowed, so onDestroy still completes.
     */
    private void releaseWebView() {
        try {
            container.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(android.view.View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void update(Observable o, Object arg) {
        // Only AppEvent arguments are handled, and unlisted types are ignored. Type 1 reloads only
        // when connected and while the progress bar is still visible; type 2 reloads
        // unconditionally.
        if (arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            switch (appEvent.getType()) {
                case 1:
                    if (ConnectivityUtil.isNetworkConnected(this)) {
                        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                            if (webView != null) {
                                webView.reload();
                            }
                        }
                    }
                    break;
                case 2:
                    if (webView != null) {
                        webView.reload();
                    }
                    break;
                case 6:
                    //跳转登录页面
                    LoginPigActivity.start(this);
                    finish();
                    break;

                case 4:
                    // Type 4 expects a Boolean: true refreshes the bridge and false suspends it.
                    // Other data is ignored.
                    if(appEvent.getData() instanceof Boolean){
                        if((boolean)appEvent.getData()){
                            webView.refreshBridge();
                        }else{
                            webView.suspendBridge();
                        }

                    }
                    break;

                case 33:
                        // The string is inserted unquoted as the call's argument, so data "15"
                        // produces javascript:receiveRecruitEnergy(15).
                        if(appEvent.getData() instanceof String){
                            if( webView != null){
                               String energy = (String)appEvent.getData();
                               webView.callJs("javascript:receiveRecruitEnergy("+energy+")");
                            }
                        }
                    break;

            }
        }
    }

    /**
     * 重新加载
     */
    protected void retryLoad() {
        loadPage();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }


    /**
     * Routes progress and JS dialogs to jsHandler when present. A dialog reaches the superclass
     * only when jsHandler returns false or is null.
     */
    private class ChromeClient extends FileChooserChromeClient {

        public ChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (jsHandler != null) {
                jsHandler.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (jsHandler != null) {
                return jsHandler.handleAlert(view, url, message, result) || super.onJsAlert(view, url, message, result);
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (jsHandler != null) {
                return jsHandler.handleConfirm(view, url, message, result) || super.onJsConfirm(view, url, message, result);
            }
            return super.onJsConfirm(view, url, message, result);
        }
    }

    private class WebClient extends CustomWebViewClient {

        WebClient(Activity activity, WebView webView, BridgeConfig nativeBridgeHandler) {
            super(activity, webView, nativeBridgeHandler);
        }

        /**
         * Local resource URLs are served from resourceInterceptor when it builds a response. A
         * null response or a non-local URL goes to the superclass. WebView calls this string
         * overload before API 21 and the request overload below from API 21.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (resourceInterceptor.isLocalResourceUrl(url)) {
                WebResourceResponse response = resourceInterceptor.buildResponse(getApplicationContext(), url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (resourceInterceptor.isLocalResourceUrl(url)) {
                WebResourceResponse response = resourceInterceptor.buildResponse(getApplicationContext(), url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, request);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (urlHandler != null) {
                // The superclass is asked only when urlHandler returns false.
                return urlHandler.shouldOverrideUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        // 网页开始加载的时候调用
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (urlHandler != null) {
                urlHandler.onPageStarted(view, url, favicon);
            }
        }

        // 网页加载完毕的时候调用
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (urlHandler != null) {
                urlHandler.onPageFinished(view, url);
            }
        }

        // 网页加载错误的时候调用
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The retry layout is shown before urlHandler is told of the error.
            showErrorState();
            if (urlHandler != null) {
                urlHandler.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    @Override
    public void finish() {
        // Cancels a running progress animation and stops observing events; the second
        // deleteObserver in onDestroy has no effect on java.util.Observable.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        AppObservable.getInstance().deleteObserver(this);
        super.finish();
    }

    /**
     * onBackPressed does not call super, so back presses go only through this method and the
     * default back handling never runs.
     */
    private void handleBack() {
        if (exitRequested) {
            return;
        }

        exitRequested = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        unregisterInstallReceiver();
        releaseWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is passed to chromeClient; other results are left to the base class.
        if (requestCode == 1) {
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Package added and replaced broadcasts carry a package: data URI, so the filter needs that
     * data scheme to match them. A registration failure is printed rather than thrown.
     */
    private void registerInstallReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addDataScheme("package");
            registerReceiver(installReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * unregisterReceiver throws if the receiver was never registered, for example after a failed
     * registration; that exception is caught here.
     */
    private void unregisterInstallReceiver() {
        try {
            unregisterReceiver(installReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclass hooks; this class returns null from all three, so every client callback uses the
     * superclass behaviour.
     */
    protected UrlHandler createUrlHandler() {
        return null;
    }


    protected JsHandler createJsHandler() {
        return null;
    }


    protected BridgeConfig createWebClientHandler() {
        return null;
    }

    protected boolean isCacheEnabled() {
        return true;
    }

    /**
     * Returning true consumes the event, so the progress bar never reacts to touches.
     */
    private static boolean onLoadingTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Field initializers run before onCreate, so both objects exist before the clients and the
     * receiver registration use them.
     */
    WebResourceInterceptor resourceInterceptor = new WebResourceInterceptor();
    InstalledReceiver installReceiver = new InstalledReceiver();
}
