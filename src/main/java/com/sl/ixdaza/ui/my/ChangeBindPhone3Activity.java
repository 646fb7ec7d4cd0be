/*
 * Last step of the bind-phone flow: shows the number handed over by step two, lets the user send
 * it to the change-mobile endpoint, and returns a result code that the earlier steps act on. The
 * change request's reply goes to a separate Phone3BindCallback rather than to this activity.
 * Leaving by the back button returns 100, so the earlier screens stay open. The finish button
 * returns 101, so step two and step one close in turn.
 */
package com.sl.ixdaza.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.HttpUtils;
import com.sl.ixdaza.engine.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class ChangeBindPhone3Activity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private TextView phoneText;
	private Button nextButton;
	private Button finishButton;
	private TextView hintText;
	private TextView changeHintText;

	/**
	 * As in step two, this default of true is kept only when there are no extras; a bundle without
	 * the key yields false.
	 */
	private boolean changeBind = true;// 是否是修改绑定手机

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_bind_phone3);
		addActivity(this);

		titleText = (TextView) findViewById(R.id.header_title);
		titleText.setText(R.string.str_changephone);

		backButton = (ImageView) findViewById(R.id.header_back);
		backButton.setOnClickListener(this);
		phoneText = (TextView) findViewById(R.id.change_bind3_editphone);
		nextButton = (Button) findViewById(R.id.change_bind3_editphone_button);
		nextButton.setOnClickListener(this);
		finishButton = (Button) findViewById(R.id.change_bind3_finish_button);
		finishButton.setOnClickListener(this);

		changeHintText = (TextView) findViewById(R.id.hint_text);

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// The number shown here is later read back from this view as the request parameter.
			phoneText.setText(bundle.getString("mobile"));
			changeBind = bundle.getBoolean("isChangeBind");
		}
		if (changeBind) {
			titleText.setText("修改绑定手机");
			changeHintText.setVisibility(View.VISIBLE);
		} else {
			titleText.setText("");
			changeHintText.setVisibility(View.GONE);
		}

		hintText = (TextView) findViewById(R.id.change_bind1_hint_text);

		HttpUtils.loadHtmlAsync("", hintText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			// Result 100 makes step two record 100 and stay open, so the user can pick a different
			// number.
			this.setResult(100);
			ActivityStack.getInstance().finishActivity(this);
			break;
		case R.id.change_bind3_editphone_button:
			// The number comes from the TextView filled in onCreate, so it is the one step two
			// verified.
			String mobile = phoneText.getText().toString();
			RequestParams param = new RequestParams(this);
			param.addParam("mobile", mobile);
			HttpRequestManager httpRequestManager = new HttpRequestManager(this);
			// The reply is handled by Phone3BindCallback under api code 1, not by this activity.
			Phone3BindCallback httpCallback = new Phone3BindCallback(this);
			httpRequestManager.setCallback(httpCallback);
			httpRequestManager.request(ApiUrls.changeMobileUrl,
					1, param.params);
			break;
		case R.id.change_bind3_finish_button:
			// Result 101 makes step two finish, which in turn makes step one finish, unwinding the
			// whole flow.
			this.setResult(101);
			ActivityStack.getInstance().finishActivity(this);
			break;
		}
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
