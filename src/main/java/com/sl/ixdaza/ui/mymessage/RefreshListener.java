package com.sl.ixdaza.ui.mymessage;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.control.OnRefreshListener;
import com.sl.ixdaza.ui.adapter.MessageListItemAdapter;
import com.sl.ixdaza.ui.bean.MessageBean;

final class RefreshListener implements OnRefreshListener {
	RefreshListener(MyMessageList list) {
		this.list = list;
	}
	
	final MyMessageList list;
	
	/**
	 * The first refresh loads this user's cached threads and shows any it finds, then requests the
	 * server. Later refreshes go straight to the server, as does a first one whose cache read fails.
	 */
	public final void onRefresh() {
		if (list.messages == null) {
			// 获取本地消息
			try {
				list.messages  = list.db.findAll(Selector.from(MessageBean.class).where(WhereBuilder.b("userId", "=", "" + UserSession.getUserId(list))));
				// 刷新数据
				if (list.messages != null && !list.messages.isEmpty()) {
					list.adapter = new MessageListItemAdapter(list, list.messages);
					list.listView.setAdapter(list.adapter);
					list.listView.stopLoadMore();
					list.listView.onRefreshComplete();
					list.requestMessages();
				} else {
					list.requestMessages();
				}
			} catch (DbException e) {
				e.printStackTrace();
				list.requestMessages();
			}
		} else {
			list.requestMessages();
		}
	}
}
