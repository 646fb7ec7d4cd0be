/*
 * Shows one lecturer's page: a header with profile, counts, follow, buy, message and promotion
 * buttons, above a paged, pull-to-refresh list of that lecturer's messages. The lecturer id comes
 * from the intent. The refresh and load-more listeners send requests with action 1 and this
 * activity as callback, and the callbacks hand the body to LectureCenterResponseTask on the main
 * thread. Follow and unfollow go through followOrUnfollow with their own FollowCallback. The
 * package-private fields are the state shared with these helper classes; pageNumber tells the
 * tasks whether a reply replaces or extends the list.
 */
package com.sl.ixdaza.ui.lecture;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.control.ImageViewURL;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.adapter.LectureCenterAdapter;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.main.MainActivity;
import com.sl.ixdaza.ui.mymessage.MyMessageDetail;
import com.sl.ixdaza.ui.order.OrderBuyActivity;
import com.sl.ixdaza.ui.regist.LoginActiiviy;
import com.sl.ixdaza.ui.regist.LoginRegistActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 讲师介绍中心
 */
public class LectureCenterActivity extends BaseActivity implements View.OnClickListener , ResponseCallback{
	private ImageView backButton;
	private View headerView;
	TextView titleText;
	PullToRefreshListView listView;  //消息列表
	LectureCenterAdapter adapter;
	
	//head
	ImageViewURL avatarImage;
	Button spreadButton;
	TextView nicknameText;
	ImageView messageButton;
	Button followButton;
	TextView introduceText;
	TextView subCountText;
	TextView pushMsgCountText;
	TextView pushMsgRateText;
	String avatarUrl; 		//大头照地址
	/**
	 * Chat flag taken from the lecture reply; the message button shows only when it is 1 and
	 * followed is true.
	 */
	int userLectureMessageFlag = 0;
	private ImageView buyButton;
	TextView emptyText;
	
	private RelativeLayout tipLayout; //中央提示层
	private Button tipCloseButton; //中央提示关闭按钮
	
	/**
	 * -1 means the intent carried no lecturer id, and then no list request is started.
	 */
	int lectureId=-1;
	/**
	 * Set to 1 for a refresh and raised by one for each load-more; the response and timeout tasks
	 * read it to choose between replacing and appending, and to pick which spinner to stop.
	 */
	int pageNumber=1;
	/**
	 * Set from each lecture reply and each accepted follow change; it drives the follow button
	 * label and the message button.
	 */
	boolean followed=false;
	
	/**
	 * Intent extra "from"; the value 1 makes the message button close this page instead of opening
	 * a chat.
	 */
	private int fromPage=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lecture_center);
		addActivity(this);
		backButton=(ImageView)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleText=(TextView)findViewById(R.id.txt_title);
		listView=(PullToRefreshListView)findViewById(R.id.lv_items);
		
		
		// Inflated without a parent because the list adds it as its header, which shifts item
		// positions by the header count.
		headerView= LayoutInflater.from(this).inflate(R.layout.lecture_center_header, null);
		avatarImage=(ImageViewURL)headerView.findViewById(R.id.iv_header);
		avatarImage.setOnClickListener(this);
		spreadButton=(Button)headerView.findViewById(R.id.btn_item_spread);
		spreadButton.setOnClickListener(this);
		nicknameText=(TextView)headerView.findViewById(R.id.txt_nickname);
		buyButton=(ImageView)headerView.findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(this);
		messageButton=(ImageView)headerView.findViewById(R.id.btn_message);
		messageButton.setOnClickListener(this);
		followButton=(Button)headerView.findViewById(R.id.btn_follow);
		followButton.setOnClickListener(this);
		introduceText=(TextView)headerView.findViewById(R.id.txt_introduce);
		subCountText=(TextView)headerView.findViewById(R.id.txt_subcount);
		pushMsgCountText=(TextView)headerView.findViewById(R.id.txt_pushMsgcount);
		pushMsgRateText=(TextView)headerView.findViewById(R.id.txt_pushMsgrate);
		listView.addHeaderView(headerView);
		
		
		listView.setOnLoadMoreListener(new LoadNextPageListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		tipLayout = (RelativeLayout) findViewById(R.id.rl_ht_center);
		tipLayout.setOnClickListener(this);
		tipCloseButton = (Button) findViewById(R.id.btn_ht_close);
		tipCloseButton.setOnClickListener(this);
		tipLayout.setVisibility(View.GONE);
		
		emptyText=(TextView)findViewById(R.id.txt_empty);
		
		//token不为空，推送极光ID
		String token = prefs.getString("token", this);
		// Device info is sent only for a user with a token and only while IsAskUpdateJpushID is
		// raised; the flag is cleared first, so a later onCreate does not send again.
		if(token!=null && !token.trim().equals("")){
			if(prefs.getBoolean("IsAskUpdateJpushID", this)){
				prefs.putBoolean("IsAskUpdateJpushID", false, this);
				sendDeviceInfo();
			}
		}
		adapter=new LectureCenterAdapter(this);
		listView.setAdapter(adapter);
		
		Intent intent=getIntent();
		lectureId=intent.getIntExtra("lectureId", -1);
		fromPage=intent.getIntExtra("from", 0);
		pageNumber=1;
		// Starts from an empty adapter on page 1, before the first refresh reply fills it.
		adapter.clear();
		if(lectureId!=-1){
			// Triggers the refresh listener, which requests page 1 for this lecturer.
			listView.startRefresh();
		}
	}
	/**
	 * 重写activity的back
	 * @param keyCode 判断收到的是什么类型的键值事件,keyCode这个参数是不是系统规定的KEYCODE_BACK
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	 {
	      // Only the first press of back is handled, so holding the key does not finish several
	      // activities; returning true consumes the event.
	      if (keyCode == KeyEvent.KEYCODE_BACK
	              && event.getRepeatCount() == 0) 
	      {
				// A toMain extra of 1 reopens MainActivity before this page closes.
				if(getIntent().getIntExtra("toMain", -1)==1){
					Intent intent=new Intent(this,MainActivity.class);
					startActivity(intent);
				}
	    	  	//结束当前Activity
	    	  	ActivityStack.getInstance().finishTop();
	      } 
	      else 
	      {
	          return super.onKeyDown(keyCode, event);
	      }
	      return true;
	 }
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.btn_back:
				if(getIntent().getIntExtra("toMain", -1)==1){
					Intent intent=new Intent(this,MainActivity.class);
					startActivity(intent);
				}
				// Result code 100 goes to a caller that started this page for a result.
				this.setResult(100);
				ActivityStack.getInstance().finishActivity(this);
			break;
			case R.id.btn_buy:
				// A logged-out user is sent to login and a user without a token to registration;
				// only a user with a token reaches the order page with this lecturer id.
				if(prefs.getBoolean("IsLogout",this)){
					Intent intent=new Intent(this,LoginActiiviy.class);
					startActivity(intent);
					break;
				}
				String token=UserSession.getToken(this);
				if(token==null||token.trim().equals("")){
					Intent intent=new Intent(this,LoginRegistActivity.class);
					startActivity(intent);
				}else{
					HashMap<String, String> hashMap = new HashMap<String, String>();  
					hashMap.put("Key_Date", TimeFormatter.currentHourMinute());  
					MobclickAgent.onEvent(this, "Touch_Ler_LerH_Buy", hashMap);
					Intent intent=new Intent(this,OrderBuyActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("lectureId", lectureId);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.btn_follow:
				// Unfollowing needs confirmation in a non-cancelable dialog, whose yes button
				// calls followOrUnfollow with false; following is sent at once.
				if(followed){
					AlertDialog.Builder builder=new AlertDialog.Builder(this);
					builder.setTitle("友情提示");
					builder.setMessage("取消关注将收不到讲师的所有消息，您确认取消关注吗？");
					builder.setCancelable(false);
					builder.setPositiveButton("是", new UnfollowConfirmListener(this));
					builder.setNegativeButton("否", new DismissDialogListener(this));
					builder.create().show();
					
				}else{
					followOrUnfollow(lectureId,true);
				}
				break;
			case R.id.btn_message:
				// With from set to 1, this page closes instead of opening a chat. Otherwise a chat
				// opens only for a user with a token, built from the shown nickname and the stored
				// avatar URL.
				if(fromPage == 1)
				{
					ActivityStack.getInstance().finishActivity(this);
				}
				else
				{
					if(!TextUtils.isEmpty(UserSession.getToken(this)))
					{
						MessageBean model = new MessageBean();
						model.setLectureId(lectureId); //讲师ID
						model.setUserId(UserSession.getUserId(this)); //用户ID
						model.setNickname(nicknameText.getText().toString()); //讲师昵称
						model.setAvatarUrl(avatarUrl); //讲师大头像地址
						startActivity(new Intent(this, MyMessageDetail.class).putExtra("message_model", model));
					}
					
				}
				break;
			case R.id.iv_header:
				HashMap<String, String> hashMap = new HashMap<String, String>();  
				hashMap.put("Key_Date", TimeFormatter.currentHourMinute());  
				//统计讲师头像点击次数
				MobclickAgent.onEvent(this, "Touch_Ler_LerH", hashMap);
				break;
			case R.id.btn_item_spread:
				// The tag holds the promotion URL, which the lecture reply sets when it shows the
				// button.
				Uri uri = Uri.parse(view.getTag().toString());
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.rl_ht_center:
			case R.id.btn_ht_close:
				// Tapping either the tip layer or its close button records LecCenterNoIn and hides
				// the layer.
				prefs.putBoolean("LecCenterNoIn", true, this);
				tipLayout.setVisibility(View.GONE);
				break;
		}
	}
	@Override
	public void onCallbackSuccessed(int action, String data) {
		// Only action 1, used by the list requests, is handled here; follow requests report to
		// FollowCallback instead.
		switch(action){
			case 1:
				//讲师消息列表
				handler.post(new LectureCenterResponseTask(this,data));
				break;
		}
		
	}
	
	@Override
	public void onCallbackFailed(int action, String errorMessage) {
		// The failure body goes through the same task: it shows the server's msg and stops the
		// spinner of the refresh or load-more that asked.
		handler.post(new LectureCenterResponseTask(this,errorMessage));
	}
	
	@Override
	public void onCallbackTimeOut() {
		handler.post(new LectureCenterTimeOutTask(this));
	}
	
	@Override
	public void onCallbackAskLogin(int errCode, String errorMessage) {
		
	}
	/**
	 * Sends a follow (isfollow true) or unfollow request after the same login checks as buying.
	 * The button becomes unclickable and reads "关注中", and the message button stays hidden, until
	 * FollowResponseTask or FollowTimeOutTask restores them.
	 */
	void followOrUnfollow(int currentlectureId,boolean isfollow){
		if(prefs.getBoolean("IsLogout",this)){
			Intent intent=new Intent(this,LoginActiiviy.class);
			startActivity(intent);
		}else{
			//取token
			String token=UserSession.getToken(this);
			if(token==null||token.trim().equals("")){
				Intent intent=new Intent(this,LoginRegistActivity.class);
				this.startActivity(intent);
			}else{
				RequestParams params=new RequestParams(this);
				params.addParam("lectureId", String.valueOf(currentlectureId));
				// A separate FollowCallback keeps follow replies, which also use action 1, away
				// from the list handling in this activity.
				HttpRequestManager httpRequestManager=new HttpRequestManager(this,new FollowCallback(this,isfollow));
				if(isfollow){
					httpRequestManager.request(ApiUrls.followLectureUrl,1,params.params);
					
				}else{
					httpRequestManager.request(ApiUrls.cancelFollowLectureUrl,1,params.params);
				}
				followButton.setClickable(false);//防止重复提交
				followButton.setText("关注中");
				messageButton.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Another screen can raise refreshLecture; it is cleared here so each raise causes one
		// reload.
		if(RefreshFlags.refreshLecture){
			RefreshFlags.refreshLecture=false;
			if(lectureId!=-1){
				
				listView.startRefresh();
			}
			pageNumber=1;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
