/*
 * An ImageView that starts any GifDrawable it is given, then resumes or pauses it as the window
 * gains or loses focus; other drawables are left alone.
 */
package com.solmevik.network.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Drawable drawable = getDrawable();
        // Drawables that are not GIFs are not touched on focus changes.
        if(!(drawable instanceof GifDrawable)){
            return;
        }
        if(hasWindowFocus)
        {
            ((GifDrawable)drawable).start();
        }
        else
        {
            ((GifDrawable)drawable).stop();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // start only takes effect while the drawable is visible and not already running.
        if (drawable instanceof GifDrawable)//如果是GIF动画了,就调用start方法进行动画
        {
            ((GifDrawable)drawable).start();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }
}
