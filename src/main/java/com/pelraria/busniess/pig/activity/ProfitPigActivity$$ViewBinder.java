/*
 * Connects ProfitPigActivity's view fields to the views of its inflated layout and sends clicks on
 * seven views to the activity's single onViewClicked handler. bind looks up each view by resource
 * id through the finder, casts it to the field's declared type and stores it on the target. The
 * quoted description strings only label a failed lookup or cast. unbind later clears the same
 * twenty fields, so bind must have run on a layout that already holds every one of these ids.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;
import com.pelraria.busniess.pig.view.CustomScrollView;
import com.pelraria.busniess.pig.view.MaxHeightRecyclerView;
import com.pelraria.busniess.pig.view.TextBannerView;

public class ProfitPigActivity$$ViewBinder<T extends ProfitPigActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    public ProfitPigActivity$$ViewBinder() {
    }

    /**
     * Each field follows one pattern: findRequiredView fetches the view from source, and castView
     * converts it to the field type. A missing id or a wrong view type therefore fails here
     * instead of at first use. Views that are both stored and clickable reuse the local view
     * variable, so one lookup serves both the field and the listener.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.fl_title = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ey, "field 'fl_title'"), R.id.ey, "field 'fl_title'");
        // tv_right is stored and also made clickable, which is why its description names both the
        // field and the method.
        View view = (View) finder.findRequiredView(source, R.id.s5, "field 'tv_right' and method 'onViewClicked'");
        target.tv_right = (TextView) finder.castView(view, R.id.s5, "field 'tv_right'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap reaches onViewClicked once; the activity then tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_profit_cat_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rr, "field 'tv_profit_cat_number'"), R.id.rr, "field 'tv_profit_cat_number'");
        target.tv_day_profit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pt, "field 'tv_day_profit'"), R.id.pt, "field 'tv_day_profit'");
        target.tv_total_profit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.t0, "field 'tv_total_profit'"), R.id.t0, "field 'tv_total_profit'");
        target.tv_profit_day_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rs, "field 'tv_profit_day_amount'"), R.id.rs, "field 'tv_profit_day_amount'");
        target.tv_total_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sz, "field 'tv_total_number'"), R.id.sz, "field 'tv_total_number'");
        target.tv_day_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ps, "field 'tv_day_number'"), R.id.ps, "field 'tv_day_number'");
        target.tv_surplus_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sb, "field 'tv_surplus_number'"), R.id.sb, "field 'tv_surplus_number'");
        target.tv_increase_text = (TextBannerView) finder.castView((View) finder.findRequiredView(source, R.id.qp, "field 'tv_increase_text'"), R.id.qp, "field 'tv_increase_text'");
        target.tv_increase = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.qn, "field 'tv_increase'"), R.id.qn, "field 'tv_increase'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.ld, "field 'progressBar'"), R.id.ld, "field 'progressBar'");
        target.tv_text_progress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.si, "field 'tv_text_progress'"), R.id.si, "field 'tv_text_progress'");
        target.cl_my_layout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cq, "field 'cl_my_layout'"), R.id.cq, "field 'cl_my_layout'");
        target.recycler_view = (MaxHeightRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ln, "field 'recycler_view'"), R.id.ln, "field 'recycler_view'");
        // iv_quest_top uses the same field-plus-listener pattern as tv_right. tv_increase_slow and
        // tv_empty below use it as well.
        view = (View) finder.findRequiredView(source, R.id.ht, "field 'iv_quest_top' and method 'onViewClicked'");
        target.iv_quest_top = (ImageView) finder.castView(view, R.id.ht, "field 'iv_quest_top'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_head = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.gz, "field 'iv_head'"), R.id.gz, "field 'iv_head'");
        view = (View) finder.findRequiredView(source, R.id.qo, "field 'tv_increase_slow' and method 'onViewClicked'");
        target.tv_increase_slow = (TextView) finder.castView(view, R.id.qo, "field 'tv_increase_slow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scroll_view = (CustomScrollView) finder.castView((View) finder.findRequiredView(source, R.id.n8, "field 'scroll_view'"), R.id.n8, "field 'scroll_view'");
        view = (View) finder.findRequiredView(source, R.id.q0, "field 'tv_empty' and method 'onViewClicked'");
        target.tv_empty = (TextView) finder.castView(view, R.id.q0, "field 'tv_empty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on the views have no field; each is looked up only to attach a listener, so
        // its description names just the method.
        view = (View) finder.findRequiredView(source, R.id.qx, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.c6, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.hs, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls exactly the fields assigned in bind, so the activity stops referencing its views. The
     * click listeners stay attached to the views themselves. It runs through ButterKnife.unbind in
     * onDestroy.
     */
    public void unbind(T target) {
        target.fl_title = null;
        target.tv_right = null;
        target.tv_profit_cat_number = null;
        target.tv_day_profit = null;
        target.tv_total_profit = null;
        target.tv_profit_day_amount = null;
        target.tv_total_number = null;
        target.tv_day_number = null;
        target.tv_surplus_number = null;
        target.tv_increase_text = null;
        target.tv_increase = null;
        target.progressBar = null;
        target.tv_text_progress = null;
        target.cl_my_layout = null;
        target.recycler_view = null;
        target.iv_quest_top = null;
        target.iv_head = null;
        target.tv_increase_slow = null;
        target.scroll_view = null;
        target.tv_empty = null;
    }
}
