/*
 * Renders the merged thread list on listHandler and mirrors it into the local database, or shows
 * the empty view when there is nothing to show. The refresh and load-more indicators stop in both
 * cases.
 */
package com.sl.ixdaza.ui.mymessage;

import android.view.View;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.ui.adapter.MessageListItemAdapter;
import com.sl.ixdaza.ui.bean.MessageBean;

final class ListShowRunnable implements Runnable {
	
	public final void run() {
		if(callback.list.messages != null && !callback.list.messages.isEmpty()) {
			callback.list.emptyView.setVisibility(View.GONE);
			callback.list.adapter = new MessageListItemAdapter(callback.list,callback.list.messages);
			callback.list.listView.setAdapter(callback.list.adapter);
			
			// 写入本地模式
			try {
				// The user's cached rows are deleted before saving, so the table holds just this
				// list. A DbException is only logged, and if saveAll fails after the delete, the
				// user's cache stays empty; an empty result never touches the cache.
				callback.list.db.delete(MessageBean.class,WhereBuilder.b("userId", "=",UserSession.getUserId(callback.list)));
				callback.list.db.saveAll(callback.list.messages);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			callback.list.emptyView.setVisibility(View.VISIBLE);
		}
		callback.list.listView.onRefreshComplete();
		callback.list.listView.stopLoadMore();
	}
	
	ListShowRunnable(ListCallback callback) {
		this.callback = callback;
	}
	
	final ListCallback callback;
}
