/*
 * Turns download status messages into UI updates. Each message's Bundle carries an "error" string
 * and may also carry "progress" (a percent) or "loading". An empty error relabels the button and
 * notifies the callback. A non-empty error is shown to the user through BaseActivity.showMessage
 * with the stored context.
 */
package com.sl.ixdaza.engine.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.ixdaza.subscribe.BaseActivity;

import java.io.Serializable;

/**
 * 文件下载消息处理类。
 */
public final class DownloadHandler extends Handler implements Serializable {

	/**
	 * 显示下载进度的按钮。
	 */
	private Button progressButton;
	
	/**
	 * 下载回调句柄，主要用于下载完成时处理。
	 */
	private DownloadCallback callback;
	
	/**
	 * 上下文信息。
	 */
	private Context context;
	
	/**
	 * 构造新的文件下载消息句柄。
	 * @param progressButton 显示下载进度的按钮。
	 * @param callback 下载回调句柄。
	 * @param context 上下文信息。
	 */
	public DownloadHandler(Button progressButton, DownloadCallback callback,
			Context context) {
		this.progressButton = progressButton;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String error = b.getString("error");
		// Every sender must put the "error" key; an empty value marks a normal status update
		// rather than a failure.
		if (error.equals("")) {
			if (b.containsKey("progress")) {
				int progress = b.getInt("progress");
				progressButton.setText("下载(" + progress + "%)");
				// For example, progress 100 relabels the button "下载(100%)" and then fires
				// loadSucc; any value above 100 also counts as finished.
				if (progress >= 100) {
					callback.loadSucc();
				}
			}
			if (b.containsKey("loading")) {
				callback.loading();
			}
			
		} else {
			BaseActivity.showMessage(error, context);
		}
	}
}
