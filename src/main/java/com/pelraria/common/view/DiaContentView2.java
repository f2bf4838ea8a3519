/*
 * Dialog content view that shows an icon and text over two looping background animations: one view
 * spins and another pulses in scale. Construction inflates the layout and posts the start of the
 * animations. setContent can fill in the icon and text at any time after that. Detaching from the
 * window clears both animations, and reattaching does not restart them because the start is posted
 * only once.
 */
package com.pelraria.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.lib.common.image.ImageLoader;

/**
 * 带旋转和缩放动画的弹窗内容视图，显示图标和文案
 */
public class DiaContentView2 extends FrameLayout {
  private ImageView iconView;
  private TextView  textView;
  //icon旋转背景
  private View      rotateView;
  //icon缩放背景
  private View pulseView;
  public DiaContentView2(Context context) {
      this(context, null);
  }

  public DiaContentView2(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
  }

  public DiaContentView2(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initViews(context);
  }

  private void initViews(Context context) {
      inflate(context, R.layout.cm, this);
      rotateView = findViewById(R.id.b_);
      textView = (TextView) findViewById(R.id.ly);
      iconView = (ImageView) findViewById(R.id.lv);
      pulseView = findViewById(R.id.gu);
      // View.post queues the runnable until the view is attached and then runs it on the UI
      // thread, so the animations begin only once there is a window to draw into.
      post(new Runnable() {
          @Override public void run() {
            startAnimations();
          }
      });
  }

  /**
   * A non-empty imgUrl takes priority, and a positive resource id is used otherwise. With neither,
   * the icon keeps whatever image it already had, while the text is always replaced.
   */
  public void setContent(String imgUrl, String text, int platformIconId) {
    if (!TextUtils.isEmpty(imgUrl)) {
      ImageLoader.load(getContext(), iconView, imgUrl);
    } else if (platformIconId > 0) {
      iconView.setImageResource(platformIconId);
    }
    textView.setText(text);
  }

  private void startAnimations() {
  //方向从0到360
    RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    //持续时间7秒
    rotateAnim.setDuration(7000);
    // Linear interpolation with infinite repeats keeps each 7000 ms full turn at constant speed,
    // with no pause at the loop point. The turn pivots on the view's own center (0.5, 0.5 relative
    // to self).
    rotateAnim.setInterpolator(new LinearInterpolator());
    rotateAnim.setRepeatCount(Animation.INFINITE);
    rotateView.startAnimation(rotateAnim);

    // The view shrinks from full size to 80 percent about its center in 700 ms. REVERSE makes each
    // repeat grow back, so one shrink-and-grow pulse takes 1400 ms and repeats without end.
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setRepeatMode(Animation.REVERSE);
    scaleAnimation.setRepeatCount(Animation.INFINITE);
    scaleAnimation.setDuration(700);
    pulseView.startAnimation(scaleAnimation);
  }

  /**
   * clearAnimation is called only on views that still have an animation attached.
   */
  private void stopAnimations() {
    if (rotateView.getAnimation() != null) {
      rotateView.clearAnimation();
    }
    if (pulseView.getAnimation() != null) {
      pulseView.clearAnimation();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAnimations();
  }
}
