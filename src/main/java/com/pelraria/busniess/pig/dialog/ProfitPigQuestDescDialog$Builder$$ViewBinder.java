/*
 * Routes taps on R.id.gn and R.id.qw to Builder.onViewClicked through debouncing listeners, which
 * ignore rapid repeat clicks. findRequiredView throws if either id is missing from the bound
 * layout, so the layout and the builder's @OnClick ids must match. No fields are bound, so unbind
 * has nothing to clear.
 */
package com.pelraria.busniess.pig.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;

public class ProfitPigQuestDescDialog$Builder$$ViewBinder<T extends ProfitPigQuestDescDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.qw, "method 'onViewClicked'");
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
