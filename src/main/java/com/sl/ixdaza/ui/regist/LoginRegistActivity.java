/*
 * A login screen that also leads into registration, skipping, and password recovery. Unlike
 * LoginActiiviy, it always hashes the password with MD5 before sending, and it passes that hash to
 * RegistLoginCallback, which handles the login reply. The skip link clears the whole activity
 * stack and opens MainActivity. The forgot-password link opens FindPasswordActivity, and the
 * register button opens RegistActivity.
 */
package com.sl.ixdaza.ui.regist;

import android.content.Intent;
import android.os.Bundle;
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
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.StringCodec;
import com.sl.ixdaza.ui.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

/*		登录注册		*/
public class LoginRegistActivity extends BaseActivity  implements OnClickListener {

	private ImageView backButton;
	private EditText accountInput;//手机号码/昵称登入
	private EditText passwordInput;//密码输入
	Button loginButton;//登入按钮
	private Button registerButton;//注册按钮
	private TextView forgotPasswordLink;//忘记密码
	private TextView  skipLink;//跳过注册
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_regist_activity);
		
		this.addActivity(this);
		
		// 忘记密码 
		forgotPasswordLink = (TextView) findViewById(R.id.top_text_prompt);
		// The prompt is made visible explicitly here, whereas LoginActiiviy only sets its text.
		forgotPasswordLink.setVisibility(View.VISIBLE);
		forgotPasswordLink.setText(R.string.forgot_password);
		forgotPasswordLink.setOnClickListener(this);
		
		TextView titleViewText = (TextView) findViewById(R.id.top_text_title);
		titleViewText.setText(R.string.login_title);
		
		// 输入手机号码/昵称，输入密码
		accountInput = (EditText) findViewById(R.id.account_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		
		registerButton = (Button) findViewById(R.id.go_register_button);
		registerButton.setOnClickListener(this);
		
		skipLink =  (TextView) findViewById(R.id.skip_link);
		skipLink.setOnClickListener(this);
		
		backButton = (ImageView) findViewById(R.id.top_left_icon);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		HttpRequestManager manager;
		RequestParams params;
		
		switch(v.getId()){
		case R.id.login_button:// 登入
			//取出输入框中的手机号/昵称
			String accountName = accountInput.getText().toString();
			//如果为空
			if (accountName == null || accountName.trim().equals("")) {
				this.showMessage("请输入您的手机号/昵称", this);
				return;
			}
			//取出密码
			String password = passwordInput.getText().toString();
			//密码为空的情况
			if (password == null || password.trim().equals("")) {
				this.showMessage("", this);
				return;
			}
			
			//加密密码
			String encryptedPassword = StringCodec.md5(password);
			//拼装登入参数
			params = new RequestParams(LoginRegistActivity.this);
			params.addParam("username", accountName);
			params.addParam("password", encryptedPassword);
			//发送登陆信息到服务器 
			manager = new HttpRequestManager(LoginRegistActivity.this);
			//获取到了自定义回调方法
			RegistLoginCallback callback = new RegistLoginCallback(this, encryptedPassword);
			manager.setCallback(callback);//设置回调
			// Request id 1 tags this as the login request.
			manager.request(ApiUrls.userLoginUrl, 1, params.params);
			
			// The button text is cleared once the request has been issued.
			loginButton.setText("");
			break;
		case R.id.go_register_button://注册
			Intent intent = new Intent(this, RegistActivity.class);
			startActivity(intent);
			break;
		case R.id.skip_link://直接跳过
			ActivityStack.getInstance();
			// Every stacked activity is finished before MainActivity is started, so the new main
			// screen is not closed by this call.
			ActivityStack.finishAll();
			//jump to main home
			Intent mainIntent = new Intent(this, MainActivity.class);
			this.startActivity(mainIntent);
			ActivityStack.getInstance();
			// This screen is also finished explicitly after the main screen is started.
			ActivityStack.finishActivity(this);
			break;
		case R.id.top_text_prompt://忘记密码
			intent = new Intent(this, FindPasswordActivity.class);
			this.startActivity(intent);
			break;
		case R.id.top_left_icon://左上角
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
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
