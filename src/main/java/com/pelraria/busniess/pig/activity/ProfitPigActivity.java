/*
 * Shows a profit summary, a progress bar with a movable marker and a paged list of entries, all
 * loaded through ProfitPresenter, along with a claim flow. initViews builds the list and requests
 * the summary and the first page. The ProfitCatListener callbacks then fill the screen:
 * onProfitCatSelected handles the summary and keeps it in catBean, and onProfitCatChanged adds
 * list pages. The page field is shared by the list scroll listener and onProfitCatChanged; it
 * holds the next page to fetch, or -1 once a short page marks the end. Every click lands in
 * onViewClicked, which dispatches by view id.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.utils.MoneyFormatter;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.busniess.nativeh5.util.H5Launcher;
import com.pelraria.busniess.pig.adapter.ProfitCatAdapter;
import com.pelraria.busniess.pig.bean.ProfitCatBean;
import com.pelraria.busniess.pig.bean.ProfitCatItemInfo;
import com.pelraria.busniess.pig.bean.ResultBeanInfo;
import com.pelraria.busniess.pig.bean.TempPigInfo;
import com.pelraria.busniess.pig.dialog.ProfitPigQuestDescDialog;
import com.pelraria.busniess.pig.dialog.ProfitPigReceiveDialog;
import com.pelraria.busniess.pig.dialog.TempPigDialog;
import com.pelraria.busniess.pig.presenter.ProfitPresenter;
import com.pelraria.busniess.pig.request.TempPigLoader;
import com.pelraria.busniess.pig.utils.TimeFormatUtils;
import com.pelraria.busniess.pig.view.CustomScrollView;
import com.pelraria.busniess.pig.view.MaxHeightRecyclerView;
import com.pelraria.busniess.pig.view.ProfitCatListener;
import com.pelraria.busniess.pig.view.TextBannerView;
import com.pelraria.busniess.share.manager.ShareManager;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.DisplayUtils;

public class ProfitPigActivity extends BaseActivity implements ProfitCatListener {
    @Bind(R.id.ey)
    protected FrameLayout fl_title;
    @Bind(R.id.s5)
    TextView tv_right;

    @Bind(R.id.rr)
    TextView tv_profit_cat_number;
    @Bind(R.id.pt)
    TextView tv_day_profit;
    @Bind(R.id.t0)
    TextView tv_total_profit;
    @Bind(R.id.rs)
    TextView tv_profit_day_amount;
    @Bind(R.id.sz)
    TextView tv_total_number;
    @Bind(R.id.ps)
    TextView tv_day_number;
    @Bind(R.id.sb)
    TextView tv_surplus_number;

    @Bind(R.id.qn)
    LinearLayout tv_increase;

    @Bind(R.id.qp)
    TextBannerView tv_increase_text;
    @Bind(R.id.ld)
    ProgressBar progressBar;

    @Bind(R.id.si)
    TextView tv_text_progress;
    @Bind(R.id.cq)
    ConstraintLayout cl_my_layout;

    @Bind(R.id.ln)
    MaxHeightRecyclerView recycler_view;

    @Bind(R.id.ht)
    ImageView iv_quest_top;
    @Bind(R.id.gz)
    ImageView iv_head;
    @Bind(R.id.qo)
    TextView tv_increase_slow;

    @Bind(R.id.n8)
    CustomScrollView scroll_view;

    @Bind(R.id.q0)
    TextView tv_empty;

    /**
     * Kept as a field because the list scroll listener asks it for the last fully visible row and
     * the item count.
     */
    LinearLayoutManager layoutManager;
    ProfitCatAdapter pigAdapter;
    ProfitPresenter presenter;
    /**
     * Latest summary delivered to onProfitCatSelected. It is null until the first one arrives,
     * which is why the claim click and the claim success path both check it.
     */
    ProfitCatBean catBean;
    /**
     * Built on the first question-icon click and reused after that; onDestroy dismisses it.
     */
    ProfitPigQuestDescDialog.Builder questDescDialog;

    /**
     * Next list page to request, starting at 1. onProfitCatChanged advances it after a full page
     * and sets it to -1 after a short one, and -1 stops the scroll listener from requesting more.
     */
    private int page = 1;
    /**
     * Sent with every list request and compared with the returned row count to decide whether
     * another page may exist.
     */
    private final int pageSize = 15;
    /**
     * Read from the launching intent's "pigIndex" extra. It stays 0 when the extra is absent, and
     * receivePig refuses to claim while it is 0 or below.
     */
    private int pigIndex;
    /**
     * Created on the first claim and reused for every later one.
     */
    private TempPigLoader receiveModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks every field up in it;
        // initViews then relies on the bound fields.
        setContentView(R.layout.ak);
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        // From API 19 on, the title bar gets top padding equal to the status bar height; on older
        // versions the padding is zero.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, DisplayUtils.getStatusBarHeight((Context) this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        pigAdapter = new ProfitCatAdapter();
        recycler_view.setAdapter(pigAdapter);
        // List scrolling starts disabled so the outer scroll view moves first; the listener in
        // initScrollListeners enables it at the bottom.
        recycler_view.setNestedScrollingEnabled(false);
        initScrollListeners();
        presenter = new ProfitPresenter(this);
        // Two separate requests go out: one for the summary and one for list page 1, since page is
        // still 1 here.
        presenter.loadProfit();
        presenter.loadProfitByType(page, pageSize);
        StatisticsManager.report("1000190", "page", "hcdxg", "", "", "show");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                pigIndex = bundle.getInt("pigIndex");
            }
        }
        ImageLoader.loadResource(this, iv_head, R.drawable.mz);
    }


    /**
     * A single handler serves seven views and picks the action with a switch on the clicked view's
     * id; ids not listed in the switch do nothing.
     */
    @OnClick({R.id.c6, R.id.hs, R.id.ht,
            R.id.qx,
            R.id.s5,
            R.id.q0,
            R.id.qo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qx:
                finish();
                break;
            case R.id.c6:
                // Reports the same event id as the page-show report in initViews, but with the
                // action set to click.
                ShareManager.getInstance().share();
                StatisticsManager.report("1000190", "page", "hcdxg", "", "", "click");
                break;
            case R.id.s5:
                H5Launcher.open(this, ApiUrls.shareOutBonusUrl);
                StatisticsManager.report("1000191",
                        "page",
                        "hcdxg",
                        "", "",
                        "click");
                break;
            case R.id.hs:
                // Only shows a fixed toast message and reports the click; nothing is loaded.
                ToastUtils.show("\u6bcf\u5929\u4e2d\u534812\u70b9\u81ea\u52a8\u5206\u7ea2");
                StatisticsManager.report("1000213",
                        "actclick",
                        "hcdxg",
                        "", "",
                        "click");
                break;
            case R.id.ht:
                // The builder is kept between clicks, but create() runs again on every click
                // before show().
                if (questDescDialog == null) {
                    questDescDialog = new ProfitPigQuestDescDialog.Builder(this);
                }
                questDescDialog.create().show();
                StatisticsManager.report("1000210",
                        "actclick",
                        "hcdxg",
                        "", "",
                        "click");
                StatisticsManager.report("1000211",
                        "page",
                        "hcdxg",
                        "", "",
                        "show");
                break;
            case R.id.q0:
                // reload the list from the first page
                page = 1;
                if (presenter != null) {
                    presenter.loadProfitByType(page, pageSize);
                }
                break;
            case R.id.qo:
                // Nothing happens before a summary has arrived. The is_receive_popup flag decides
                // between the claim flow and opening ChartPigActivity, which receives the whole
                // summary under the "chart" extra.
                if (catBean != null) {
                    if (catBean.is_receive_popup) {
                        receivePig();
                        return;
                    } else {
                        Intent intent = new Intent(ProfitPigActivity.this,
                                ChartPigActivity.class);
                        intent.putExtra("chart", catBean);
                        startActivity(intent);

                        StatisticsManager.report("1000209",
                                "actclick",
                                "hcdxg",
                                "", "",
                                "click");
                    }
                }
                break;
        }
    }

    /**
     * Claim flow: it checks pigIndex, shows the loading indicator and asks TempPigLoader for the
     * result. On success it shows a dialog chosen by the result type, then hides the claim button
     * and reloads the summary.
     */
    private void receivePig() {
        // A pigIndex of 0, which is the value when the extra was missing, or any negative value
        // blocks the claim with a toast and sends no request.
        if (pigIndex <= 0) {
            ToastUtils.show("\u9996\u9875\u5f53\u524d\u65e0\u5751\u4f4d\uff0c\u8bf7\u7a7a\u51fa\u5751\u4f4d\u540e\uff0c\u518d\u6765\u9886\u53d6");
            return;
        }
        StatisticsManager.report("1000237",
                "actclick",
                "hcdxg",
                "", "",
                "click");
        showLoading();
        if (receiveModel == null) {
            receiveModel = new TempPigLoader();
        }
        receiveModel.load(new TempPigLoader.TempPigCallback() {
            @Override
            public void onSuccess(ResultBeanInfo<TempPigInfo> result) {
                // Returns before touching any view once the activity is gone; in that case
                // hideLoading is skipped as well.
                if (isActivityGone()) {
                    return;
                }
                hideLoading();
                // Only code 0 with non-null data counts as a claim. Any other result just hides
                // the loading indicator, with no message and no change to the screen.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    TempPigInfo data = result.getData();
                    // Type 1 shows the receive dialog and type 0 shows TempPigDialog with the data
                    // and reports data.m. Any other type shows no dialog but still runs the
                    // updates below.
                    if (data.type == 1) {
                        new ProfitPigReceiveDialog.Builder(ProfitPigActivity.this).create().show();
                        StatisticsManager.report("1000212",
                                "page",
                                "hcdxg",
                                "", "",
                                "show");
                    } else if (data.type == 0) {
                        new TempPigDialog.Builder(ProfitPigActivity.this)
                                .create(data)
                                .show();
                        StatisticsManager.report("1000236",
                                "page",
                                "hcdxg",
                                "", String.valueOf(data.m),
                                "show");
                    }
                    // Clearing the flag locally means a second tap opens the chart instead of
                    // claiming again while the summary reloads. updateReceiveButton(2) hides the
                    // button at once.
                    if (catBean != null) {
                        catBean.is_receive_popup = false;
                    }
                    updateReceiveButton(2);
                    if (presenter != null) {
                        presenter.loadProfit();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Unlike onSuccess, this path does not check whether the activity is gone. A toast
                // appears only when the message is non-empty.
                hideLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the presenter detached before unbind nulls the view fields.
        // Callbacks that still arrive check isActivityGone before touching views.
        if (questDescDialog != null) {
            questDescDialog.dismiss();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onProfitCatSelected(int page, ProfitCatBean bean) {
        if (isActivityGone()) {
            return;
        }

        if (bean != null) {
            this.catBean = bean;
            tv_profit_cat_number.setText(bean.has_div + "\u53ea");
            tv_increase_text.setDatas(bean.tips);
            tv_increase.setVisibility(View.VISIBLE);
            // The bar's maximum is total_schedule truncated to int, and its progress is
            // new_schedule.
            progressBar.setMax((int) this.catBean.total_schedule);
            progressBar.setProgress(bean.new_schedule);

            // Deferred with post, so the marker moves later on the UI thread, after this callback
            // has finished; it reads catBean, which is already set above.
            cl_my_layout.post(() -> {
                applyProgressGuideline(bean);
            });

            // The percentage is new_schedule * 100 / total_schedule to 3 decimals; for example, 30
            // of 120 gives 25.000. Html.fromHtml applies the embedded font colour to that part.
            String increase = "\u5df2\u5b8c\u6210<font color='#F55D15'>" +
                    MoneyFormatter.divideFormat(bean.new_schedule * 100, this.catBean.total_schedule, 3, true)
                    + "%\uff0c</font>\u8fbe100%\u5fc5\u5f97\u5206\u7ea2\u732a\uff01";
            tv_text_progress.setText(Html.fromHtml(increase));

            tv_total_number.setText(bean.total_get_count + "");
            tv_day_number.setText(bean.today_cat_count + "");
            tv_surplus_number.setText(bean.diff_cat_count + "");

            // The question icon is shown only when has_interjective is exactly 1; any other value
            // hides it.
            int visible = (bean.has_interjective == 1) ? View.VISIBLE : View.GONE;
            iv_quest_top.setVisibility(visible);
            if (catBean != null) {
                // When has_question is 1, today's amount shows a question mark instead of a
                // number. Otherwise it is today_share_bonus divided by 10000.
                if (catBean.has_question == 1) {
                    tv_day_profit.setText("?" + "\u5143");
                } else {
                    String profit = MoneyFormatter.divideToString(this.catBean.today_share_bonus, 10000.0, 2);
                    tv_day_profit.setText(profit + "\u5143");
                }
                // ytdavgrmb is only formatted to 2 decimals, with no division by 10000.
                String dayProfit = MoneyFormatter.formatDecimal(this.catBean.ytdavgrmb, 2);
                tv_profit_day_amount.setText(dayProfit + "\u5143");
            }
            String totalProfit = MoneyFormatter.divideToString(this.catBean.umulative_share_bonus, 10000.0, 2);
            tv_total_profit.setText(totalProfit + "\u5143");
            // 1: can receive, 2: already has a pig or progress complete, 0: otherwise
            updateReceiveButton(bean.is_receive_popup ? 1 :
                    (bean.has_div > 0 || (bean.new_schedule == bean.total_schedule)) ? 2 : 0);
        }
    }

    // moves the progress marker to the current completion ratio
    private void applyProgressGuideline(ProfitCatBean bean) {
        // Clones the layout's current constraints, moves guideline hr and applies the change back.
        // The percent is the fraction new_schedule / total_schedule to 5 decimals, for example 30
        // / 120 gives 0.25, because setGuidelinePercent expects a value from 0 to 1.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(cl_my_layout);
        float percent = MoneyFormatter.divideValue(bean.new_schedule, catBean.total_schedule, 5).floatValue();
        constraintSet.setGuidelinePercent(R.id.hr, percent);
        constraintSet.applyTo(cl_my_layout);
    }

    /**
     * Flag 1 shows the claim text and style, and flag 0 shows the other text with its own
     * background. Any other value, including 2, hides the button. The null check returns early
     * once unbind has cleared the field.
     */
    private void updateReceiveButton(int flag) {
        if (tv_increase_slow == null) {
            return;
        }
        if (flag == 1) {
            tv_increase_slow.setText("\u9886\u53d6");
            tv_increase_slow.setBackgroundResource(R.drawable.bg_btn_share_login);
            tv_increase_slow.setVisibility(View.VISIBLE);
        } else if (flag == 0) {
            tv_increase_slow.setText("\u589e\u957f\u6162\uff1f");
            tv_increase_slow.setBackgroundResource(R.drawable.n2);
            tv_increase_slow.setVisibility(View.VISIBLE);
        } else {
            tv_increase_slow.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty: starting a request changes nothing on this screen.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    public void initScrollListeners() {
        // the list only scrolls by itself once the outer scroll view has reached its bottom
        scroll_view.setOnScrollViewListener(new CustomScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl,
                                        int oldt) {
                // The list may scroll on its own only when the content's measured height equals
                // scrollY plus the view height. For example, with 2000 px of content in an 800 px
                // view, that happens only at scrollY 1200; at the top and everywhere else it stays
                // off.
                if (scroll_view.getScrollY() == 0) {
                    recycler_view.setNestedScrollingEnabled(false);
                } else {
                    View view = scroll_view.getChildAt(0);
                    if (view != null && view.getMeasuredHeight() == scroll_view.getScrollY() + scroll_view.getHeight()) {
                        recycler_view.setNestedScrollingEnabled(true);
                    } else {
                        recycler_view.setNestedScrollingEnabled(false);
                    }
                }
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After each scroll, if the last fully visible row is the adapter's last item and
                // page is not -1, the next page is requested.
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (page != -1 && lastVisiblePosition == layoutManager.getItemCount() - 1) {
                    if (presenter != null) {
                        presenter.loadProfitByType(page, pageSize);
                    }
                }
            }
        });
    }

    @Override
    public void onProfitCatChanged(int page, ProfitCatBean data) {
        if (isActivityGone()) {
            return;
        }
        if (data != null && data.get_has_div_user != null) {
            for (ProfitCatItemInfo bean : data.get_has_div_user) {
                // The times are multiplied by 1000 before formatting, for example 1700 becomes
                // 1700000, which treats the field as seconds.
                bean.timeStr = TimeFormatUtils.formatTime(bean.time * 1000L);
            }
            if (page == 1) {
                pigAdapter.setItems(data.get_has_div_user);
            } else {
                pigAdapter.appendItems(data.get_has_div_user);
            }
            // a full page means more may follow; -1 stops further loading
            if (data.get_has_div_user.size() >= pageSize) {
                // Example: with pageSize 15, a 15-row page moves the field from 1 to 2, while a
                // 7-row page sets it to -1.
                this.page++;
            } else {
                this.page = -1;
            }
        }
        // The empty view follows the adapter's total count, so it also appears after a null or
        // empty first page.
        if (tv_empty != null) {
            tv_empty.setVisibility(pigAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
