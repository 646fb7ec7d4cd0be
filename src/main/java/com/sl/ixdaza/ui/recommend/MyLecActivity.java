/*
 * Shows two lecture lists as tabs: tab 0 lists lectures from myLectureInfosByPageUrl and is shown
 * only when signed in, tab 1 lists those from getLectureInfosByPageUrl. Both tabs share one
 * HttpRequestManager, pageNumber, hasMore and the loading flag, and requests carry id 0 or 1 so
 * replies find their tab. loadMyLectures or loadMoreLectures sends a page, onCallbackSuccessed
 * caches page 1 in prefs and passes the body to handleResult, which posts a parsing task to the
 * handler. Failure, timeout and login replies post tasks that replay the cached first page
 * instead.
 */
package com.sl.ixdaza.ui.recommend;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.StringCodec;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.SeachLecActivity;
import com.sl.ixdaza.ui.adapter.MoreLecAdapter;
import com.sl.ixdaza.ui.adapter.OrderedLectureAdapter;
import com.sl.ixdaza.ui.regist.LoginActiiviy;
import com.sl.ixdaza.ui.regist.LoginRegistActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MyLecActivity extends BaseActivity implements ResponseCallback {
	private TextView tabOneText;
	private ImageView tabOneIcon;
	private TextView tabTwoText;
	private ImageView tabTwoIcon;
	PullToRefreshListView myLectureList;
	OrderedLectureAdapter myLectureAdapter;
	PullToRefreshListView moreLectureList;
	MoreLecAdapter moreLectureAdapter;
	LinearLayout loginHintLayout;
	TextView emptyText;
	TextView hintText;
	TextView actionButton;
	/**
	 * 0 or 1; picks which list replies, replay tasks and refresh flags act on. Stays 0 until a tab
	 * is chosen.
	 */
	int tabIndex;
	/**
	 * 1-based page to request, ten rows a page; shared by both tabs, so switching tabs recomputes
	 * it.
	 */
	int pageNumber;
	/**
	 * Written by MoreLecResultTask from pagination or, on page 1, from its row count.
	 */
	int pageCount;
	/**
	 * Read by both load-more listeners; false shows the no-more footer instead of sending.
	 */
	boolean hasMore;
	/**
	 * One client serves both tabs; the request id (0 or 1) passed to request comes back in the
	 * callbacks.
	 */
	private HttpRequestManager httpClient;
	/**
	 * Set when a request is sent and cleared in handleResult, when a response arrives for a tab
	 * that is no longer shown, or by a failed or timed-out load-more. Tab taps are ignored while it
	 * is set.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylecture);
		addActivity(this);
		pageNumber = 1;
		httpClient = new HttpRequestManager(this);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("讲师");
		ImageButton leftBtn = (ImageButton) findViewById(R.id.btn_left);
		leftBtn.setOnClickListener(this);
		ImageButton rightBtn = (ImageButton) findViewById(R.id.btn_right);
		rightBtn.setBackgroundResource(R.drawable.selector_searchart_bg);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);

		tabOneText = (TextView) findViewById(R.id.lecture_tab_1);
		tabOneText.setOnClickListener(this);
		tabOneIcon = (ImageView) findViewById(R.id.lecture_tab_1_icon);
		tabTwoText = (TextView) findViewById(R.id.lecture_tab_2);
		tabTwoText.setOnClickListener(this);
		tabTwoIcon = (ImageView) findViewById(R.id.lecture_tab_2_icon);
		myLectureList = (PullToRefreshListView) findViewById(R.id.my_lecture_list_view);
		myLectureList.setOnLoadMoreListener(new LoadMoreListener(this));
		myLectureList.setOnRefreshListener(new RefreshListener(this));
		myLectureAdapter = new OrderedLectureAdapter(this);
		moreLectureList = (PullToRefreshListView) findViewById(R.id.more_lecture_list_view);
		moreLectureList.setOnLoadMoreListener(new MoreLecLoadMoreListener(this));
		moreLectureList.setOnRefreshListener(new MoreLecRefreshListener(this));
		moreLectureList.setOnItemClickListener(new MoreLecItemClickListener(this));
		moreLectureAdapter = new MoreLecAdapter(this);
		loginHintLayout = (LinearLayout) findViewById(R.id.login_hint_layout);
		emptyText = (TextView) findViewById(R.id.empty_text);
		hintText = (TextView) findViewById(R.id.hint_text);
		actionButton = (TextView) findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		// Signed in means IsLogout is false and the token is non-blank; the same test recurs in
		// this method and in onClick.
		String token = UserSession.getToken(this);
		if((prefs.getBoolean("IsLogout", this) == false && token != null && !token.trim().equals(""))) {
			tabTwoText.setText("未关注");
		} else {
			tabTwoText.setText("全部讲师");
			loginHintLayout.setVisibility(View.VISIBLE);
			hintText.setText("您还没有登录\n只有登录了这里才会有消息哦");
			actionButton.setText("我要去登录");
			myLectureList.setVisibility(View.GONE);
			moreLectureList.setVisibility(View.GONE);
		}
		// Both branches start tab 0 the same way when signed in; they differ only in the hint
		// shown when not.
		if(prefs.getBoolean("IsRegisted", this)){
			if(prefs.getBoolean("IsLogout", this) == false && token != null && !token.trim().equals("")) {
				loginHintLayout.setVisibility(View.GONE);
				tabIndex = 0;
				myLectureList.setAdapter(myLectureAdapter);
				myLectureList.startRefresh();
				loadMyLectures();
			} else {
				loginHintLayout.setVisibility(View.VISIBLE);
				moreLectureList.setVisibility(View.GONE);
				myLectureList.setVisibility(View.GONE);
				hintText.setText("您还没有登录\n只有登录了这里才会有消息哦");
			}
		}else{
			if(prefs.getBoolean("IsLogout", this) == false && token != null && !token.trim().equals("")) {
				loginHintLayout.setVisibility(View.GONE);
				tabIndex = 0;
				myLectureList.setAdapter(myLectureAdapter);
				myLectureList.startRefresh();
				loadMyLectures();
			} else {
				loginHintLayout.setVisibility(View.VISIBLE);
				hintText.setText("您还没关注任何讲师\n只有关注了讲师这里才会有消息哦");
				moreLectureList.setVisibility(View.GONE);
				myLectureList.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			break;
		case R.id.btn_right:
			startActivity(new Intent(MyLecActivity.this,
					SeachLecActivity.class));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Key_Date", TimeFormatter.currentHourMinute());
			MobclickAgent.onEvent(this, "Touch_Search", map);
			break;
		case R.id.lecture_tab_1:
			// Taps are dropped while a request is in flight, since pageNumber and tabIndex would
			// change under it.
			if(!loading) {
				String token = UserSession.getToken(this);
				if((prefs.getBoolean("IsLogout", this) == false && token != null && !token.trim().equals(""))) {
					// Tapping the tab already shown reloads page 1 over the current rows.
					if(tabIndex == 0) {
						pageNumber = 1;
						myLectureAdapter.notifyDataSetChanged();
						myLectureList.startRefresh();
						switchTab(0);
						loadMyLectures();
					} else {
						// A raised myLectureDirty flag is consumed here and forces a page-1 reload
						// with the adapter re-attached.
						if(RefreshFlags.myLectureDirty) {
							RefreshFlags.myLectureDirty = false;
							pageNumber = 1;
							myLectureAdapter.notifyDataSetChanged();
							myLectureList.setAdapter(myLectureAdapter);
							myLectureList.startRefresh();
							switchTab(0);
							loadMyLectures();
						} else {
							// An empty list starts from page 1; otherwise the next page after the
							// rows already held is requested.
							if(myLectureAdapter.getCount() <= 0) {
								pageNumber = 1;
								myLectureAdapter.notifyDataSetChanged();
								myLectureList.setAdapter(myLectureAdapter);
								myLectureList.startRefresh();
								switchTab(0);
								loadMyLectures();
							} else {
								// Coming back to a filled list asks for its next page. pageNumber
								// is shared, so it is worked out from this tab's rows (10 a page).
								pageNumber = (myLectureAdapter.getCount() + 9) / 10 + 1;
								switchTab(0);
								loadMyLectures();
							}
						}
					}
				} else {
					loginHintLayout.setVisibility(View.VISIBLE);
					hintText.setText("您还没有登录\n只有登录了这里才会有消息哦");
					actionButton.setText("我要去登录");
					myLectureList.setVisibility(View.GONE);
					moreLectureList.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.lecture_tab_2:
			if(!loading) {
				// Tab 1 needs no sign-in; the same cases as tab 0 apply, minus the dirty flag.
				if(tabIndex == 1) {
					pageNumber = 1;
					moreLectureAdapter.notifyDataSetChanged();
					moreLectureList.startRefresh();
					switchTab(1);
					loadMoreLectures();
				} else {
					if(moreLectureAdapter.getCount() <= 0) {
						pageNumber = 1;
						moreLectureAdapter.notifyDataSetChanged();
						moreLectureList.setAdapter(moreLectureAdapter);
						moreLectureList.startRefresh();
						switchTab(1);
						loadMoreLectures();
					} else {
						// As in tab 0: 20 rows give (20 + 9) / 10 + 1 = 3, and 23 rows give 32 /
						// 10 + 1 = 4.
						pageNumber = (moreLectureAdapter.getCount() + 9) / 10 + 1;
						switchTab(1);
						loadMoreLectures();
					}
				}
			}
			break;
		case R.id.action_button:
			// needsLogin sends the user to LoginActiiviy; otherwise a blank token sends them to
			// LoginRegistActivity, and a usable token switches straight to tab 1.
			if(UserSession.needsLogin(this)) {
				startActivity(new Intent(this, LoginActiiviy.class));
				break;
			}
			String token = UserSession.getToken(this);
			if(token == null || token.trim().equals("")) {
				startActivity(new Intent(this, LoginRegistActivity.class));
			} else {
				loginHintLayout.setVisibility(View.GONE);
				myLectureList.setVisibility(View.GONE);
				moreLectureList.setVisibility(View.VISIBLE);
				// This still reads the previous tabIndex to choose between reloading page 1 and
				// resuming; it is set to 1 only further down. No loading check is made here, but
				// loadMoreLectures drops the call while a request is in flight.
				if(tabIndex == 1) {
					pageNumber = 1;
					moreLectureAdapter.notifyDataSetChanged();
					moreLectureList.startRefresh();
					loadMoreLectures();
				} else {
					if(moreLectureAdapter.getCount() <= 0) {
						pageNumber = 1;
						moreLectureAdapter.notifyDataSetChanged();
						moreLectureList.setAdapter(moreLectureAdapter);
						moreLectureList.startRefresh();
						loadMoreLectures();
					} else {
						pageNumber = (moreLectureAdapter.getCount() + 9) / 10 + 1;
						loadMoreLectures();
					}
				}
				Resources res = getResources();
				tabIndex = 1;
				tabOneText.setTextColor(res.getColor(R.color.color_4));
				tabOneIcon.setVisibility(View.GONE);
				tabTwoText.setTextColor(res.getColor(R.color.color_5));
				tabTwoIcon.setVisibility(View.VISIBLE);
			}
			break;
		default:break;
		}
	}
	
	/**
	 * Only updates tabIndex, visibility and tab colors (color_5 marks the chosen tab, color_4 the
	 * other); callers start the load themselves.
	 */
	private void switchTab(int index) {
		Resources res = getResources();
		switch(index) {
		case 0:
			tabIndex = 0;
			loginHintLayout.setVisibility(View.GONE);
			myLectureList.setVisibility(View.VISIBLE);
			moreLectureList.setVisibility(View.GONE);
			tabOneText.setTextColor(res.getColor(R.color.color_5));
			tabOneIcon.setVisibility(View.VISIBLE);
			tabTwoText.setTextColor(res.getColor(R.color.color_4));
			tabTwoIcon.setVisibility(View.GONE);
			break;
		case 1:
			tabIndex = 1;
			loginHintLayout.setVisibility(View.GONE);
			myLectureList.setVisibility(View.GONE);
			moreLectureList.setVisibility(View.VISIBLE);
			tabOneText.setTextColor(res.getColor(R.color.color_4));
			tabOneIcon.setVisibility(View.GONE);
			tabTwoText.setTextColor(res.getColor(R.color.color_5));
			tabTwoIcon.setVisibility(View.VISIBLE);
			break;
		default:break;
		}
	}
	
	/**
	 * Does nothing while loading is set; otherwise marks loading and asks for pageNumber with ten
	 * rows under id 0. The callback is set before each request since the client is shared.
	 */
	final void loadMyLectures() {
		if(!loading) {
			loading = true;
			RequestParams params = new RequestParams(this);
			params.addParam("pageNumber", String.valueOf(pageNumber));
			params.addParam("pagesize", "10");
			httpClient.setCallback(this);
			httpClient.request(ApiUrls.myLectureInfosByPageUrl, 0, params.params);
		}
	}
	
	/**
	 * Same as loadMyLectures for the second list, sent under id 1.
	 */
	final void loadMoreLectures() {
		if(!loading) {
			loading = true;
			RequestParams params = new RequestParams(this);
			params.addParam("pageNumber", String.valueOf(pageNumber));
			params.addParam("pagesize", "10");
			httpClient.setCallback(this);
			httpClient.request(ApiUrls.getLectureInfosByPageUrl, 1, params.params);
		}
	}

	/**
	 * A reply for a tab no longer shown is not parsed: both lists' spinners stop and loading is
	 * cleared so new requests can go. A reply for the shown tab caches its page-1 body and goes to
	 * handleResult.
	 */
	@Override
	public void onCallbackSuccessed(int id, String result) {
		switch(id) {
		case 0:
			if(tabIndex != 0) {
				moreLectureList.onRefreshComplete();
				moreLectureList.stopLoadMore();
				if(pageNumber == 1) {
					myLectureList.onRefreshComplete();
				} else {
					myLectureList.stopLoadMore();
				}
				loading = false;
			} else {
				if(pageNumber == 1) {
					// Only page 1 is cached; the failure, timeout and login tasks read it back
					// from this key through xorEncode.
					prefs.putString("MyOderMyLec", StringCodec.xorDecode(result), this);
				}
				handleResult(result, id);
			}
			break;
		case 1:
			if(tabIndex != 1) {
				myLectureList.onRefreshComplete();
				myLectureList.stopLoadMore();
				if(pageNumber == 1) {
					moreLectureList.onRefreshComplete();
				} else {
					moreLectureList.stopLoadMore();
				}
				loading = false;
			} else {
				if(pageNumber == 1) {
					prefs.putString("MyOderMoreLec", StringCodec.xorDecode(result), this);
				}
				handleResult(result, id);
			}
			break;
		default:break;
		}
	}

	@Override
	public void onCallbackFailed(int id, String result) {
		// The list and toast work runs as a task posted to handler.
		handler.post(new FailedCallbackTask(this, result));
	}

	@Override
	public void onCallbackAskLogin(int id, String result) {
		handler.post(new AskLoginTask(this));
	}

	@Override
	public void onCallbackTimeOut() {
		// The toast comes first; TimeOutTask then settles the spinner and page.
		showMessageRes(R.string.time_out, this);
		handler.post(new TimeOutTask(this));
	}

	/**
	 * Shared by live replies and cache replays: queues the parser for the given id on the handler
	 * and clears loading at once, before the parser has run.
	 */
	void handleResult(String result, int id) {
		switch(id) {
		case 0:
			handler.post(new LectureListResponseTask(this, result));
			break;
		case 1:
			handler.post(new MoreLecResultTask(this, result));
			break;
		default:break;
		}
		loading = false;
	}
	
	/**
	 * Coming back to the screen reloads the shown tab from page 1 when its RefreshFlags dirty flag
	 * is set, clearing the flag and the old rows first.
	 */
	@Override
	public void onStart() {
		super.onStart();
		switch(tabIndex) {
		case 0:
			if(RefreshFlags.myLectureDirty) {
				RefreshFlags.myLectureDirty = false;
				pageNumber = 1;
				myLectureAdapter.clear();
				myLectureAdapter.notifyDataSetChanged();
				myLectureList.startRefresh();
				loadMyLectures();
			}
			break;
		case 1:
			if(RefreshFlags.moreLectureDirty) {
				RefreshFlags.moreLectureDirty = false;
				pageNumber = 1;
				moreLectureAdapter.clear();
				moreLectureAdapter.notifyDataSetChanged();
				moreLectureList.setAdapter(moreLectureAdapter);
				moreLectureList.startRefresh();
				loadMoreLectures();
			}
			break;
		default:break;
		}
	}
	
}
