// Stand-in for the pull-to-refresh library's layout interface
// (com.scwang.smartrefresh.layout.api.RefreshLayout), which is not served by Maven Central under
// this package: what refresh and load-more listeners get to end the refresh or load.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Declares only a few of the library interface's methods; the library's RefreshLayout also has,
 * for example, finishRefresh(int delayed) and setPrimaryColorsId.
 */
public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends the refresh and moves the content back. */
    RefreshLayout finishRefresh();

    /** Ends the load-more and moves the content back. */
    RefreshLayout finishLoadMore();

    /** Ends the load-more; no more load-more is started until setNoMoreData(false). */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Starts a refresh as if the user had pulled; false when refreshing is off or already running. */
    boolean autoRefresh();

    boolean isRefreshing();

    boolean isLoading();
}
