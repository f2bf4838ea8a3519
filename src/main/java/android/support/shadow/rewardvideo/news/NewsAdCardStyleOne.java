/*
 * Builds an ad card by inflating a layout into the given container, setting its title, description
 * and icon from a NewsEntity, and loading its image through the inherited loadImage. Clicks on
 * three views are routed to the listeners held by NewsCardBase. A slide on closeView starts when a
 * posted runnable runs and is ended through stopAnimation on the same AnimationHelper. Progress
 * values go straight to a CircleProgressView1, and hideLayout hides the whole ad layout rather
 * than moving it.
 */
package android.support.shadow.rewardvideo.news;

import android.app.Activity;
import android.content.Context;
import android.support.shadow.rewardvideo.dialog.AnimationHelper;
import android.support.shadow.rewardvideo.view.CircleProgressView1;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.image.ImageLoader;

public class NewsAdCardStyleOne extends NewsCardBase {

    private ImageView iconView;
    private TextView topicView;
    private TextView descView;
    private CircleProgressView1 progressView;
    private TextView actionText;
    private View skipView;
    private View infoView;
    private View closeView;
    private ImageView toggleView;

    AnimationHelper animHelper;

    public NewsAdCardStyleOne(NewsEntity ad, ViewGroup container) {
        Context ctx = container.getContext();
        // Because a root is given, inflate attaches the layout and returns the container, so the
        // lookups below search the container's entire subtree.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.ao, container);

        iconView = view.findViewById(R.id.h1);
        topicView = view.findViewById(R.id.rd);
        descView = view.findViewById(R.id.px);
        progressView = view.findViewById(R.id.ub);
        actionText = view.findViewById(R.id.p7);
        skipView = view.findViewById(R.id.jg);
        infoView = view.findViewById(R.id.er);
        closeView = view.findViewById(R.id.m9);
        toggleView = view.findViewById(R.id.ih);

        // The topic and the description are set in full, with no length limit.
        topicView.setText(ad.getTopic());
        descView.setText(getDisplayText(ad));
        ImageLoader.load(ctx, iconView, ad.getIconurl());

        // Calling equals on the literal makes a null isdownload act as not downloadable. If the
        // layout lacks the action view, the label is skipped and getDownloadButton returns null.
        if ("1".equals(ad.getIsdownload())) {
            if (actionText != null) {
                actionText.setText(R.string.aq);
            }
        }

        ImageView imageView = view.findViewById(R.id.g_);
        loadImage(ad, imageView);

        // Each handler checks its listener for null, so a click that comes before the listener is
        // assigned is dropped. closeView reports a card click, toggleView calls
        // closeClickListener, and skipView reports an action click.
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
        // Only the slide on closeView starts here. Posting waits until the UI thread handles the
        // queued runnable, which happens after construction finishes.
        closeView.post(new Runnable() {
            @Override
            public void run() {
                animHelper.startSlide(closeView, true);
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
        // A non-negative value updates the ring and shows it. A negative value sets overage to 0
        // without touching visibility, so -1 leaves a ring that hideProgress hid still hidden.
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
        if (isFavorite) {
            toggleView.setImageResource(R.drawable.o1);
        } else {
            toggleView.setImageResource(R.drawable.nz);
        }
    }

    @Override
    public void stopAnimation() {
        // The posted runnable is not removed here, so if it has not run yet, it still starts the
        // slide afterwards.
        animHelper.stopAnimation();
    }

    @Override
    public void hideLayout(Activity activity, RelativeLayout adLayout) {
        adLayout.setVisibility(View.GONE);
    }
}
