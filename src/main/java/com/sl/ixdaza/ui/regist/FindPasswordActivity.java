/*
 * Resets a forgotten password in two steps on one screen: the user first asks for an SMS code for
 * a phone number, then submits that code with a new password. Each request carries a type id (2
 * for the code, 3 for the change), and onCallbackSuccessed uses it to route the JSON reply. A
 * code-0 reply to the SMS request posts VerifyThreadStarter to start the resend countdown. A
 * code-0 reply to the change request immediately logs in with the same phone number and hashed
 * password. The phone number is captured only when the send button is pressed, so the code must be
 * requested before the change is submitted.
 */
package com.sl.ixdaza.ui.regist;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.HttpUtils;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.StringCodec;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 *
 */
public class FindPasswordActivity extends BaseActivity implements OnClickListener, ResponseCallback {

	private ImageView backButton;
	Button sendCodeButton;
	/**
	 * Assigned by VerifyThreadStarter, which builds it on a background looper after a successful
	 * SMS request; it stays null until then.
	 */
	CodeCountdownHandler verifyHandler;// 校验
	/**
	 * Package-private so the countdown handler in this package can update it.
	 */
	TextView countdownText;
	private EditText phoneInput;
	private EditText codeInput;
	private EditText passwordInput;
	private ImageView passwordToggle;
	private Button submitButton;
	private TextView hintText;

	/**
	 * Set only when the send-code button is pressed, so the change and the follow-up login both
	 * use the number from the last send press, not whatever is in the field at submit time.
	 */
	private String phoneNumber;// 输入的手机号码

	/**
	 * False means the password field is masked; the toggle button flips it and swaps the field's
	 * input type and icon together.
	 */
	private boolean passwordVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);

		backButton = (ImageView) findViewById(R.id.top_left_icon);
		backButton.setOnClickListener(this);

		TextView titleViewText = (TextView) findViewById(R.id.top_text_title);
		titleViewText.setText(R.string.find_password_title);

		// 手机验证码界面 手机号码
		phoneInput = (EditText) findViewById(R.id.card_number);
		// 手机验证码发送按钮
		sendCodeButton = (Button) findViewById(R.id.send_check_code);
		sendCodeButton.setOnClickListener(this);
		// 验证码
		codeInput = (EditText) findViewById(R.id.check_code);
		// 当获取当前的验证码结束 有几秒显示没有收到验证码在重新获取
		countdownText = (TextView) findViewById(R.id.recode_hint);

		// 下一步 以及下一布需要用的的一些控件
		submitButton = (Button) findViewById(R.id.change_button);
		submitButton.setOnClickListener(this);
		hintText = (TextView) findViewById(R.id.registPageHint);
		HttpUtils.loadHtmlAsync("", hintText);
		// The label is preset to the full 60-second wording before any countdown has run.
		countdownText.setText("60秒后重新获取");// 将控件显示改变

		passwordInput = (EditText) findViewById(R.id.password);
		passwordToggle = (ImageView) findViewById(R.id.password_toggle);
		passwordToggle.setOnClickListener(this);

		addActivity(this);
	}

	@Override
	public void onClick(View v) {
		// 实例化各种操作操作类
		HttpRequestManager manager;
		RequestParams params;

		switch (v.getId()) {
		case R.id.send_check_code:// 发送验证码按钮重新获取
			phoneNumber = phoneInput.getText().toString();
			// Whitespace-only input counts as empty, so "   " is rejected the same as an empty
			// field.
			if (phoneNumber == null || phoneNumber.trim().equals("")) {
				this.showMessage("请输入手机号", this);
				break;
			}
			String mainlandPhoneNumber = this.phoneNumber;
			params = new RequestParams(FindPasswordActivity.this);

			// 请求参数
			params.addParam("mobile", mainlandPhoneNumber);
			// Type "1" marks this as a password-reset code request; RegistActivity sends "0" to
			// the same endpoint for registration.
			params.addParam("type", "1");

			manager = new HttpRequestManager(this);
			manager.setCallback(this);
			// Request id 2 makes onCallbackSuccessed take the SMS branch when the reply arrives.
			manager.request(ApiUrls.mobileValidateUrl, 2, params.params);

			break;

		case R.id.change_button:// 更改按钮
			// 更改密码
			String checkCode = codeInput.getText().toString();
			if (checkCode == null || checkCode.trim().equals("")) {
				this.showMessage("", this);
				break;
			}

			String password = passwordInput.getText().toString();
			if (password == null || password.trim().equals("")) {
				this.showMessage("", this);
				break;
			}

			// This is the stored number from the send step, not the field, so a number edited
			// after sending is not used here.
			String accountName = this.phoneNumber;
			params = new RequestParams(FindPasswordActivity.this);
			// 添加参数
			params.addParam("mobile", accountName);
			params.addParam("code", checkCode);
			// Only the MD5 hash from StringCodec is sent; the success branch hashes the field
			// again for the login that follows.
			params.addParam("password", StringCodec.md5(password));

			// 请求
			manager = new HttpRequestManager(this);
			manager.setCallback(this);// 向窗口控件回调
			// Request id 3 routes the reply to the password-change branch in onCallbackSuccessed.
			manager.request(ApiUrls.changePasswordUrl, 3, params.params);

			break;

		case R.id.password_toggle:
			if (passwordVisible) {
				passwordVisible = false;
				// Text class plus the password variation masks the characters.
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT );
				passwordToggle.setImageResource(R.drawable.password_encrypted);

				// Changing the input type moves the cursor, so it is put back at the end; a
				// 6-character password puts it at position 6.
				int selectionCursor = passwordInput.getText().toString().length();
				passwordInput.setSelection(selectionCursor);
			} else {
				passwordVisible = true;
				// Plain text class without the password variation shows the characters.
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);

				int selectionCursor = passwordInput.getText().toString().length();
				passwordInput.setSelection(selectionCursor);

				passwordToggle.setImageResource(R.drawable.password_showing);
			}
			break;

		case R.id.top_left_icon:// 返回按钮
			ActivityStack.getInstance();
			// The getInstance result is not used; finishActivity is called statically to close
			// this screen.
			ActivityStack.finishActivity(this);
			break;
		}
	}

	@Override
	public void onCallbackSuccessed(int typeId, String responseString) {
		// Any JSONException, such as a missing "code" or "msg" key, is swallowed, so the user sees
		// nothing for that reply.
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			switch (typeId) {

			// 短信验证
			case 2:
				// result is declared in this case, but the whole switch shares one scope, so case
				// 3 assigns it without declaring it again.
				int result = jsonObject.getInt("code");
				if (result == 0) {// 返回为0 则开始计时
					// The countdown is started only on code 0; the server's "msg" is shown whether
					// or not the request succeeded.
					this.handler.post(new VerifyThreadStarter(FindPasswordActivity.this));
				}
				this.showMessage(jsonObject.getString("msg"), this);
				break;
			case 3: {// 修改密码
				result = jsonObject.getInt("code");
				if (result == 0) {
					// try to login with new password.
					String accountName = this.phoneNumber;
					// The password is read from the field again at reply time, so an edit made
					// after submitting would be the one used for login.
					String password = this.passwordInput.getText().toString();
					password = StringCodec.md5(password);

					RequestParams params = new RequestParams(FindPasswordActivity.this);
					params.addParam("username", accountName);
					params.addParam("password", password);

					// request for login
					HttpRequestManager requestManager = new HttpRequestManager(FindPasswordActivity.this);
					// The login reply goes to FindPasswordLoginCallback, which receives the hashed
					// password rather than this activity.
					requestManager.setCallback(new FindPasswordLoginCallback(this, password));
					// Request id 1 is used for login, the same id the login screens use for this
					// URL.
					requestManager.request(ApiUrls.userLoginUrl, 1, params.params);
				} else {
					this.showMessage(jsonObject.getString("msg"), this);
				}
				break;
			}
			}
		} catch (JSONException e) {
			// 这里不做处理
		}

	}

	/**
	 * Failed and login-required replies are ignored on this screen; only timeouts produce a
	 * message.
	 */
	@Override
	public void onCallbackFailed(int typeId, String responseString) {

	}

	@Override
	public void onCallbackAskLogin(int typeId, String responseString) {

	}

	@Override
	public void onCallbackTimeOut() {
		this.showMessageRes(R.string.net_time_out, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking; each onResume call is paired with the onPause call
		// below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
