/*
 * Connects the settings screen's views to the fields of SettingPigActivity and routes its clicks,
 * as ButterKnife's generated binder. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target. It attaches debouncing click listeners to the ci and
 * nw views, and both call target.onViewClicked. unbind only clears the four fields it assigned.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;

public class SettingPigActivity$$ViewBinder<T extends SettingPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.jx, "field 'recyclerview'"), R.id.jx, "field 'recyclerview'");
    target.tvMiddle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.o2, "field 'tvMiddle'"), R.id.o2, "field 'tvMiddle'");
    View view;
    // The ci view is both stored as a field and given a listener, so one lookup serves both.
    view = (View) finder.findRequiredView(source, R.id.ci, "field 'btn_login_exit' and method 'onViewClicked'");
    target.btn_login_exit = (TextView) finder.castView(view, R.id.ci, "field 'btn_login_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fl_title = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.f1, "field 'fl_title'"), R.id.f1, "field 'fl_title'");
    // The nw view only gets a listener and is never stored, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.nw, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * The click listeners set in bind are left on their views here.
   */
  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.tvMiddle = null;
    target.btn_login_exit = null;
    target.fl_title = null;
  }
}
