/*
 * Shows a web page in a WebView under a title bar; the page address and the title come from the
 * "Url" and "Title" extras. Back from the title-bar button or from the device key walks back
 * through the WebView history. backCount decides when a back should instead close this screen
 * through ActivityStack.
 */
package com.sl.ixdaza.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.umeng.analytics.MobclickAgent;

public class MyWebUrlActivity extends BaseActivity implements View.OnClickListener
{
	private WebView webView;
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Counts links followed inside the WebView. LinkCountingWebViewClient raises it and each back action
	 * lowers it.
	 */
	int backCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_url);
		
		addActivity(this);
		
		Bundle bundle = getIntent().getExtras();
		String url = bundle.getString("Url");
		String title = bundle.getString("Title");
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(title);
		backButton = (ImageView)findViewById(R.id.back_img_btn);
		backButton.setOnClickListener(this);
		webView = (WebView)findViewById(R.id.web_view);
 
		webView.setWebViewClient(new LinkCountingWebViewClient(this));
		webView.loadUrl(url);
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId())
		{
			case R.id.back_img_btn:
			{
				// Example: after one followed link backCount is 1, so the first press makes it 0
				// and goes back. The second press finishes the top activity, and goBack still runs
				// on the WebView after that.
				if (backCount == 0)
				{
					ActivityStack.getInstance().finishTop();
				}
				backCount--;
				webView.goBack();
				break;
			}
			
			default:
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		
		// The back key is handled here only while the WebView can go back. Otherwise
		// super.onKeyDown gets the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{
			if (backCount == 0)
			{
				ActivityStack.getInstance().finishTop();
			}
			backCount--;
			webView.goBack();
			flag = true;
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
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
}
