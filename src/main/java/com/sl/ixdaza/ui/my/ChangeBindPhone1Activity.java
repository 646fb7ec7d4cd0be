/*
 * First step of changing the bound phone number: the user must type the number already stored in
 * the session, request a verification code for it, then submit that code. Both requests go through
 * HttpRequestManager with this activity as the callback. onCallbackSuccessed tells the replies
 * apart by the integer passed to request: 2 for the code request and 3 for the code check. A reply
 * whose JSON "code" is 0 counts as success. A passed check opens ChangeBindPhone2Activity for a
 * result, and that result decides whether this screen closes too.
 */
package com.sl.ixdaza.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.HttpUtils;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBindPhone1Activity extends BaseActivity implements
		View.OnClickListener, ResponseCallback {

	private ImageView backButton;
	private EditText phoneEdit;
	private EditText codeEdit;

	private Button submitButton;
	private TextView hintText;

	Button sendCodeButton;
	TextView countdownText;

	/**
	 * A Handler made with no arguments binds to the Looper of the thread building the activity,
	 * which is the main thread, so runnables posted to it may touch views.
	 */
	Handler mainHandler = new Handler(); // 主线程Handler，用于更新UI
	Phone1CountdownHandler countdownHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_bind_phone1);
		addActivity(this);

		// The view is cast to ImageButton but stored as ImageView; this works because ImageButton
		// extends ImageView.
		backButton = (ImageButton) findViewById(R.id.header_back);

		TextView titleText = (TextView) findViewById(R.id.header_title);
		titleText.setText(R.string.str_changephone);

		backButton.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.change_bind1_phone_edit);
		sendCodeButton = (Button) findViewById(R.id.change_bind1_sendcode_button);
		sendCodeButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.change_bind1_code_edit);
		countdownText = (TextView) findViewById(R.id.change_bind1_countdown_text);
		submitButton = (Button) findViewById(R.id.change_bind1_submit_button);
		submitButton.setOnClickListener(this);
		countdownText.setText("60秒后重新获取");

		hintText = (TextView) findViewById(R.id.change_bind1_hint_text);

		HttpUtils.loadHtmlAsync("", hintText);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			ActivityStack.getInstance().finishActivity(this);
			break;
		case R.id.change_bind1_sendcode_button:
			String phone = phoneEdit.getText().toString();
			// getText().toString() yields a string, so in practice only blank input such as "   "
			// stops here, before any request is sent.
			if (phone == null || phone.trim().equals("")) {
				showMessage("请输入手机号", this);
				return;
			}
			// Only the number already bound in the session may receive a code. The comparison is
			// exact and untrimmed, so the same digits with a leading space are rejected.
			String mobile = UserSession.getMobilePhone(this);
			if (!phone.equals(mobile)) {
				showMessage("请正确输入已绑定手机号", this);
				return;
			}
			RequestParams params = new RequestParams(this);
			params.addParam("mobile", phone);
			// Step two sends type "0" for the new number, while this screen sends "1" for the old
			// one.
			params.addParam("type", "1");
			HttpRequestManager httpRequestManager = new HttpRequestManager(this);
			httpRequestManager.setCallback(this);
			// The 2 here comes back as api_code and selects the first branch in
			// onCallbackSuccessed.
			httpRequestManager.request(ApiUrls.mobileValidateUrl,
					2,
					params.params);
			break;
		case R.id.change_bind1_submit_button:
			String code = codeEdit.getText().toString();
			if (code == null || code.trim().equals("")) {
				showMessage("", this);
				return;
			}
			// The number is read again at submit time and is not checked against the session here,
			// so it may differ from the one the code was sent to.
			String phoneNumber = phoneEdit.getText().toString();
			RequestParams checkParams = new RequestParams(this);
			checkParams.addParam("mobile", phoneNumber);
			checkParams.addParam("code", code);

			HttpRequestManager checkRequestManager = new HttpRequestManager(
					this);
			checkRequestManager.setCallback(this);
			// The 3 here routes the check reply to the branch that opens step two.
			checkRequestManager.request(ApiUrls.isMobileValidatedUrl,
					3, checkParams.params);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the startActivityForResult call below. Result 101 means the
		// flow finished, so this screen closes as well. Result 100 leaves the user on this screen.
		if (requestCode == 100) {
			if (resultCode == 100) {

			} else if (resultCode == 101) {
				ActivityStack.getInstance().finishActivity(this);
			}
		}
	}

	@Override
	public void onCallbackSuccessed(int api_code, String result) {
		try {
			// If the body is not valid JSON or lacks "code" or "msg", the JSONException is
			// swallowed and the user sees nothing.
			JSONObject json = new JSONObject(result);

			switch (api_code) {
			case 2:
				if (json.getInt("code") == 0) {
					// The VerifyThreadStarter is posted only when code is 0, but the server's
					// "msg" is shown in both cases.
					mainHandler.post(new VerifyThreadStarter(this));

				}
				showMessage(json.getString("msg"), this);
				break;
			case 3:
				if (json.getInt("code") == 0) {
					Intent intent = new Intent(this,
							ChangeBindPhone2Activity.class);
					Bundle bundle = new Bundle();
					// Setting isChangeBind to true makes step two show its change-number title and
					// hint.
					bundle.putBoolean("isChangeBind", true);
					intent.putExtras(bundle);
					startActivityForResult(intent,
							100);
				} else {
					showMessage(json.getString("msg"), this);
				}
				break;
			}
		} catch (JSONException e) {

		}
	}

	@Override
	public void onCallbackAskLogin(int api_code, String result) {

	}

	@Override
	public void onCallbackFailed(int api_code, String result) {

	}

	@Override
	public void onCallbackTimeOut() {

		// A timeout is the only network problem the user hears about, because the failure and
		// login callbacks above are empty.
		this.showMessageRes(R.string.exception_net_error, this);
	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics library can time each visit to
		// this page.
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
