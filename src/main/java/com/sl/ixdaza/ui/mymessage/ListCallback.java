/*
 * Receives the server's thread list for MyMessageList, merges it with the threads already in
 * memory, and posts ListShowRunnable to listHandler to render and cache the result. Failure and
 * timeout post ListFailRunnable and ListTimeOutRunnable instead, leaving list.messages unchanged.
 */
package com.sl.ixdaza.ui.mymessage;

import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.JsonParser;
import com.sl.ixdaza.ui.bean.ChatBean;
import com.sl.ixdaza.ui.bean.MessageBean;

import java.util.List;

final class ListCallback implements ResponseCallback {
	ListCallback(MyMessageList list) {
		this.list = list;
	}
	
	final MyMessageList list;
	
	public final void onCallbackSuccessed(int requestCode, String response) {
		List<MessageBean> messages = JsonParser.parseMessageList(response,"userLectureMessageListItems",this.list);
		// Each local thread not at send state -99 replaces the server thread with the same
		// lectureId and userId, keeping the server's unread count. Every local thread the server
		// lacks is appended.
		if (messages != null && list.messages != null && !messages.isEmpty() && !list.messages.isEmpty()) {
			// 合并本地已有的消息
			for (int i = 0; i < list.messages.size(); i++) {
				MessageBean bean = list.messages.get(i);
				// Local threads already at TYPE_SEND_SUCCESS are neither copied over nor appended,
				// so they survive only if the server still returns them.
				if (bean.getSendState() != ChatBean.TYPE_SEND_SUCCESS) {
					boolean contains = false;
					for (int j = 0; j < messages.size();j++) {
						MessageBean m = messages.get(j);
						if (bean.getLectureId() == m.getLectureId() && bean.getUserId() == m.getUserId()) {
							contains = true;
							bean.setNotReadCount(m.getNotReadCount());
							// The local thread takes the server thread's position, and only the
							// first match is replaced. Example: server [A, B] with a local unsent
							// B gives [A, local B].
							messages.set(j, bean);
							break;
						}
					}
					if (!contains) {
						// Threads the server lacks go after all server threads, in their local
						// order.
						messages.add(bean);
					}
				}
			}
			list.messages = messages;
		} else if (list.messages == null || list.messages.isEmpty()) {
			// Without both lists non-empty there is no merge: an empty or null local list takes
			// the server list, even if that is null, and a non-empty local list is kept as it is.
			list.messages = messages;
		}
		// ListShowRunnable is posted for every success, including when list.messages ends up null
		// or empty.
		list.listHandler.post(new ListShowRunnable(this));
	}
	
	public final void onCallbackFailed(int requestCode, String response) {
		list.listHandler.post(new ListFailRunnable(this));
	}
	
	public final void onCallbackTimeOut() {
		list.listHandler.post(new ListTimeOutRunnable(this));
	}
	
	public final void onCallbackAskLogin(int requestCode, String response) {
		
	}
}
