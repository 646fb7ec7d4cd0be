/*
 * Declares two callbacks, one for when a refresh begins and one for when it ends. The View type
 * parameter is not used by either method.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.view.View;

public interface RefreshCallbacks<V extends View> {

	/**
	 * 当刷新开始的时候回调调用
	 */
	public void onRefreshStarted();

	/**
	 * 刷新结束会调用
	 */
	public void onRefreshFinished();

}
