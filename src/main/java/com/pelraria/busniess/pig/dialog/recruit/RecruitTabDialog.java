/*
 * Hosts three tabs (recruit, placard and certificate) in a dialog fragment and shows one child
 * fragment at a time inside the frame bound to fl_layout. newInstance packs the pig list and the
 * user level into arguments. onCreateView binds the views and builds the tab button array, and
 * onViewCreated reads the arguments, styles the certificate button by level and opens tab 0.
 * Clicks go through onViewClicked to selectTab, which creates child fragments lazily and adds,
 * shows or hides them. Tearing down the view dispatches an app event, unbinds the views and
 * reports a close.
 */
package com.pelraria.busniess.pig.dialog.recruit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.busniess.pig.bean.PigEnergyBean;
import com.pelraria.lib.common.utils.DisplayUtils;

import java.util.ArrayList;

/**
 * 描述：招募令弹窗
 */
public class RecruitTabDialog extends DialogFragment {

    @Bind(R.id.ew)//内容布局
            FrameLayout fl_layout;
    @Bind(R.id.bu)//招募令
            Button bt_recruit;
    @Bind(R.id.bs)//招募告示
            Button bt_placard;
    @Bind(R.id.bq)//资质证书
            Button bt_certificate;

    /**
     * Ordered so that indexes 0, 1 and 2 match the fragment slots and the switch in selectTab.
     */
    Button[] tabButtons;
    /**
     * Child fragments cached by tab index; each is created on first selection and then kept for
     * hide and show.
     */
    private Fragment[] fragments = new Fragment[3];
    /**
     * -1 means no tab has been shown yet, so the first selectTab call hides nothing.
     */
    private int currentIndex = -1;

    private int userLevel;
    private ArrayList<PigEnergyBean> pigEnergyList;

    public static RecruitTabDialog newInstance(ArrayList<PigEnergyBean> pigEnergyList, int userLevel) {
        RecruitTabDialog fragment = new RecruitTabDialog();
        Bundle args = new Bundle();
        // The list is stored as a Serializable and cast back to ArrayList in onViewCreated.
        args.putSerializable("pigEnergyList", pigEnergyList);
        args.putInt("userLevel", userLevel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                //背景透明化
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.i;
                setStyle(DialogFragment.STYLE_NORMAL, R.style.k9);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.cw, container, false);
        ButterKnife.bind(this, view);
        tabButtons = new Button[]{bt_recruit, bt_placard, bt_certificate};
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            StatisticsManager.report("1000312", "page", "hcdxg", "", "", "show");
            if (getArguments() != null) {
                pigEnergyList = (ArrayList<PigEnergyBean>) getArguments().getSerializable("pigEnergyList");
                // A missing level reads as 0, which keeps the certificate tab locked.
                userLevel = getArguments().getInt("userLevel", 0);
            }

            if (bt_certificate != null) {
                // Levels below 16 get the alternate background and text colour, matching the
                // locked certificate tab in onViewClicked.
                bt_certificate.setBackgroundResource(userLevel < 16 ? R.drawable.oh : R.drawable.cd);
                bt_certificate.setTextColor(getResources().getColorStateList(userLevel < 16 ? R.color.di : R.color.br));
            }
            selectTab(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置dialog宽度
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Size is reapplied on every resume: full screen width and a fixed height taken from
            // dimens.
            dialog.getWindow().setLayout(DisplayUtils.getScreenWidth(getContext()), getContext().getResources().getDimensionPixelSize(R.dimen.da));
        }
    }

    @OnClick({R.id.bu, R.id.bs, R.id.bq, R.id.gn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bu://招募令
                selectTab(0);
                StatisticsManager.report("1000312", "page", "hcdxg", "", "1", "click");
                break;
            case R.id.bs://招募告示
                selectTab(1);
                StatisticsManager.report("1000312", "page", "hcdxg", "", "2", "click");
                break;
            case R.id.bq://资质证书
                // Below level 16 the tab stays as it is and no click is reported; only the toast
                // saying it unlocks at level 16 appears.
                if (userLevel < 16) {
                    ToastUtils.show("16级解锁");
                    break;
                }
                selectTab(2);
                StatisticsManager.report("1000312", "page", "hcdxg", "", "3", "click");
                break;
            case R.id.gn:
                dismissAllowingStateLoss();
                break;
        }
    }

    public void selectTab(int index) {
        try {
            // Reselecting the current tab, calling before the buttons exist, or calling after the
            // fragment manager is destroyed does nothing.
            if (getFragmentManager() == null ||
                    getFragmentManager().isDestroyed() ||
                    tabButtons == null ||
                    tabButtons.length < 3 ||
                    fragments == null ||
                    fragments.length < 3 ||
                    currentIndex == index) {
                return;
            }
            tabButtons[0].setSelected(index == 0);
            tabButtons[1].setSelected(index == 1);
            tabButtons[2].setSelected(index == 2);
            // An index outside 0 to 2 throws on this array access and the catch swallows it, so
            // currentIndex stays unchanged.
            if (fragments[index] == null) {
                switch (index) {
                    case 0:
                        fragments[0] = RecruitFragment.newInstance(pigEnergyList);
                        break;
                    case 1:
                        fragments[1] = new PlacardFragment();
                        break;
                    case 2:
                        fragments[2] = new CertificateFragment();
                        break;
                }
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The first visit adds the fragment to the content frame and later visits only show
            // it, so each tab keeps its own fragment instance.
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.ew, fragments[index]);
            } else {
                transaction.show(fragments[index]);
            }
            if (currentIndex >= 0 && currentIndex <= 3) {
                if (fragments[currentIndex] != null) {
                    transaction.hide(fragments[currentIndex]);
                }
            }
            transaction.commitAllowingStateLoss();

            // Updated only after the commit is issued, so a failure above keeps the previous index
            // as the one to hide next time.
            currentIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Each view teardown dispatches the type 31 app event, so listeners hear about every
        // close, whichever path caused it.
        release();
        super.onDestroyView();
    }

    private void release() {
        AppEvent exchangeEvent = new AppEvent();
        exchangeEvent.setType(31);
        AppObservable.getInstance().dispatch(exchangeEvent);

        ButterKnife.unbind(this);
        StatisticsManager.report("1000312", "page", "hcdxg", "", "", "close");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public synchronized void showIfAbsent(FragmentActivity activity) {
        try {
            // Showing is skipped when this fragment's state is saved or a fragment tagged
            // "recruit" already exists in the activity, which prevents a duplicate dialog.
            // synchronized only serializes calls on this one instance.
            if (!isStateSaved() && activity.getSupportFragmentManager().findFragmentByTag("recruit") == null) {
                show(activity.getSupportFragmentManager(), "recruit");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
