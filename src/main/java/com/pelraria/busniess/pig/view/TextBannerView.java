/*
 * Shows a list of strings one at a time in a ViewFlipper, advancing on a timer with in and out
 * animations. Styling comes from a styleable array read by index in initAttrs and is applied to
 * each TextView that setDatas creates. A FlipRunnable posted on this view repeats while running is
 * true. Attaching and detaching the window start and stop it, and a click reports the shown string
 * and its index.
 */
package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.maishu.msdxg.R;
import com.pelraria.business.utils.DensityUtils;

import java.util.List;

public class TextBannerView extends RelativeLayout {
    /**
     * In milliseconds, as passed to postDelayed. The first flip waits this long, and each later
     * one waits this plus animDuration.
     */
    private int interval = 3000;//轮播间隔

    private boolean singleLine = false;//是否显示为单行

    private int textColor = 0xff000000;//轮播的字体颜色

    private int textSize = 16; //轮播的字体大小

    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;//轮播字体的对齐方式

    private boolean hasSpacing = false;//间距是否生效

    private int spacing = 0;//间距

    private int inAnimRes = R.anim.o; //进入动画

    private int outAnimRes = R.anim.p; //离开动画

    private boolean hasAnimDuration = false; //是否设置了动画效果的时长

    private int animDuration = 1500; //动画效果的时长

    /**
     * Replaced in initAttrs by real Paint flag bits; -1 here only selects the anti-alias-only
     * default.
     */
    private int paintFlags = -1;

    private int textStyle = Typeface.NORMAL;

    private List<String> texts;
    private ViewFlipper flipper;
    private boolean running;
    private boolean detached;
    private FlipRunnable flipRunnable = new FlipRunnable();
    private OnItemClickListener itemClickListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.pelraria.walkmonkey.R.styleable.TextBannerViewStyle, defStyleAttr, 0);
        interval = typedArray.getInteger(4, interval);

        singleLine = typedArray.getBoolean(5, false);

        textColor = typedArray.getColor(6, textColor);

        if (typedArray.hasValue(7)) {
            // The pixel dimension goes through DensityUtils.pxToSp, since bindTextView passes
            // textSize to the one-argument setTextSize, which takes sp.
            textSize = (int) typedArray.getDimension(7, textSize);
            textSize = DensityUtils.pxToSp(context, textSize);
        }

        int gravityValue = typedArray.getInt(3, 0);
        // Values 0 and 2 give left and right, vertically centred, and 1 centres both ways. Any
        // other value keeps the left default.
        switch (gravityValue) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }

        hasAnimDuration = typedArray.hasValue(0);
        animDuration = typedArray.getInt(0, animDuration);

        hasSpacing = typedArray.hasValue(1);

        spacing = typedArray.getInt(1, spacing);

        inAnimRes = R.anim.o;

        outAnimRes = R.anim.p;

        paintFlags = typedArray.getInt(2, paintFlags);
        // A value of 0 adds strike-through to anti-aliasing and 1 adds underline. Any other value,
        // including the -1 default, gives anti-aliasing alone.
        switch (paintFlags) {
            case 0:
                paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
                break;
            case 1:
                paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG;
                break;
            default:
                paintFlags = Paint.ANTI_ALIAS_FLAG;
        }

        textStyle = typedArray.getInt(8, textStyle);
        // Values 1 to 3 become bold, italic and bold-italic; other values pass through unchanged
        // to setTypeface.
        switch (textStyle) {
            case 1:
                textStyle = Typeface.BOLD;
                break;
            case 2:
                textStyle = Typeface.ITALIC;
                break;
            case 3:
                textStyle = Typeface.BOLD_ITALIC;
                break;
            default:
                break;
        }
        flipper = new ViewFlipper(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        flipper.setLayoutParams(params);
        addView(flipper);
        // Starts the timer before any data exists; the running flag then keeps onAttachedToWindow
        // from posting a second runnable.
        startFlipping();
        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child index matches the texts index because setDatas adds one TextView per
                // string at the same position.
                int index = flipper.getDisplayedChild();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(texts.get(index), index);
                }
            }
        });
    }

    public void stopFlipping() {
        if (running) {
            // Removes the queued flip, so no further step runs until startFlipping posts a new
            // one.
            removeCallbacks(flipRunnable);
            running = false;
        }
    }

    public void startFlipping() {
        // Both guards prevent duplicate runnables and posting while the view is off the window.
        if (!running && !detached) {
            running = true;
            postDelayed(flipRunnable, interval);
        }
    }

    private void setAnimations(int inAnimResId, int outAnimResId) {
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        // Animations are loaded anew on each flip and given animDuration, 1500 ms by default.
        inAnim.setDuration(animDuration);
        flipper.setInAnimation(inAnim);
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        outAnim.setDuration(animDuration);
        flipper.setOutAnimation(outAnim);
    }

    public void setDatas(List<String> datas) {
        // Null or empty input is ignored and keeps the current items. Otherwise the given list
        // itself is stored, not copied, and all children are rebuilt.
        if (null == datas || datas.size() <= 0) return;
        this.texts = datas;

        flipper.removeAllViews();

        for (int i = 0; i < texts.size(); i++) {
            TextView textView = new TextView(getContext());
            bindTextView(textView, i);
            flipper.addView(textView, i);
        }
    }

    private void bindTextView(TextView textView, int position) {
        textView.setText(texts.get(position));
        textView.setSingleLine(singleLine);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setGravity(gravity);
        textView.getPaint().setFlags(paintFlags);
        textView.setTypeface(null, textStyle);
    }

    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String str, int position);
    }

    private class FlipRunnable implements Runnable {
        @Override
        public void run() {
            if (running) {
                setAnimations(inAnimRes, outAnimRes);
                flipper.showNext();
                // Default timing: the first flip comes after 3000 ms, then one every 3000 + 1500 =
                // 4500 ms. Each text therefore stays still about 3000 ms after its 1500 ms
                // animation.
                postDelayed(this, interval + animDuration);
            } else {
                stopFlipping();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before stopFlipping so that startFlipping refuses until the view is reattached.
        detached = true;
        stopFlipping();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Resumes the timer; does nothing if it is still running, as it is after construction.
        startFlipping();
    }
}
