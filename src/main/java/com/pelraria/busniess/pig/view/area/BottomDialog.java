/*
 * A full-width dialog anchored to the bottom of the screen lets the user pick an area one level at
 * a time. Its tab layout shows one tab for each level already chosen, followed by a selected
 * prompt tab. Selecting a tab loads that level's rows into the adapter: top areas for tab 0, and
 * for tab n the children of the area chosen at level n-1. Each pick in the adapter rebuilds the
 * tabs from the selection map. A pick at level 2 sends that area's names to the result listener
 * and closes the dialog.
 */
package com.pelraria.busniess.pig.view.area;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.maishu.msdxg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.walkmonkey.databinding.AreaDialogBinding;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BottomDialog extends BaseDialog {

    private AreaDialogBinding binding;
    private ResultCallback resultListener;
    private Map<Integer, AreaBean> areaMap = new TreeMap<>();
    private AreaAdapter areaAdapter;

    public BottomDialog(Context context) {
        super(context, R.style.k7);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent and set as content before the window attributes
        // are changed.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.e2, null, false);
        setContentView(binding.getRoot());
        bindListeners();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretching the width to the screen and setting bottom gravity makes the dialog sit like
        // a bottom sheet.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void bindListeners() {
        binding.close.setOnClickListener((v) -> onCloseClick(v));

        areaAdapter = new AreaAdapter(R.layout.dc);
        // The lambda's areaMap parameter is the adapter's selection map, not this dialog's field
        // of the same name.
        areaAdapter.setSelectListener((areaMap, level) -> onAreaSelected(areaMap, level));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvArea.setLayoutManager(layoutManager);
        binding.rvArea.addItemDecoration(new AreaDividerDecoration(getContext(), 2.0f));
        binding.rvArea.setAdapter(areaAdapter);

        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                if (pos == 0) {
                    areaAdapter.setLevelData(pos, AreaManager.getInstance().getTopAreas());
                } else {
                    // Tabs line up with levels, so tab 2, for example, reads areaMap.get(1), the
                    // chosen city, and lists that city's children.
                    AreaBean bean = areaMap.get(pos - 1);
                    List<AreaBean> nModelList = AreaManager.getInstance().getChildren(bean.getTid());
                    areaAdapter.setLevelData(pos, nModelList);
                }
                // Once the new rows are loaded, the list scrolls to the row already checked, if
                // there is one.
                areaAdapter.scrollToSelected(layoutManager);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Adding the selected prompt tab fires onTabSelected at position 0, which fills the list
        // with the top areas.
        setupTabs();
    }

    private void onAreaSelected(Map selected, int level) {
        if (level >= 2) {
            if (resultListener != null) {
                // The field already refers to the adapter's map from the earlier picks, so get(2)
                // returns the county just chosen.
                resultListener.onResult(areaMap.get(level).getNames());
            }
            dismiss();
        } else {
            this.areaMap = selected;

            // Tabs are rebuilt in level order from the map, and the prompt tab goes last; picking
            // a province gives [province, prompt], and its selection loads level 1 for that
            // province.
            binding.tabLayout.removeAllTabs();
            Set<Integer> keys = selected.keySet();
            for (Integer key : keys) {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(areaMap.get(key).getName()));
            }

            setupTabs();
        }
    }

    private void setupTabs() {
        // Adding the tab with the selected flag set fires onTabSelected, which loads the level
        // that follows the last one chosen.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("请选择"), true);
        TabIndicatorHelper.adjust(binding.tabLayout);
    }

    public void setResultListener(ResultCallback resultListener) {
        this.resultListener = resultListener;
    }

    public interface ResultCallback {
        void onResult(String areas);
    }
}
