/*
 * Base for an ad card. Final setters store the close, action and download click listeners, and
 * abstract hooks cover the download button, action bar, progress, favorite icon and animation.
 * showLayout, hideLayout and onBindExtra do nothing unless a subclass overrides them. The helpers
 * choose the description text and bind only the ad corner mark.
 */
package android.support.shadow.rewardvideo.news;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.shadow.rewardvideo.callback.CardClickListener;
import android.support.shadow.utils.AdUtils;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public abstract class NewsCardBase {

    protected CardClickListener adListener;
    protected View.OnClickListener closeClickListener;
    protected View.OnClickListener downloadClickListener;


    public final void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public final void setAdListener(CardClickListener adListener) {
        this.adListener = adListener;
    }

    public final void setDownloadClickListener(View.OnClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
    }

    public abstract TextView getDownloadButton();

    public abstract void hideActionBar();

    public abstract void setProgressMax(int max);

    public abstract void setProgress(int progress);

    public abstract void showProgress();

    public abstract void hideProgress();

    public abstract void setFavorite(boolean favorite);

    public abstract void stopAnimation();

    public void showLayout(Activity activity, RelativeLayout container) {

    }

    public void hideLayout(Activity activity, RelativeLayout container) {

    }


    public void onBindExtra(Activity activity, View overlay, String extra) {

    }

    /**
     * Returns summary when isdsp is "1" and desc for any other value, null included. data must not
     * be null.
     */
    final String getDisplayText(NewsEntity data) {
        return "1".equals(data.getIsdsp()) ? data.getSummary() : data.getDesc();
    }

    /**
     * For example, "abcdefghij" with 8 becomes "abcdefgh...". Null and strings of at most len
     * characters are returned as is.
     */
    protected String ellipsize(String s, int len) {
        if (s != null && s.length() > len) {
            return s.substring(0, len) + "...";
        }
        return s;
    }

    protected void loadImage(final NewsEntity data, ImageView target) {
        AdUtils.bindCornerMark(target, data, null);
    }

}
