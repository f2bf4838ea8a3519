/*
 * Fills the tvTitle field of an EmailAdapter empty-row holder with the required view of id ow,
 * found and cast through a ButterKnife finder, and sets the field back to null on unbind.
 */
package com.pelraria.busniess.pig.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.maishu.msdxg.R;

public class EmailAdapter$ItemEmptyHolder$$ViewBinder<T extends EmailAdapter.ItemEmptyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ow, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.ow, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
  }
}
