/*
 * Applies a NoDisturbSetActivity response inside a posted task, choosing the work by requestType.
 * Type 1 appends the page's lectures to the activity's list and recomputes allClosed. It then
 * redraws every row and the close-all switch, saves allClosed, and requests the next page when
 * this one held ten items. Type 2 hands the same response to SetStatusResultHandler.
 */
package com.sl.ixdaza.ui.my;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.bean.PushLecBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PushLectureResponseHandler implements Runnable {
	final NoDisturbSetActivity activity;
	final int requestType;
	final String response;
	PushLectureResponseHandler(NoDisturbSetActivity activity, int requestType, String response) {
		this.activity = activity;
		this.requestType = requestType;
		this.response = response;
	}
	
	@Override
	public final void run() {
		activity.hideLoading();
		switch(requestType){
			case 1:
				try{
					JSONObject json = new JSONObject(response);	
					if(json.getInt("code") == 0) {
						json = json.getJSONObject("data");
						if(!json.isNull("info")){
							JSONArray array = json.getJSONArray("info");
							// allClosed is reset to true only on the first page and is cleared by
							// any lecture whose status is not 2, so the value carries across
							// pages. Page statuses [2,2] followed by [1] end as false, and an
							// empty first page leaves it true.
							if(activity.pageNumber == 1) activity.allClosed = true;
							for(int i = 0, length = array.length(); i < length; i++){
								PushLecBean pushLecBean = new PushLecBean();
								JSONObject itemObject = array.getJSONObject(i);
								pushLecBean.setLectureId(itemObject.isNull("lectureId")? -1 : itemObject.getInt("lectureId"));
								pushLecBean.setLectureName(itemObject.isNull("lectureName")? "":itemObject.getString("lectureName"));
								pushLecBean.setPushServiceStatus(itemObject.isNull("pushServiceStatus")? -1:itemObject.getInt("pushServiceStatus"));
								if(activity.allClosed){
									if(pushLecBean.getPushServiceStatus() != 2){
										activity.allClosed = false;
									}
								}
								activity.lectures.add(pushLecBean);
							}
							// All rows are rebuilt from the accumulated list, not just this
							// page's, so loading page 2 redraws pages 1 and 2.
							activity.lectureListLayout.removeAllViews();
							int size = activity.lectures.size();
							for(int i = 0; i < size; i++){
								View sl_item = NoDisturbSetActivity.createLectureItem(activity, activity.lectures.get(i));
								activity.lectureListLayout.addView(sl_item);
							}
							activity.prefs.putBoolean("DisturbIsCloseAll", activity.allClosed, activity);
							if(activity.allClosed) activity.closeAllSwitch.setBackgroundResource(R.drawable.set_no_disturb_open);
							else  activity.closeAllSwitch.setBackgroundResource(R.drawable.set_no_disturb_close);
							// 本页已满：接着加载下一页
							if(array.length() == 10){
								activity.pageNumber++;
								activity.loadLectures();
							}
					    }	
					}else{
						// A non-zero code only shows the message; the lectures and the switch keep
						// their state.
						BaseActivity.showMessage(json.getString("msg"), activity);  
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
				break;
			case 2:
				BaseActivity.handler.post(new SetStatusResultHandler(this));
				break;
		}
	}
}
