/*
 * Fills Builder.tv_time and Builder.tv_tips from R.id.sj and R.id.sk, and routes taps on R.id.gn
 * and R.id.c8 to Builder.onViewClicked through debouncing listeners. findRequiredView throws if
 * any of the four ids is missing, and castView requires the two text ids to be TextViews. The
 * fields it assigns must not be private for these direct writes to compile.
 */
package com.pelraria.busniess.pig.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;

public class TempPigDialog$Builder$$ViewBinder<T extends TempPigDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sj, "field 'tv_time'");
    target.tv_time = finder.<TextView>castView(view, R.id.sj, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.sk, "field 'tv_tips'");
    target.tv_tips = finder.<TextView>castView(view, R.id.sk, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.gn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.c8, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling both text views stops the builder holding views from the closed dialog.
    target.tv_time = null;
    target.tv_tips = null;
  }
}
