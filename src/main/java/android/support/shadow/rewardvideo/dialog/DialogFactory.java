/*
 * Builds the bottom-anchored ad dialogs. createDialog maps a style number to a builder subclass,
 * passes it the event listener and calls create, which runs buildDialog with that subclass's
 * layout and cover flag. buildDialog inflates the layout, binds the NewsEntity fields, rating and
 * download button, and lets the subclass adjust views in onLayoutReady. It then creates a
 * full-screen dialog window. Taps on the close view and the ad area are reported through the
 * AdEventListener, and the dialog's animation callback pulses the clickable button.
 */
package android.support.shadow.rewardvideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.shadow.download.AdDownloadHelper;
import android.support.shadow.model.AdLocationProvider;
import android.support.shadow.interfaces.AdContainer;
import android.support.shadow.rewardvideo.callback.AdEventListener;
import android.support.shadow.rewardvideo.callback.AnimationCallback;
import android.support.shadow.rewardvideo.rating.RatingInfo;
import android.support.shadow.rewardvideo.view.DownBaseDialog;
import android.support.shadow.rewardvideo.view.RatingStarsView;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.view.TouchInterceptLinearLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.maishu.msdxg.R;
import com.pelraria.busniess.news.newsstream.bean.Image;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.List;

/**
 * 按样式创建对应的广告弹窗
 */
public class DialogFactory {

    /**
     * Styles 2 and 4 share one builder, and any number not listed, including 0 and 1, falls to
     * NarrowDialog. Only style 6 uses maxHeight, and passing 0 leaves the container at its layout
     * height. data may be null, but ratingInfo is always read in buildDialog.
     */
    public static Dialog createDialog(Activity activity, final int style, NewsEntity data, RatingInfo ratingInfo, int maxHeight, AdEventListener listener) {
        DialogBuilder<? extends DownBaseDialog> builder;
        switch (style) {
            case 2:
            case 4:
                builder = new CompactDialog(activity);
                break;
            case 3:
                builder = new BasicDialog(activity);
                break;
            case 5:
                builder = new PlainDialog(activity);
                break;
            case 6:
                builder = new DownloadDialog(activity, maxHeight);
                break;
            case 7:
                builder = new WideDialog(activity);
                break;
            case 8:
                builder = new ImageNewsDialog(activity);
                break;
            default:
                builder = new NarrowDialog(activity);
                break;
        }
        builder.setListener(listener);
        return builder.create(data, ratingInfo);
    }

    /**
     * Keeps the first len characters and appends three dots: "abcdefghij" with 8 gives
     * "abcdefgh...". Null and strings of at most len characters come back unchanged.
     */
    public static String ellipsize(String s, int len) {
        if (s != null && s.length() > len) {
            return s.substring(0, len) + "...";
        }
        return s;
    }

    /**
     * Image-style dialog whose title is cut to 8 characters and whose content panel moves below a
     * landscape cover image once the bitmap arrives.
     */
    static class ImageNewsDialog extends BaseDialogBuilder {

        public ImageNewsDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void onLayoutReady() {
            // Runs after buildDialog has set the full topic, so this shortened title replaces it.
            if (entity != null) {
                titleView.setText(ellipsize(entity.getTopic(), 8));
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // Only landscape images move the panel: a 1280x720 bitmap sets a 720-pixel top margin,
            // while square or portrait images keep the margin from the layout. The layout must
            // give contentLayout margin-aware params or the cast fails.
            if (bitmap.getHeight() < bitmap.getWidth()) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                params.topMargin = bitmap.getHeight();
                contentLayout.setLayoutParams(params);
            }
        }

        @Override
        public void loadImage(ImageView imageView, String url) {
            // Both callbacks return false, so the image loader still puts the bitmap into the
            // view. The listener only adds the margin adjustment.
            ImageLoader.loadImageWithListener(activity, imageView, url, new RequestListener<String, Bitmap>() {

                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    onBitmapLoaded(resource);
                    return false;
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.c3;
        }

        @Override
        public boolean shouldShowCloseButton() {
            return true;
        }
    }

    static class WideDialog extends BaseDialogBuilder {

        public WideDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void onLayoutReady() {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            // Integer math on the screen width: 1080 * 4 / 5 gives 864 pixels.
            params.width = DisplayUtils.getScreenWidth(activity) * 4 / 5;
            contentLayout.setLayoutParams(params);
        }

        @Override
        public void bindClick(TouchInterceptLinearLayout rootView, View clickableView, View.OnClickListener clickListener) {
            clickableView.setOnClickListener(clickListener);
        }

        @Override
        public void loadImage(ImageView imageView, String url) {
            ImageLoader.load(activity, imageView, url);
        }

        @Override
        public int getLayoutId() {
            return R.layout.c2;
        }

        @Override
        public boolean shouldShowCloseButton() {
            return true;
        }
    }


    static class DownloadDialog extends BaseDialogBuilder {

        public DownloadDialog(Activity activity, int maxHeight) {
            super(activity, maxHeight);
        }

        @Override
        public void onLayoutReady() {
            // The footer shows only when isdownload is "1" and adsObject is set. Every other case
            // hides it, including a null entity.
            if (entity != null && "1".equals(entity.getIsdownload()) && entity.adsObject != null) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.c1;
        }

        @Override
        public boolean shouldShowCloseButton() {
            return false;
        }
    }


    static class PlainDialog extends BaseDialogBuilder {

        public PlainDialog(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId() {
            return R.layout.c0;
        }

        @Override
        public boolean shouldShowCloseButton() {
            // Returning false makes buildDialog skip the cover image for this style.
            return false;
        }
    }


    static class BasicDialog extends BaseDialogBuilder {

        public BasicDialog(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId() {
            return R.layout.bz;
        }
    }


    static class CompactDialog extends BaseDialogBuilder {

        public CompactDialog(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId() {
            return R.layout.by;
        }
    }


    static class NarrowDialog extends BaseDialogBuilder {

        public NarrowDialog(Activity activty) {
            super(activty);
        }

        @Override
        public void onLayoutReady() {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            // Integer math on the screen width: 1080 * 5 / 7 gives 771 pixels.
            params.width = DisplayUtils.getScreenWidth(activity) * 5 / 7;
            contentLayout.setLayoutParams(params);
        }

        @Override
        public void loadImage(ImageView imageView, String url) {
            ImageLoader.load(activity, imageView, url);
        }

        @Override
        public int getLayoutId() {
            return R.layout.bx;
        }

        @Override
        public int getThemeId() {
            return R.style.k8;
        }
    }





    /**
     * Connects each style's hooks to DialogBuilder. create passes getLayoutId and
     * shouldShowCloseButton to buildDialog, and newDialog builds a DownBaseDialog with getThemeId.
     */
    static abstract class BaseDialogBuilder extends DialogBuilder {

        public BaseDialogBuilder(Activity activity) {
            super(activity);
        }

        public BaseDialogBuilder(Activity activity, int maxHeight) {
            super(activity, maxHeight);
        }

        @Override
        public DownBaseDialog create(NewsEntity data, RatingInfo ratingInfo) {
            return buildDialog(data, getLayoutId(), ratingInfo, shouldShowCloseButton());
        }

        @Override
        public DownBaseDialog newDialog() {
            return new DownBaseDialog(activity, getThemeId());
        }

        /**
         * 获取弹窗的主题
         */
        public int getThemeId() {
            return R.style.k8;
        }

        /**
         * 获取对应弹窗的布局
         */
        public abstract int getLayoutId();

        /**
         * 是否加载封面大图
         */
        public boolean shouldShowCloseButton() {
            // buildDialog uses this value only to decide whether coverImage is loaded. It stays
            // true unless a style overrides it.
            return true;
        }
    }








    /**
     * Each buildDialog call replaces the stored views, entity and dialog in fields that the click
     * and animation listeners read later.
     */
    static abstract class DialogBuilder<T extends DownBaseDialog> {

        protected Activity activity;
        private AdLocationProvider adModel;
        private T dialog;
        private AdEventListener listener;
        private TextView downloadText;
        private View clickableView;
        private RatingStarsView ratingView;
        private TextView descriptionText;
        private TextView scoreText;
        private FrameLayout containerLayout;
        private AnimationHelper animationHelper;
        private AdDownloadHelper downloader;
        //广告位点击面板
        private TouchInterceptLinearLayout touchLayout;
        protected LinearLayout contentLayout;
        protected NewsEntity entity;
        private View rootView;
        private ImageView iconView;
        private ImageView coverImage;
        protected TextView titleView;
        protected View footerView;
        /**
         * Fixed container height in pixels; 0 leaves the layout's own height.
         */
        private int fixedHeight;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
            this.fixedHeight = 0;
        }

        public DialogBuilder(Activity activity, int fixedHeight) {
            this.activity = activity;
            this.fixedHeight = fixedHeight;
        }

        public void setListener(AdEventListener listener) {
            this.listener = listener;
        }

        /**
         * 初始化弹窗，设置广告图片、标题等
         */
        public T buildDialog(NewsEntity news, int layoutRes, RatingInfo ratingInfo, boolean showCloseButton) {
            //加载弹窗布局
            rootView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) .inflate(layoutRes, null);
            // Kept in a field because onLayoutReady overrides and the close handler read it after
            // this method returns.
            entity = news;

            iconView = (ImageView) rootView.findViewById(R.id.h1);
            scoreText = (TextView) rootView.findViewById(R.id.rj);
            descriptionText = (TextView) rootView.findViewById(R.id.go);
            ratingView = (RatingStarsView) rootView.findViewById(R.id.mv);
            //弹框
            contentLayout = (LinearLayout) rootView.findViewById(R.id.ja);
            clickableView = rootView.findViewById(R.id.jh);
            downloadText = (TextView) rootView.findViewById(R.id.p7);
            coverImage = (ImageView) rootView.findViewById(R.id.id);
            titleView = (TextView) rootView.findViewById(R.id.sl);
            footerView = rootView.findViewById(R.id.gp);
            downloader = new AdDownloadHelper();
            touchLayout = (TouchInterceptLinearLayout) rootView.findViewById(R.id.js);
            // Goes through the overridable bindClick, so a style chooses which view reports ad
            // clicks. The gn view always gets the close handler, so every layout must contain it.
            bindClick(touchLayout, clickableView, clickListener);
            rootView.findViewById(R.id.gn).setOnClickListener(clickListener);

            View gt = rootView.findViewById(R.id.gt);
            // gt is shown only when isfclose is "1"; otherwise it keeps its visibility from the
            // layout. A layout without gt is allowed.
            if (gt != null && news != null && "1".equals(news.getIsfclose())) {
                gt.setVisibility(View.VISIBLE);
            }

            // With null news, the text, icon, cover, title and download binding are skipped. The
            // rating, score and corner mark are still bound.
            if (news != null) {
                descriptionText.setText(getDisplayText(news));
                ImageLoader.load(activity, iconView, news.getIconurl());
                if (showCloseButton) {
                    loadImage(coverImage, getCoverImageUrl(entity));
                }
                titleView.setText(news.getTopic());
                downloader.bindDownloadButton(activity, news, downloadText);
            }
            // scoreText and ratingView are written unconditionally, so every layout must contain
            // them and ratingInfo must not be null. The stars get "5" as the first string and the
            // rating text as the second.
            scoreText.setText("" + ratingInfo.score);
            ratingView.setRatingFromStrings("5", "" + ratingInfo.text);
            showAdImage(news, (ImageView) rootView.findViewById(R.id.g_));
            containerLayout = (FrameLayout) rootView.findViewById(R.id.ez);
            // adModel stays null unless the root view implements AdContainer; in that case
            // onAdClick receives null.
            if (rootView instanceof AdContainer) {
                adModel = new AdLocationProvider(rootView);
            }
            // Runs after all data binding and before the dialog exists, so subclasses can
            // overwrite bound values and resize views.
            onLayoutReady();

            dialog = newDialog();
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            // Bottom gravity with MATCH_PARENT width and height makes the window cover the whole
            // screen. Placement of the content is left to the inflated views.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attr);
            // The cast requires the container's parent to be a LinearLayout. For example,
            // DownloadDialog built with 600 sets the container to 600 pixels.
            if (fixedHeight != 0 && containerLayout != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
                params.height = fixedHeight;
                containerLayout.setLayoutParams(params);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setAnimationCallback(animationCallback);
            return dialog;
        }

        /**
         * 绑定广告区域的点击
         *
         * @param rootView       广告位点击面板
         * @param clickableView  可点击的按钮
         * @param clickListener  点击监听
         */
        public void bindClick(TouchInterceptLinearLayout rootView, View clickableView, View.OnClickListener clickListener) {
            // By default only the touch panel gets the listener, so it must exist in the layout.
            // clickableView is not bound here.
            rootView.setOnClickListener(clickListener);
        }

        public void loadImage(ImageView imageView, String url) {
            ImageLoader.loadCoverImage(activity, imageView, url);
        }

        private void showAdImage(NewsEntity news, ImageView cornerMark) {
            AdUtils.bindCornerMark(cornerMark, news, null);
        }

        /**
         * isdsp为1时取summary，否则取desc
         */
        private String getDisplayText(NewsEntity data) {
            // Any isdsp value other than "1", including null, selects desc.
            return "1".equals(data.getIsdsp()) ? data.getSummary() : data.getDesc();
        }

        /**
         * Prefers the first lbimg entry, and falls back to the first miniimg entry when that src
         * is null or empty.
         */
        private String getCoverImageUrl(NewsEntity data) {
            String src = getFirstImageSrc(data.getLbimg());
            if (TextUtils.isEmpty(src)) {
                src = getFirstImageSrc(data.getMiniimg());
            }
            return src;
        }

        /**
         * Reads only index 0. A null or empty list, or a null first entry, gives "" even if later
         * entries exist.
         */
        private String getFirstImageSrc(List<Image> images) {
            if (images != null && !images.isEmpty()) {
                Image target = images.get(0);
                if (target != null) {
                    return target.getSrc();
                }
            }
            return "";
        }

        public abstract T create(NewsEntity data, RatingInfo ratingInfo);

        /**
         * 此回调用于初始化dialog的实例,必须由子类实现
         */
        public abstract T newDialog();

        /**
         * 用于完成所有数据初始化之外的布局调整
         */
        public void onLayoutReady() {

        }

        /**
         * 封面图加载完成后回调，可用于调整布局
         */
        public void onBitmapLoaded(Bitmap bitmap) {

        }

        /**
         * Field initializers run before the constructor body, so this callback and clickListener
         * exist by the time buildDialog hands them out. startAnimation creates the helper only
         * once, so repeated calls do not stack pulses. After stopAnimation the helper stays set,
         * so a later startAnimation does not restart the pulse.
         */
        private AnimationCallback animationCallback = new AnimationCallback() {
            @Override
            public void startAnimation() {
                if (animationHelper == null) {
                    animationHelper = new AnimationHelper();
                    animationHelper.startPulse(clickableView);
                }
            }

            @Override
            public void stopAnimation() {
                if (animationHelper != null) {
                    animationHelper.stopAnimation();
                }
            }
        };

        private View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.gn:
                        // The dismiss is skipped when the activity is finishing or no dialog was
                        // built, but onClose is reported in every case. onDialogClosed runs only
                        // after an actual dismiss and only with a non-null entity.
                        if (activity != null && dialog != null && !activity.isFinishing()) {
                            dialog.dismiss();
                            if (entity != null) {
                                downloader.onDialogClosed(entity);
                            }
                        }
                        if (listener != null) {
                            listener.onClose();
                        }
                        break;
                    // Both the touch panel and the button report onAdClick with adModel, which may
                    // be null. The dialog stays open.
                    case R.id.js:
                    case R.id.jh:
                        if (listener != null) {
                            listener.onAdClick(adModel);
                        }
                        break;
                }
            }

        };
    }

}
