/*
 * Builds an ad card that adds a star rating and a rating count, taken from a RatingInfo, to the
 * title, description, icon and image filled from a NewsEntity. Clicks on closeView, toggleView and
 * actionText are forwarded to the listeners held by NewsCardBase. A posted runnable starts a slide
 * on closeView and a pulse on actionText, which last until stopAnimation is called. hideLayout
 * pins the ad layout to the top of its RelativeLayout parent and, on newer SDK levels, pushes it
 * below the status bar.
 */
package android.support.shadow.rewardvideo.news;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.shadow.rewardvideo.dialog.AnimationHelper;
import android.support.shadow.rewardvideo.rating.RatingInfo;
import android.support.shadow.rewardvideo.view.CircleProgressView1;
import android.support.shadow.rewardvideo.view.RatingStarsView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.Locale;

public class NewsAdRatingBannerCard extends NewsCardBase {

    private ImageView iconView;
    private TextView topicView;
    private TextView descView;
    private CircleProgressView1 progressView;
    private TextView actionText;
    private View infoView;
    private View closeView;
    private ImageView toggleView;

    AnimationHelper animHelper;

    public NewsAdRatingBannerCard(NewsEntity ad, ViewGroup container, RatingInfo ratingInfo) {
        Context ctx = container.getContext();
        // With a root given, inflate returns the container, so the lookups below search the
        // container's whole subtree.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.at, container);

        iconView = view.findViewById(R.id.h1);
        topicView = view.findViewById(R.id.rd);
        descView = view.findViewById(R.id.px);
        progressView = view.findViewById(R.id.ub);
        actionText = view.findViewById(R.id.p7);
        infoView = view.findViewById(R.id.er);
        closeView = view.findViewById(R.id.m9);
        toggleView = view.findViewById(R.id.ih);

        RatingStarsView ratingStarsView = view.findViewById(R.id.mv);
        // The stars get the literal "5" together with ratingInfo.text. ratingInfo must be
        // non-null, because its text and score are both read here.
        ratingStarsView.setRatingFromStrings("5", ratingInfo.text);
        TextView ratingCountText = view.findViewById(R.id.cy);
        // score is shown as a count in units of ten thousand; see formatRatingCount for the
        // conversion.
        ratingCountText.setText(formatRatingCount(ratingInfo.score));

        topicView.setText(ad.getTopic());
        descView.setText(getDisplayText(ad));
        ImageLoader.load(ctx, iconView, ad.getIconurl());

        // Calling equals on the literal treats a null isdownload as not downloadable, and a
        // missing action view skips the label.
        if ("1".equals(ad.getIsdownload())) {
            if (actionText != null) {
                actionText.setText(R.string.aq);
            }
        }

        ImageView imageView = view.findViewById(R.id.g_);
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

        // The action text reports action clicks; null checks on the listeners drop clicks that
        // come before a listener is assigned.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onActionClick();
                }
            }
        });

        animHelper = new AnimationHelper();
        // Deferred through the view's queue, so the animations start only after the constructor
        // has returned.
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
        // A negative value gives overage 0 and leaves visibility as it was; for example, -5 on a
        // hidden ring keeps it hidden.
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
        // Calling this before the posted runnable runs does not cancel that runnable.
        animHelper.stopAnimation();
    }

    private String formatRatingCount(int count) {
        // Divides in float by 10000 and prints one decimal followed by the Chinese suffix for
        // ten-thousand ratings: 123456 becomes "12.3万个评分" and 5000 becomes "0.5万个评分". Locale.CHINA
        // fixes the decimal point whatever the device locale is.
        return String.format(Locale.CHINA, "%.1f万个评分", count/10000f);
    }

    @Override
    public void hideLayout(Activity activity, RelativeLayout adLayout) {
        // The cast requires a RelativeLayout parent. On SDK 20 and above, the top margin becomes
        // the status bar height so the layout starts below the bar. On SDK 19 or lower, only the
        // top alignment is added and the existing margin is kept.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if (Build.VERSION.SDK_INT > 19) {
            layoutParams.topMargin = DisplayUtils.getStatusBarHeight((Context) activity);
        }
        adLayout.setLayoutParams(layoutParams);
    }
}
