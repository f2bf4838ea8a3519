/*
 * Builds an ad card by inflating a layout into the container and filling it from a NewsEntity.
 * Clicks on closeView, toggleView and actionText go to the listeners held by NewsCardBase.
 * onBindExtra sets an image loaded from a URL as the background of a supplied view, and showLayout
 * moves the ad layout down to one fifth of the screen height. A posted runnable starts a slide on
 * closeView and a pulse on actionText, and stopAnimation ends them through the same
 * AnimationHelper.
 */
package android.support.shadow.rewardvideo.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.shadow.rewardvideo.dialog.AnimationHelper;
import android.support.shadow.rewardvideo.view.CircleProgressView1;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.b.h;
import com.maishu.msdxg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.pelraria.lib.common.image.ImageLoader;

public class NewsAdImageBackgroundCard extends NewsCardBase {

    private View infoView;
    private ImageView iconView;
    private TextView topicView;
    private TextView descView;
    private CircleProgressView1 progressView;
    private TextView actionText;
    private View closeView;
    private ImageView toggleView;
    private View skipView;

    AnimationHelper animHelper;

    public NewsAdImageBackgroundCard(NewsEntity ad, ViewGroup container) {
        Context ctx = container.getContext();
        // With a root given, inflate returns the container, so infoView holds the container itself
        // and the lookups below search its whole subtree.
        infoView = LayoutInflater.from(container.getContext()).inflate(R.layout.as, container);

        iconView = infoView.findViewById(R.id.h1);
        topicView = infoView.findViewById(R.id.rd);
        descView = infoView.findViewById(R.id.px);
        progressView = infoView.findViewById(R.id.ub);
        actionText = infoView.findViewById(R.id.p7);
        closeView = infoView.findViewById(R.id.m9);
        toggleView = infoView.findViewById(R.id.ih);
        // skipView is the view that hideActionBar hides together with closeView.
        skipView = infoView.findViewById(R.id.er);

        topicView.setText(ad.getTopic());
        descView.setText(getDisplayText(ad));
        ImageLoader.load(ctx, iconView, ad.getIconurl());

        // Calling equals on the literal makes a null isdownload count as not downloadable.
        if ("1".equals(ad.getIsdownload())) {
            if (actionText != null) {
                actionText.setText(R.string.aq);
            }
        }

        ImageView imageView = infoView.findViewById(R.id.g_);
        loadImage(ad, imageView);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onCardClick();
                }
            }
        });

        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
            }
        });

        // In this card the action text itself reports action clicks, and it is also the view that
        // getDownloadButton returns.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onActionClick();
                }
            }
        });

        animHelper = new AnimationHelper();
        // Posting delays the slide on closeView and the pulse on actionText until the UI thread
        // handles this runnable, after construction.
        closeView.post(new Runnable() {
            @Override
            public void run() {
                animHelper.startSlide(closeView, true);
                animHelper.startPulse(actionText);
            }
        });

    }

    @Override
    public TextView getDownloadButton() {
        return actionText;
    }

    @Override
    public void onBindExtra(Activity activity, final View bgView, String imageUrl) {
        ImageLoader.loadInto(activity, imageUrl, new h<Drawable>() {
            @Override
            public void a(Drawable d, com.bumptech.glide.request.a.c<? super Drawable> transition) {
                bgView.setBackgroundDrawable(d);
            }
        });
    }

    @Override
    public void setProgressMax(int max) {
        progressView.setMax(max);
    }

    @Override
    public void hideActionBar() {
        skipView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
    }

    @Override
    public void showLayout(Activity activity, RelativeLayout adLayout) {
        // The cast requires adLayout to sit in a RelativeLayout. The layout is aligned to the
        // parent's top, the top margin is set to 20% of screen height and the other margins are
        // zeroed; for a 1920 px screen, (int)(1920 * 0.2) gives 384 px. setLayoutParams is called
        // again so that the change is applied.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(0, (int)(DisplayUtils.getScreenHeight(activity) * 0.2), 0, 0);
        adLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setProgress(int progress) {
        // A negative value resets the ring to 0 without changing its visibility, so -1 keeps a
        // hidden ring hidden.
        if (progress >= 0) {
            progressView.setOverage(progress);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setOverage(0);
        }

    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void stopAnimation() {
        // The posted runnable is not removed here, so calling this before it runs does not prevent
        // the slide and pulse from starting later.
        animHelper.stopAnimation();
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // Each call replaces toggleView's image with one of two drawables.
        if (isFavorite) {
            toggleView.setImageResource(R.drawable.o1);
        } else {
            toggleView.setImageResource(R.drawable.nz);
        }
    }

}
