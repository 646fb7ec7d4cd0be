/*
 * Hosts a swipeable help screen: one ImageView shows the current help page, and two dot images
 * mark which page is active. The fields are package-visible because HelpTouchListener and its page
 * runnables read and change currentPage, touchStartX, the views and the handler directly.
 */
package com.sl.ixdaza.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.sl.ixdaza.R;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends Activity 
{	
	ImageView helpImage, dotLeft, dotRight; 
	int currentPage = 1; 
	int touchStartX = 0;
	Handler handler = new Handler();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        
        // The page index starts at 0 here, and the swipe listener moves it between 0 and 1.
        currentPage = 0;
        helpImage = (ImageView)findViewById(R.id.img_help);
        dotLeft = (ImageView)findViewById(R.id.img_help_dot_left);
        dotRight = (ImageView)findViewById(R.id.img_help_dot_right);
        
        helpImage.setOnTouchListener(new HelpTouchListener(this));
    }
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void onClick(View view) 
	{
	}
}
