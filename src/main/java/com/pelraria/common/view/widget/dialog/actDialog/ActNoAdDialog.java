/*
 * Full-screen, non-cancelable reward dialog built from an ActDialogConfig: title, a gold message
 * with the amount colored and bold, an image and a type icon. bindData must run before showing,
 * because the tip text, the tracker and showWithAnimation all read info. Showing starts the close
 * countdown and reports a show. The action button reports a click instead of a close, and the
 * countdown close view reports a close through dismiss. While open, one view spins, another
 * pulses, and two sparkles play once.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.shadow.view.CountCloseView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.common.helper.PopupViewHelper;
import com.pelraria.common.view.widget.dialog.model.ActDialogConfig;
import com.pelraria.common.view.widget.dialog.model.ActDialogListener;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActNoAdDialog extends BaseDialog {
    private Context context;
    private TextView messageText;
    private ActDialogConfig info;
    private TextView titleText;
    private ActDialogListener listener;
    private ImageView adImage;
    private CountCloseView countCloseView;
    private ImageView typeImage;
    private ImageView sparkleLeft, sparkleRight;
    private View vivoTag;
    private View closeView;
    private View rotateView, scaleView;
    private ActDialogTracker tracker;
    private boolean trackingEnabled = true;
    /**
     * The action click clears this so its dismiss skips the close report; the countdown close
     * leaves it true.
     */
    private boolean reportOnDismiss = true;

    public ActNoAdDialog(Context context) {
        super(context, R.style.dp);
        init(context);
    }

    /**
     * onSetup runs last, so an override can use every view found in initViews.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        setFullScreen();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        onSetup();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.cb, null);
        setContentView(view);

        rotateView = findViewById(R.id.kn);
        messageText = (TextView) findViewById(R.id.kv);
        titleText = (TextView) findViewById(R.id.kp);
        closeView = findViewById(R.id.kt);
        scaleView = findViewById(R.id.kr);
        typeImage = (ImageView) findViewById(R.id.ks);
        sparkleLeft = (ImageView) findViewById(R.id.i5);
        sparkleRight = (ImageView) findViewById(R.id.i6);
        vivoTag = findViewById(R.id.kq);
        adImage = (ImageView) findViewById(R.id.ku);
        countCloseView = (CountCloseView) findViewById(R.id.ko);

        // Notifies the listener first; the dismiss that follows reports a close, since
        // reportOnDismiss is still true.
        countCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onCloseClick();
                }
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //未点击关闭时不重复上报
                reportOnDismiss = false;
                // Must come after clearing the flag, because dismiss reads reportOnDismiss to
                // decide whether to report a close.
                dismiss();
                // The click is reported only when a listener is set.
                if (listener != null) {
                    listener.onActionClick();
                    reportClick();
                }
            }
        });

        tracker = new ActDialogTracker();
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * A null info throws on the title check. Returns this so setListener and show can be chained.
     */
    public ActNoAdDialog bindData(ActDialogConfig info) {
        this.info = info;
        if (!TextUtils.isEmpty(info.title)) {
            titleText.setText(info.title);
        }
        setTipText(info.gold, info.position);
        String imageUrl = info.iconUrl;
        // When both are given, the URL load is started first and then imageRes is set directly.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.load(context, adImage, imageUrl);
        }
        int imageResId = info.imageRes;
        if (imageResId > 0) {
            adImage.setImageResource(imageResId);
        }
        // Types 1 and 3 hide the action view and leave only the countdown close.
        if (info.type == 3 || info.type == 1) {
            closeView.setVisibility(View.GONE);
        }
        // iconType 1 and 2 pick their own drawables; any other value keeps the default.
        int typeImageRes = R.drawable.lc;
        if (info.iconType == 1) {
            typeImageRes = R.drawable.ld;
        } else if (info.iconType == 2) {
            typeImageRes = R.drawable.le;
        }
        typeImage.setImageResource(typeImageRes);
        tracker.setConfig(info);
        final String channel = AppUtil.getChannel();
        // The tag is shown only for this exact channel value.
        if ("yz_vivo1".equals(channel)) {
            vivoTag.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ActNoAdDialog setListener(ActDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void showWithAnimation() {
        show();
        // Runs after show, so the posted animations start once the dialog's views are attached.
        postAnimations();
        // Reads info.position, so bindData must have run first.
        PopupViewHelper.setVisibilityIfPopup(info.position,findViewById(R.id.ie));
    }

    private void postAnimations() {
        rotateView.post(new Runnable() {
            @Override
            public void run() {
                startSpinAnimations();
            }
        });
    }

    public void show() {
        super.show();
        int countDown = 3;
        // If the "popup_count_down" preference is true, the countdown is 0; otherwise it is 3.
        boolean popup = SharedPrefs.getBoolean("popup_count_down", false);
        if (!popup) {
            countDown = 3;
        } else {
            countDown = 0;
        }
        countCloseView.startCountDown(countDown);
        // Each call reports a show, including a direct show() without showWithAnimation.
        reportShow();
    }

    public void dismiss() {
        // Clears the endlessly repeating animations before the window goes away.
        if (rotateView.getAnimation() != null) {
            rotateView.clearAnimation();
        }
        if (scaleView.getAnimation() != null) {
            scaleView.clearAnimation();
        }
        super.dismiss();
        if (reportOnDismiss) {
            reportClose();
        }
    }

    private void startSpinAnimations() {
        // One full turn every 7 s around the view's center, at constant speed, repeating forever.
        RotateAnimation rotateAnimation =
                new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(7 * 1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateView.startAnimation(rotateAnimation);

        // Shrinks to 80% and back around the center, 700 ms each way, forever.
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(700);
        scaleView.startAnimation(scaleAnimation);

        // Both sparkles share this one set: they grow to 1.3x and fade to 0.1 alpha over 1 s, then
        // are hidden, and the listener detaches itself.
        final AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation sparkleScale =
                new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation sparkleAlpha = new AlphaAnimation(1, 0.1f);
        animationSet.addAnimation(sparkleScale);
        animationSet.addAnimation(sparkleAlpha);
        animationSet.setDuration(1000);
        animationSet.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                sparkleLeft.setVisibility(View.INVISIBLE);
                sparkleRight.setVisibility(View.INVISIBLE);
                animationSet.setAnimationListener(null);
            }
        });
        sparkleLeft.startAnimation(animationSet);
        sparkleRight.startAnimation(animationSet);
    }

    /**
     * value is the gold amount and type is the position; a non-empty info.text overrides the
     * formatted string.
     */
    private void setTipText(int value, String type) {
        if (!TextUtils.isEmpty(info.text)) {
            messageText.setText(info.text);
        } else {
            Resources resources = context.getResources();
            String source = null;
            if ("popup".equals(type)) {
                source = resources.getString(com.pelraria.walkmonkey.R.string.gold_act_tip_pig_up, value);
            } else {
                source = resources.getString(R.string.dn, value);
            }
            // Strips every non-digit to find the amount, then styles its first occurrence.
            // Example: "Get 50 coins" gives "50" at index 4, so the span covers 4 to 6.
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(source);
            String money = m.replaceAll("").trim();
            int start = source.indexOf(money);
            SpannableString spannableString = new SpannableString(source);
            int color = resources.getColor(R.color.bj);
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + money.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + money.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageText.setText(spannableString);
        }
    }

    private void reportShow() {
        reportTrack(true);
    }

    private void reportClose() {
        reportTrack(false);
    }

    private void reportTrack(boolean isShow) {
        // When tracking is turned off, show and close events are dropped.
        if (!trackingEnabled) {
            return;
        }
        tracker.track(isShow);
    }

    private void reportClick() {
        if (!trackingEnabled) {
            return;
        }
        tracker.trackClick();
    }

    /**
     * Empty hook for subclasses, called at the end of construction.
     */
    protected void onSetup() {

    }

    /**
     * No-op listener, so callers override only the callbacks they need.
     */
    static class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }
}
