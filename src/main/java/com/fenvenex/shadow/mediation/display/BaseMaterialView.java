/*
 * Builds an ad cell: init inflates the subclass layout into an inner content frame, and if the
 * layout has the media container it places a MediaCell there. The part getters search the content
 * by id on every call, so a layout without an id returns null for that part. attachTo and reset
 * move the content into and out of a source's wrapper while this view stays the root. A touch
 * listener sees events before the children decide on them.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.cell.DetailCell;
import com.fenvenex.shadow.mediation.display.cell.InfoBar;
import com.fenvenex.shadow.mediation.display.cell.LabelCell;
import com.fenvenex.shadow.mediation.display.cell.MediaCell;

/**
 * An ad cell built from the subclass's layout. Its parts are found by id: adv_title, adv_desc,
 * adv_icon, adv_action, adv_title_bar, and adv_media, the container the media cell goes in. A
 * source may wrap the content in its own view (attachTo) for its SDK.
 */
public abstract class BaseMaterialView extends FrameLayout implements DetailCell {

    /**
     * The frame that holds the inflated layout; it is the one view moved between this root and a
     * wrapper.
     */
    private ViewGroup advContent;
    /**
     * Null while the content sits directly in this view.
     */
    private ViewGroup wrapper;
    /**
     * Null when the layout has no media container, and getMediaView then returns null.
     */
    private MediaCell mediaCell;
    private View closeView;
    private TouchListener touchListener;

    public BaseMaterialView(Context context) {
        super(context);
        init();
    }

    public BaseMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract int getLayoutId();

    /**
     * Called from the constructors, so a subclass's getLayoutId runs before that subclass's own
     * fields are initialised and must not depend on them.
     */
    private void init() {
        advContent = new FrameLayout(getContext());
        LayoutInflater.from(getContext()).inflate(getLayoutId(), advContent, true);
        // The content fills the width and wraps its height.
        addView(advContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup mediaContainer = advContent.findViewById(R.id.adv_media);
        if (mediaContainer != null) {
            mediaCell = new MediaCell(getContext());
            mediaContainer.addView(mediaCell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Only stored; getCloseView hands it back and nothing in this class uses it.
     */
    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    @Override
    public LabelCell getMediaView() {
        return mediaCell;
    }

    @Override
    public ImageView getIconView() {
        return advContent.findViewById(R.id.adv_icon);
    }

    @Override
    public TextView getTitleView() {
        return advContent.findViewById(R.id.adv_title);
    }

    @Override
    public TextView getDescView() {
        return advContent.findViewById(R.id.adv_desc);
    }

    @Override
    public TextView getActionButton() {
        return advContent.findViewById(R.id.adv_action);
    }

    @Override
    public ViewGroup getAdvContent() {
        return advContent;
    }

    @Override
    public ViewGroup getWrapper() {
        return wrapper;
    }

    @Override
    public View getRoot() {
        return this;
    }

    /**
     * Moves the content into parentView and puts parentView in its place.
     */
    @Override
    public void attachTo(ViewGroup parentView) {
        // reset comes first, so a second attachTo takes the content out of the earlier wrapper and
        // removes that wrapper from this view. parentView must not already have a parent, or
        // Android's addView throws.
        reset();
        removeView(advContent);
        parentView.addView(advContent);
        // The wrapper takes the content's place with the same fill-width and wrap-height params.
        addView(parentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wrapper = parentView;
    }

    /**
     * Takes the content out of the wrapper again.
     */
    @Override
    public void reset() {
        // Does nothing when the content is not wrapped, so calling it twice or before attachTo has
        // no effect.
        if (wrapper != null) {
            wrapper.removeView(advContent);
            removeView(wrapper);
            addView(advContent);
            wrapper = null;
        }
    }

    @Override
    public void setBaseTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener sees each event offered for interception before the children get it;
        // returning super's answer keeps dispatch unchanged.
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public View getCloseView() {
        return closeView;
    }

    @Override
    public View getTitleBar() {
        return advContent.findViewById(R.id.adv_title_bar);
    }

    /**
     * The layouts have no info bar.
     */
    @Override
    public InfoBar getInfoBar() {
        return null;
    }

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }
}
