/*
 * Extends the base fragment with a pull-to-refresh list. bindAdapter builds the adapter from its
 * class by reflection. initRecyclerView then installs a linear layout manager, the adapter, a
 * refresh listener that calls onRefresh2, and a scroll listener that calls onLoadMore when
 * scrolling stops on the last item. hasMore is read by the scroll listener, while currentPage and
 * pageSize are only held here for subclasses.
 */
package com.pelraria.busniess.pig.fragment;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;

import butterknife.Bind;

import com.maishu.msdxg.R;
import com.pelraria.busniess.pig.contract.PigContract;

import java.lang.reflect.Constructor;

public abstract class BaseRVFragment<T extends PigContract.Presenter, T1> extends BaseFragment<T> {
    @Bind(R.id.lo)
    protected RecyclerView mRecyclerView;
    @Bind(R.id.o8)
    protected SwipeRefreshLayout swiperefreshlayout;
    /**
     * Typed as T1 but must be a RecyclerView.Adapter, because it is cast to one when it is
     * installed and when items are counted.
     */
    protected T1 adapter;
    protected LinearLayoutManager layoutManager;
    /**
     * While this is false, reaching the end of the list no longer triggers onLoadMore.
     */
    protected boolean hasMore = true;
    protected int currentPage = 1;
    protected int pageSize = 20;

    protected void initRecyclerView() {
        if (mRecyclerView != null) {
            layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
        }
        // The refresh and scroll listeners are only installed when an adapter exists. A failed
        // reflective construction leaves adapter null, and the list then gets neither listener.
        if (adapter != null) {
            mRecyclerView.setAdapter((RecyclerView.Adapter) adapter);
            swiperefreshlayout.setColorSchemeResources(R.color.bq);
            // 设置下拉刷新监听器
            swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefresh2();
                }
            });
            // 滑动加载更多
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // Updated on every scroll event so that the idle check sees the last position
                // shown.
                int lastVisiblePosition;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 停止滑动且最后一个条目可见时加载更多
                    if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == ((RecyclerView.Adapter) adapter).getItemCount()) {
                        onLoadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 查找屏幕上最后一个可见条目的位置
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            });
        }
    }

    protected void bindAdapter(Class<? extends RecyclerView.Adapter> cls) {
        // This is an unchecked cast. The adapter class needs a constructor that takes a Context,
        // and context is only set in onCreateView, so call this from initData or later.
        adapter = (T1) createAdapterInstance(cls);
        initRecyclerView();
    }

    public abstract void onRefresh2();

    public abstract void onLoadMore();

    /**
     * Looks up the declared Context constructor and makes it accessible even when it is not
     * public. When lookup or construction throws, it logs the exception message and returns null.
     */
    public Object createAdapterInstance(Class<?> cls) {
        Object obj = null;
        try {
            Constructor constructor = cls.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            obj = constructor.newInstance(context);
        } catch (Exception e) {
            Log.e("createInstance", e.getMessage());
        }
        return obj;
    }
}
