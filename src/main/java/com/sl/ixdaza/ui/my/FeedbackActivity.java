/*
 * Lets the user submit written feedback and shows the list of earlier feedback in a
 * pull-to-refresh list. One shared HttpRequestManager carries both the list request (api code 1)
 * and the submit request (api code 2), with this activity set as the callback before each request.
 * Replies are not handled inline; each is wrapped in a runnable and posted to the inherited
 * handler. The list is loaded once when the activity is created.
 */
package com.sl.ixdaza.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.ui.adapter.FeedbackAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 类 <code>FeedbackActivity</code> 反馈，并显示反馈意见列表
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
		ResponseCallback {
	
	private ImageView backButton;
	/**
	 * 反馈输入框
	 */
	EditText contentEdit;
	/**
	 * 提交按钮
	 */
	Button submitButton;
	/**
	 * 反馈列表
	 */
	PullToRefreshListView listView;
	/**
	 * 反馈列表适配器
	 */
	FeedbackAdapter adapter;
	/**
	 * 空文本
	 */
	TextView emptyText;
	/**
	 * This is replaced in onCreate by an intent extra. Because getStringExtra returns null when
	 * the extra is absent, the value can become null.
	 */
	private String feedbackTitle = "";

	/**
	 * A single manager is shared by the list load and the submit, which is why the callback is set
	 * again before each request.
	 */
	public HttpRequestManager httpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback);
		addActivity(this);

		// The adapter is created before the list exists and is attached once the list view is
		// found.
		adapter = new FeedbackAdapter(this);

		// Header
		backButton = (ImageView) findViewById(R.id.header_back);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.header_title);
		titleText.setText(R.string.more_feedback_title);

		// 意见反馈
		contentEdit = (EditText) findViewById(R.id.feedback_edit_content);
		submitButton = (Button) findViewById(R.id.feedback_submit);
		submitButton.setOnClickListener(this);

		// 列表
		listView = (PullToRefreshListView) findViewById(R.id.feedback_listview);
		// The refresh and load-more behaviour lives in separate listener classes that receive this
		// activity.
		listView.setOnRefreshListener(new FeedbackRefreshListener(this));
		listView.setOnLoadMoreListener(new FeedbackReloadListener(this));

		emptyText = (TextView) findViewById(R.id.view_nodata);
		httpRequest = new HttpRequestManager(this);

		listView.setAdapter(adapter);

		Intent intent = this.getIntent();
		// The title is read once here and sent with every submission from this screen.
		feedbackTitle = intent.getStringExtra("");

		// This runs last, after httpRequest is built, because loadFeedbacks depends on it.
		loadFeedbacks();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			ActivityStack.getInstance().finishActivity(this);
			break;
		case R.id.feedback_submit:

			String content = contentEdit.getText().toString();
			// Blank or whitespace-only feedback shows a toast and sends nothing.
			if (content == null || content.trim().equals("")) {
				this.showToast("请输入您要反馈的内容！", this);
				return;
			}
			// The button is made unclickable so a second tap cannot send a duplicate while this
			// request is pending.
			submitButton.setText("");
			submitButton.setClickable(false);

			RequestParams params = new RequestParams(this);
			params.addParam("remark", content);
			params.addParam("title", feedbackTitle);

			this.httpRequest.setCallback(this);
			this.httpRequest.request(ApiUrls.postSuggestionUrl,
					2, params.params);
			break;
		}
	}

	final void loadFeedbacks() {
		RequestParams params = new RequestParams(this);
		// The callback is set again because the shared manager may have been used with a different
		// callback in between.
		this.httpRequest.setCallback(this);
		this.httpRequest.request(ApiUrls.getSuggestionUrl,
				1, params.params);
	}

	@Override
	public void onCallbackSuccessed(int api_code, String result) {
		switch (api_code) {
		case 1:
			// The raw reply string goes to FeedbackListLoader, which runs on the handler rather
			// than on the callback's thread.
			handler.post(new FeedbackListLoader(this, result));
			break;
		case 2:
			handler.post(new FeedbackSubmitResultRunnable(this, result));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCallbackFailed(int api_code, String result) {
		// Only a failed submit is handled; a failed list load falls to default and is ignored.
		switch (api_code) {
		case 2:
			handler.post(new FeedbackSubmitEnableRunnable(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCallbackAskLogin(int api_code, String result) {

	}

	@Override
	public void onCallbackTimeOut() {
		// This is posted on every timeout, whether the list load or the submit timed out.
		handler.post(new FeedbackSubmitButtonRunnable(this));
		this.showMessageRes(R.string.exception_net_error, this);
	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
