/*
 * PullToRefreshListView.setEmptyView casts its inner list to this type to pass on the empty view.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.view.View;

/**
 * 内部列表的空视图入口：公开的 setEmptyView 转给外层控件，这里直达 ListView 自己的实现
 */
public interface EmptyViewAccessor {

	public void setEmptyViewInternal(View emptyView);

}
