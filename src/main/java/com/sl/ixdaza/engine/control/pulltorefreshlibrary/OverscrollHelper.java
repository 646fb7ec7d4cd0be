/*
 * Turns the overshoot of a fling past either end into a header or footer reveal. It scrolls the
 * base control by the overshoot, capped by setHeaderScroll, then sets OVERSCROLLING so that
 * setState animates back to zero.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

/**
 * 列表惯性滑动越过两端时，把越出的距离显示成头部或尾部的露出，再弹回
 */
final class OverscrollHelper {

	static void overScrollBy(PullToRefreshBase view, int deltaX, int scrollX,
			int deltaY, int scrollY, boolean isTouchEvent) {
		// For example, scrollY 0 and deltaY -30 give -30, which reveals the header unless mode is
		// PULL_FROM_END.
		final int newScrollY = scrollY + deltaY;
		// 手指拖动时由 PullToRefreshBase 自己处理；只有所在一端允许拉动时才露出
		if (!isTouchEvent && newScrollY != 0 && view.state == PullState.RESET
				&& view.mode != (newScrollY < 0 ? Mode.PULL_FROM_END : Mode.PULL_FROM_START)) {
			view.setHeaderScroll(newScrollY);
			view.setState(PullState.OVERSCROLLING);
		}
	}

}
