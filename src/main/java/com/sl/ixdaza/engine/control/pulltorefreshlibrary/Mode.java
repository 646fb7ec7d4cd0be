/*
 * PullToRefreshBase checks this before letting a drag start at either end.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

/**
 * 可以拉动刷新的方向：从顶部下拉、从底部上拉，或两者都可以
 */
public enum Mode {

	PULL_FROM_START, PULL_FROM_END, BOTH

}
