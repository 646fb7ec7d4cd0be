/*
 * Uploads one file off the main thread. The constructor shows a progress dialog at once, and
 * doInBackground passes the first execute argument as a file path, with uploadUrl, to
 * UploadClient. onPostExecute dismisses the dialog and hands the returned string to the listener.
 */
package com.sl.ixdaza.engine.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.util.Arrays;

// 上传任务
public final class UploadTask extends AsyncTask {

	private Activity activity = null;
	private ProgressDialog progressDialog;
	public String uploadUrl;
	private UploadListener listener;

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// 原始类型的execute(path)传入的是Object[]
		String[] strs = Arrays.copyOf(params, params.length, String[].class);
		return UploadClient.uploadFile(new File(strs[0]), uploadUrl);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String jsonResult = (String) result;
		progressDialog.dismiss();
		// The string "0" means failure and gets a fixed message; any other result goes to
		// onUploadSuccess unchanged.
		if ("0".equalsIgnoreCase(jsonResult)) {
			if(listener != null) {
				listener.onUploadFailure("上传失败!");
			}
		} else {
			if(listener != null) {
				listener.onUploadSuccess(jsonResult);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
	}

	public UploadTask(Activity activity, UploadListener listener, String uploadUrl) {
		this.activity = activity;
		this.uploadUrl = uploadUrl;
		progressDialog = ProgressDialog.show(activity, "正在加载...",
				"系统正在处理您的请求");
		this.listener = listener;
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}
}
