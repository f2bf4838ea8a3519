/*
 * Inflates an ad card into a given parent and binds an icon, an 8-character title, star rating,
 * rating count and download label from a NewsEntity. The close button forwards to
 * closeClickListener and the download button to adListener.onActionClick. Both listeners are read
 * at click time, so they may be set after construction. Once the parent is laid out, the action
 * bar slides up into place and the download button starts pulsing, and stopAnimation ends that
 * pulse.
 */
package android.support.shadow.rewardvideo.news;

import android.app.Activity;
import android.content.Context;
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
import com.pelraria.lib.common.image.ImageLoader;

import java.util.Locale;

public class NewsCardView extends NewsCardBase {

    private ImageView close;
    private CircleProgressView1 progressBar;
    private TextView download;
    private View actionBar;
    private View actionBarContainer;
    private ImageView imgPoster;
    private TextView title;
    AnimationHelper animationHelper;

    public NewsCardView(NewsEntity data, ViewGroup parent, RatingInfo rating) {
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With a parent given, inflate attaches the layout to it and returns the parent itself, so
        // the lookups below search the whole parent tree.
        View overlay = inflater.inflate(R.layout.au, parent);
        imgPoster = (ImageView) overlay.findViewById(R.id.h1);
        title = (TextView) overlay.findViewById(R.id.rd);
        progressBar = (CircleProgressView1) overlay.findViewById(R.id.ub);
        download = (TextView) overlay.findViewById(R.id.p7);
        actionBarContainer = overlay.findViewById(R.id.er);
        actionBar = overlay.findViewById(R.id.bo);
        close = (ImageView) overlay.findViewById(R.id.ih);

        RatingStarsView ratingStars = (RatingStarsView) overlay.findViewById(R.id.mv);
        // rating must not be null. Its text goes to the stars against "5", and its score becomes
        // the count text.
        ratingStars.setRatingFromStrings("5", rating.text);
        TextView ratingText = (TextView) overlay.findViewById(R.id.cy);
        ratingText.setText(formatRatingCount(rating.score));

        title.setText(ellipsize(data.getTopic(), 8));
        ImageLoader.load(context, imgPoster, data.getIconurl());

        // Only the label changes when isdownload is "1"; other values keep the layout's text.
        if ("1".equals(data.getIsdownload())) {
            if (download != null) {
                download.setText(R.string.aq);
            }
        }

        loadImage(data, (ImageView) overlay.findViewById(R.id.g_));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) closeClickListener.onClick(v);
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) adListener.onActionClick();
            }
        });

        animationHelper = new AnimationHelper();
        // Posting defers the start until after layout, so startSlide reads a real height. A
        // 150-pixel bar starts 190 pixels below; a height of 0 would slide only 40.
        actionBar.post(new Runnable() {
            @Override
            public void run() {
                animationHelper.startSlide(actionBar, true);
                animationHelper.startPulse(download);
            }
        });
    }

    @Override
    public TextView getDownloadButton() {
        return download;
    }

    @Override
    public void hideActionBar() {
        actionBarContainer.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }

    @Override
    public void setProgress(int progress) {
        // Negative progress resets the value to 0 but leaves visibility as it was. Progress of 0
        // or more also shows the bar.
        if (progress >= 0) {
            progressBar.setOverage(progress);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setOverage(0);
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setFavorite(boolean favorite) {
        if (favorite) {
            close.setImageResource(R.drawable.o1);
        } else {
            close.setImageResource(R.drawable.nz);
        }
    }

    @Override
    public void stopAnimation() {
        // Stops only the pulse; the slide is a one-shot run and is not tracked.
        animationHelper.stopAnimation();
    }

    private String formatRatingCount(int ratingCount) {
        // Divides the count by 10000 and keeps one decimal: 123456 gives "12.3万个评分" and 0 gives
        // "0.0万个评分". Locale.CHINA keeps the decimal mark as a dot.
        return String.format(Locale.CHINA, "%.1f万个评分", ratingCount / 10000f);
    }


    @Override
    public void hideLayout(Activity activity, RelativeLayout container) {
        // Hides the passed container rather than any view of this card.
        container.setVisibility(View.GONE);
    }
}
