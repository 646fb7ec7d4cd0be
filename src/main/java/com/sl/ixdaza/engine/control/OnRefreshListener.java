/*
 * PullToRefreshListView calls this when a pull is released past the threshold, or from
 * startRefresh.
 */
package com.sl.ixdaza.engine.control;

/**
 * PullToRefreshListView 下拉刷新的回调
 */
public interface OnRefreshListener {

	public void onRefresh();

}
