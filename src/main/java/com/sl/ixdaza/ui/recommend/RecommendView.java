/*
 * A ProgressView panel with two entry rows, for the message list and the followed lecturers, above
 * a container of featured rows loaded from the server. The constructor inflates the layout, wires
 * the entry listeners and calls loadItems. loadItems shows progress and sends one request while
 * needsLoad is true. MarvellousRequestCallback resets needsLoad, and MarvellousResponseTask passes
 * the result to showItems, which adds one row and one divider per item. update() clears the rows
 * and loads again.
 */
package com.sl.ixdaza.ui.recommend;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.ProgressView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.bean.MarvellousBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendView extends ProgressView {
	/**
	 * showItems only appends, so old rows are removed in loadItems and update before new ones
	 * arrive.
	 */
	LinearLayout itemContainer;
	/**
	 * This is false while a request is in flight. The callback sets it true on success, failure or
	 * timeout, which blocks duplicate requests.
	 */
	boolean needsLoad;

	/**
	 * One listener instance is shared by every featured row. It tells the rows apart by their
	 * tags.
	 */
	View.OnClickListener itemClickListener;
	private TextView titleView;
	public RecommendView(BaseActivity baseactivity, TextView headtext) {
		needsLoad = true;
		itemClickListener = new MarvellousItemClickListener(this);
		activity = baseactivity;
		titleView = headtext;
		// view and container are inherited fields. They are assigned here before the lookups and
		// listeners below use them.
		view = LayoutInflater.from(activity).inflate(0x7f03001c,
				null , false);
		itemContainer = (LinearLayout) view
				.findViewById(0x7f080050);
		container = (LinearLayout) (view.findViewById(0x7f080042));
		//我的消息和我的关注入口
		
		RelativeLayout actionLayout = (RelativeLayout) view.findViewById(0x7f0800a1);
		
		ImageView headImageView = (ImageView) view.findViewById(0x7f080045);
		headImageView.setImageResource(0x7f020034);
		TextView textView = (TextView) view.findViewById(0x7f0800a2);
		textView.setText(0x7f09002b);
		
		
		actionLayout.setOnClickListener(new MyMessageClickListener(this));
		
		
		RelativeLayout profileLayout = (RelativeLayout) view
				.findViewById(0x7f0800a3);
		profileLayout.setOnClickListener(new MyLecClickListener(this));
	
		// The request starts during construction, so featured rows appear only once the callback's
		// task runs.
		loadItems();
		
	}

	/**
	 * 显示精彩栏目；list为null或传入列表时都优先使用缓存的数据
	 */
	void showItems(List<MarvellousBean> list) {
		// When a list is passed or a reply is cached, the rows come from the cached reply if its
		// code is 0. Otherwise two built-in entries are used. A task passing a freshly parsed list
		// has just cached the same reply, so both sources give the same items.
		String cached = activity.prefs.getString("MarvellousItems",
				activity);
		if (list != null || (cached != null && !cached.trim().equals(""))) {
			try {
				JSONObject cachedObject = new JSONObject(cached);
				JSONObject dataObject = cachedObject.getJSONObject("data");
				if (cachedObject.getInt("code") == 0) {
					List<MarvellousBean> cachedList = new ArrayList<>();
					// 解析出错时保留已解析的部分
					list = cachedList;
					JSONArray listArray = dataObject.getJSONObject(
							"appThirdColumn").getJSONArray("list");
					int length = listArray.length();
					for (int index = 0; index < length; index++) {
						JSONObject itemObject = listArray.getJSONObject(index);
						MarvellousBean item = new MarvellousBean();
						item.setLectureId(itemObject.isNull("lectureId") ? "-1"
								: itemObject.getString("lectureId"));
						item.setMessageId(itemObject.isNull("messageId") ? "-1"
								: itemObject.getString("messageId"));
						item.setName(itemObject.getString("name"));
						item.setHeadUrl(itemObject.isNull("avatar") ? null
								: itemObject.getString("avatar"));
						item.setTargetType(itemObject.getString("targetType"));
						cachedList.add(item);
					}
				}
			} catch (JSONException jsonexception) {
			}
		} else {
			// Built-in pair: both have targetType "0", so tapping them opens LectureCenterActivity
			// with lectureId 1000006 or 1000005.
			list = new ArrayList<>();
			MarvellousBean defaultItem = new MarvellousBean();
			defaultItem.setLectureId("1000006");
			defaultItem.setMessageId("-1");
			defaultItem.setName("创富自选股");
			defaultItem.setTargetType("0");
			defaultItem.setHeadUrl(null);
			list.add(defaultItem);
			MarvellousBean defaultItem2 = new MarvellousBean();
			defaultItem2.setLectureId("1000005");
			defaultItem2.setMessageId("-1");
			defaultItem2.setName("创富风向标");
			defaultItem2.setTargetType("0");
			defaultItem.setHeadUrl(null);
			list.add(defaultItem2);
		}
		Resources resources = activity.getResources();
		int size = list.size();
		// Each item adds an inflated row plus a divider. For example, 3 items add 6 children, and
		// removing the trailing divider leaves 5.
		for (int index = 0; index < size; index++) {
			MarvellousBean item = list.get(index);
			RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(
					activity).inflate(0x7f03002d, null);
			ImageView iconView = (ImageView) itemLayout.findViewById(0x7f080045);
			// Without an avatar, the icon is picked by a substring of the name. A name matching
			// neither substring gets no image set here.
			if (item.getHeadUrl() == null) {
				if (item.getName().indexOf("自选股") != -1)
					iconView.setImageResource(0x7f020069);
				else if (item.getName().indexOf("风向标") != -1)
					iconView.setImageResource(0x7f020068);
			} else {
				ImageLoader.getInstance().display(item.getHeadUrl(), iconView);
			}
			TextView nameView = (TextView) itemLayout.findViewById(0x7f0800a2);
			nameView.setTextColor(resources.getColor(0x7f060015));
			nameView.setText(item.getName());
			// MarvellousItemClickListener reads this tag to decide what to open.
			itemLayout.setTag(item);
			itemLayout.setOnClickListener(itemClickListener);
			itemContainer.addView(itemLayout);
			// 分隔线
			ImageView divider = new ImageView(activity);
			divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
			divider.setBackgroundColor(activity.getResources().getColor(
					0x7f06003f));
			itemContainer.addView(divider);
		}
		// 去掉最后一条分隔线
		if (itemContainer.getChildCount() > 0) {
			itemContainer.removeViewAt(itemContainer.getChildCount() - 1);
		}
	}

	/**
	 * Progress is shown on every call, but the rows are cleared and a request is sent only while
	 * needsLoad is true. needsLoad is set false first so that a second call before the reply sends
	 * nothing.
	 */
	private void loadItems() {
		show();
		if (needsLoad) {
			needsLoad = false;
			itemContainer.removeAllViews();
			RequestParams requestparams = new RequestParams(activity);
			HttpRequestManager httprequestmanager = new HttpRequestManager(
					activity);
			
			MarvellousRequestCallback marvellousrequestcallback = new MarvellousRequestCallback(
					this);
			httprequestmanager.setCallback(marvellousrequestcallback);
			httprequestmanager.request(ApiUrls.appThirdColumnUrl, 100,
					requestparams.params);
		}
	}

	@Override
	public final void update() {
		// If a request is still pending, loadItems sends no new one, and the pending reply refills
		// the cleared rows.
		itemContainer.removeAllViews();
		loadItems();
	}
}
