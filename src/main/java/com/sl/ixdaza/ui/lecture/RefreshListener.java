/*
 * Requests the first page of the lecturer's messages on pull-to-refresh, with the activity as
 * callback and action 1.
 */
package com.sl.ixdaza.ui.lecture;

import com.sl.ixdaza.engine.control.OnRefreshListener;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;

final class RefreshListener implements OnRefreshListener {
	final LectureCenterActivity activity;
	RefreshListener(LectureCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onRefresh() {
		// Resetting to 1 makes LectureCenterResponseTask clear the adapter and the timeout task
		// stop the refresh spinner, even after load-more has raised the page.
		activity.pageNumber = 1;
		RequestParams params=new RequestParams(activity);
		params.addParam("lectureId", String.valueOf(activity.lectureId));
		params.addParam("pageNumber", String.valueOf(activity.pageNumber));
		
		HttpRequestManager httpRequestManager=new HttpRequestManager(activity);
		httpRequestManager.setCallback(activity);
		httpRequestManager.request(ApiUrls.lecturerInfoCenterUrl,1,params.params);
	}
}
