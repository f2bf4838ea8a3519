/*
 * List adapter for one level of a three-level area picker, where levels 0, 1 and 2 are province,
 * city and county. setLevelData swaps the rows and records which level they belong to. Tapping a
 * row stores it in a map keyed by level, marks as checked only the rows whose ids match it, and
 * passes the whole map and the current level to the listener. scrollToSelected then uses those
 * checked flags to bring the picked row into view.
 */
package com.pelraria.busniess.pig.view.area;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.walkmonkey.databinding.AreaItemBinding;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

    private int levelProvince = 0;
    private int levelCity = 1;
    private int levelCounty = 2;
    private int level;
    /**
     * A TreeMap keeps the keys in ascending level order, so anyone iterating it sees province,
     * then city, then county.
     */
    private Map<Integer, AreaBean> selectedMap = new TreeMap<>();
    private AreaBean selectedArea;
    private AreaSelectListener selectListener;

    public AreaAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setLevelData(int lv, List<AreaBean> models) {
        level = lv;
        setNewData(models);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean item) {
        AreaItemBinding binding = DataBindingUtil.bind(helper.itemView);
        binding.setArea(item);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArea(item);
            }
        });
    }

    /**
     * Choosing a province discards every deeper pick, and choosing a city discards the county; for
     * example {0:A, 1:B, 2:C} with city D picked at level 1 becomes {0:A, 1:D}.
     */
    private void selectArea(AreaBean model) {
        selectedArea = model;
        if (level == levelProvince) {
            selectedMap.clear();
        } else if (level == levelCity) {
            selectedMap.remove(levelCounty);
        }
        selectedMap.put(level, selectedArea);

        // Rows are matched by ids rather than by identity, so a row equal to the pick is checked
        // even if it is a different object.
        for (AreaBean m : getData()) {
            if (selectedArea.getIds().equals(m.getIds())) {
                m.check.set(true);
            } else {
                m.check.set(false);
            }
        }

        if (selectListener != null) {
            // The same map instance is passed on every call, so a listener that keeps it sees
            // later changes too.
            selectListener.onSelected(selectedMap, level);
        }
    }

    /**
     * Scrolls to the first checked row, or to row 0 when none is checked, placing it at the top.
     */
    public void scrollToSelected(LinearLayoutManager layoutManager) {
        int position = AreaManager.getInstance().indexOfChecked(getData());
        layoutManager.scrollToPositionWithOffset(position, 0);
        layoutManager.setStackFromEnd(true);
    }

    public void setSelectListener(AreaSelectListener listener) {
        this.selectListener = listener;
    }

    public interface AreaSelectListener {
        void onSelected(Map<Integer, AreaBean> modelList, int level);
    }
}
