/*
 * Builds an ad card by inflating a layout into the given parent, filling its title, description,
 * icon and image from a NewsEntity, and wiring four clickable views to the adListener,
 * closeClickListener and downloadClickListener inherited from NewsCardBase. Slide and pulse
 * animations start when a posted runnable runs, and stopAnimation ends them through the same
 * AnimationHelper. The caller drives the progress ring through setProgressMax and setProgress.
 * setProgress also decides whether moreView shows, and that check reads the ring's current max, so
 * setProgressMax should be called first.
 */
package android.support.shadow.rewardvideo.news;

import android.content.Context;
import android.support.shadow.rewardvideo.dialog.AnimationHelper;
import android.support.shadow.rewardvideo.view.CircleProgressView1;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.image.ImageLoader;
import android.support.shadow.utils.AdUtils;

public class NewsAdCardStyleFour extends NewsCardBase {

    private ImageView iconView;
    private TextView topicView;
    private TextView descView;
    private CircleProgressView1 progressView;
    private TextView actionText;
    private View skipView;
    private View infoView;
    private View closeView;
    private ImageView toggleView;
    /**
     * Shown or hidden by setProgress according to how far progress is from the ring's max; a click
     * on it goes to downloadClickListener.
     */
    private View moreView;
    private TextView moreText;

    /**
     * Created in the constructor and kept so stopAnimation reaches the same helper that started
     * the slide and the pulse.
     */
    AnimationHelper animHelper;

    public NewsAdCardStyleFour(NewsEntity ad, ViewGroup parent) {
        Context ctx = parent.getContext();
        // Because a root is passed, inflate attaches the layout to parent and returns parent
        // itself, so every findViewById below searches the parent's whole subtree.
        View view = LayoutInflater.from(ctx).inflate(R.layout.ar, parent);

        iconView = view.findViewById(R.id.h1);
        topicView = view.findViewById(R.id.rd);
        descView = view.findViewById(R.id.px);
        progressView = view.findViewById(R.id.ub);
        actionText = view.findViewById(R.id.p7);
        skipView = view.findViewById(R.id.jg);
        infoView = view.findViewById(R.id.er);
        closeView = view.findViewById(R.id.m9);
        toggleView = view.findViewById(R.id.ih);
        moreView = view.findViewById(R.id.cw);
        moreText = view.findViewById(R.id.cv);

        // The topic goes through ellipsize with a limit of 8, and the display text goes through it
        // with 15.
        topicView.setText(ellipsize(ad.getTopic(), 8));
        descView.setText(ellipsize(getDisplayText(ad), 15));
        ImageLoader.loadRounded(ctx, iconView, ad.getIconurl(), AdUtils.dpToPx(8));

        // Calling equals on the literal makes a null isdownload count as not downloadable instead
        // of throwing. If the layout has no action view, the label is skipped and
        // getDownloadButton returns null.
        if ("1".equals(ad.getIsdownload())) {
            if (actionText != null) {
                actionText.setText(R.string.aq);
            }
        }

        ImageView imageView = view.findViewById(R.id.g_);
        loadImage(ad, imageView);

        // Each handler checks its listener for null, so a click that comes before a listener is
        // assigned is dropped. A click on closeView is reported to adListener as a card click.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onCardClick();
                }
            }
        });

        // Passes the clicked view on to closeClickListener.
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadClickListener != null) {
                    downloadClickListener.onClick(v);
                }
            }
        });

        // skipView clicks are reported to adListener as action clicks.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onActionClick();
                }
            }
        });


        animHelper = new AnimationHelper();
        // Posting defers both animations until the UI thread handles this runnable, after the
        // constructor has returned and the views are attached. startSlide gets closeView with
        // true, and startPulse gets skipView.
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
        // GONE removes both views from the layout pass, so they take up no space.
        infoView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
    }

    @Override
    public void setProgressMax(int max) {
        // setProgress compares progress against this max, so this value must be current for the
        // moreView check to be correct.
        progressView.setMax(max);
    }

    @Override
    public void setProgress(int progress) {
        // This check runs on the raw value, before the clamp below. With max 15, progress 9 gives
        // 6 and shows moreView, while 10 gives 5 and hides it. A negative progress also passes
        // when max - progress is 6 or more.
        if (progressView.getMax()-progress >= 6) {
            moreText.setText(R.string.d6);
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
        // A negative value resets the ring to 0 but leaves its visibility as showProgress or
        // hideProgress last set it; for example, -3 gives overage 0 with no change in visibility.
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
        // Chooses between two drawables each time it is called, so the image can be switched back
        // and forth repeatedly.
        if (isFavorite) {
            toggleView.setImageResource(R.drawable.o1);
        } else {
            toggleView.setImageResource(R.drawable.nz);
        }
    }

    @Override
    public void stopAnimation() {
        // Nothing here removes the posted runnable, so calling this before that runnable executes
        // does not stop it from later calling startSlide and startPulse.
        animHelper.stopAnimation();
    }
}
