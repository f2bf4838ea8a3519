/*
 * Holds the area picker's three views as fields, looked up once by id from the inflated root.
 */
package com.pelraria.walkmonkey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.maishu.msdxg.R;

/**
 * Binding of layout e2 (the area picker, pig.view.area.BottomDialog), as the data-binding compiler
 * writes it (hand-written).
 */
public class AreaDialogBinding extends ViewDataBinding {

    public final View close;
    public final RecyclerView rvArea;
    public final TabLayout tabLayout;

    public AreaDialogBinding(View root) {
        super(root);
        // findViewById returns null for an id missing from the layout, and the final field then
        // stays null.
        close = root.findViewById(R.id.close);
        rvArea = root.findViewById(R.id.rv_area);
        tabLayout = root.findViewById(R.id.tab_layout);
    }
}
