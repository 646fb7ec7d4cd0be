/*
 * Requests the next page of the lecturer's messages when the list asks for more.
 */
package com.sl.ixdaza.ui.lecture;

import com.sl.ixdaza.engine.control.LoadMoreCallback;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;

final class LoadNextPageListener implements LoadMoreCallback {
	final LectureCenterActivity activity;
	LoadNextPageListener(LectureCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onLoadMore() {
		// Raised before the request, so the reply sees a page above 1 and appends; for example,
		// after page 1 this requests page 2.
		activity.pageNumber++;
		RequestParams params=new RequestParams(activity);
		params.addParam("lectureId", String.valueOf(activity.lectureId));
		params.addParam("pageNumber", String.valueOf(activity.pageNumber));
		
		HttpRequestManager httpRequestManager=new HttpRequestManager(activity);
		// The activity is the callback, and action 1 routes the reply to
		// LectureCenterResponseTask.
		httpRequestManager.setCallback(activity);
		httpRequestManager.request(ApiUrls.lecturerInfoCenterUrl,1,params.params);
	}
}
