/*
 * Shows one tab of the exchange history list inside ExchangeGDTHistoryActivity. A refresh asks the
 * host activity to request the history. The result arrives as an AppEvent through the shared
 * AppObservable, which the fragment observes only between onResume and onPause. The title argument
 * decides which of the two order lists in the event data this tab shows.
 */
package com.pelraria.busniess.pig.fragment;

import android.os.Bundle;

import com.maishu.msdxg.R;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.pig.contract.PigContract;
import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.adapter.ExchangeAdapter;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.pelraria.busniess.pig.view.PigBaseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ExchangeFragment extends BaseRVFragment<PigContract.Presenter, ExchangeAdapter> implements PigBaseListener, Observer {
    private String title;
    /**
     * Holds the list passed to the adapter and is replaced on each matching event.
     */
    List<ExchangeGDTHistoryBean.DataBean.OrderBean> orderList;

    @Override
    public int getLayoutId() {
        return R.layout.d_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title stays null when the fragment has no arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // The adapter is bound before the first refresh so that it exists when the refreshed data
        // reaches update.
        bindAdapter(ExchangeAdapter.class);
        onRefresh2();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Once the fragment is paused it is removed from the observable, so events delivered while
        // paused are not seen by this fragment.
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppObservable.getInstance().addObserver(this);
    }

    @Override
    public void onRefresh2() {
        // The fragment must be hosted by ExchangeGDTHistoryActivity. When getActivity returns
        // null, the request is skipped.
        ExchangeGDTHistoryActivity mExGDTHistoryActivity = (ExchangeGDTHistoryActivity) getActivity();
        if (mExGDTHistoryActivity != null) {
            mExGDTHistoryActivity.requestHistory();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            // 26: 兑换记录数据事件
            if (event.getType() == 26) {
                ExchangeGDTHistoryBean bean = (ExchangeGDTHistoryBean) event.getData();
                if (bean != null) {
                    // The literal title marks the tab that shows getOrdering, and every other
                    // title shows getOrdered.
                    if (title.equals("兑换中")) {
                        orderList = bean.getData().getOrdering();
                    } else {
                        orderList = bean.getData().getOrdered();
                    }
                    // If there is no adapter yet, the event is dropped and the refresh indicator
                    // is left as it is.
                    if (adapter != null) {
                        if (orderList == null) {
                            orderList = new ArrayList<>();
                        }
                        // An empty list gets one placeholder item with viewType 1, so the adapter
                        // gets one row instead of none. For example, 0 orders becomes a list of
                        // size 1.
                        if (orderList.size() == 0) {
                            ExchangeGDTHistoryBean.DataBean.OrderBean orderBean = new ExchangeGDTHistoryBean.DataBean.OrderBean();
                            orderBean.viewType = 1;
                            orderList.add(orderBean);
                        }
                        adapter.setData(orderList, true);
                        // Stops the pull-to-refresh spinner once the data has been handed to the
                        // adapter.
                        swiperefreshlayout.setRefreshing(false);
                    }
                }
            }
        }
    }
}
