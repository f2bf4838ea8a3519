/*
 * Parses a pig shop payload off the main thread and delivers the leveled pig list on the main
 * thread. parseAndLoad reads buyList, coin, currLevel and fortune from the params object, runs the
 * list through a lazily created PigLevelManager, then posts onLoaded. cancel sets a flag that
 * parsing checks at three points and releases the level manager. Hitting the flag reports
 * onCancel.
 */
package com.pelraria.busniess.pig.request;

import com.pelraria.busniess.pig.bean.PigInfo;
import com.pelraria.busniess.pig.utils.PigLevelManager;
import com.pelraria.lib.common.utils.MainThreadHandler;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PigShopLoader {

    public interface PigShopCallback {
        void onLoaded(List<PigInfo> pigInfoList, int currLevel, String coinMsg, String fortune);

        void onCancel();
    }

    PigShopCallback listener;

    /**
     * Every parseAndLoad resets this to false, so a cancel only affects the run already in
     * progress.
     */
    boolean cancelled = false;
    /**
     * level, coin and fortune are written by the background task and read by the posted runnable.
     * When params is missing, they keep their previous values.
     */
    int level;
    String coin;
    String fortune;

    private PigLevelManager formatter;

    public void parseAndLoad(final PigShopCallback callback, final JSONObject json) {
        cancelled = false;
        MainThreadHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (checkCancelled(callback)) return;
                    List<PigInfo> pigList = null;
                    JSONObject dataObj = json.optJSONObject("params");
                    if (dataObj != null) {
                        JSONArray buyList = dataObj.optJSONArray("buyList");
                        coin = dataObj.optString("coin");
                        level = dataObj.optInt("currLevel");
                        fortune = dataObj.optString("fortune");
                        // When params or buyList is missing, pigList stays null and is still
                        // passed to refreshPigLevels.
                        if (buyList != null) {
                            pigList = JsonUtils.parseList(buyList.toString(), PigInfo.class);
                        }
                    }
                    if (checkCancelled(callback)) return;
                    if (formatter == null) formatter = new PigLevelManager();
                    if (checkCancelled(callback)) return;
                    final List<PigInfo> levels = formatter.refreshPigLevels(pigList, level);
                    // 回到主线程
                    MainThreadHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Once the runnable is posted, delivery does not check cancelled
                            // again.
                            if (callback != null) {
                                callback.onLoaded(levels, level, coin, fortune);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception, including a parse failure, is reported as onCancel directly
                    // from the background task instead of through the main handler.
                    if (callback != null) callback.onCancel();
                }
            }
        });
    }

    private boolean checkCancelled(PigShopCallback callback) {
        if (cancelled) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        return false;
    }

    public void cancel() {
        cancelled = true;
        listener = null;
        if (formatter != null) {
            formatter.release();
            formatter = null;
        }
    }
}
