/*
 * Runs a settings screen. onCreate binds the views, registers as an app-wide observer, builds the
 * list adapter and fills it with rows that each carry a tag string. A tap on a row is dispatched
 * by its tag in onItemClick to other screens, web pages, an update check or a confirm dialog.
 * Confirmed dialogs come back through dialogListener, matched by the dialog's own tag. The bottom
 * button opens login or asks to log out, based on the account state. Observer events can close the
 * screen or reset the list selection, and onDestroy undoes the registration and the binding.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.update.apk.UpdateChecker;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.util.H5Launcher;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.adapter.CommonSettingAdapter;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.lib.common.utils.ActivityLauncher;
import com.pelraria.lib.common.utils.CacheUtil;
import com.pelraria.lib.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/*
* 描述：设置
*/
public class SettingPigActivity extends BaseActivity implements CommonSettingAdapter.OnItemClickListener, Observer {

    /**
     * The generated ViewBinder assigns these fields during ButterKnife.bind and sets them back to
     * null in unbind, so they must not be private.
     */
    @Bind(R.id.jx)
    RecyclerView recyclerview;
    @Bind(R.id.o2)
    TextView tvMiddle;
    @Bind(R.id.ci)
    TextView btn_login_exit;
    @Bind(R.id.f1)
    protected FrameLayout fl_title;

    /**
     * Created in initViews; loadSettingItems calls it directly, while update checks it for null
     * first.
     */
    private CommonSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setContentView(getLayoutId());
        StatisticsManager.report("1000015","actclick","hcdxgGlobal", "", "", "show");
        // The order matters: setContentView must come before bind so that the ids can be found,
        // and bind must come before initViews, which uses the bound fields. initViews in turn must
        // come before loadSettingItems, which uses the adapter it creates.
        ButterKnife.bind(this);
        // Paired with deleteObserver in onDestroy, so events reach this activity only while it is
        // alive.
        AppObservable.getInstance().addObserver(this);
        initViews();
        loadSettingItems();
    }

    /**
     * Builds the rows: a header row first, then a Divider row between every two Normal rows, with
     * no divider after the last one. onItemClick matches the tags set here, so a renamed tag must
     * be changed in both places.
     */
    public void loadSettingItems() {
        List<SettingInfo.SettingBean> list = new ArrayList<>();

        list.add(new SettingInfo.SettingBean("tag_setting_head", "",0, R.drawable.iz,"" , SettingInfo.SettingLayoutStyle.Top));
        list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
        // The identity row appears only when "city_status" is 1, which is also the default when
        // nothing is stored. "binding_status" then picks the row: 2 (the default) gives
        // tag_setting_go_indulge, 1 and 0 give tag_setting_indulge with different subtitles, and
        // any other value adds no row. For example, with nothing stored the result is city 1,
        // binding 2, so the go-to-verify row appears.
        if(SharedPrefs.getInt("city_status", 1) == 1){
            int bindingStatus = SharedPrefs.getInt("binding_status",2);
            if(bindingStatus == 2){
                list.add(new SettingInfo.SettingBean("tag_setting_go_indulge", "前往实名认证",0, R.drawable.iz,"" , SettingInfo.SettingLayoutStyle.Normal));
                list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
            }else if(bindingStatus == 1){
                // This row uses the longer constructor, which takes two extra ARGB color ints, and
                // passes R.color.h4 where the other rows pass R.drawable.iz.
                list.add(new SettingInfo.SettingBean("tag_setting_indulge", "身份已认证",0, R.color.h4,"未成年用户",0xFF914E00,0xFFFF9D01, SettingInfo.SettingLayoutStyle.Normal));
                list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
            }else if(bindingStatus == 0){
                list.add(new SettingInfo.SettingBean("tag_setting_indulge", "身份已认证",0, R.color.h4,"成年人用户",0xFF914E00,0xFFFF9D01, SettingInfo.SettingLayoutStyle.Normal));
                list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
            }
        }
        list.add(new SettingInfo.SettingBean("tag_setting_clear", "清理缓存",0, R.drawable.iz,"" , SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("tag_setting_bind", "绑定账号",0, R.drawable.iz,"" , SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("tag_setting_feedback", "反馈投诉",0, R.drawable.iz,"" , SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("tag_setting_complaint", "常见问题",0, R.drawable.iz,"" , SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("tag_setting_about", "关于我们",0, R.drawable.iz,"" , SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("tag_setting_server", "客服信息",0, R.drawable.iz,"" , SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
        // The right-hand text is the app version with a "V" in front of it.
        list.add(new SettingInfo.SettingBean("tag_setting_update", "检查更新",0, R.drawable.iz,"V" +AppUtil.getAppVersion() , SettingInfo.SettingLayoutStyle.Normal));
        // The tag_setting_logout row and the divider before it are added only for accounts that
        // are not on the default platform. Otherwise the update row stays last, with no divider
        // after it.
        if (!AccountManager.getInstance(AppContext.getContext()).isDefaultPlatform()) {
            list.add(new SettingInfo.SettingBean("", "",0, 0,"" , SettingInfo.SettingLayoutStyle.Divider));
            list.add(new SettingInfo.SettingBean("tag_setting_logout", "注销账号",0, R.drawable.iz,"" , SettingInfo.SettingLayoutStyle.Normal));
        }
        adapter.addSettings(list);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Sets up a vertical linear list, the adapter, the title text, the status-bar padding and the
     * label of the bottom button.
     */
    public void initViews() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new CommonSettingAdapter(this);
        recyclerview.setAdapter(adapter);
        tvMiddle.setText(R.string.i9);
        adapter.setOnItemClickListener(this);

        // On KITKAT and later, the title bar is padded at the top by the status bar height so that
        // its content sits below that bar. Older versions get no padding.
        if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0,DisplayUtils.getStatusBarHeight((Context) this),0,0);
        } else {
            fl_title.setPadding(0,0,0,0);
        }
        // The label is worked out once, here. onViewClicked checks isDefaultPlatform again at
        // click time, so what the button does follows the current state, not the label.
        btn_login_exit.setText(AccountManager.getInstance(this).isDefaultPlatform() ? "立即登录" : "退出登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row is looked up by its adapter position, and each comparison calls equals on the
        // constant, so a null tag matches nothing and does not throw. Divider rows with empty
        // tags, and tag_setting_indulge, match no branch and do nothing. For example, tapping the
        // clear-cache row opens a dialog tagged dialog_from_clear_cache, which onConfirm handles.
        SettingInfo.SettingBean bean = adapter.getSettingBean(position);
        if ("tag_setting_go_indulge".equals(bean.getTag())) {
            // This row only reports a statistic and opens nothing.
            StatisticsManager.report("1000141","entry","hcdxgGlobal", "", "", "click");
        } else if ("tag_setting_clear".equals(bean.getTag())) {
            CommonDialog.create(this, getString(R.string.ei), "dialog_from_clear_cache", dialogListener).show();
        } else if ("tag_setting_bind".equals(bean.getTag())) {
            StatisticsManager.report("1000015","actclick","hcdxgGlobal", "", "2", "click");
            // PersonalCenterActivity.start gets true from the bind row and false from the header
            // row.
            PersonalCenterActivity.start(this, true);
        }else if ("tag_setting_complaint".equals(bean.getTag())) {
            StatisticsManager.report("1000015","actclick","hcdxgGlobal", "", "3", "click");
            H5Launcher.open(this, ApiUrls.problemUrl);
        } else if ("tag_setting_feedback".equals(bean.getTag())) {
            FeedbackActivity.start(this);
        } else if ("tag_setting_about".equals(bean.getTag())) {
            StatisticsManager.report("1000015","actclick","hcdxgGlobal", "", "4", "click");
            H5Launcher.open(this, ApiUrls.aboutUrl);
        } else if ("tag_setting_head".equals(bean.getTag())) {
            StatisticsManager.report("1000015","actclick","hcdxgGlobal", "", "1", "click");
            PersonalCenterActivity.start(this, false);
        } else if ("tag_setting_update".equals(bean.getTag())) {
            StatisticsManager.report("1000015","actclick","hcdxgGlobal", "", "6", "click");
            // The update check gets this activity and the value 1.
            UpdateChecker.getInstance().checkUpdate(this, 1);
        } else if ("tag_setting_server".equals(bean.getTag())) {
            H5Launcher.open(this, ApiUrls.customerServiceUrl);
        } else if ("tag_setting_logout".equals(bean.getTag())) {
            H5Launcher.open(this, ApiUrls.cancellationUrl);
        }
    }

    /**
     * Only nw and ci reach this method, through the ViewBinder. The report after finish still
     * runs, because finish only schedules the activity to close. For ci, a default-platform
     * account goes straight to login, and any other account first sees a confirm dialog tagged
     * dialog_from_exit_login.
     */
    @OnClick({R.id.nw, R.id.ci})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nw:
                finish();
                StatisticsManager.report("1000015","actclick","hcdxgGlobal", "", "", "close");
                break;
            case R.id.ci:
                if (AccountManager.getInstance(this).isDefaultPlatform()) {
                    ActivityLauncher.start(this, LoginPigActivity.class);
                } else {
                    CommonDialog.create(this, getString(R.string.ej), "dialog_from_exit_login", dialogListener).show();
                    StatisticsManager.report("1000015","actclick","hcdxgGlobal", "", "7", "click");
                }
                break;
        }
    }

    /**
     * One listener serves both dialogs, and the tag given to CommonDialog.create comes back here
     * to say which one closed. As a field initializer it is set when the object is built, before
     * any click can use it.
     */
    private CommonDialog.DialogListener dialogListener = new CommonDialog.DialogListener() {
        @Override
        public void onCancel(String tag) {
            if ("dialog_from_exit_login".equals(tag)) {
            }
        }

        @Override
        public void onConfirm(String tag) {
            // The cache is cleared first, then the toast is shown. Exit login instead ends this
            // screen.
            if ("dialog_from_clear_cache".equals(tag)) {
                clearCache();
                ToastUtils.show(R.string.bs);
            } else if ("dialog_from_exit_login".equals(tag)) {
                exitLogin();
            }
        }
    };

    /**
     * Only AppEvent arguments are handled: type 6 closes the screen, types 16 and 20 reset the
     * adapter selection to 0, and other types are ignored. The null check covers an event that
     * comes after registration in onCreate but before initViews has created the adapter.
     */
    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            switch (appEvent.getType()) {
                case 6:
                    finish();
                    break;

                case 16: {
                    if (adapter != null) {
                        adapter.setSelectedPosition(0);
                    }
                }
                break;

                case 20: {
                    if (adapter != null) {
                        adapter.setSelectedPosition(0);
                    }
                }
                break;
            }
        }
    }

    /**
     * Every id that the ViewBinder requires must exist in this layout, or findRequiredView fails
     * during bind.
     */
    public int getLayoutId() {
        return R.layout.ae;
    }

    /**
     * This logs out, opens the login screen and then finishes, so that Back does not return to the
     * settings of the logged-out account.
     */
    private void exitLogin() {
        AccountManager.getInstance(this).logout();
        LoginPigActivity.start(this);
        finish();
    }

    private void clearCache() {
        // The application context is passed, not the activity.
        CacheUtil.clear(getApplicationContext());
    }

}
