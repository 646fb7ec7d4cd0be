/*
 * Second registration step: it receives the phone number, lecture id and recommend code from the
 * previous screen's intent extras, then collects a nickname and password. On submit it checks in
 * order that the agreement is accepted, the nickname is non-empty, the nickname's weighted length
 * is at least 4, the nickname does not fully match the format pattern, and the password is
 * non-empty. Each failed check stops with a message. The request sends the MD5 password, adds
 * lectureId only when it is not -1, and adds recCode only when it is non-null. RegisterCallback
 * handles the reply.
 */
package com.sl.ixdaza.ui.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.sl.ixdaza.ui.MyWebUrlActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 *   此类是注册页面（登陆中的第二页）
 *   功能：可选择同意用户协议；可输入昵称，设置个人密码，点击注册
 */
public class Regist1Activity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	/**
	 * An ImageView used as a checkbox; its icon follows agreementAccepted.
	 */
	private ImageView agreementCheckBox;//同意协议按钮
	private TextView agreementLink;//同意协议链接
	Button registerButton;//注册按钮
	private EditText nicknameInput;//昵称编辑
	private EditText passwordInput;//密码编辑
	
	private String mobilePhone;
	/**
	 * -1 means no lecture and is left out of the request.
	 */
	private int lectureId;
	private String recommendCode;
	/**
	 * Starts accepted, matching the checked state expected of the checkbox icon at launch.
	 */
	private boolean agreementAccepted = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity_one);
		this.addActivity(this);
		
		Bundle bundle = this.getIntent().getExtras();
		// The screen must be started with extras; these three keys are read without checking the
		// bundle.
		this.mobilePhone = bundle.getString("mobilePhone");
		// Bundle.getInt returns 0 for a missing key, and 0 is not -1, so in that case lectureId=0
		// would be sent.
		this.lectureId = bundle.getInt("lectureId");
		this.recommendCode = bundle.getString("recCode");
		
		agreementAccepted = true;
		
		backButton = (ImageView) this.findViewById(R.id.regist_back_icon);
		backButton.setOnClickListener(this);
		
		//昵称
		nicknameInput = (EditText) this.findViewById(R.id.nickname_input);
		//密码
		passwordInput = (EditText) this.findViewById(R.id.password);
		//注册按钮
		registerButton = (Button) this.findViewById(R.id.submit_register_button);
		registerButton.setOnClickListener(this);
		//同意协议按钮
		agreementCheckBox = (ImageView) this.findViewById(R.id.agreement_check_box);
		agreementCheckBox.setOnClickListener(this);
		//"同意协议"选中
		agreementLink = (TextView) this.findViewById(R.id.agreement_link);
		agreementLink.setText(Html.fromHtml(""));
		agreementLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		HttpRequestManager manager;
		RequestParams params;
		
		switch(v.getId()){
		// default is listed first, but Java matches cases by value, so this only catches ids not
		// listed below.
		default:
			break;
			//左侧返回按钮
		case R.id.regist_back_icon:
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			break;   //此按钮返回上一界面
			
			//注册按钮
		case R.id.submit_register_button:
			// The agreement check runs before any input is read, so an unchecked box blocks
			// registration even with valid fields.
			if(!agreementAccepted){
				this.showMessage("请你同意用户协议，才可以注册", this);
				return;
			}
			//获取的昵称编辑框，密码编辑框分别保存在两个变量里
			String username = nicknameInput.getText().toString();
			
			if(username == null || username.trim().equals("")){
				this.showMessage("", this);
				
				return;
			}
			
			///初始化验证长度         检查用户名长度是否达到客户端要求
			int len = 0;
			for(int i=0; i<username.length(); i++){
				String subString = username.substring(i, i+1);
				if(subString.matches("")){
					len += 2;
				}else{
					len += 1;
				}
			}
			
			// Only the lower bound is checked here.
			if(len < 4){
				this.showMessage("昵称应为4-16个英文字符或2-8个中文字符", this);
				return;
			}
			
		///	昵称格式验证
					Pattern p = Pattern.compile("");
					Matcher m = p.matcher(username);
					// When the pattern matches the whole nickname, registration stops with the
					// numbers-only message.
					boolean allDigits = m.matches();
					
					if(allDigits){
						this.showMessage("昵称不支持纯数字，支持中英文、数字及部分符号", this);
						return;
					}
					
					//检查密码
					String password = passwordInput.getText().toString();
					
					if(password == null || password.trim().equals("")){
						this.showMessage("", this);
						
						return;
					}
					
					// 注册
					params = new RequestParams(Regist1Activity.this);
					params.addParam("mobilePhone", mobilePhone);
					params.addParam("username", username);
					// Only the MD5 of the password is sent; the phone number comes from the
					// intent, not from a field on this screen.
					params.addParam("password", StringCodec.md5(password));
					
					if(this.lectureId != -1){
						params.addParam("lectureId", String.valueOf(lectureId));
					}
					//推荐码
					
					if(this.recommendCode != null){
						params.addParam("recCode", recommendCode);
					}
					
					//发送注册信息到服务器
					manager = new HttpRequestManager(Regist1Activity.this);
					RegisterCallback callback = new RegisterCallback(this);
					manager.setCallback(callback);//设置回调
					// Request id 1 tags the registration request for RegisterCallback.
					manager.request(ApiUrls.userRegUrl, 1, params.params);
					
					registerButton.setText("");
					break;	
		case R.id.agreement_link:
			Bundle bundle = new Bundle();
			// MyWebUrlActivity reads the "Url" and "Title" extras to show the agreement page.
			bundle.putString("Url" , "http://vip.example/wap/help/registeragreement");
			bundle.putString("Title" , "");
			
			Intent intent = new Intent(this, MyWebUrlActivity.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
			
			break;
			
		case R.id.agreement_check_box:
			// update agreement status.
			agreementAccepted = !agreementAccepted;
			// update check box.
			if(agreementAccepted){
				agreementCheckBox.setImageResource(R.drawable.toggle_button_checked);
			}else{
				agreementCheckBox.setImageResource(R.drawable.toggle_button_unchecked);
			}
			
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
