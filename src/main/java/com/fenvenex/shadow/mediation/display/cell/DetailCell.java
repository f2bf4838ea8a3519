/*
 * Contract for an ad detail layout: callers fetch its individual child views to fill them, attach
 * its root under a parent view, forward touches through a base touch listener, and reset it.
 */
package com.fenvenex.shadow.mediation.display.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public interface DetailCell {

    LabelCell getMediaView();

    ImageView getIconView();

    TextView getTitleView();

    TextView getDescView();

    TextView getActionButton();

    ViewGroup getAdvContent();

    ViewGroup getWrapper();

    View getRoot();

    void attachTo(ViewGroup parentView);

    void reset();

    void setBaseTouchListener(BaseMaterialView.TouchListener touchListener);

    /**
     * 关闭按钮
     */
    View getCloseView();

    /**
     * 标题栏
     */
    View getTitleBar();

    /**
     * 信息栏
     */
    InfoBar getInfoBar();
}
