/*
 * Decides where the app goes after the splash screen, using the preferences object held by
 * SplashActivity. On the first launch it stores the nofirstEnter flag and opens HelpActivity.
 * Later launches load the saved user name and id into UserSession and open MainActivity. In every
 * branch the splash activity is then passed to BaseActivity.removeActivity.
 */
package com.sl.ixdaza.ui;

import android.content.Intent;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.ui.main.MainActivity;

final class NavigateRunnable implements Runnable
{

	final SplashActivity activity;
	
	NavigateRunnable(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		Intent intent;
		// The flag is written as true before the help screen starts, so a later run that reads it
		// back takes the else branch.
		if (!activity.prefs.getBoolean("nofirstEnter", activity)){
			//第一次使用
			activity.prefs.putBoolean("nofirstEnter", true, activity);
			intent = new Intent(activity, HelpActivity.class);
			activity.startActivity(intent);
			BaseActivity.removeActivity(activity);
		} 
		else 
		{
			String mUserName = activity.prefs.getString("UserName", activity);
			UserSession.setUserName(mUserName);
			// UserSession gets the saved name and id before either start call below, including
			// when the name is null or blank.
			UserSession.setUserId(activity.prefs.getInt("userId", activity));
			if (null == mUserName || mUserName.trim().equals("")){
				intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				BaseActivity.removeActivity(activity);
			}
			else 
			{				
				intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				BaseActivity.removeActivity(activity);
			}
		}		
	}
}
