/*
 * Shows the user-centre screen: nickname and invite code, wallet balances and level from a gold
 * request, an activity list and wallet shortcut row built from an activity-info request, and a
 * rotating configured ad image. onCreate binds views, registers as an app-wide observer and sets
 * login-dependent visibility, then initListeners wires clicks and starts the gold and activity
 * loads; onResume reloads the ad only when its stored configuration changed. Ad state
 * (standardAdList, adIndex, lastStandardImg) is shared between the load path and the ad click
 * handler, and both pick the next ad the server's counts still allow. App events can close the
 * screen, refresh the user text or re-request gold info, and onDestroy releases the loaders and
 * unregisters the observer.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.http.HttpCallback;
import com.pelraria.business.common.http.HttpClient;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.widget.CircularWithBoxImage;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.business.tools.UrlKeyUtil;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.util.H5Launcher;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.bean.ActiveInfo;
import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.busniess.pig.bean.PersonalNonstandardBean;
import com.pelraria.busniess.pig.bean.PersonalNonstandardClickBean;
import com.pelraria.busniess.pig.model.ActiveInfoModel;
import com.pelraria.busniess.pig.model.GoldModel;
import com.pelraria.busniess.pig.model.PigLoader;
import com.pelraria.busniess.pig.model.TaskLoader;
import com.pelraria.business.indulge.SizeTagHandler;
import com.pelraria.busniess.pig.view.StrokeTextView;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.ActivityLauncher;
import com.pelraria.lib.common.utils.ClipboardUtil;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ParseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so AppObservable can push AppEvent objects to update(); the registration in
 * onCreate is paired with removal in onDestroy.
 */
public class UserCenterActivity extends BaseActivity implements Observer {

    /**
     * Bound fields are package-private so the binder can assign them; ButterKnife.bind fills them
     * and ButterKnife.unbind nulls them.
     */
    @Bind(R.id.gb)
    ImageView ivClose;
    @Bind(R.id.gp)
    ImageView iv_problem;
    @Bind(R.id.gv)
    ImageView iv_setting;
    @Bind(R.id.gr)
    ImageView iv_quick;
    @Bind(R.id.gf)
    CircularWithBoxImage ivHead;
    @Bind(R.id.o8)
    StrokeTextView tvNickname;
    @Bind(R.id.nt)
    TextView tvInvitecode;
    @Bind(R.id.p9)
    TextView tvVisitor;
    @Bind(R.id.nc)
    TextView tvCoins;
    @Bind(R.id.o3)
    TextView tvMoney;
    @Bind(R.id.hh)
    LinearLayout ll_active;
    @Bind(R.id.pk)
    View v_active;
    @Bind(R.id.pn)
    View v_coins;
    @Bind(R.id.po)
    View v_line;
    @Bind(R.id.pp)
    View v_line1;
    @Bind(R.id.n7)
    TextView tv_active_title;
    @Bind(R.id.hm)
    LinearLayout ll_function;
    @Bind(R.id.nu)
    View tv_invitecode_copy;
    @Bind(R.id.ns)
    View tv_input_invitecode;
    @Bind(R.id.gx)
    ImageView iv_standardadv;
    @Bind(R.id.gg)
    ImageView ivHeadBg;
    @Bind(R.id.g8)
    ImageView iv_bg;
    @Bind(R.id.kd)
    ScrollView root_layout;
    @Bind(R.id.db)
    ConstraintLayout constraintlayout;
    @Bind(R.id.p5)
    TextView tvUpgrade;
    @Bind(R.id.jo)
    ProgressBar progressBar;
    private PigLoader pigLoader;
    /**
     * Loaders are created in initListeners and each is released and nulled in onDestroy.
     */
    private TaskLoader taskLoader;
    private GoldModel goldLoader;
    private ActiveInfoModel activeLoader;
    /**
     * Last activity-info response; the coins and money click reads its wallet list from here and
     * does nothing while it is still null.
     */
    private ActiveInfo activeInfo;
    /**
     * Entries of the activity section; showActiveList builds one cell per entry from this list.
     */
    private List<ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX> activeItems;
    /**
     * Parsed from the stored polling_standard_img JSON. Every read indexes it with adIndex modulo
     * its size, so the index may grow past the end.
     */
    List<PersonalNonstandardBean> standardAdList;  //配置的广告
    /**
     * Only ever incremented locally or reset to 0 or to the server's next entry, which is why each
     * use takes it modulo the list size.
     */
    int adIndex;      //当前广告位置
    /**
     * Compared with the stored string on each resume; an equal string skips the whole reload,
     * including the network request.
     */
    String lastStandardImg;    //上次解析的广告配置
    private GoldInfo goldInfo;

    /**
     * Launches this screen from any Context through the shared launcher.
     */
    public static void start(Context context) {
        ActivityLauncher.start(context, UserCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives null instead of savedInstanceState, so no saved state is
        // restored on recreation.
        super.onCreate(null);
        setContentView(R.layout.af);
        StatisticsManager.report("1000014", "entry", "hcdxgGlobal", "", "", "show");
        // Binding has to come before updateLoginState and initListeners, which read the bound
        // fields.
        ButterKnife.bind(this);
        AppObservable.getInstance().addObserver(this);
        updateLoginState();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so an invite made or platform changed on another screen is
        // reflected on return: the quick entry is hidden once invited or on the default platform,
        // shown otherwise.
        if (AccountManager.getInstance(this).isHaveInvited()) {
            iv_quick.setVisibility(View.GONE);
        } else if (AccountManager.getInstance(AppContext.getContext()).isDefaultPlatform()) {
            iv_quick.setVisibility(View.GONE);
        } else {
            iv_quick.setVisibility(View.VISIBLE);
        }

        // Reloads the ad only when its stored configuration differs from the one seen last time.
        loadStandardAd();
    }

    /**
     * Reads the ad config JSON from shared prefs and, when it differs from lastStandardImg, resets
     * adIndex to 0 and asks the server for show counts; the callback then chooses the ad to
     * display. If the stored string is unchanged since the last resume, it returns at once and
     * keeps the current image and index.
     */
    private void loadStandardAd() {
        try {
            String create_group_info_str = SharedPrefs.getString("polling_standard_img", "");
            // A null stored value does not match here and falls through, where TextUtils.isEmpty
            // treats it like an empty string.
            if (create_group_info_str != null && create_group_info_str.equals(lastStandardImg)) {
                return;
            }
            // Recorded before parsing, so a config that throws during parsing is not retried until
            // the stored string changes.
            lastStandardImg = create_group_info_str;
            adIndex = 0;
            //设置广告位
            if (TextUtils.isEmpty(create_group_info_str)) {
                // An empty config hides the ad slot.
                iv_standardadv.setVisibility(View.GONE);
            } else {
                standardAdList = JsonUtils.parseList(create_group_info_str, PersonalNonstandardBean.class);
                // An empty parsed list sends no request and leaves the slot's visibility as it
                // was.
                if (standardAdList.size() > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("lt", AppUtil.getLt());
                    map.put("type", "person");
                    // openid carries the current account, so the returned counts are for that
                    // account.
                    map.put("openid", AccountManager.getInstance(this).getCurrentLoginInfo().getAccount());

                    // The reply carries next_actentryid, the entry to start from, and list, a
                    // count per actentryid key that is compared below with each ad's getTimes().
                    new HttpClient().request(ApiUrls.getTimesUrl, map, new HttpCallback<PersonalNonstandardClickBean>() {
                        @Override
                        public void onSuccess(PersonalNonstandardClickBean data) {
                            // The activity may have finished while the request was in flight;
                            // views are not touched then.
                            if (isActivityGone()) {
                                return;
                            }
                            if (data == null) {
                                return;
                            }
                            try {
                                // A missing map is replaced with an empty one, so every ad is
                                // treated as having count -1 below.
                                if (data.list == null) {
                                    data.list = new HashMap();
                                }
                                // getIndex turns the server's next entry id into a position in
                                // standardAdList; the loop then checks at most one full cycle of
                                // ads starting there.
                                adIndex = PersonalNonstandardBean.getIndex(data.next_actentryid, standardAdList);
                                for (int i = 0; i < standardAdList.size(); i++) {
                                    // With 3 ads, adIndex 2 and counts {id of ad 2: 5}, an ad 2
                                    // with times 5 fails (5 > 5 is false), adIndex becomes 3, and
                                    // 3 % 3 = 0 checks the first ad next.
                                    PersonalNonstandardBean adData = standardAdList.get(adIndex % standardAdList.size());

                                    Integer adshow = data.list.get((adData.getActentryid()) + "");
                                    // An ad qualifies while its times exceed its count, and a
                                    // missing count is -1, so an ad with times 0 still shows once.
                                    // The first qualifying ad is displayed and adIndex is left on
                                    // it, which the click handler relies on.
                                    if (data.list != null && (adData.getTimes() > (adshow == null ? -1 : adshow))) {

                                        if (!TextUtils.isEmpty(adData.getImg())) {
                                            ImageLoader.load(UserCenterActivity.this, iv_standardadv, adData.getImg());
                                        }
                                        if (!TextUtils.isEmpty(adData.getM())) {
                                            StatisticsManager.report(adData.getActentryid(), "page", "hcdxgGlobal", "", adData.getM(), "show");
                                        }
                                        iv_standardadv.setVisibility(View.VISIBLE);
                                        // Returning here keeps the slot visible and skips the hide
                                        // below.
                                        return;
                                    } else {
                                        adIndex++;
                                    }
                                }
                                // Reached only when no ad qualified in a full cycle, so the slot
                                // is hidden.
                                iv_standardadv.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // A failed count request hides the slot instead of leaving an older image
                        // showing.
                        @Override
                        public void onFailure(String s, String message) {
                            if (isActivityGone()) {
                                return;
                            }
                            if (iv_standardadv != null) {
                                iv_standardadv.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the loaders, fills the user text, wires the invite-code and ad clicks, then starts
     * the gold and activity requests. The loaders must exist before requestGoldInfo and
     * activeLoader.load use them.
     */
    private void initListeners() {
        this.taskLoader = new TaskLoader();
        this.goldLoader = new GoldModel();
        activeLoader = new ActiveInfoModel();

        showUserInfo();

        // The copy button and the invite-code text share this listener, so tapping either copies
        // the code.
        View.OnClickListener listener = view -> {
            wrapWithSwipeLayout(view);
        };
        tv_invitecode_copy.setOnClickListener(listener);
        tvInvitecode.setOnClickListener(listener);

        tv_input_invitecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.report("1000058", "entry", "hcdxgGlobal", "", "", "click");
                H5Launcher.open(UserCenterActivity.this, ApiUrls.payHost);

            }
        });

        // Opens the ad at adIndex, advances the index and sends the server both the clicked entry
        // and the proposed next one. The reply then picks the next ad to show with the same rule
        // as loadStandardAd.
        iv_standardadv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (standardAdList != null && standardAdList.size() > 0) {
                        //当前滚动位置广告的信息
                        String lastAdTag = "";
                        {
                            // Same modulo as in loading, so an index past the end wraps to the
                            // start.
                            PersonalNonstandardBean adData = standardAdList.get(adIndex % standardAdList.size());

                            if (adData != null) {

                                if (!TextUtils.isEmpty(adData.getUrl())) {
                                    H5Launcher.open(UserCenterActivity.this, adData.getUrl());
                                } else {
                                    // An ad with no URL shows a placeholder toast instead of
                                    // opening a page.
                                    ToastUtils.show("敬请期待~");
                                }
                                if (!TextUtils.isEmpty(adData.getM())) {
                                    StatisticsManager.report(adData.getActentryid(), "page", "hcdxgGlobal", "", adData.getM(), "click");
                                }
                                // If the entry is null, lastAdTag stays empty and is sent as an
                                // empty actentryid.
                                lastAdTag = adData.getActentryid();
                            }
                            // Advanced even when the current entry was null, so the proposal is
                            // always the following ad.
                            adIndex++;

                            //通知服务端滚动广告位
                            {
                                // With 2 ads and adIndex 1 before the click, the clicked ad is
                                // index 1, adIndex becomes 2, and 2 % 2 = 0 proposes the first ad
                                // as next.
                                PersonalNonstandardBean nextAdData = standardAdList.get(adIndex % standardAdList.size());

                                if (nextAdData == null) {
                                    return;
                                }

                                Map<String, String> map = new HashMap<>();
                                map.put("lt", AppUtil.getLt());
                                map.put("type", "person");
                                map.put("actentryid", "" + lastAdTag);
                                map.put("next_actentryid", "" + nextAdData.getActentryid());

                                map.put("openid", AccountManager.getInstance(UserCenterActivity.this).getCurrentLoginInfo().getAccount());

                                new HttpClient().request(ApiUrls.setTimesUrl, map, new HttpCallback<PersonalNonstandardClickBean>() {
                                    @Override
                                    public void onSuccess(PersonalNonstandardClickBean data) {
                                        if (isActivityGone()) {
                                            return;
                                        }
                                        if (data == null) {
                                            return;
                                        }
                                        try {
                                            if (data.list == null) {
                                                data.list = new HashMap();
                                            }
                                            // The server's next entry replaces the local
                                            // increment, so the shown ad follows the server rather
                                            // than simple rotation.
                                            adIndex = PersonalNonstandardBean.getIndex(data.next_actentryid, standardAdList);
                                            for (int i = 0; i < standardAdList.size(); i++) {
                                                PersonalNonstandardBean adData = standardAdList.get(adIndex % standardAdList.size());

                                                Integer adshow = data.list.get((adData.getActentryid()) + "");
                                                if (data.list != null && (adData.getTimes() > (adshow == null ? -1 : adshow))) {

                                                    if (!TextUtils.isEmpty(adData.getImg())) {
                                                        ImageLoader.load(UserCenterActivity.this, iv_standardadv, adData.getImg());
                                                    }
                                                    if (!TextUtils.isEmpty(adData.getM())) {
                                                        StatisticsManager.report(adData.getActentryid(), "page", "hcdxgGlobal", "", adData.getM(), "show");
                                                    }
                                                    iv_standardadv.setVisibility(View.VISIBLE);
                                                    return;
                                                } else {
                                                    adIndex++;
                                                }
                                            }
                                            iv_standardadv.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onFailure(String s, String message) {
                                        // A failed update hides the slot.
                                        if (iv_standardadv != null) {
                                            iv_standardadv.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //获取金币信息
        requestGoldInfo(false);
        // Wallet views start hidden; showWalletFunctions shows them only once the activity-info
        // reply has a non-empty wallet list.
        setCoinsVisible(false);
        //获取活动信息
        activeLoader.load(data -> {
            // The callback goes through showActiveInfo, which first checks whether the activity is
            // gone.
            UserCenterActivity.this.showActiveInfo(data);
        });
    }

    private void wrapWithSwipeLayout(View view) {
        // Copies the account's invite code to the clipboard. The toast appears only when the copy
        // reports success, and the click is reported either way.
        if (ClipboardUtil.copy(activity, AccountManager.getInstance(activity).getInviteCode())) {
            ToastUtils.show(R.string.d4);
        }
        StatisticsManager.report("1000059", "page", "hcdxgGlobal", "", "", "click");
    }

    /**
     * A null response hides both the activity section and the wallet row. Otherwise the title is
     * set only when non-empty, so the layout's text stays, and the list is shown when it has
     * entries. The wallet row is built from the same response. Any exception from a missing nested
     * object is swallowed, so views stay as they were at the failing step.
     */
    private void showActiveInfo(ActiveInfo data) {
        if (isActivityGone()) {
            return;
        }
        if (data == null) {
            showActiveList(false);
            setCoinsVisible(false);
            return;
        }
        try {
            // Stored before the nested reads, so the coins and money click can use it even if a
            // read below throws.
            this.activeInfo = data;
            ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX detail = data.getData().getInfo().getAct().getDetail();
            if (!TextUtils.isEmpty(detail.getTitle())) {
                tv_active_title.setText(detail.getTitle());
            }
            activeItems = detail.getList();
            if (activeItems != null && activeItems.size() > 0) {
                showActiveList(true);
            } else {
                showActiveList(false);
            }
            showWalletFunctions(data);
        } catch (Exception e) {
        }

    }

    /**
     * Passes the flag to the gold loader, whose callback hands a refresh flag back with the data.
     * The flag is false on the first load and true on restart or when an app event asks for a
     * refresh.
     */
    private void requestGoldInfo(boolean refresh2Update) {
        goldLoader.load((data, refresh) -> {
            UserCenterActivity.this.showGoldInfo(data, refresh);
        }, refresh2Update);
    }

    /**
     * Balances, level and header update only when farm_owner is present; that path also dispatches
     * the coin balance as an AppEvent and caches balances and grade in shared prefs. On a first
     * load it then either reports a page show, when farm_info has a level other than -1, or starts
     * the task timer. Refreshes do neither.
     */
    private void showGoldInfo(GoldInfo data, boolean refresh2Update) {
        if (isActivityGone()) {
            return;
        }
        if (data == null || data.getData() == null) {
            return;
        }
        this.goldInfo = data;
        if (data.getData().getFarm_owner() != null) {
            AppEvent event = new AppEvent();
            event.setType(25);
            event.setData("" + data.getData().getBalance());
            AppObservable.getInstance().dispatch(event);
            SharedPrefs.put("balance_money", "" + data.getData().getBalance_money());
            SharedPrefs.put("balance_coins", "" + data.getData().getBalance());
            SharedPrefs.put("KEY_GRADE", data.getData().getFarm_owner().getLv());

            // The money balance is converted to a double and formatted to two decimals, so 3.5
            // shows as 3.50; SizeTagHandler(15) handles the size tag in the HTML.
            tvMoney.setText(Html.fromHtml("红包券(元) <font color='#914E00'><size>" + String.format("%.2f", Double.valueOf(data.getData().getBalance_money())) + "</size></font>", null, new SizeTagHandler(15)));
            tvCoins.setText(Html.fromHtml("猪币 <font color='#914E00'><size>" + data.getData().getBalance() + "</size></font>", null, new SizeTagHandler(15)));
            tvUpgrade.setText("LV." + data.getData().getFarm_owner().getLv());
            // The progress fraction is multiplied by 100 and truncated by the cast, so 0.37 gives
            // 37 and 0.999 gives 99.
            progressBar.setProgress((int) (data.getData().getFarm_owner().getSpeed_of_progress() * 100.0));
            ImageLoader.load(this, ivHeadBg, data.getData().getFarm_owner().getFarm_img());

        }
        // farm_info missing, or present with level -1, on a first load falls to the timer branch
        // instead of the report.
        if (!refresh2Update && (data.getData().getFarm_info() != null && data.getData().getFarm_info().getLevel() != -1)) {
            StatisticsManager.report("1000096", "page", "hcdxgGlobal", "", "", "show");

        } else if (!refresh2Update) {
            startTimer();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        requestGoldInfo(true);
    }

    /**
     * Fills nickname and invite code from the account. update() also calls it on some events, so
     * the text follows account changes.
     */
    private void showUserInfo() {
        AccountManager mAccountManager = AccountManager.getInstance(this);
        tvNickname.setText("hi，" + mAccountManager.getNickname());
        tvInvitecode.setText(activity.getString(R.string.ef) + ":" + mAccountManager.getInviteCode());

    }

    private void startTimer() {
        // Each tick from the task loader is forwarded to onTimerTick.
        taskLoader.load((s, data) -> {
            UserCenterActivity.this.onTimerTick(s, data);
        });
    }

    /**
     * Ignores both tick values and only reports a page show, as long as the activity is not gone.
     */
    private void onTimerTick(int s, int data) {
        if (isActivityGone()) {
            return;
        }
        StatisticsManager.report("1000057", "page", "hcdxgGlobal", "", "", "show");

    }

    /**
     * Shows or hides the coins and money texts, their divider views and the wallet row together;
     * when v_coins is null, as after unbind, nothing is touched.
     */
    private void setCoinsVisible(boolean activeInfo) {
        if (v_coins != null) {
            v_coins.setVisibility(activeInfo ? View.VISIBLE : View.GONE);
            tvCoins.setVisibility(activeInfo ? View.VISIBLE : View.GONE);
            v_line.setVisibility(activeInfo ? View.VISIBLE : View.GONE);
            tvMoney.setVisibility(activeInfo ? View.VISIBLE : View.GONE);
            v_line1.setVisibility(activeInfo ? View.VISIBLE : View.GONE);
            ll_function.setVisibility(activeInfo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the wallet shortcut row with one equal-width ImageView per entry, its height taken
     * from a dimension resource, each opening its entry on click. A null or empty list anywhere
     * along the chain hides the whole wallet block instead.
     */
    private void showWalletFunctions(ActiveInfo data) {

        if (data == null || data.getData() == null || data.getData().getInfo().getWallet() == null || data.getData().getInfo().getWallet().getDetail() == null || data.getData().getInfo().getWallet().getDetail().getList() == null || data.getData().getInfo().getWallet().getDetail().getList().size() == 0) {
            setCoinsVisible(false);
            return;
        }
        setCoinsVisible(true);
        List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list = data.getData().getInfo().getWallet().getDetail().getList();
        int marginL = getResources().getDimensionPixelSize(R.dimen.ea);
        // Cleared first, so a repeated response replaces the row rather than appending to it.
        ll_function.removeAllViews();
        for (ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean item : list) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Width 0 with weight 1 splits the row equally; four entries each get a quarter.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, marginL);
            params.weight = 1;
            iv.setLayoutParams(params);
            ImageLoader.load(activity, iv, item.getImg());
            iv.setOnClickListener(v -> {
                onWalletItemClick(item, list, v);
            });
            ll_function.addView(iv, params);
        }

    }

    /**
     * An entry whose URL is the literal MallActivity opens nothing here but is still reported. Any
     * other entry opens as H5, with m=true appended when its URL contains the wallet host and the
     * list also has a MallActivity entry. page_style 0 selects the default-style H5 launch; any
     * other value uses the regular one.
     */
    private void onWalletItemClick(ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean item, List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list, View v) {
        if (!"MallActivity".equals(item.getUrl())) {
            String url = item.getUrl();
            //商城链接追加自传参数
            if (url != null && url.contains(ApiUrls.walletUrl.replace("https://", ""))) {

                if (hasMallActivity(list)) {
                    url = ParseUtil.appendParam(url, "m=true");
                }
            }

            if (ParseUtil.toInt(item.getPage_style()) == 0) {
                H5Launcher.openDefaultStyle(UserCenterActivity.this, url);
            } else {
                H5Launcher.open(UserCenterActivity.this, url);
            }
        }
        StatisticsManager.report(item.getActentryid(), "entry", "hcdxgGlobal", "", item.getMaterialid(), "click");
    }

    /**
     * True when any entry's URL equals MallActivity; a null or empty list gives false.
     */
    private boolean hasMallActivity(List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list) {
        //列表中是否有商城入口
        if (list != null && list.size() > 0) {
            for (ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean item : list) {
                if ("MallActivity".equals(item.getUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showActiveList(boolean show) {
        try {
            if (tv_active_title != null) {
                v_active.setVisibility(show ? View.VISIBLE : View.GONE);
                tv_active_title.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    ll_active.removeAllViews();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(2, DensityUtils.dpToPx(24));

                    for (int i = 0; i < activeItems.size(); i++) {
                        ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX item = activeItems.get(i);
                        View itemV = View.inflate(this, R.layout.c7, null);
                        TextView textV = itemV.findViewById(R.id.n6);
                        ImageView ivV = itemV.findViewById(R.id.g2);
                        ImageView ivNew = itemV.findViewById(R.id.g3);
                        ll_active.addView(itemV, params);
                        textV.setText(Html.fromHtml("<font><strong>" + item.getTitle() + "</strong></font><br><font color='#D0B384'><size>" + item.getVice_title() + "</size></font>", null, new SizeTagHandler(10)));
                        ImageLoader.loadWithPlaceholder(activity, ivV, item.getImg(), R.color.h4);
                        // The key joins the hashed URL, the position and AppUtil's suffix, so the
                        // same URL at two positions is tracked separately.
                        String mailId = SharedPrefs.getString(UrlKeyUtil.hash(item.getUrl()) + i + AppUtil.getKeySuffix(), "");

                        // The new badge shows when mail_id is non-empty, differs from the value
                        // stored at the last click, and is not "0"; for example, stored "3" with a
                        // new "4" shows it.
                        if (!TextUtils.isEmpty(item.getMail_id()) && !mailId.equals(item.getMail_id())) {
                            ivNew.setVisibility("0".equals(item.getMail_id()) ? View.GONE : View.VISIBLE);
                        } else {
                            ivNew.setVisibility(View.GONE);
                        }
                        // Separators go only between cells, so n entries get n-1 lines.
                        if (i < activeItems.size() - 1) {
                            View line = new View(this);
                            line.setBackgroundColor(0xFFE9DA9B);
                            ll_active.addView(line, paramsLine);
                        }
                        // Copied into an effectively final local so the lambda can capture it.
                        int index = i;
                        itemV.setOnClickListener(v -> {
                            onActiveItemClick(item, index, ivNew, v);
                        });
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reports the click, then opens the mail screen for the type_pigEmail marker or otherwise the
     * URL as H5. It stores the item's mail_id under the key showActiveList reads, so the badge
     * stays hidden until the server sends a different mail_id.
     */
    private void onActiveItemClick(ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX item, int i, ImageView ivNew, View v) {
        StatisticsManager.report(item.getActentryid(), "entry", "hcdxgGlobal", "", item.getMaterialid(), "click");

        if (item.getUrl().equals("type_pigEmail")) {
            EmailActivity.start(UserCenterActivity.this);
        } else {
            H5Launcher.open(UserCenterActivity.this, item.getUrl());
        }
        SharedPrefs.put(UrlKeyUtil.hash(item.getUrl()) + i + AppUtil.getKeySuffix(), item.getMail_id());
        ivNew.setVisibility(View.GONE);
    }

    private void updateLoginState() {
        ButterKnife.bind(this);
        // Off the default platform, the invite code, copy button, level and progress show and the
        // visitor entry is hidden; on the default platform it is the reverse.
        boolean isLoginPlatform = !AccountManager.getInstance(AppContext.getContext()).isDefaultPlatform();
        tvInvitecode.setVisibility(isLoginPlatform ? View.VISIBLE : View.GONE);
        tv_invitecode_copy.setVisibility(isLoginPlatform ? View.VISIBLE : View.GONE);
        tvUpgrade.setVisibility(isLoginPlatform ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(isLoginPlatform ? View.VISIBLE : View.GONE);
        tvVisitor.setVisibility(isLoginPlatform ? View.GONE : View.VISIBLE);
        
        loadBackground();
    }

    /**
     * Without a stored URL the layout's own background image stays.
     */
    private void loadBackground() {
        String url = SharedPrefs.getString("usercenter_bkg_url", "");
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(this, iv_bg, url);
        }   
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each loader is released once and nulled; the null checks skip loaders that were never
        // created.
        if (this.activeLoader != null) {
            this.activeLoader.release();
            this.activeLoader = null;
        }
        if (this.goldLoader != null) {
            this.goldLoader.release();
            this.goldLoader = null;
        }
        if (this.pigLoader != null) {
            this.pigLoader.release();
            this.pigLoader = null;
        }
        if (this.taskLoader != null) {
            this.taskLoader.release();
            this.taskLoader = null;
        }
        // Removed here so the app-wide observable stops calling update() on this activity after it
        // is destroyed.
        AppObservable.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (isActivityGone()) {
            return;
        }
        if (arg instanceof AppEvent) {
            int action = ((AppEvent) arg).getType();
            switch (action) {
                case 6:
                    finish();
                    break;
                case 2:
                case 16:
                case 20:
                    showUserInfo();
                    break;
                case 21:
                    requestGoldInfo(true);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @OnClick({R.id.gb, R.id.gv, R.id.gp, R.id.gf, R.id.gr, R.id.nt, R.id.p9, R.id.o8, R.id.o3, R.id.nc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gb:
                StatisticsManager.report("1000014", "entry", "hcdxgGlobal", "", "", "close");
                finish();
                break;
            case R.id.gv:
                StatisticsManager.report("1000014", "entry", "hcdxgGlobal", "", "1", "click");
                ActivityLauncher.start(this, SettingPigActivity.class);
                break;
            case R.id.gp:
                onProblemClick();
                break;
            case R.id.gr:

                StatisticsManager.report("1000058", "entry", "hcdxgGlobal", "", "", "click");
                H5Launcher.open(UserCenterActivity.this, ApiUrls.payHost);
                break;
            case R.id.gf:
                onHeadClick();
                break;
            case R.id.o8: //个人中心
                PersonalCenterActivity.start(this, false);
                break;
            // The visitor text leads to the login screen.
            case R.id.p9:
                ActivityLauncher.start(this, LoginPigActivity.class);
                break;
            case R.id.nc:
            case R.id.o3:
                try {
                    if (activeInfo != null) {

                        List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list = activeInfo.getData().getInfo().getWallet().getDetail().getList();
                        StatisticsManager.report("1000014", "entry", "hcdxgGlobal", "", "3", "click");
                        H5Launcher.open(UserCenterActivity.this, ParseUtil.appendParam(ApiUrls.walletUrl, "m=" + hasMallActivity(list)));
                    }
                } catch (Exception e) {
                }
                break;
        }
    }
    
    private void onHeadClick() {
    }

    /**
     * Only reports the click; it opens nothing.
     */
    private void onProblemClick() {
        StatisticsManager.report("1000142", "entry", "hcdxgGlobal", "", "", "click");
    }

}
