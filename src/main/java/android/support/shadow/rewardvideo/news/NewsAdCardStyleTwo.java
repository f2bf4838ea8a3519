/*
 * Builds an ad card in the given parent from a NewsEntity. The inflated views get the topic, the
 * display text, a rounded icon and the entity's image, and clicks on three views are forwarded to
 * the listeners held by NewsCardBase. The progress ring is a CircleProgressView2, fed through
 * setProgressMax and setProgress. A posted runnable starts a slide on closeView and a pulse on
 * skipView, and stopAnimation ends them through the same AnimationHelper instance.
 */
package android.support.shadow.rewardvideo.news;

import android.content.Context;
import android.support.shadow.rewardvideo.dialog.AnimationHelper;
import android.support.shadow.rewardvideo.view.CircleProgressView2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.image.ImageLoader;
import android.support.shadow.utils.AdUtils;

public class NewsAdCardStyleTwo extends NewsCardBase {

    private ImageView iconView;
    private TextView topicView;
    private TextView descView;
    private CircleProgressView2 progressView;
    private TextView actionText;
    private View skipView;
    private View infoView;
    private View closeView;
    private ImageView toggleView;

    /**
     * Kept so that stopAnimation reaches the helper the posted runnable used.
     */
    private AnimationHelper animHelper;

    public NewsAdCardStyleTwo(NewsEntity ad, ViewGroup parent) {
        Context ctx = parent.getContext();
        // With a root given, inflate returns parent itself, so the lookups below search the
        // parent's whole subtree.
        View view = LayoutInflater.from(ctx).inflate(R.layout.ap, parent);

        iconView = view.findViewById(R.id.h1);
        topicView = view.findViewById(R.id.rd);
        descView = view.findViewById(R.id.px);
        progressView = view.findViewById(R.id.ub);
        actionText = view.findViewById(R.id.p7);
        skipView = view.findViewById(R.id.jg);
        infoView = view.findViewById(R.id.er);
        closeView = view.findViewById(R.id.m9);
        toggleView = view.findViewById(R.id.ih);

        topicView.setText(ad.getTopic());
        descView.setText(getDisplayText(ad));
        // The icon is loaded with 8 dp converted to pixels by AdUtils.dpToPx, so the value scales
        // with screen density.
        ImageLoader.loadRounded(ctx, iconView, ad.getIconurl(), AdUtils.dpToPx(8));

        // Calling equals on the literal treats a null isdownload as not downloadable. A layout
        // without the action view skips the label, and getDownloadButton then returns null.
        if ("1".equals(ad.getIsdownload())) {
            if (actionText != null) {
                actionText.setText(R.string.aq);
            }
        }

        ImageView imageView = view.findViewById(R.id.g_);
        loadImage(ad, imageView);

        // Each listener is checked for null, so clicks before assignment are ignored. closeView
        // reports a card click, toggleView reaches closeClickListener, and skipView reports an
        // action click.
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

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onActionClick();
                }
            }
        });

        animHelper = new AnimationHelper();
        // Deferred through the view's message queue, so both animations begin only after the
        // constructor has returned.
        closeView.post(new Runnable() {
            @Override
            public void run() {
                animHelper.startSlide(closeView, true);
                animHelper.startPulse(skipView);
            }
        });
    }

    @Override
    public TextView getDownloadButton() {
        return actionText;
    }

    @Override
    public void hideActionBar() {
        infoView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
    }

    @Override
    public void setProgressMax(int max) {
        progressView.setMax(max);
    }

    @Override
    public void setProgress(int progress) {
        // A negative value resets the ring to 0 but keeps its current visibility; for example, -2
        // on a hidden ring leaves it hidden with overage 0.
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
    public void setFavorite(boolean isFavorite) {
        // Swaps between two drawables on every call, so repeated calls simply replace the image.
        if (isFavorite) {
            toggleView.setImageResource(R.drawable.o1);
        } else {
            toggleView.setImageResource(R.drawable.nz);
        }
    }

    @Override
    public void stopAnimation() {
        // Calling this before the posted runnable runs does not cancel that runnable, so the slide
        // and pulse can still start afterwards.
        animHelper.stopAnimation();
    }
}
