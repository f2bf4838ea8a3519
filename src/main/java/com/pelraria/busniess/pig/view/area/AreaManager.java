/*
 * A lazily created singleton holds every area, parsed once from a raw JSON resource. While
 * building it also collects the top-level areas, those whose level string equals defaultLevel.
 * getChildren searches the full list for areas under a given parent. clear empties both lists and
 * drops the instance, so the next getInstance reads and parses the resource again.
 */
package com.pelraria.busniess.pig.view.area;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AreaManager {

    public static String defaultLevel = "1";
    private static AreaManager instance;

    private List<AreaBean> allAreas;
    private List<AreaBean> topAreas;

    //private constructor.
    private AreaManager() {
        // The read and the parse happen inside the constructor, so the first getInstance call pays
        // for them on whatever thread makes it.
        String json = RawTextReader.read(AppContext.getContext(), R.raw.a);

        Gson gson = new Gson();
        Type type = new TypeToken<List<AreaBean>>() {
        }.getType();
        allAreas = new ArrayList<>();
        allAreas = gson.fromJson(json, type);
        topAreas = new ArrayList<>();

        for (AreaBean area : allAreas) {
            if (defaultLevel.equals(area.getLevel())) {
                topAreas.add(area);
            }
        }

    }

    /**
     * Being synchronized, concurrent first calls still build only one manager.
     */
    public static synchronized AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }

    public List<AreaBean> getTopAreas() {
        // An empty list is returned instead of null after the lists have been dropped.
        if (topAreas == null) return new ArrayList<>();
        return topAreas;
    }

    /**
     * The int parent id is turned into a string to match the string pid of each area; for example
     * getChildren(11) returns every area whose pid is "11", found by a full scan on each call.
     */
    public List<AreaBean> getChildren(int tid) {
        String pid = String.valueOf(tid);
        List<AreaBean> childs = new ArrayList<>();
        if (TextUtils.isEmpty(pid)) return childs;
        for (AreaBean area : allAreas) {
            if (pid.equals(area.getPid())) {
                childs.add(area);
            }
        }
        return childs;
    }

    public void clear() {
        if (allAreas != null) {
            allAreas.clear();
            allAreas = null;
        }
        if (topAreas != null) {
            topAreas.clear();
            topAreas = null;
        }
        // Calling getInstance afterwards builds a new manager.
        instance = null;
    }

    /**
     * Returns the index of the first checked row, or 0 when none is checked, so callers fall back
     * to the top of the list.
     */
    public int indexOfChecked(List<AreaBean> modelList) {
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).check.get()) {
                return i;
            }
        }
        return 0;
    }

}
