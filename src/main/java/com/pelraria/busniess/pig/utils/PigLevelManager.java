/*
 * Parses the full level list once from a bundled raw JSON resource and overlays a player's
 * server-side pig data onto it. refreshPigLevels edits the entries of that one list in place and
 * returns the same list object, so each call overwrites the results of the one before. release
 * empties and drops the list, after which refreshPigLevels returns null.
 */
package com.pelraria.busniess.pig.utils;

import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.utils.MoneyFormatter;
import com.pelraria.busniess.pig.bean.PigInfo;
import com.pelraria.busniess.pig.view.area.RawTextReader;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.List;

public class PigLevelManager {
    private List<PigInfo> pigInfos;

    public PigLevelManager() {
        pigInfos = JsonUtils.parseList(RawTextReader.readRaw(AppContext.getContext(), R.raw.s), PigInfo.class);
    }

    /**
     * 将服务端的猪数据合并到本地的等级列表中，并设置等级文字和图片地址
     */
    public List<PigInfo> refreshPigLevels(List<PigInfo> currentPigs, int curLevel) {
        if (currentPigs != null && currentPigs.size() > 0 && pigInfos != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; pigInfos != null && i < pigInfos.size(); i++) {
                PigInfo newPigInfo = pigInfos.get(i);
                // Only levels below curLevel that the server also sent are merged. For example,
                // curLevel 3 with five server entries merges indices 0 to 2 and marks the rest
                // type 2.
                if (currentPigs.size() > i && curLevel > i) {
                    PigInfo realPigInfo = currentPigs.get(i);
                    newPigInfo.setTimes(realPigInfo.getTimes());
                    newPigInfo.setIs_gold_buy(realPigInfo.isIs_gold_buy());
                    newPigInfo.setBuy_gold(realPigInfo.getBuy_gold());
                    // Price grows by increaseRate percent per purchase: buy 100, rate 10 and times
                    // 2 give floor(100 × 1.1²) = 121 before formatting.
                    newPigInfo.setRealPrice(MoneyFormatter.format(Math.floor(newPigInfo.getBuy() * Math.pow(newPigInfo.getIncreaseRate() / 100.0 + 1.0, newPigInfo.getTimes()))));
                    if (newPigInfo.isIs_gold_buy()) {
                        newPigInfo.setType(3);
                    } else {
                        // A level within four of curLevel gets type 1: with curLevel 10, indices 6
                        // to 9 are type 1 and 0 to 5 are type 0. Gold-bought levels are type 3
                        // whatever their distance.
                        if (curLevel - i <= 4) {
                            newPigInfo.setType(1);
                        } else {
                            newPigInfo.setType(0);
                        }
                    }
                } else {
                    newPigInfo.setType(2);
                }
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                sb.append("LV");
                sb.append(i + 1);
                newPigInfo.setLevelStr(sb.toString());
                sb.delete(0, sb.length());
                sb.append("http://static.game.example/pig/img/pig_");
                sb.append(i + 1);
                sb.append(".png");
                newPigInfo.setImg(sb.toString());
            }
        }
        return pigInfos;
    }

    public void release(){
        if (pigInfos != null){
            pigInfos.clear();
            pigInfos = null;
        }
    }
}
