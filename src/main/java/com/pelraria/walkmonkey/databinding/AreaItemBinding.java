/*
 * Binds one AreaBean to a TextView root and keeps the view's selected state in step with the
 * bean's observable check.
 */
package com.pelraria.walkmonkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.pelraria.busniess.pig.view.area.AreaBean;

/**
 * Binding of layout dc (one area in the picker's list): the area's name, selected while its check
 * is set (hand-written, as the data-binding compiler writes it).
 */
public class AreaItemBinding extends ViewDataBinding {

    private final TextView name;
    private AreaBean area;
    /**
     * Re-reads check on every change, so the view is selected exactly while check is true; a
     * selector on the view can then draw the chosen state.
     */
    private final Observable.OnPropertyChangedCallback onCheck = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            name.setSelected(area != null && area.check.get());
        }
    };

    public AreaItemBinding(View root) {
        super(root);
        // The layout's root must itself be the TextView, or this cast throws.
        name = (TextView) root;
    }

    public void setArea(AreaBean area) {
        // Detaches from the previous bean first, so a recycled row stops following the old area's
        // check.
        if (this.area != null) {
            this.area.check.removeOnPropertyChangedCallback(onCheck);
        }
        this.area = area;
        // A null area throws here.
        area.check.addOnPropertyChangedCallback(onCheck);
        name.setText(area.getName());
        name.setSelected(area.check.get());
    }
}
