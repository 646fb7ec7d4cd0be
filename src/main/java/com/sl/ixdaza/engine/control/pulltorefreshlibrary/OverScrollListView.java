/*
 * Hooks ListView's over-scroll callback, available from API 9, so the owning PullToRefreshListView
 * hears about each over-scroll. ListView's own handling runs first, and then the deltas and
 * positions are passed to OverscrollHelper.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

@TargetApi(9)
final class OverScrollListView extends InternalListView {

	final PullToRefreshListView parentList;

	public OverScrollListView(PullToRefreshListView listView, Context context,
			AttributeSet attrs) {
		super(listView, context, attrs);
		this.parentList = listView;
	}

	@Override
	protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// The result from super is returned unchanged. The helper takes its arguments grouped per
		// axis, in a different order than overScrollBy.
		final boolean returnValue = super.overScrollBy(deltaX, deltaY,
				scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);

		// Does all of the hard work...
		OverscrollHelper.overScrollBy(parentList, deltaX, scrollX, deltaY, scrollY,
				isTouchEvent);

		return returnValue;
	}
}
