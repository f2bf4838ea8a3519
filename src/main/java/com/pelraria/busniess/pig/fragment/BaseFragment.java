/*
 * Provides the shared fragment lifecycle for the pig screens. onCreateView inflates the layout
 * once, binds views with ButterKnife, attaches the presenter, and then calls the subclass hooks
 * initViews, initData, initListeners and loadData in that order. The inflated root view is cached,
 * so later calls reuse it and only reattach the presenter. The presenter is detached in onDestroy,
 * and the host activity reference is held between onAttach and onDetach.
 */
package com.pelraria.busniess.pig.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelraria.busniess.pig.contract.PigContract;

public abstract class BaseFragment<T extends PigContract.Presenter> extends Fragment implements PigContract.BaseListener {
    protected FragmentActivity activity;
    protected Context context;
    protected LayoutInflater inflater;
    protected View rootView;
    protected boolean userVisible;

    /**
     * Subclasses must assign this before onCreateView runs for it to be attached. While it is
     * null, attach and detach are both skipped.
     */
    protected T presenter;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view and runs the hooks. When rootView is already cached,
        // the hooks are not run again.
        if (rootView == null) {
            activity = getHostActivity();
            context = activity;
            this.inflater = inflater;
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = (inflater.inflate(getLayoutId(), container, false));
            ButterKnife.bind(this, rootView);
            initViews();
            // The presenter is attached after initViews but before initData, so the data hooks can
            // already call a presenter that holds this view.
            if (presenter != null) {
                presenter.attachView(this);
            }
            initData();
            initListeners();
            loadData();
        } else {
            // 复用已创建的根视图，先从旧父容器中移除
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // The presenter is reattached on every view creation so that it points at this
            // fragment again.
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The last hint is kept in userVisible so subclasses can read it.
        userVisible = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching happens in onDestroy rather than when the view is torn down, so the
            // presenter keeps its view while the cached rootView lives on.
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, otherwise this cast throws ClassCastException.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only activity is cleared here, and context keeps its value.
        activity = null;
    }

    public FragmentActivity getHostActivity() {
        return super.getActivity();
    }
}
