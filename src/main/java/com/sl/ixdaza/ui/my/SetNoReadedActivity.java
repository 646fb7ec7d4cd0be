/*
 * Toggles whether read and unread messages are shown. The current value is read from UserSession
 * both at start and on each click, so the switch image and the stored flag follow the session
 * rather than a field in this class.
 */
package com.sl.ixdaza.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;

public class SetNoReadedActivity extends BaseActivity {

	private ImageView noReadSwitch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_noreaded_activity);
		addActivity(this);
		TextView titleText = (TextView) findViewById(R.id.activity_top_title_textView);
		titleText.setText("已读消息设置");
		ImageView backButton = (ImageView) findViewById(R.id.activity_top_back_imageView);
		// Passing this as the listener depends on BaseActivity being a click listener, because
		// this class declares no listener interface of its own.
		backButton.setOnClickListener(this);
		
		noReadSwitch = (ImageView) findViewById(R.id.set_noreaded_activity_switch);
		noReadSwitch.setOnClickListener(this);
		boolean isShowReadAndNoRead = UserSession.isShowReadAndNoRead(this);
		if(isShowReadAndNoRead){
			noReadSwitch.setBackgroundResource(R.drawable.set_no_disturb_open);
		}else{
			noReadSwitch.setBackgroundResource(R.drawable.set_no_disturb_close);
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.activity_top_back_imageView:
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			break;
		case R.id.set_noreaded_activity_switch:
			// Negating the session value, rather than the image state, makes each click a true
			// flip even if the value was changed elsewhere.
			boolean isShowReadAndNoRead = !UserSession.isShowReadAndNoRead(this);
			// 设置已读未读
			UserSession.setShowReadAndNoRead(isShowReadAndNoRead);
			if(isShowReadAndNoRead){
				noReadSwitch.setBackgroundResource(R.drawable.set_no_disturb_open);
			}else{
				noReadSwitch.setBackgroundResource(R.drawable.set_no_disturb_close);
			}
			// The new value is written both to the session and to the "IsShowReadOrNoRead"
			// preference.
			prefs.putBoolean("IsShowReadOrNoRead", isShowReadAndNoRead, this);
			break;
		}
	}

}
