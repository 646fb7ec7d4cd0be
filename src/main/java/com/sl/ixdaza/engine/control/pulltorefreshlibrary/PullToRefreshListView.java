/*
 * Supplies a ListView as the refreshable view of PullToRefreshBase and answers its readiness
 * checks from the positions of the child rows. An empty list counts as ready at both ends, so it
 * can be pulled either way.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可以两端拉动刷新的 ListView（聊天页）。getRefreshableView 返回内部的 ListView。
 */
public class PullToRefreshListView extends PullToRefreshBase {

	/**
	 * 内部列表第一次设置适配器前加上的尾部视图；为 null 时不加
	 */
	View footerView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		// Picks the list class by SDK level 9, and both classes receive this control as their
		// first argument.
		final ListView lv = Build.VERSION.SDK_INT >= 9 ? new OverScrollListView(this, context, attrs)
				: new InternalListView(this, context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	final boolean isReadyForPullStart() {
		final ListView lv = (ListView) getRefreshableView();
		if (lv.getCount() == 0) {
			return true;
		}
		final View first = lv.getChildAt(0);
		// Ready only when the first row is at position 0 and its top is not above the list's top
		// padding, meaning it is not partly scrolled off.
		return lv.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= lv.getPaddingTop();
	}

	@Override
	final boolean isReadyForPullEnd() {
		final ListView lv = (ListView) getRefreshableView();
		if (lv.getCount() == 0) {
			return true;
		}
		final View last = lv.getChildAt(lv.getChildCount() - 1);
		// Mirrors the start check: the last visible row is the adapter's last row, and its bottom
		// fits above the bottom padding.
		return lv.getLastVisiblePosition() == lv.getCount() - 1 && last != null
				&& last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	public final void setEmptyView(View emptyView) {
		((EmptyViewAccessor) getRefreshableView()).setEmptyViewInternal(emptyView);
	}

	public final void scrollToBottom() {
		final ListView lv = (ListView) getRefreshableView();
		lv.setSelection(lv.getCount() - 1);
	}

}
