// Stand-in for the pull-to-refresh library's combined listener, not served by Maven Central under
// this package.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
