/*
 * PullToRefreshListView.loadMore calls this after switching its footer to the loading text.
 */
package com.sl.ixdaza.engine.control;

/**
 * PullToRefreshListView 滚到底部（或点击底部）加载下一页的回调
 */
public interface LoadMoreCallback {

	public void onLoadMore();

}
