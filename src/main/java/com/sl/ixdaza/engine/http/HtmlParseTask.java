/*
 * Background job that turns an HTML string into a Spanned, fetching inline images through
 * RemoteImageGetter, then posts the result to its HtmlTextLoader's handler.
 */
package com.sl.ixdaza.engine.http;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;

final class HtmlParseTask implements Runnable {

	final HtmlTextLoader owner;

	final Context context;

	final String html;

	/**
	 * Taken from the message pool in the constructor and sent once at the end of run.
	 */
	Message message;

	HtmlParseTask(HtmlTextLoader owner, Context context, String html) {
		this.owner = owner;
		this.context = context;
		this.html = html;
		this.message = Message.obtain();
	}

	@Override
	public final void run() {
		// 初始化远程图片获取类
		RemoteImageGetter imageGetter = new RemoteImageGetter(this);

		// 获取转换后的spanned对象
		Spanned spanned = Html.fromHtml(html, imageGetter, null);

		// 向主线程发送更新消息
		message.what = 0x101;
		message.obj = spanned;
		// TextUpdateHandler only applies messages whose what is 0x101, so the code set above must
		// match it or the text never changes.
		owner.handler.sendMessage(message);
	}
}
