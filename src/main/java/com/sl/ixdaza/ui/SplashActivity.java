/*
 * Startup screen that restores the saved session before moving on. It initialises RefreshFlags and
 * copies the user name, user id and read-display flag from prefs into UserSession. It then
 * schedules NavigateRunnable to run 3000 ms later. JPush and Umeng analytics are told of each
 * resume and pause.
 */
package com.sl.ixdaza.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity
{	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		addActivity(this);
		RefreshFlags.getInstance().init(this);
		// The read flag is restored from the stored IsShowReadOrNoRead preference.
		UserSession.setShowReadAndNoRead(prefs.getBoolean("IsShowReadOrNoRead", this));
		UserSession.setUserName(prefs.getString("UserName", this));
		UserSession.setUserId(prefs.getInt("userId", this));
		
		// The handler is created on the thread that runs onCreate, so NavigateRunnable runs on
		// that thread after the delay.
		Handler handler = new Handler();
		handler.postDelayed(new NavigateRunnable(this), 3000);
	}
	
	@Override
	protected void onResume() 
	{
	    super.onResume();
	    JPushInterface.onResume(this);
	    MobclickAgent.onResume(this);
	}
	  
	@Override
	protected void onPause() 
	{
	    super.onPause();
	    JPushInterface.onPause(this);
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View view)
	{
		
	}
}
