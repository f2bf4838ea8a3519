/*
 * Binds the login activity's views and click handling at runtime through ButterKnife's Finder.
 * bind looks up each required view by id in the source, casts it into the matching field of the
 * target, and gives every id that has a click binding a debouncing listener that forwards to
 * target.onViewClicked. Three ids are bound only for clicks and get no field. unbind clears the
 * eight view fields but leaves the listeners on the views.
 */
package com.pelraria.busniess.login.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;

public class LoginPigActivity$$ViewBinder<T extends LoginPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the description string
    // names the field or method in that error message.
    view = finder.findRequiredView(source, R.id.g8, "field 'iv_coins_bg'");
    target.iv_coins_bg = finder.castView(view, R.id.g8, "field 'iv_coins_bg'");
    view = finder.findRequiredView(source, R.id.cj, "field 'btn_login_wechat' and method 'onViewClicked'");
    target.btn_login_wechat = finder.castView(view, R.id.cj, "field 'btn_login_wechat'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kd, "field 'root_layout'");
    // root_layout is declared as a plain View, so it is assigned without castView.
    target.root_layout = view;
    view = finder.findRequiredView(source, R.id.nc, "field 'tv_coins'");
    target.tv_coins = finder.castView(view, R.id.nc, "field 'tv_coins'");
    view = finder.findRequiredView(source, R.id.nz, "field 'tv_login_phone' and method 'onViewClicked'");
    target.tv_login_phone = finder.castView(view, R.id.nz, "field 'tv_login_phone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.o0, "field 'tv_login_qq' and method 'onViewClicked'");
    target.tv_login_qq = finder.castView(view, R.id.o0, "field 'tv_login_qq'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.o1, "field 'tv_login_share' and method 'onViewClicked'");
    target.tv_login_share = finder.castView(view, R.id.o1, "field 'tv_login_share'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gb, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.gb, "field 'iv_close'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids are bound only to onViewClicked, and their views are not kept once bind returns.
    view = finder.findRequiredView(source, R.id.q0, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.op, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views and still hold
   * a reference to target.
   */
  @Override public void unbind(T target) {
    target.iv_coins_bg = null;
    target.btn_login_wechat = null;
    target.root_layout = null;
    target.tv_coins = null;
    target.tv_login_phone = null;
    target.tv_login_qq = null;
    target.tv_login_share = null;
    target.iv_close = null;
  }
}
