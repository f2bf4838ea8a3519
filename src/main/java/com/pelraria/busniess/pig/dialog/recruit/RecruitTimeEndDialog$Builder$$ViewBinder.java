/*
 * Connects the recruit-time-end builder to its inflated content by looking up, casting and storing
 * the image, the level text, the energy text and the confirm button. The confirm button and a
 * close view get debounced click listeners that forward to the builder's onViewClicked. unbind
 * nulls the four stored views.
 */
package com.pelraria.busniess.pig.dialog.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;

public class RecruitTimeEndDialog$Builder$$ViewBinder<T extends RecruitTimeEndDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.h8, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.h8, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.qy, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.qy, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.q1, "field 'tv_energy'");
    target.tv_energy = finder.castView(view, R.id.q1, "field 'tv_energy'");
    view = finder.findRequiredView(source, R.id.br, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.br, "field 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close view only gets a listener and has no field to hold or clear.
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
    // Reached through ButterKnife.unbind in the builder's onDismissed; after that the fields stay
    // null until setItem binds again.
    target.iv_image = null;
    target.tv_level = null;
    target.tv_energy = null;
    target.bt_ok = null;
  }
}
