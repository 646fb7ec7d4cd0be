/*
 * Loads HTML into a TextView off the calling thread. loadHtml creates a TextUpdateHandler first,
 * then starts a thread running HtmlParseTask, which hands the parsed Spanned back to that handler.
 * RemoteImageGetter reads displayMode to size images.
 */
package com.sl.ixdaza.engine.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

/**
 * Html文本加载类。
 */
public final class HtmlTextLoader {

	/**
	 * 更新文本的handler。
	 */
	Handler handler;

	/**
	 * 显示文本的TextView对象。
	 */
	TextView textView;

	/**
	 * 图片显示模式，0--按屏幕宽度缩放, 1--按图片实际尺寸
	 */
	int displayMode;
	
	/**
	 * 构造函数。
	 * 
	 * @param textView
	 *            显示文本的控件。
	 */
	public HtmlTextLoader(TextView textView) {
		textView.setFocusable(false);
		this.textView = textView;
		displayMode = 0;
	}

	/**
	 * The handler must exist before the thread starts because HtmlParseTask reads owner.handler;
	 * call this from a thread with a Looper.
	 */
	@SuppressLint("HandlerLeak")
	public final void loadHtml(Context context, String html) {
		// 初始化Handler
		handler = new TextUpdateHandler(this);
		// 启动线程
		new Thread(new HtmlParseTask(this, context, html)).start();
	}
}
