/*
 * Connects FeedbackActivity's bound view fields and its click handler to the inflated layout. bind
 * looks up each id in source as a required view and casts it into the matching field. It attaches
 * debounced click listeners that forward to onViewClicked, and unbind clears the same four fields.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerview = finder.castView((View) finder.findRequiredView(source, R.id.jx, "field 'recyclerview'"), R.id.jx, "field 'recyclerview'");
        target.tvMiddle = finder.castView((View) finder.findRequiredView(source, R.id.o2, "field 'tvMiddle'"), R.id.o2, "field 'tvMiddle'");
        // One lookup serves both the field and the listener, so the view stored in btn_login_exit
        // is the same instance that forwards clicks.
        View view = (View) finder.findRequiredView(source, R.id.ci, "field 'btn_login_exit' and method 'onViewClicked'");
        target.btn_login_exit = finder.castView(view, R.id.ci, "field 'btn_login_exit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fl_title = finder.castView((View) finder.findRequiredView(source, R.id.f1, "field 'fl_title'"), R.id.f1, "field 'fl_title'");
        // This id has no field; the view is looked up only to forward its clicks, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.nw, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the fields set in bind so the activity stops holding the views; the click listeners
     * set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.recyclerview = null;
        target.tvMiddle = null;
        target.btn_login_exit = null;
        target.fl_title = null;
    }
}
