/*
 * Stand-in for the pull-to-refresh library's RefreshLayout (com.scwang.smartrefresh:
 * SmartRefreshLayout 1.x, not served by any registry): ends a refresh or a load-more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
