/*
 * Runs two view effects: an endless pulse that shrinks a view to 90% and back, and a one-shot
 * vertical slide into its laid-out position. Each call goes to one strategy chosen in the
 * constructor: legacy view animations on API level 19 exactly, and property animators everywhere
 * else. Slides run for 800 ms and are never tracked, so stopAnimation cancels only the most recent
 * pulse.
 */
package android.support.shadow.rewardvideo.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    interface AnimationStrategy {

        void pulse(View target, float[] values);

        void cancel();

        void translate(View actionBar, int y, int y1);
    }

    static class ValueAnimStrategy implements AnimationStrategy {

        private Animator animator;

        /**
         * 按钮循环缩放效果
         *
         * @param view   指定要动画的view对象
         * @param values 缩放的起止值
         */
        @Override
        public void pulse(View view, float[] values) {
            ValueAnimator scaleAnimation = ValueAnimator.ofFloat(values);
            scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    view.setScaleX(value);
                    view.setScaleY(value);
                }
            });
            // Cancelling an animator also fires onAnimationEnd, and with infinite repeats that is
            // the only way this runs. It resets the scale to 1 so a stopped pulse never leaves the
            // view shrunk.
            scaleAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                }
            });
            // REVERSE mode with 400 ms per run means one shrink from 1.0 to 0.9 plus the grow back
            // takes 800 ms, repeating until cancel.
            scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
            scaleAnimation.setDuration(400);
            scaleAnimation.start();
            // Only this animator is kept, so any pulse started earlier is no longer reachable from
            // cancel.
            animator = scaleAnimation;
        }

        @Override
        public void cancel() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        @Override
        public void translate(View target, int fromX, int toX) {
            ObjectAnimator translate = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, fromX, toX);
            translate.setDuration(800);
            translate.start();
        }
    }


    /**
     * View animations only change how the view is drawn. clearAnimation on the stored view stops
     * the pulse and restores normal drawing.
     */
    static class ViewAnimStrategy implements AnimationStrategy {

        private View animatedView;

        @Override
        public void pulse(View target, float[] values) {
            // Pivots at half the view's own width and height, so the view scales around its
            // center. Only values[0] and values[1] are read.
            ScaleAnimation anim = new ScaleAnimation(
                    values[0], values[1], values[0], values[1], Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(400);
            target.startAnimation(anim);
            animatedView = target;
        }

        @Override
        public void cancel() {
            if (animatedView != null) {
                animatedView.clearAnimation();
                animatedView = null;
            }
        }

        @Override
        public void translate(View target, int fromX, int toX) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, fromX, toX);
            animation.setDuration(800);
            target.startAnimation(animation);
        }
    }


    private AnimationStrategy strategy;

    public AnimationHelper() {
        if (Build.VERSION.SDK_INT == 19) {
            strategy = new ViewAnimStrategy();
        } else {
            strategy = new ValueAnimStrategy();
        }
    }

    public void startPulse(View target) {
        if (target == null) {
            return;
        }
        strategy.pulse(target, new float[]{1.0f, 0.9f});
    }

    public void stopAnimation() {
        strategy.cancel();
    }

    /**
     * @param toBottom true表示从下方滑入，false表示从上方滑入
     */
    public void startSlide(View actionBar, boolean toBottom) {
        if (actionBar == null) {
            return;
        }
        // Needs a measured height, so call this after layout. For example, a height of 120 starts
        // at 160 below (true) or -200 above (false), then the translation ends at 0, the laid-out
        // spot.
        int y = actionBar.getHeight();
        if (toBottom) {
            y += 40;
        } else {
            y = -y - 80;
        }
        strategy.translate(actionBar, y, 0);
    }
}
