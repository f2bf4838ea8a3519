/*
 * Connects UserCenterActivity's view fields to the inflated layout and clears them again. bind
 * looks up each view by resource id in the given source, casts it to the field's declared type
 * where needed, and stores it on the target. Ten of the views also get a debounced click listener
 * that forwards to target.onViewClicked, so a single handler switches on the clicked id. unbind
 * nulls the same twenty-six fields, so any read of them after unbind sees null.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;

/**
 * Generic over T so the same binder serves UserCenterActivity and any subclass; it assigns the
 * activity's package-private fields directly, which works because it sits in the same package.
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One local is reused for every lookup. findRequiredView throws if an id is absent from
     * source, so a layout missing any of these ids fails here at bind time rather than later
     * through a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the error message, naming the field and method that
        // needed the view.
        view = finder.findRequiredView(source, R.id.gb, "field 'ivClose' and method 'onViewClicked'");
        // castView checks the found view against the field's declared type, so a layout whose view
        // has a different class fails here with that description.
        target.ivClose = finder.castView(view, R.id.gb, "field 'ivClose'");
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, across
        // all such listeners, so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners route to the same method, which dispatches on v.getId(); the
                // passed view is the clicked one, so its id must match a case there to do
                // anything.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.gp, "field 'iv_problem' and method 'onViewClicked'");
        target.iv_problem = finder.castView(view, R.id.gp, "field 'iv_problem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.gv, "field 'iv_setting' and method 'onViewClicked'");
        target.iv_setting = finder.castView(view, R.id.gv, "field 'iv_setting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.gr, "field 'iv_quick' and method 'onViewClicked'");
        target.iv_quick = finder.castView(view, R.id.gr, "field 'iv_quick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.gf, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = finder.castView(view, R.id.gf, "field 'ivHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.o8, "field 'tvNickname' and method 'onViewClicked'");
        target.tvNickname = finder.castView(view, R.id.o8, "field 'tvNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.nt, "field 'tvInvitecode' and method 'onViewClicked'");
        target.tvInvitecode = finder.castView(view, R.id.nt, "field 'tvInvitecode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.p9, "field 'tvVisitor' and method 'onViewClicked'");
        target.tvVisitor = finder.castView(view, R.id.p9, "field 'tvVisitor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.nc, "field 'tvCoins' and method 'onViewClicked'");
        target.tvCoins = finder.castView(view, R.id.nc, "field 'tvCoins'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.o3, "field 'tvMoney' and method 'onViewClicked'");
        target.tvMoney = finder.castView(view, R.id.o3, "field 'tvMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here the views are bound without listeners; the activity sets any click handling
        // for them itself.
        view = finder.findRequiredView(source, R.id.hh, "field 'll_active'");
        target.ll_active = finder.castView(view, R.id.hh, "field 'll_active'");
        // Fields typed as plain View need no cast, so the found view is assigned directly.
        view = finder.findRequiredView(source, R.id.pk, "field 'v_active'");
        target.v_active = view;
        view = finder.findRequiredView(source, R.id.pn, "field 'v_coins'");
        target.v_coins = view;
        view = finder.findRequiredView(source, R.id.po, "field 'v_line'");
        target.v_line = view;
        view = finder.findRequiredView(source, R.id.pp, "field 'v_line1'");
        target.v_line1 = view;
        view = finder.findRequiredView(source, R.id.n7, "field 'tv_active_title'");
        target.tv_active_title = finder.castView(view, R.id.n7, "field 'tv_active_title'");
        view = finder.findRequiredView(source, R.id.hm, "field 'll_function'");
        target.ll_function = finder.castView(view, R.id.hm, "field 'll_function'");
        view = finder.findRequiredView(source, R.id.nu, "field 'tv_invitecode_copy'");
        target.tv_invitecode_copy = view;
        view = finder.findRequiredView(source, R.id.ns, "field 'tv_input_invitecode'");
        target.tv_input_invitecode = view;
        view = finder.findRequiredView(source, R.id.gx, "field 'iv_standardadv'");
        target.iv_standardadv = finder.castView(view, R.id.gx, "field 'iv_standardadv'");
        view = finder.findRequiredView(source, R.id.gg, "field 'ivHeadBg'");
        target.ivHeadBg = finder.castView(view, R.id.gg, "field 'ivHeadBg'");
        view = finder.findRequiredView(source, R.id.g8, "field 'iv_bg'");
        target.iv_bg = finder.castView(view, R.id.g8, "field 'iv_bg'");
        view = finder.findRequiredView(source, R.id.kd, "field 'root_layout'");
        target.root_layout = finder.castView(view, R.id.kd, "field 'root_layout'");
        view = finder.findRequiredView(source, R.id.db, "field 'constraintlayout'");
        target.constraintlayout = finder.castView(view, R.id.db, "field 'constraintlayout'");
        view = finder.findRequiredView(source, R.id.p5, "field 'tvUpgrade'");
        target.tvUpgrade = finder.castView(view, R.id.p5, "field 'tvUpgrade'");
        view = finder.findRequiredView(source, R.id.jo, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.jo, "field 'progressBar'");
    }

    /**
     * Nulls every field that bind set, in the same order, dropping the activity's references to
     * the view hierarchy; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.ivClose = null;
        target.iv_problem = null;
        target.iv_setting = null;
        target.iv_quick = null;
        target.ivHead = null;
        target.tvNickname = null;
        target.tvInvitecode = null;
        target.tvVisitor = null;
        target.tvCoins = null;
        target.tvMoney = null;
        target.ll_active = null;
        target.v_active = null;
        target.v_coins = null;
        target.v_line = null;
        target.v_line1 = null;
        target.tv_active_title = null;
        target.ll_function = null;
        target.tv_invitecode_copy = null;
        target.tv_input_invitecode = null;
        target.iv_standardadv = null;
        target.ivHeadBg = null;
        target.iv_bg = null;
        target.root_layout = null;
        target.constraintlayout = null;
        target.tvUpgrade = null;
        target.progressBar = null;
    }
}
