/*
 * Collects a new password twice, checks it, and sends it with the logged-in mobile number to the
 * change-password endpoint. The checks run in order and stop at the first failure with a message:
 * new password blank, then confirmation blank, then mismatch. The password is sent as an MD5 hash.
 * PasswordResetCallback receives the plain text so it can store the hash and close the screen on
 * success.
 */
package com.sl.ixdaza.ui.my;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.StringCodec;
import com.umeng.analytics.MobclickAgent;

public class ResetPasswordActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private EditText newPasswordInput, confirmPasswordInput;
    private Button confirmButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.reset_password_activity);
		
		addActivity(this);
		
		backButton = (ImageView) findViewById(R.id.activity_top_back_imageView);
		backButton.setOnClickListener(this);
		
		TextView titleText = (TextView) findViewById(R.id.activity_top_title_textView);
		titleText.setText(R.string.string_reset_password_title);
		
		newPasswordInput = (EditText) findViewById(R.id.reset_password_layout_new_password_editText);
		confirmPasswordInput = (EditText) findViewById(R.id.reset_password_layout_confirm_password_editText);
		confirmButton = (Button) findViewById(R.id.reset_password_layout_confirm_button);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_top_back_imageView:
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			break;
		case R.id.reset_password_layout_confirm_button:
			String newPassword = newPasswordInput.getText().toString();
			// Blankness is judged after trimming, but the untrimmed text is compared and sent, so
			// "  abc" passes and its leading spaces are part of the hash.
			if(newPassword == null || newPassword.trim().equals("")) {
				showMessage("请输入新密码", this);
				return;
			}
			String confirmPassword = confirmPasswordInput.getText().toString();
			if(confirmPassword == null || confirmPassword.trim().equals("")) {
				showMessage("请输入确认新密码", this);
				return;
			}
			
			// The comparison is exact, so "abc" and "abc " do not match.
			if(!newPassword.equals(confirmPassword)) {
				showMessage("两次输入的密码不一致", this);
				return;
			}
			
			String loginMobile = UserSession.getMobilePhone(this);
			RequestParams params = new RequestParams(this);
			params.addParam("mobile", loginMobile);
			params.addParam("password", StringCodec.md5(newPassword));
			HttpRequestManager manager = new HttpRequestManager(this);
			// Each click creates a new callback that carries the plain password; that callback
			// does not read the request type 1 passed below.
			manager.setCallback(new PasswordResetCallback(this,newPassword));
			manager.request(ApiUrls.changePasswordUrl, 
					1, params.params);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
