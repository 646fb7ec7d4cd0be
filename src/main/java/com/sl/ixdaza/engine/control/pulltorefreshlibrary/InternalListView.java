/*
 * A ListView that lives inside a PullToRefreshListView. It adds the parent's footer the first time
 * an adapter is set, passes empty-view calls to the parent, and catches index errors thrown while
 * drawing children or dispatching touches.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class InternalListView extends ListView implements EmptyViewAccessor {

	private boolean footerAdded = false;
	final PullToRefreshListView parent;

	public InternalListView(PullToRefreshListView refreshView, Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.parent = refreshView;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			// An IndexOutOfBoundsException raised while drawing children is logged and dropped, so
			// that frame stays incomplete instead of crashing the app.
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			return super.dispatchTouchEvent(ev);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			// Returning false reports the touch as not handled by this view.
			return false;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once
		if (null != parent.footerView && !footerAdded) {
			// Added before super.setAdapter because older platform levels reject footers added
			// once an adapter is set. The footer is not selectable, and footerAdded stops a later
			// adapter from adding it again.
			addFooterView(parent.footerView, null, false);
			footerAdded = true;
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setEmptyView(View emptyView) {
		// The parent decides where the empty view goes; setEmptyViewInternal is the route to
		// ListView's own setEmptyView.
		parent.setEmptyView(emptyView);
	}

	@Override
	public final void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}

}
