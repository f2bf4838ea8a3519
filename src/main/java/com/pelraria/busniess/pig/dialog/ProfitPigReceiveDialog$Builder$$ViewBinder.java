/*
 * Attaches a debouncing click listener on R.id.ry that forwards to Builder.onViewClicked;
 * findRequiredView throws if the layout lacks that id. No fields are bound, so unbind is empty.
 */
package com.pelraria.busniess.pig.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;

public class ProfitPigReceiveDialog$Builder$$ViewBinder<T extends ProfitPigReceiveDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ry, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
