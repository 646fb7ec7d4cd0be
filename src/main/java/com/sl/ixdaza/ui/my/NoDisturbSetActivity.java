/*
 * Shows one row per lecture with three push-status options, plus a close-all switch, and keeps
 * them in step with the server. loadLectures requests pages of ten (request type 1) and
 * setLectureStatus sends a change (request type 2). Both send their success through
 * onCallbackSuccessed to PushLectureResponseHandler, which rebuilds the rows and chains further
 * page loads. After a successful change, SetStatusResultHandler resets pageNumber to 1 and
 * reloads. allClosed, lectures and pageNumber are shared with those handlers.
 */
package com.sl.ixdaza.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.ui.bean.PushLecBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoDisturbSetActivity extends BaseActivity implements OnClickListener,ResponseCallback {

	private ImageView backButton;
	ImageView closeAllSwitch;
	LinearLayout lectureListLayout;
	/**
	 * True when every loaded lecture has status 2. It is restored from the "DisturbIsCloseAll"
	 * preference at start and recomputed on each load.
	 */
	boolean allClosed = false;
	/**
	 * Accumulates lectures across pages; it is emptied only when pageNumber is 1 at load time.
	 */
	List<PushLecBean> lectures;
	/**
	 * The next page to request, starting at 1; the response handler raises it when a page comes
	 * back full.
	 */
	int pageNumber;

	// 为一个讲座生成一行，包含三个推送状态选项
	static View createLectureItem(NoDisturbSetActivity activity, PushLecBean lecBean) {
		View sl_item = LayoutInflater.from(activity).inflate(R.layout.no_disturb_setting_item, null);
		LinearLayout layoutOne = (LinearLayout) sl_item.findViewById(R.id.no_disturb_lecture_one_switch_layout);
		ImageView layoutOneImage = (ImageView) sl_item.findViewById(R.id.no_disturb_lecture_one_switch);
		// Each option layout carries the lecture bean as its tag, which onClick reads to get the
		// lecture id.
		layoutOne.setTag(lecBean);
		layoutOne.setOnClickListener(activity);
		LinearLayout layoutTwo = (LinearLayout) sl_item.findViewById(R.id.no_disturb_lecture_two_switch_layout);
		ImageView layoutTwoImage = (ImageView) sl_item.findViewById(R.id.no_disturb_lecture_two_switch);
		layoutTwo.setTag(lecBean);
		layoutTwo.setOnClickListener(activity);
		LinearLayout layoutThree = (LinearLayout) sl_item.findViewById(R.id.no_disturb_lecture_three_switch_layout);
		ImageView layoutThreeImage = (ImageView) sl_item.findViewById(R.id.no_disturb_lecture_three_switch);
		layoutThree.setTag(lecBean);
		layoutThree.setOnClickListener(activity);
		// Status 0, 1 and 2 check the first, second and third option. Any other value, such as the
		// -1 set for a missing status, matches no case and leaves the images as inflated.
		switch (lecBean.getPushServiceStatus()) {
			case 0:
				layoutOneImage.setImageResource(R.drawable.agree_message_checked);
				layoutTwoImage.setImageResource(R.drawable.agree_message_unchecked);
				layoutThreeImage.setImageResource(R.drawable.agree_message_unchecked);
				break;
			case 1:
				layoutOneImage.setImageResource(R.drawable.agree_message_unchecked);
				layoutTwoImage.setImageResource(R.drawable.agree_message_checked);
				layoutThreeImage.setImageResource(R.drawable.agree_message_unchecked);
				break;
			case 2:
				layoutOneImage.setImageResource(R.drawable.agree_message_unchecked);
				layoutTwoImage.setImageResource(R.drawable.agree_message_unchecked);
				layoutThreeImage.setImageResource(R.drawable.agree_message_checked);
				break;
		}
		String showLectureName = lecBean.getLectureName();
		// Names longer than four characters are cut to four plus an ellipsis; for example,
		// "Introduction" shows as "Intr…".
		if(showLectureName.length() > 4){
			showLectureName = showLectureName.substring(0, 4) + "…";
		}
		TextView lectureNameText = (TextView) sl_item.findViewById(R.id.no_disturb_lecture_title_textView);
		lectureNameText.setText(showLectureName);
		return sl_item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.no_disturb_setting_activity);

		// Reading the stored value lets the switch show its last known state before the first page
		// arrives.
		allClosed = prefs.getBoolean("DisturbIsCloseAll", this);
		pageNumber = 1;
		lectures = new ArrayList<PushLecBean>();
		addActivity(this);
		
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.activity_top_back_imageView);
		backButton.setOnClickListener(this);
		
		TextView titleText = (TextView) findViewById(R.id.activity_top_title_textView);
		titleText.setText(R.string.string_settings_no_disturb_title);

		closeAllSwitch = (ImageView) findViewById(R.id.no_disturb_close_all_switch);
		closeAllSwitch.setOnClickListener(this);
		lectureListLayout = (LinearLayout) findViewById(R.id.no_disturb_lecture_layout);
		loadingView = (LinearLayout) findViewById(R.id.activity_top_include_loading_layout);
		
		//如果是勿扰状态，则打开关闭所有的开关
		if(allClosed) closeAllSwitch.setBackgroundResource(R.drawable.set_no_disturb_open);
		else closeAllSwitch.setBackgroundResource(R.drawable.set_no_disturb_close);
		
		loadLectures();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_top_back_imageView:
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			break;
		case R.id.no_disturb_close_all_switch:
			allClosed = !allClosed; //如果allClosed为0则变1，否则变0
			// The flag flips before the request is sent. The close-all request sends lecture id 0
			// with status 2 to close all, or 0 to reopen, and the switch image is redrawn only
			// when the result handler runs.
			if(allClosed)
				setLectureStatus(0, 2);
			else setLectureStatus(0, 0);
			break;
		// Each row option sends its lecture's id with status 0, 1 or 2, matching the option's
		// position.
		case R.id.no_disturb_lecture_one_switch_layout:
			setLectureStatus(((PushLecBean) v.getTag()).getLectureId(), 0);
			break;
		case R.id.no_disturb_lecture_two_switch_layout:
			setLectureStatus(((PushLecBean) v.getTag()).getLectureId(), 1);
			break;
		case R.id.no_disturb_lecture_three_switch_layout:
			setLectureStatus(((PushLecBean) v.getTag()).getLectureId(), 2);
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	final void loadLectures(){
		// Page 1 starts a fresh load: the loading view is shown and earlier lectures are dropped.
		// Chained loads for later pages therefore append without showing the loader again.
		if(pageNumber == 1) showLoading();
		if(pageNumber == 1) lectures.clear();
		RequestParams params = new RequestParams(this);
		params.addParam("pageNumber", String.valueOf(pageNumber));
		// The page size of 10 must match the full-page check in PushLectureResponseHandler, which
		// decides whether to request the next page.
		params.addParam("pagesize", "10");
		
		HttpRequestManager manager = new HttpRequestManager(this);
		manager.setCallback(this);
		manager.request(ApiUrls.getPushServiceSettingInfoUrl, 
				1, params.params);	
	}
	
	private void setLectureStatus(int lectureId,int status){
		// The loading view stays visible until PushLectureResponseHandler hides it on success, or
		// NetworkTimeoutRunnable hides it on timeout.
		showLoading();
		RequestParams params = new RequestParams(this);
		params.addParam("lectureId", String.valueOf(lectureId));
		params.addParam("status", String.valueOf(status));
		
		HttpRequestManager manager = new HttpRequestManager(this);
		manager.setCallback(this);
		manager.request(ApiUrls.setPushSwitchUrl, 
				2, params.params);	
	}
	
	@Override
	public void onCallbackSuccessed(int requestType, String responseStr) {
		// The response is handled in a posted task, not inside the callback. The request type
		// tells the handler whether it is a page load (1) or a status change (2).
		handler.post(new PushLectureResponseHandler(this, requestType, responseStr));					
	}

	@Override
	public void onCallbackFailed(int requestType, String responseStr) {
	}

	@Override
	public void onCallbackAskLogin(int requestType, String responseStr) {
		
	}

	@Override
	public void onCallbackTimeOut() {
		handler.post(new NetworkTimeoutRunnable(this));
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
