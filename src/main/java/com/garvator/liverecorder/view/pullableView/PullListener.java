/*
 * Callbacks of PullToRefreshLayout when a refresh or a load-more starts.
 */
package com.garvator.liverecorder.view.pullableView;

public interface PullListener {
    void onRefresh(PullToRefreshLayout pullToRefreshLayout);

    void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
