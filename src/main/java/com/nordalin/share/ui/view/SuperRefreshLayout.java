/*
 * Adds load-more to SwipeRefreshLayout for a ListView child. A pull calls onRefreshing; scrolling
 * to the last row calls onLoadMore once, until onLoadComplete clears the loading flag, and only
 * while setCanLoadMore is in effect. Each scroll is also passed on, with whether the list sits at
 * its very top.
 */
package com.nordalin.share.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A pull-to-refresh layout around a ListView that also asks for the next page when the list is
 * scrolled to its end.
 */
public class SuperRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    public interface RefreshListener {
        void onRefreshing();

        void onLoadMore();

        void onIsTop(boolean isTop);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private RefreshListener listener;
    /**
     * False until setCanLoadMore, so no load-more happens before the caller allows it.
     */
    private boolean canLoadMore;
    private boolean loading;

    public SuperRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSuperRefreshLayoutListener(RefreshListener listener) {
        this.listener = listener;
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout pass makes this the scroll listener of every direct ListView child,
        // replacing any it had; lists nested deeper are not watched.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                ((ListView) child).setOnScrollListener(this);
            }
        }
    }

    public void setCanLoadMore() {
        canLoadMore = true;
    }

    public void setNoMoreData() {
        canLoadMore = false;
    }

    public void onLoadComplete() {
        // Must be called after each load, because while loading stays true onLoadMore is not
        // called again.
        loading = false;
        setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onRefreshing();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener == null) {
            return;
        }
        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        View first = view.getChildAt(0);
        // Example: firstVisibleItem 0 with its top at -12 means the first row is partly scrolled
        // off, so isTop is false.
        listener.onIsTop(firstVisibleItem == 0 && (first == null || first.getTop() >= 0));
        if (canLoadMore && !loading && !isRefreshing() && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
