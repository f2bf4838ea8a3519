/*
 * Looks up the two required views of BaseRVFragment in the source, casts them to the field types,
 * and clears both fields again in unbind.
 */
package com.pelraria.busniess.pig.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.maishu.msdxg.R;

public class BaseRVFragment$$ViewBinder<T extends BaseRVFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given field description when the id is missing, so every
    // layout used by a BaseRVFragment must contain both ids.
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.lo, "field 'mRecyclerView'"), R.id.lo, "field 'mRecyclerView'");
    target.swiperefreshlayout = finder.castView((View) finder.findRequiredView(source, R.id.o8, "field 'swiperefreshlayout'"), R.id.o8, "field 'swiperefreshlayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.swiperefreshlayout = null;
  }
}
