/*
 * Shows a task list with daily and game tabs, both filled from one TaskInfo result kept in
 * taskInfo. Clicking a task with status 1 claims its reward through DoubleRewardRequester, sends
 * the reward code to the page via the DsCallback, shows the reward as a toast or ad dialog and
 * reloads the list. When that dialog's video ends with 0 and the reward was marked double,
 * TaskRewardRequester claims a follow-up reward, shown at twice the coins. isDailyTask remembers
 * the active tab, so reloads refill the same tab.
 */
package com.pelraria.busniess.pig.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.maishu.msdxg.R;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.utils.MoneyFormatter;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.busniess.pig.adapter.TaskAdapter;
import com.pelraria.busniess.pig.bean.TaskInfo;
import com.pelraria.busniess.pig.request.DoubleRewardRequester;
import com.pelraria.busniess.pig.request.PigTaskLoader;
import com.pelraria.busniess.pig.request.TaskRewardRequester;
import com.pelraria.common.view.widget.dialog.actDialog.ActDialogAdManager;
import com.pelraria.common.view.widget.dialog.config.ActDialogConfig;
import com.pelraria.lib.common.utils.NumberUtils;

public class TaskPresenter {
    private Context context;
    private DsCallback jsBridge;
    private TaskAdapter taskAdapter;
    /**
     * Created lazily in loadTaskList and reused for every reload.
     */
    private PigTaskLoader taskDataLoader;
    /**
     * Last loaded result; both tab switches read it and do nothing until it holds data.
     */
    private TaskInfo taskInfo;
    private DoubleRewardRequester taskCoinLoader;
    private TaskRewardRequester taskRewardLoader;
    /**
     * Chooses which list loadTaskList fills; only showGameTasks and showDailyTasks change it, and
     * only when data exists.
     */
    boolean isDailyTask = true;

    public TaskPresenter(Context context, DsCallback jsBridge) {
        this.context = context;
        this.jsBridge = jsBridge;
    }

    /**
     * Creates taskAdapter, which loadTaskList and the tab switches use, so this must run before
     * them.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        taskAdapter = new TaskAdapter(context);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new TaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TaskInfo.DataBean.TaskBean taskBean = taskAdapter.getItem(position);
                // Only tasks with status 1 are executed; clicks on other statuses are ignored.
                if (taskBean.getStatus() == 1) {
                    executeTask(taskBean);
                }
            }
        });
        loadTaskList(false);
        StatisticsManager.report("1000025", "actclick", "hcdxg", "", "1", "show");
    }

    /**
     * The completion callback passed on runs only through onRewardVideoResult, when isDouble is 1
     * and the video ended with 0; it then claims the second reward for the same type and key.
     */
    private void executeTask(TaskInfo.DataBean.TaskBean task) {
        if (taskCoinLoader == null) {
            taskCoinLoader = new DoubleRewardRequester();
        }
        taskCoinLoader.claimDoubleReward(new DoubleRewardRequester.DoubleRewardCallback() {
            @Override
            public void onReward(int coins, double cash, int imageCount, int rewardType, int isDouble, String imageUrl, int extraId, String code) {
                addRewardJs(code);
                showTaskReward(coins, cash, imageCount, rewardType, isDouble, imageUrl, extraId, task.getType(), new TaskCompleteCallback() {
                    @Override
                    public void onComplete() {
                        loadTaskReward(task.getType(), task.getKey());
                    }
                });
                // Reloads with tip true after every successful claim, regardless of how the dialog
                // ends.
                loadTaskList(true);
                // Type 0 reports under the same id the daily tab uses, every other type under the
                // game tab's id.
                StatisticsManager.report(task.getType() == 0 ? "1000025" : "1000027", "actclick", "hcdxg", "", String.valueOf(task.getMaterialid()), "click");
            }

            @Override
            public void onFailure() {

            }
        }, task.getType(), task.getKey());
    }

    private void addRewardJs(String code) {
        if (jsBridge != null && !TextUtils.isEmpty(code)) {
            String js = "javascript:addReward(" + code + ")";
            jsBridge.callJs(js);
        }
    }

    /**
     * The follow-up reward is shown at double coins (20 becomes 40) with isDouble 0 and no
     * callback, so its dialog cannot start another claim.
     */
    private void loadTaskReward(int type, String taskKey) {
        if (taskRewardLoader == null) {
            taskRewardLoader = new TaskRewardRequester();
        }
        taskRewardLoader.claimReward(new TaskRewardRequester.TaskRewardCallback() {
            @Override
            public void onReward(int coins, double cash, int imageCount, int rewardType, String imageUrl, int extraId, String code) {
                addRewardJs(code);
                showTaskReward(coins * 2, cash, imageCount, rewardType, 0, imageUrl, extraId, type,null);
            }

            @Override
            public void onFailure() {

            }
        }, type, taskKey);
    }

    private void showTaskReward(int coins, double cash, int imageCount, int rewardType, int isDouble, String imageUrl, int
            extraId, int taskType, TaskCompleteCallback callback) {
        boolean videoOn = SharedPrefs.getBoolean("polling_verify_code_onff", false);
        // A dialog appears for every taskType 1, or, while the flag is false, for a nonzero
        // extraId or reward type 2; everything else becomes a toast.
        if (taskType == 1 || ((extraId != 0 || rewardType == 2) && !videoOn)) {
            ActDialogAdManager manager = new ActDialogAdManager();
            ActDialogConfig config = new ActDialogConfig();
            // isDouble 1 always uses poptask; otherwise taskType 1 takes precedence over
            // rewardType 2, which takes precedence over the default.
            if (isDouble == 0) {
                if (taskType == 1) {
                    config.type = "bigcjrwts";
                } else {
                    if (rewardType == 2) {
                        config.type = "bigrwfqts";
                    } else {
                        config.type = "poptaskfb";
                    }
                }
            } else {
                config.type = "poptask";
            }
            // Only coin rewards (type 1) set amount and balance; cash (2) and puzzle (4) rewards
            // set a title instead.
            if (rewardType == 1) {
                config.amount = coins;
                String balanceStr = SharedPrefs.getString("balance_coins", "");
                config.balance = NumberUtils.parseNumber(balanceStr);
                if (isDouble == 1) {
                    config.subtitle = "猪币翻倍 X" + 2;
                }
            } else if (rewardType == 2) {
                config.title = "恭喜获得" + MoneyFormatter.format(cash) + "福气值";
                config.iconRes = R.drawable.mi;
            } else if (rewardType == 4) {
                // The literal 0 is concatenated before the count, so imageCount 3 gives a title
                // ending in 03.
                config.title = "恭喜获得拼图" + 0 + imageCount;
                if (isDouble == 1) {
                    config.subtitle = "获取更多拼图";
                }
                config.imageUrl = imageUrl;
            }
            // A balance of 25000 gives 2.5; for non-coin rewards the ratio uses whatever balance
            // the new config holds.
            config.ratio = (config.balance * 1.0f) / 10000.0f;
            // isDouble 1 gives style 0 and isDouble 0 gives style 1.
            config.displayStyle = (isDouble + 1) % 2;
            config.playEndListener = (errId) -> onRewardVideoResult(isDouble, callback, errId);
            manager.showAdDialog((Activity) context, config);
            return;
        }

        // Reward types other than 1, 2 and 4 produce no toast.
        if (rewardType == 2) {
            ToastUtils.show("恭喜获得" + MoneyFormatter.format(cash) + "福气值");
        } else if (rewardType == 1) {
            ToastUtils.show("恭喜获得" + coins + "猪币");
        } else if (rewardType == 4) {
            ToastUtils.show("恭喜获得拼图" + 0 + imageCount);
        }
    }

    /**
     * Runs the callback only when the video ended with 0 and the reward was double; -1 toasts a
     * failure and other codes are ignored.
     */
    private static void onRewardVideoResult(int isDouble, TaskCompleteCallback callback, int errId) {
        if (errId == 0 && isDouble == 1) {
            if (callback != null) {
                callback.onComplete();
            }
        } else if (errId == -1) {
            ToastUtils.show("观看视频失败");
        }
    }

    /**
     * tip is handed to requestTask unchanged; a null result still overwrites taskInfo, after which
     * the tab switches return early.
     */
    public void loadTaskList(boolean tip) {
        if (taskDataLoader == null) {
            taskDataLoader = new PigTaskLoader();
        }
        taskDataLoader.requestTask(new PigTaskLoader.TaskCallback() {
            @Override
            public void onTaskLoaded(TaskInfo info, boolean fromCache) {
                taskInfo = info;
                if (taskInfo == null || taskInfo.getData() == null) {
                    return;
                }
                if (isDailyTask) {
                    taskAdapter.setData(info.getData().getDaily_task());
                } else {
                    taskAdapter.setData(info.getData().getGame_task());
                }
            }

            @Override
            public void onNoTask() {

            }
        }, tip);
    }

    public void onStart() {

    }

    public interface TaskCompleteCallback {
        void onComplete();
    }

    /**
     * The report is sent even before data has loaded; in that case isDailyTask stays unchanged.
     */
    public void showGameTasks() {
        StatisticsManager.report("1000027", "actclick", "hcdxg", "", "", "show");
        if (taskInfo == null || taskInfo.getData() == null) {
            return;
        }
        isDailyTask = false;
        taskAdapter.setData(taskInfo.getData().getGame_task());
    }


    public void showDailyTasks() {
        StatisticsManager.report("1000025", "actclick", "hcdxg", "", "", "show");
        if (taskInfo == null || taskInfo.getData() == null) {
            return;
        }
        isDailyTask = true;
        taskAdapter.setData(taskInfo.getData().getDaily_task());
    }
}
