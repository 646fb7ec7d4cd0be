/*
 * Receives the outcome of a search request and posts the matching runnable to
 * BaseActivity.handler, so the activity's views are changed on that handler's thread. The failure
 * and timeout runnables reset the loading state. A success goes to SearchResultHandler with the
 * response text.
 */
package com.sl.ixdaza.ui;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.engine.http.ResponseCallback;

final class SearchCallback implements ResponseCallback
{
	final SeachLecActivity activity;
	
	SearchCallback(SeachLecActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCallbackFailed(int status, String result)
	{
		BaseActivity.handler.post(new SearchFailedRunnable(this, result));
	}

	@Override
	public final void onCallbackAskLogin(int status, String result)
	{
		
	}

	@Override
	public final void onCallbackTimeOut()
	{
		BaseActivity.handler.post(new SearchTimeOutRunnable(this));
	}
	
	@Override
	public final void onCallbackSuccessed(int status, String result)
	{
		BaseActivity.handler.post(new SearchResultHandler(this, result));
	}
}
