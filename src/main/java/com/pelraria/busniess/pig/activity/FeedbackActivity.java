/*
 * Shows a feedback screen: a list of eight numbered reasons separated by dividers, followed by one
 * free-text Edit row, and submits the ticked reasons with the typed text through FeedbackModel.
 * onCreate binds the views, then initViews creates the adapter that loadSettings fills, so that
 * order is required. Tapping a reason toggles its right-hand drawable, and that drawable is the
 * only selection state; the submit button scans it. The model answers through onMessage, which
 * shows the message and closes the screen after a delay.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.adapter.CommonSettingAdapter;
import com.pelraria.busniess.pig.model.FeedbackModel;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.lib.common.utils.ActivityLauncher;
import com.pelraria.lib.common.utils.MainThreadHandler;
import com.pelraria.lib.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements CommonSettingAdapter.OnItemClickListener, FeedbackModel.Callback {
    @Bind(R.id.jx)
    RecyclerView recyclerview;
    @Bind(R.id.o2)
    TextView tvMiddle;
    @Bind(R.id.ci)
    Button btn_login_exit;
    @Bind(R.id.f1)
    protected FrameLayout fl_title;

    private CommonSettingAdapter adapter;
    /**
     * Created on the first submit tap and released in onDestroy; null until then.
     */
    private FeedbackModel presenter;
    /**
     * Set by the attach listener in initViews; stays null until the Edit row has been attached to
     * the window.
     */
    private EditText etContent;

    public static void start(Context context) {
        ActivityLauncher.start(context, FeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatisticsManager.report("1000105","page","hcdxgGlobal", "", "", "show");
        // Must run before initViews, which dereferences the bound recyclerview, tvMiddle,
        // btn_login_exit and fl_title.
        ButterKnife.bind(this);
        initViews();
        // loadSettings calls the adapter created in initViews, so it must come after it.
        loadSettings();
    }

    public int getLayoutId() {
        return R.layout.ac;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard that the Edit row's text field may have opened before the
        // activity closes.
        DisplayUtils.hideKeyboard(this);
        super.finish();
    }

    /**
     * Builds seventeen rows: eight Normal rows tagged "1" to "8", each followed by a Divider, then
     * the Edit row last. Every Normal row starts with drawable iy, which the submit scan does not
     * collect.
     */
    public void loadSettings() {
        List<SettingInfo.SettingBean> list = new ArrayList<>();
        list.add(new SettingInfo.SettingBean("1", getString(com.pelraria.walkmonkey.R.string.setting_game_crash), 0, R.drawable.iy, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        list.add(new SettingInfo.SettingBean("2", getString(R.string.il), 0, R.drawable.iy, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        list.add(new SettingInfo.SettingBean("3", getString(R.string.im), 0, R.drawable.iy, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        list.add(new SettingInfo.SettingBean("4", getString(R.string.ia), 0, R.drawable.iy, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        list.add(new SettingInfo.SettingBean("5", getString(R.string.ic), 0, R.drawable.iy, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        list.add(new SettingInfo.SettingBean("6", getString(R.string.ig), 0, R.drawable.iy, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        list.add(new SettingInfo.SettingBean("7", getString(R.string.i_), 0, R.drawable.iy, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        list.add(new SettingInfo.SettingBean("8", getString(R.string.ih), 0, R.drawable.iy, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        // Added last, so it sits at the final adapter position that onItemClick treats specially.
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Edit));
        adapter.addSettings(list);
        adapter.setOnItemClickListener(this);
    }

    public void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonSettingAdapter(this);
        recyclerview.setAdapter(adapter);
        // Keeps the Edit row's text field, which only the Edit row's layout holds.
        recyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Rows without this id return null, so only the Edit row's view replaces the
                // stored field, and other rows never clear it.
                EditText et = view.findViewById(R.id.ee);
                if (et != null) {
                    etContent = et;
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });


        tvMiddle.setText(R.string.id);
        adapter.setOnItemClickListener(this);
        // On API 19 and later the title area is padded by the status bar height so its content
        // sits below the status bar; below 19 the padding is zero.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }

        btn_login_exit.setText(R.string.j4);
        // Posted so the scroll runs after the RecyclerView has been laid out.
        recyclerview.post(() -> scrollToLast());
    }

    private void scrollToLast() {
        recyclerview.scrollToPosition(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter exists only if the submit button was tapped, so it can still be null here.
        if (null != presenter) {
            presenter.release();
            presenter = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The last position is the Edit row, which only scrolls into view after 500 ms; the null
        // check covers the view having been unbound by onDestroy during that delay.
        if (position == adapter.getItemCount() - 1) {
            recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerview != null) {
                        recyclerview.smoothScrollToPosition(position);
                    }

                }
            }, 500);
        } else {
            // Any other position flips the row's drawable: iy becomes ix, and any other value
            // becomes iy. For example, tapping row "3" twice goes iy, ix, iy, which deselects it
            // again.
            SettingInfo.SettingBean bean = adapter.getSettingBean(position);
            if (bean.getRightRes() == R.drawable.iy) {
                bean.setRightRes(R.drawable.ix);
            } else {
                bean.setRightRes(R.drawable.iy);
            }

            adapter.refreshItem(position);
            StatisticsManager.report("1000105","page","hcdxgGlobal", "", bean.getTag(), "click");
        }
    }

    @OnClick({R.id.nw, R.id.ci})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nw:
                finish();
                StatisticsManager.report("1000105","actclick","hcdxgGlobal", "", "", "close");
                break;
            case R.id.ci:
                if (presenter == null) {
                    presenter = new FeedbackModel();
                }
                StringBuffer buffer = new StringBuffer();
                // Appends the tag of every row showing ix, each followed by a comma; selecting
                // rows "2" and "5" gives "2,5,". Divider and Edit rows carry drawable 0, so they
                // never match.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    SettingInfo.SettingBean bean = adapter.getSettingBean(i);
                    if (bean.getRightRes() == R.drawable.ix) {
                        buffer.append(bean.getTag()).append(",");
                    }
                }

                // The text is read from the Edit row's field. If that row was never shown,
                // content stays empty and is still submitted.
                String content ="";
                if (etContent != null) {
                    content = etContent.getText().toString();
                }

                String selectTag = buffer.toString();
                // With no reason selected the buffer is empty, so a toast is shown and nothing is
                // sent; typed text alone does not submit.
                if (TextUtils.isEmpty(selectTag)) {
                    ToastUtils.show(getString(R.string.ii));
                    return;
                }

                // The model reports back through onMessage on this activity.
                presenter.submitFeedback(this, selectTag, content);
                break;
        }
    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.show(msg);
        // finish is posted on the main-thread handler 1500 ms after the message is shown.
        MainThreadHandler.getHandler().postDelayed(() -> closeDelayed(), 1500);
    }

    private void closeDelayed() {
        finish();
    }

}
