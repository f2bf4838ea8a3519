/*
 * Builds a compact ad card with a title, icon, image, star rating and rating count, but no
 * description text, filling its views from a NewsEntity and a RatingInfo. Clicks on closeView,
 * toggleView and actionText go to the listeners held by NewsCardBase. A posted runnable starts a
 * slide on closeView and a pulse on actionText, and stopAnimation ends them through the same
 * AnimationHelper. The progress ring is driven through setProgressMax and setProgress.
 */
package android.support.shadow.rewardvideo.news;

import android.content.Context;
import android.support.shadow.rewardvideo.dialog.AnimationHelper;
import android.support.shadow.rewardvideo.rating.RatingInfo;
import android.support.shadow.rewardvideo.view.CircleProgressView1;
import android.support.shadow.rewardvideo.view.RatingStarsView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.Locale;

public class NewsAdRatingCard extends NewsCardBase {

    private ImageView iconView;
    private TextView topicView;
    private CircleProgressView1 progressView;
    private TextView actionText;
    private View infoView;
    private View closeView;
    private ImageView toggleView;

    AnimationHelper animHelper;

    public NewsAdRatingCard(NewsEntity ad, ViewGroup container, RatingInfo ratingInfo) {
        Context ctx = container.getContext();
        // With a root given, inflate returns the container, so the lookups below search its entire
        // subtree.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.aq, container);

        iconView = view.findViewById(R.id.h1);
        topicView = view.findViewById(R.id.rd);
        progressView = view.findViewById(R.id.ub);
        actionText = view.findViewById(R.id.p7);
        infoView = view.findViewById(R.id.er);
        // closeView is looked up by R.id.bo. It is the view that slides in and reports card
        // clicks.
        closeView = view.findViewById(R.id.bo);
        toggleView = view.findViewById(R.id.ih);

        RatingStarsView ratingStarsView = view.findViewById(R.id.mv);
        // The stars receive the literal "5" and ratingInfo.text, so ratingInfo must not be null.
        ratingStarsView.setRatingFromStrings("5", ratingInfo.text);

        TextView ratingCountText = view.findViewById(R.id.cy);
        // The raw score is turned into a count in units of ten thousand by formatRatingCount.
        ratingCountText.setText(formatRatingCount(ratingInfo.score));

        topicView.setText(ad.getTopic());
        ImageLoader.load(ctx, iconView, ad.getIconurl());

        // Calling equals on the literal makes a null isdownload count as not downloadable. Without
        // an action view, the label is skipped and getDownloadButton returns null.
        if ("1".equals(ad.getIsdownload())) {
            if (actionText != null) {
                actionText.setText(R.string.aq);
            }
        }

        ImageView imageView = view.findViewById(R.id.g_);
        loadImage(ad, imageView);

        // Each handler checks its listener for null, so a click that comes before assignment is
        // dropped. closeView reports a card click and toggleView reaches closeClickListener.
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

        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onActionClick();
                }
            }
        });

        animHelper = new AnimationHelper();
        // Runs after the constructor returns, once the UI thread handles the queued runnable, and
        // starts the slide on closeView and the pulse on actionText.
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
        // A negative value sets overage to 0 and keeps the current visibility; for example, -4 on
        // a hidden ring leaves it hidden.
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
        // The posted runnable is not removed here, so calling this early does not stop the
        // animations from starting later.
        animHelper.stopAnimation();
    }

    private String formatRatingCount(int count) {
        // The float division keeps one decimal: 25000 gives "2.5万个评分" and 0 gives "0.0万个评分", with
        // Locale.CHINA fixing the decimal point.
        return String.format(Locale.CHINA, "%.1f万个评分", count/10000f);
    }

}
