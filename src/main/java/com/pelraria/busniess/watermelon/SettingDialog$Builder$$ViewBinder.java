/*
 * Wires the settings dialog's builder to its inflated layout. Each required view is looked up by
 * id in the source view, and four of them are cast into the builder's text fields. Seven ids get a
 * debouncing click listener, and every listener forwards to the builder's single onClick, which
 * branches on the view id. bind has to run on an already inflated layout. unbind clears only the
 * four fields; the listeners stay attached to their views.
 */
package com.pelraria.busniess.watermelon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.maishu.msdxg.R;
import com.pelraria.busniess.pig.view.StrokeTextView;

public class SettingDialog$Builder$$ViewBinder<T extends SettingDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the description string
        // names the field or method in that error, so a layout change that drops an id shows up at
        // bind time rather than as a later null.
        view = finder.findRequiredView(source, R.id.o6, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.o6, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.oo, "field 'tv_score_number'");
        target.tv_score_number = finder.castView(view, R.id.oo, "field 'tv_score_number'");
        // This view is both stored in a field and made clickable, so the same view reference is
        // used for the cast and for the listener.
        view = finder.findRequiredView(source, R.id.o5, "field 'tv_music' and method 'onClick'");
        target.tv_music = finder.castView(view, R.id.o5, "field 'tv_music'");
        // The debouncing listener drops a click that arrives before the previous debounced click
        // has been released, so double taps do not toggle or launch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.p1, "field 'tv_update' and method 'onClick'");
        target.tv_update = finder.castView(view, R.id.p1, "field 'tv_update'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These ids only need click handling, so no field is assigned and the view is used just to
        // attach the listener.
        view = finder.findRequiredView(source, R.id.gb, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.p6, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.od, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.oq, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.nj, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners still hold the target until the views
     * themselves go away.
     */
    @Override
    public void unbind(T target) {
        target.tv_name = null;
        target.tv_score_number = null;
        target.tv_music = null;
        target.tv_update = null;
    }
}
