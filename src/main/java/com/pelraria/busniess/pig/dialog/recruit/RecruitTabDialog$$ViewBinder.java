/*
 * Wires the recruit tab dialog to its layout by looking up each required view by id, casting it
 * and storing it in the dialog's fields. The three tab buttons and a close view get click
 * listeners that all forward to onViewClicked, which tells them apart by view id. unbind clears
 * the stored fields but leaves the listeners in place.
 */
package com.pelraria.busniess.pig.dialog.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;

public class RecruitTabDialog$$ViewBinder<T extends RecruitTabDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field when the id is absent from the
    // layout, so every bound view must exist.
    view = finder.findRequiredView(source, R.id.ew, "field 'fl_layout'");
    target.fl_layout = finder.castView(view, R.id.ew, "field 'fl_layout'");
    view = finder.findRequiredView(source, R.id.bu, "field 'bt_recruit' and method 'onViewClicked'");
    target.bt_recruit = finder.castView(view, R.id.bu, "field 'bt_recruit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bs, "field 'bt_placard' and method 'onViewClicked'");
    target.bt_placard = finder.castView(view, R.id.bs, "field 'bt_placard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bq, "field 'bt_certificate' and method 'onViewClicked'");
    target.bt_certificate = finder.castView(view, R.id.bq, "field 'bt_certificate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.gn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.fl_layout = null;
    target.bt_recruit = null;
    target.bt_placard = null;
    target.bt_certificate = null;
  }
}
