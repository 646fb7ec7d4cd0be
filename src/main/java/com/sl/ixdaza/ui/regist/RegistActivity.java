/*
 * First registration step: it fetches page info on creation (request id 4), looks up a recommend
 * code (id 1), sends an SMS code (id 2, type "0"), and checks the entered code (id 3). Every
 * successful reply is posted to the activity handler as a RegistResponseTask carrying its id, so
 * all response handling runs in that task. A failed send-code request, or any timeout, posts
 * SendCodeResetTask. Package-private fields are shared with helper classes in this package, such
 * as the focus listener, text watcher and countdown handler. showHistoryCodes fills the history
 * list of recommend codes.
 */
package com.sl.ixdaza.ui.regist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.HttpUtils;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/*
 *   此类是注册的第一页
 *   功能：输入手机号，点击发送验证码
 */
public class RegistActivity extends BaseActivity   implements OnClickListener, ResponseCallback {

	private ImageView backButton;//返回按钮来源
	Button sendCodeButton;//发送验证码按钮
	private Button registerButton;//注册按钮编辑
	
	EditText phoneInput;//输入手机号编辑
	private EditText codeInput;//验证编辑码窗口

	/**
	 * Package-private so the countdown classes in this package can set and use it.
	 */
	VerifyCountdownHandler verifyHandler;//重新发送时间
	
	TextView countdownText;//倒计时提示
	
	private TextView hintText;//注册页面提示
	TextView serverHintText;//服务器返回信息
	
	LinearLayout suggestionLayout;//发验证码下的一段话
	TextView suggestionText;//提示文字
	
	
	/**
	 * The view's tag holds the Integer passed to showHistoryCodes.
	 */
	LinearLayout historyList;//转换邀请码的时候的历史邀请码
	EditText recommendCodeInput;//输入邀请码
	private Button recommendButton;//转换邀请码按钮
	
	// 排序后把历史邀请码逐条加入列表
	static void showHistoryCodes(RegistActivity activity, int tag, String[] codes) {
		// Sorts the caller's array in place, so {"b","a"} becomes {"a","b"} and the rows appear in
		// that order.
		Arrays.sort(codes);
		int length = codes.length;
		for (int i = 0; i < length; i++) {
			View view = LayoutInflater.from(activity).inflate(R.layout.recommend_history_item, null);
			((TextView) view.findViewById(R.id.recommend_history_text)).setText(codes[i]);
			// Rows are appended to any already in the layout; nothing is removed first.
			activity.historyList.addView(view);
		}
		activity.historyList.setTag(Integer.valueOf(tag));
		// The list is shown only when it holds at least one row, counting rows from earlier calls.
		if (activity.historyList.getChildCount() > 0) {
			activity.historyList.setVisibility(View.VISIBLE);
		} else {
			activity.historyList.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity);
		this.addActivity(this);
		
		backButton = (ImageView) this.findViewById(R.id.top_left_icon);
		backButton.setOnClickListener(this);
		
		TextView titleViewText = (TextView) this.findViewById(R.id.top_text_title);
		titleViewText.setText(R.string.regist_title);
		
		recommendCodeInput = (EditText) this.findViewById(R.id.recommend_input);
		
		// watch if focus changes.
		
		this.recommendCodeInput.setOnFocusChangeListener(new RegistFocusListener(this));
		
		recommendButton = (Button) this.findViewById(R.id.recommend_button);
		recommendButton.setOnClickListener(this);
		
		historyList = (LinearLayout) this.findViewById(R.id.recommend_history_layout);
		historyList.setOnClickListener(this);
		
		phoneInput = (EditText) this.findViewById(R.id.card_number);
		phoneInput.addTextChangedListener(new RegistTextWatcher(this));//文本编辑事件监听
		
		codeInput = (EditText) this.findViewById(R.id.check_code);
		
		sendCodeButton = (Button) this.findViewById(R.id.send_check_code);
		sendCodeButton.setOnClickListener(this);
		
		countdownText = (TextView) this.findViewById(R.id.recode_hint);
		
		registerButton = (Button) this.findViewById(R.id.regist_button);
		registerButton.setOnClickListener(this);
		
		serverHintText = (TextView) this.findViewById(R.id.server_hint);
		
		suggestionLayout = (LinearLayout) this.findViewById(R.id.suggest_layout);
		suggestionText = (TextView) this.findViewById(R.id.suggestion);
		
		countdownText.setText("60秒后重新获取");
		
		hintText = (TextView) this.findViewById(R.id.registPageHint);//注册页面
		HttpUtils.loadHtmlAsync("", hintText);
		
		// The page-info request carries only the base parameters and returns with id 4.
		RequestParams params = new RequestParams(this);
		HttpRequestManager manager = new HttpRequestManager(this);
		manager.setCallback(this);
		manager.request(ApiUrls.registPageUrl, 4, params.params);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_left_icon://左上角返回
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			break;
		case R.id.recommend_history_layout:// 邀请码历史记录
			// isShown is also false when an ancestor is hidden, in which case this branch makes
			// the list visible.
			if(this.historyList.isShown()){
				//如果历史邀请可见，则将其隐藏
				historyList.setVisibility(View.GONE);
			}else{
				//如果历史邀请码不可见，则将其可见
				
				historyList.setVisibility(View.VISIBLE);
			}
			
			break;
			
		case R.id.recommend_button://推荐码
			//上次推荐码
			String recommendCode = this.recommendCodeInput.getText().toString();
			//判断是否为空，为空则提示
			if(recommendCode == null || recommendCode.trim().equals("")){
				// Uses a toast here, while the other checks use showMessage.
				this.showToast("", this);
				return;
			}
			
			//发送推荐码到服务器
			RequestParams params = new RequestParams(this);
			params.addParam("recommendCode", recommendCode);
			
			HttpRequestManager manager = new HttpRequestManager(this);
			manager.setCallback(this);
			// Request id 1 is this screen's recommend-code lookup; the login screens use id 1 for
			// login, but each uses its own callback.
			manager.request(ApiUrls.getLectureInfoByRecCodeUrl, 1, params.params);
			
			break;
		
		case R.id.send_check_code: //发送验证码（激活第一次监听事件）
			//设置手机号且非空，则发送验证码请求
			String phoneNumber = this.phoneInput.getText().toString();
			//判断手机号
			if(phoneNumber == null || phoneNumber.trim().equals("")){
				this.showMessage("请输入手机号", this);
				return;
			}
			//将发送按钮设置为不可点击
			sendCodeButton.setClickable(false);
			//发送手机号到服务器
			params = new RequestParams(RegistActivity.this);
			
			//拉取服务器数据
			params.addParam("mobile", phoneNumber);
			// Type "0" marks a registration code request; FindPasswordActivity sends "1".
			params.addParam("type", "0");
			
			manager = new HttpRequestManager(this);

			manager.setCallback(this);
			manager.request(ApiUrls.mobileValidateUrl, 2, params.params);
			break;
			
		case R.id.regist_button://注册
			//读取验证码edit_text的值(验证码)，并根据该值做逻辑处理
			String checkCode = codeInput.getText().toString();
			
			if(checkCode == null || checkCode.trim().equals("")){
				this.showMessage("", this);
				return;
			}
			
			// The phone number is read from the field again at submit time, so the number checked
			// may differ from the one the code was sent to.
			phoneNumber = this.phoneInput.getText().toString();
			params = new RequestParams(RegistActivity.this);
			
			params.addParam("mobile", phoneNumber);
			params.addParam("code", checkCode);
			
			manager = new HttpRequestManager(this);
			//响应监听回调，调用回调函数onCallbackSuccessed()
			manager.setCallback(this);
			// Request id 3 lets RegistResponseTask handle the code-check reply.
			manager.request(ApiUrls.isMobileValidatedUrl, 3, params.params);
			
			break;
		}
	}

	@Override
	public void onCallbackSuccessed(int typeId, String responseString) {
		// Only the reply text and id are handed on; all parsing happens in RegistResponseTask when
		// the handler runs it.
		this.handler.post( new RegistResponseTask(this, responseString, typeId));
	}

	@Override
	public void onCallbackFailed(int typeId, String responseString) {
		// Only a failed send-code request (id 2) posts the reset; failures of ids 1, 3 and 4 do
		// nothing here.
		if (typeId == 2) {
			this.handler.post(new SendCodeResetTask(this));
		}
	}

	@Override
	public void onCallbackAskLogin(int typeId, String responseString) {
		
	}

	@Override
	public void onCallbackTimeOut() {
		this.showMessageRes(R.string.net_time_out, this);
		// The reset is posted on every timeout, whichever request timed out.
		this.handler.post(new SendCodeResetTask(this));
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
