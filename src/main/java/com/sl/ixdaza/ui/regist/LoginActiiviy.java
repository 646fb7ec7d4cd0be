/*
 * Logs in with a phone number or nickname and a password, with both fields prefilled from saved
 * preferences. The passwordEncrypted flag decides whether the password is sent raw or hashed. A
 * prefilled password is sent as stored. The first time the password field gains focus,
 * LoginFocusListener calls encryptPasswordInput, which clears the field and sets the flag, so
 * anything typed afterwards is hashed before sending. The screen also links to the register
 * screen, the find-password screen, and a close button.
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
import com.umeng.analytics.MobclickAgent;

/*	登陆			*/
public class LoginActiiviy extends BaseActivity implements OnClickListener{

	private ImageView backButton;
	private EditText accountInput;
	private EditText passwordInput;
	Button loginButton;
	private Button registerButton;
	private TextView forgotPasswordLink;
	
	/**
	 * Stays false while the field still holds the saved value; once true it is never reset on this
	 * screen except by onCreate.
	 */
	boolean passwordEncrypted = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_in);
		
		this.addActivity(this);
		
		// Reset on every creation so a recreated screen again treats the prefilled password as
		// already stored in its sent form.
		passwordEncrypted = false;
		
		// 忘记密码----跳转
		forgotPasswordLink = (TextView) findViewById(R.id.top_text_prompt);
		forgotPasswordLink.setText(R.string.forgot_password);
		forgotPasswordLink.setOnClickListener(this);
		
		TextView titleViewText = (TextView) findViewById(R.id.top_text_title);
		titleViewText.setText(R.string.menu_login_title);
		
		// 输入手机号码/昵称，输入密码
		accountInput = (EditText) findViewById(R.id.account_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		//登入
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		
		registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);
		
		// Reads the saved keys "MobilePhone" and "Password" through the base class's prefs helper.
		accountInput.setText(prefs.getString("MobilePhone", this));//读取手机号码
		passwordInput.setText(prefs.getString("Password", this));//读取密码
		// The focus listener is attached after the saved text is set, so the prefill happens
		// before any focus-driven clearing.
		passwordInput.setOnFocusChangeListener(new LoginFocusListener(this));//加密监听
		
		backButton = (ImageView) findViewById(R.id.top_left_icon);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		HttpRequestManager manager;
		RequestParams params;
		
		switch(v.getId()){
		case R.id.login_button://登入按钮 
			String accountName = accountInput.getText().toString();
			//检查输入用户名是否为空，则提示
			if (accountName == null || accountName.trim().equals("")) {
				this.showMessage("请输入您的手机号/昵称", this);
				return;
			}
			//密码是否为空，则提示
			String password = passwordInput.getText().toString();
			// Whitespace-only passwords are rejected like empty ones.
			if (password == null || password.trim().equals("")) {
				this.showMessage("", this);
				return;
			}
			//拼装参数
			params = new RequestParams(LoginActiiviy.this);
			params.addParam("username", accountName);//设置用户名
			// Example: a saved password left untouched goes out unchanged; after the field is
			// focused and "abc" is typed, md5("abc") is sent instead.
			if (passwordEncrypted) {//加密密码
				params.addParam("password", StringCodec.md5(password));
			} else {//非加密密码
				params.addParam("password", password);
			}
			
			//发送登录信息到服务器
			manager = new HttpRequestManager(LoginActiiviy.this);
			//登录回调,用来保存数据
			LoginCallback callback = new LoginCallback(LoginActiiviy.this, password);
			manager.setCallback(callback);//设置回调
			manager.request(ApiUrls.userLoginUrl, 1, params.params);
			
			// The button text is cleared once the request has been issued.
			loginButton.setText("");//将按钮的文字清空
			break;
		case R.id.register_button://获取注册按钮
			//跳转到注册页面
			Intent intent = new Intent(this, LoginRegistActivity.class);
			this.startActivity(intent);
			break;
		case R.id.top_text_prompt://忘记密码的跳转
			intent = new Intent(this, FindPasswordActivity.class);
			this.startActivity(intent);
			break;
		case R.id.top_left_icon://左上角关闭
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			break;
		}
	}
	
	// 首次获得焦点：清掉记住的密码(md5)，之后输入的密码要加密
	static void encryptPasswordInput(LoginActiiviy activity) {
		// The flag is set before the field is cleared, so a later login always hashes whatever is
		// typed next.
		activity.passwordEncrypted = true;
		activity.passwordInput.setText("");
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
