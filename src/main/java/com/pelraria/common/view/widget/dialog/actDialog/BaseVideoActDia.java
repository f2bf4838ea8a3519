/*
 * Base class for a full-screen reward dialog that cannot be cancelled. It shows an ad, a pulsing
 * reward button, a coin balance line and a title, and reports show, close and click events. The
 * constructor inflates the subclass layout and wires the close button, the reward button and the
 * content area, which forwards its taps to the reward button. Callers chain bindConfig, then
 * optionally setListener and setReportEnabled, and finally call showAd. showAd binds the ad, shows
 * the dialog, starts the close countdown and the pulse animation, and reports "show". The event
 * code depends on pageType and config.position, and pairs outside the two tables send nothing.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.shadow.view.CountCloseView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.helper.PopupViewHelper;
import com.pelraria.common.view.widget.CommonMateralView;
import com.pelraria.common.view.widget.dialog.model.ActDialogConfig;
import com.pelraria.common.view.widget.dialog.model.ActDialogListener;
import com.fenvenex.shadow.mediation.listener.AdViewListener;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;

import java.text.DecimalFormat;
import java.util.Locale;

public abstract class BaseVideoActDia extends BaseDialog {
    private View pulseView;
    private Context context;
    private ViewGroup rootView;
    protected CommonMateralView materialView;
    private CountCloseView closeView;
    private ImageView iconView;
    private TextView titleView;
    private TextView coinsView;
    private View rewardButton;
    private View extraView;
    protected String adTitle;
    protected String subtitle;
    protected int rewardLevel;
    protected int dialogStyle;
    /**
     * Only 1 and 2 select an event table. The single-argument constructor leaves it at 0, so such
     * a dialog never reports anything.
     */
    protected int pageType;

    private NewsEntity newsEntity;
    private boolean reportEnabled = true;
    /**
     * Cleared by the reward click so that the dismiss it causes reports a click instead of a
     * close. Nothing sets it back to true.
     */
    private boolean closeReportEnabled = true;

    private AdMaterial adSource;
    private ActDialogConfig config;
    private ActDialogListener listener;


    public BaseVideoActDia(Context context) {
        super(context, R.style.dp);
        init(context);
    }

    public BaseVideoActDia(Context context, int style, int pgType) {
        super(context, R.style.dp);
        dialogStyle = style;
        pageType = pgType;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        bindViews();

        setFullScreen();

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        onInit();
    }

    /**
     * 获取控件
     */
    private void bindViews() {
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));

        rootView = findViewById(com.kwad.sdk.R.id.root);
        titleView = findViewById(R.id.dt);
        rewardButton = findViewById(R.id.je);
        pulseView = findViewById(R.id.hv);
        iconView = findViewById(R.id.i9);
        coinsView = findViewById(R.id.p0);
        extraView = findViewById(R.id.kq);
        closeView = findViewById(R.id.cu);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears about the close before dismiss runs. dismiss then reports
                // "close".
                if (listener != null)
                    listener.onCloseClick();
                dismiss();
            }
        });
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be cleared before dismiss, which reads it. The listener callback and the
                // click report with position 1 happen only when a listener is set.
                closeReportEnabled = false;
                dismiss();

                if (listener != null) {
                    listener.onActionClick();
                    reportRewardClick();
                }
            }
        });


        // A tap anywhere in the content view acts like a tap on the reward button, including its
        // click report.
        findViewById(com.kwad.sdk.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardButton != null) {
                    rewardButton.performClick();
                }
            }
        });

        materialView = findViewById(R.id.ab);
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Must be called with a non-null config before showAd, show or dismiss, since reporting and
     * showAd read config.position.
     */
    public BaseVideoActDia bindConfig(ActDialogConfig config) {
        this.config = config;

        // Runs before bindDescription. The coin line uses totalCoin and total, and the title comes
        // from title or gold.
        showCoinReward(config.totalCoin, config.total);

        subtitle = config.text;
        rewardLevel = config.imageRes;
        bindDescription(config.gold);

        // iconType 1 selects ld and 2 selects le; any other value keeps the default lc.
        int icon = R.drawable.lc;
        if (config.iconType == 1) {
            icon = R.drawable.ld;
        } else if (config.iconType == 2) {
            icon = R.drawable.le;
        }
        iconView.setImageResource(icon);

        // The extra view is made visible only for one channel value returned by
        // AppUtil.getChannel; otherwise it keeps its layout visibility.
        if ("yz_vivo1".equals(AppUtil.getChannel())) {
            extraView.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public BaseVideoActDia setListener(ActDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Passing false silences show, close and click reports for this dialog.
     */
    public BaseVideoActDia setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
        return this;
    }

    /**
     * adSource and config must be non-null, and bindConfig must have run, because
     * this.config.position is read below.
     */
    public void showAd(AdMaterial adSource, AdDisplayConfig config) {
        this.adSource = adSource;

        CommonMateralView adHolder = materialView;
        config.dialog = this;
        adSource.setExtra("dialogstyle", "" + dialogStyle);
        // Handing the countdown close view to the ad holder lets the ad view work with the same
        // close button.
        adHolder.setCloseView(closeView);
        adSource.bindView(adHolder, config, new AdViewListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
                reportAdClick();
            }

            @Override
            public void onAdClose() {
            }
        });

        // show runs first, so the countdown and the "show" report happen before the pulse is
        // posted and before PopupViewHelper reads this.config.position.
        show();

        postPulseAnimation();
        PopupViewHelper.setVisibilityIfPopup(this.config.position, findViewById(R.id.ie));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && adSource != null) {
            adSource.onWindowFocus();
        }
    }

    private void postPulseAnimation() {
        // post runs startPulse on the view's UI thread after the current work, once the dialog has
        // been shown.
        pulseView.post(new Runnable() {
            @Override
            public void run() {
                startPulse();
            }
        });
    }

    @Override
    public void show() {
        super.show();

        boolean enabled = SharedPrefs.getBoolean("popup_count_down", false);
        // When the "popup_count_down" preference is true the countdown is 0; otherwise it is 3.
        int count = enabled ? 0 : 3;
        closeView.startCountDown(count);

        if (newsEntity != null) newsEntity.setDialogStyle(dialogStyle);

        reportShow();
    }

    @Override
    public void dismiss() {
        // The infinite pulse is stopped before the window goes away, because it would otherwise
        // keep repeating.
        Animation pulseAnimation = pulseView.getAnimation();
        if (pulseAnimation != null) {
            pulseView.clearAnimation();
        }

        super.dismiss();

        if (closeReportEnabled) {
            reportClose();
        }
    }

    private void startPulse() {
        // Scales from 1.0 to 0.8 around the view centre. With 700 ms per pass, reverse mode and
        // infinite repeats, one shrink-and-grow cycle takes 1400 ms.
        ScaleAnimation animation = new ScaleAnimation(
                1.0f, 0.8f, 1.0f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        animation.setRepeatCount(ScaleAnimation.INFINITE);
        animation.setDuration(700);
        pulseView.startAnimation(animation);
    }

    /**
     * A non-empty config title wins. Otherwise the string resource is formatted with twice the
     * coins, so gold 50 gives 100.
     */
    private void bindDescription(int coins) {
        if (!TextUtils.isEmpty(config.title)) {
            adTitle = config.title;
        } else {
            adTitle = AppContext.getContext().getString(
                    R.string.dp, coins * 2);
        }
        onDataBound();
    }

    /**
     * The line is hidden when coins are 0 or below or money is under 0.01. Example: coins 12345
     * and money 1.234 give the prefix, the pig icon, " 12,345" and "≈1.23元". Any exception leaves
     * the text untouched and the view visible.
     */
    private void showCoinReward(int coins, double money) {
        if (coins <= 0 || money < .01) {
            coinsView.setVisibility(View.GONE);
            return;
        }
        try {
            Resources res = context.getResources();
            SpannableStringBuilder ssb = new SpannableStringBuilder("我的猪猪币: ");
            Drawable iconPig = res.getDrawable(R.drawable.lt);
            iconPig.setBounds(0, 0, iconPig.getIntrinsicWidth(), iconPig.getIntrinsicHeight());
            int start = ssb.length();
            // The three placeholder characters are drawn as the pig drawable through the ImageSpan
            // set over them.
            ssb.append("img");
            ssb.setSpan(new android.text.style.ImageSpan(iconPig), start, ssb.length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(" ");

            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            String strCoins = decimalFormat.format(coins);
            start = ssb.length();
            int coinColor = res.getColor(R.color.di);
            ForegroundColorSpan coinColorSpan = new ForegroundColorSpan(coinColor);
            ssb.append(strCoins);
            ssb.setSpan(coinColorSpan, start, ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);

            // Locale.CHINA keeps the decimal separator a dot whatever the device locale is.
            String strMoney = String.format(Locale.CHINA, "≈%.2f元", money);
            start = ssb.length();
            int moneyColor = res.getColor(R.color.bj);
            ForegroundColorSpan moneyColorSpan = new ForegroundColorSpan(moneyColor);
            ssb.append(strMoney);
            ssb.setSpan(moneyColorSpan, start, ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);

            coinsView.setText(ssb);
        } catch (Exception ignored) {
        }
    }

    protected abstract int getLayoutId();

    protected void onInit() {
    }

    /**
     * Called at the end of bindDescription inside bindConfig. subtitle, rewardLevel and adTitle
     * are already set by then, but showAd has not run yet.
     */
    protected void onDataBound() {
    }


    private void reportShow() {
        report("show");
    }

    private void reportClose() {
        report("close");
    }

    private void reportAdClick() {
        reportEvent("click", getAdClickCode());
    }

    private void reportRewardClick() {
        reportEvent("click", getRewardClickCode());
    }

    /**
     * Show and close reports both use position 2, the same as ad clicks; only the reward button
     * uses 1.
     */
    private void report(final String eventName) {
        reportEvent(eventName, getAdClickCode());
    }

    private void reportEvent(final String eventName, final int adPosition) {
        if (!reportEnabled)
            return;

        String eventCode = "";
        // 与 equals 比较一致：弹窗类型为空时不上报
        String popType = config.position == null ? "" : config.position;
        // Example: pageType 2, position "popbox" and a show event report 1000395 with "2" and
        // "show". pageType 1 with "popwork" and a reward click reports 1000400 with "1" and
        // "click".
        if (pageType == 1) {
            switch (popType) {
                case "popup":
                    eventCode = "1000390";
                    break;
                case "poptaskqd":
                    eventCode = "1000392";
                    break;
                case "popbox":
                    eventCode = "1000394";
                    break;
                case "poptask":
                    eventCode = "1000396";
                    break;
                case "popluckys":
                    eventCode = "1000398";
                    break;
                case "popwork":
                    eventCode = "1000400";
                    break;
                case "poppower":
                    eventCode = "1000402";
                    break;
                case "bigygfq":
                    eventCode = "1000448";
                    break;
                case "bigygpt":
                    eventCode = "1000451";
                    break;
                default:
                    break;

            }
        } else if (pageType == 2) {
            switch (popType) {
                case "popup":
                    eventCode = "1000391";
                    break;
                case "poptaskqd":
                    eventCode = "1000393";
                    break;
                case "popbox":
                    eventCode = "1000395";
                    break;
                case "poptask":
                    eventCode = "1000397";
                    break;
                case "popluckys":
                    eventCode = "1000399";
                    break;
                case "popwork":
                    eventCode = "1000401";
                    break;
                case "poppower":
                    eventCode = "1000403";
                    break;
                case "bigygfq":
                    eventCode = "1000449";
                    break;
                case "bigygpt":
                    eventCode = "1000452";
                    break;
            }
        }
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        StatisticsManager.report(eventCode, "page", "hcdxg", "", adPosition + "", eventName);
    }

    private int getAdClickCode() {
        return 2;
    }

    private int getRewardClickCode() {
        return 1;
    }
}
