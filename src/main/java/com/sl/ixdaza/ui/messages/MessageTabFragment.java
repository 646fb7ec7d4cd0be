/*
 * Builds a two-tab screen, tab 0 listing messages of type 1 and tab 1 messages of type 2, each
 * with its own pull-to-refresh list and MyMessAdapter but sharing currentTab, pageNumber,
 * canLoadMore and isLoading. update() resets paging for the current tab and either shows the login
 * prompt or calls requestMessageList or requestOrderList, which also back the header and footer
 * listeners. Responses return through the ResponseCallback methods tagged 1 or 2, and
 * handleResponse hands the JSON to a parsing runnable on the handler only if that tab is still
 * shown. isLoading is set by each request, cleared on success, on failure and by reset(), and
 * blocks update() while set.
 */
package com.sl.ixdaza.ui.messages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.ProgressView;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.control.LoadMoreCallback;
import com.sl.ixdaza.engine.control.OnRefreshListener;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.StringCodec;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.adapter.MyMessAdapter;
import com.sl.ixdaza.ui.recommend.MyLecActivity;
import com.sl.ixdaza.ui.regist.LoginActiiviy;
import com.sl.ixdaza.ui.regist.LoginRegistActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class MessageTabFragment extends ProgressView implements View.OnClickListener, ResponseCallback {

	/**
	 * Wires both list views to the same refresh and load-more listeners; those fields are
	 * initialised before this body runs, so they are non-null here. It then shows the login prompt
	 * or, for a logged-in user, selects tab 0 and loads it.
	 */
	public MessageTabFragment(BaseActivity activity) {
		this.activity = activity;

		httpClient = new HttpRequestManager(this.activity);

		this.view = LayoutInflater.from(activity).inflate(R.layout.message_tab_fragment, null);

		messageTabText = (TextView) view.findViewById(R.id.message_tab_text);
		messageTabText.setOnClickListener(this);
		messageTabIndicator = (ImageView) view.findViewById(R.id.message_tab_indicator);
		orderTabText = (TextView) view.findViewById(R.id.order_tab_text);
		orderTabText.setOnClickListener(this);
		orderTabIndicator = (ImageView) view.findViewById(R.id.order_tab_indicator);


		// The login test used throughout: the IsLogout preference, or a null or blank user id,
		// counts as logged out.
		String userId = UserSession.isLoggedIn(activity) ? "" + UserSession.getUserId(activity) : null;

		messageListView = (PullToRefreshListView) view.findViewById(R.id.message_list_view);
		messageListView.setOnRefreshListener(refreshListener);
		messageListView.setOnLoadMoreListener(loadMoreListener);
		messageListView.setOnItemClickListener(new MessageItemClickListener(this));
		
		orderListView = (PullToRefreshListView) view.findViewById(R.id.order_list_view);
		orderListView.setOnRefreshListener(refreshListener);
		orderListView.setOnLoadMoreListener(loadMoreListener);
		orderListView.setOnItemClickListener(new BuyedMessageItemClickListener(this));

		messageAdapter = new MyMessAdapter(activity, true);
		orderAdapter = new MyMessAdapter(activity, true);



		emptyHint = (TextView) view.findViewById(R.id.empty_hint);

		loginPrompt = (LinearLayout) view.findViewById(R.id.login_prompt);
		loginPromptText = (TextView) view.findViewById(R.id.login_prompt_text);
		loginButton = (TextView) view.findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);

		pageNumber = 1;
		if (activity.prefs.getBoolean("IsRegisted", activity)) {
			if (activity.prefs.getBoolean("IsLogout", activity) || userId == null || userId.trim().equals("")) {
				loginPrompt.setVisibility(View.VISIBLE);
				loginPromptText.setText("您还没有登录\n只有登录了这里才会有消息哦");
				
				messageListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.GONE);
				
				loginButton.setText("我要去看看");
			} else {
				loginPrompt.setVisibility(View.GONE);
				// Selecting tab 0 before update() makes it load the message list.
				currentTab = 0;
				update();
			}
		} else {
			if (activity.prefs.getBoolean("IsLogout", activity)
					|| userId == null || userId.trim().equals("")) {
				loginPrompt.setVisibility(View.VISIBLE);
				loginPromptText.setText("您还没有登录\n只有登录了这里才会有消息哦");
				messageListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.GONE);
				loginButton.setText("我要去看看");
			} else {
				loginPrompt.setVisibility(View.GONE);
				currentTab = 0;
				update();
				
			}
		}
	}

	@Override
	public void update() {
		if (isLoading)
			return;
		switch (currentTab) {
		case 0:
			// Each tab load restarts at page 1 and re-enables load-more, discarding any page count
			// a tab switch computed.
			pageNumber = 1;
			canLoadMore = true;
			emptyHint.setVisibility(View.GONE);
			loginPrompt.setVisibility(View.GONE);
			messageListView.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
			
			// The adapter is attached and the refresh header shown before the login test, so for a
			// logged-out user the list is shown and then hidden again in the same call.
			messageAdapter.notifyDataSetChanged();
			messageListView.setAdapter(messageAdapter);
			messageListView.showRefreshing();
			
			String userId = UserSession.isLoggedIn(activity) ? "" + UserSession.getUserId(activity) : null;
			if (activity.prefs.getBoolean("IsLogout", activity) || userId == null || userId.trim().equals("")) {				
				loginPrompt.setVisibility(View.VISIBLE);
				loginPromptText.setText("您还没有登录\n只有登录了这里才会有消息哦");
				loginButton.setText("我要去看看");				
				messageListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.GONE);
			} else {
				loginPrompt.setVisibility(View.GONE);
				messageListView.setVisibility(View.VISIBLE);
				orderListView.setVisibility(View.GONE);
				requestMessageList();
			}	
			break;
		case 1:
			pageNumber = 1;
			canLoadMore = true;
			emptyHint.setVisibility(View.GONE);
			loginPrompt.setVisibility(View.GONE);
			
			orderListView.setVisibility(View.VISIBLE);
			messageListView.setVisibility(View.GONE);
			
			orderAdapter.notifyDataSetChanged();
			orderListView.setAdapter(orderAdapter);
			orderListView.showRefreshing();
			
			String userId1 = UserSession.isLoggedIn(activity) ? "" + UserSession.getUserId(activity) : null;
			if (activity.prefs.getBoolean("IsLogout", activity) || userId1 == null || userId1.trim().equals("")) {				
				loginPrompt.setVisibility(View.VISIBLE);
				loginPromptText.setText("您还没有登录\n只有登录了才能显示您的已付费锦囊");
				loginButton.setText("我要去登录");
				messageListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.GONE);
			} else {
				loginPrompt.setVisibility(View.GONE);
				messageListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				requestOrderList();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * For a logged-out user a tab click only moves the highlight, and updateTabStyle puts up that
	 * tab's prompt; no request is made.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_tab_text: 
			canLoadMore = true;
			String userId1 = UserSession.isLoggedIn(activity) ? "" + UserSession.getUserId(activity) : null;
			if (activity.prefs.getBoolean("IsLogout", activity) || userId1 == null || userId1.trim().equals("")) {
				currentTab = 0;
				updateTabStyle();
				return;
			}
			// Switching to a tab that already has rows reloads only if its RefreshFlags flag is
			// set, and clears that flag. An empty tab, or a click on the active tab, always
			// reloads. Otherwise pageNumber, shared by both tabs, becomes the pages this tab holds
			// (10 rows a page), so its next load-more asks for the page after them.
			if (currentTab != 0) {
				currentTab = 0;
				if (messageAdapter.getCount() <= 0) {
					update();
				} else {
					// For example 23 rows give (23 + 9) / 10 = 3, so the next load-more asks for
					// page 4; if the refresh flag then makes update() run and no request is in
					// flight, it sets pageNumber back to 1.
					pageNumber = (messageAdapter.getCount() + 9) / 10;
					if (RefreshFlags.refreshMessages) {
						RefreshFlags.refreshMessages = false;
						update();						
					} 
					// Runs whether or not update() ran, so the tab's existing rows are redrawn
					// right away.
					messageAdapter.notifyDataSetChanged();
				}
			} else {
				currentTab = 0;
				update();
			}
			updateTabStyle();
			loginPrompt.setVisibility(View.GONE);
			break;
		case R.id.order_tab_text: 
			canLoadMore = true;
			String userId = UserSession.isLoggedIn(activity) ? "" + UserSession.getUserId(activity) : null;
			if (activity.prefs.getBoolean("IsLogout", activity) || userId == null || userId.trim().equals("")) {
				currentTab = 1;
				updateTabStyle();
				return;
			}
			if (currentTab != 1) {
				currentTab = 1;
				if (orderAdapter.getCount() <= 0) {
					update();
				} else {
					// Same paging rule as the message tab, driven by the order adapter and
					// RefreshFlags.refreshOrder.
					pageNumber = (orderAdapter.getCount() + 9) / 10;
					if (RefreshFlags.refreshOrder) {
						RefreshFlags.refreshOrder = false;
						update();						
					} 
					orderAdapter.notifyDataSetChanged();
				}
			} else {
				currentTab = 1;
				update();
			}
			updateTabStyle();
			loginPrompt.setVisibility(View.GONE);
			break;
		// With the IsLogout flag set it opens LoginActiiviy; with no user id, LoginRegistActivity.
		// For a logged-in user the button label decides: the two labels listed open MyLecActivity,
		// and any other label, such as the one tab 1 sets, restyles and reloads the current tab.
		case R.id.login_button:
			if (activity.prefs.getBoolean("IsLogout", activity)) {
				Intent intent = new Intent(activity, LoginActiiviy.class);
				activity.startActivity(intent);
				return;
			}
			String userId2 = UserSession.isLoggedIn(activity) ? "" + UserSession.getUserId(activity) : null;
			if (userId2 == null || userId2.trim().equals("")) {
				Intent intent = new Intent(activity, LoginRegistActivity.class);
				activity.startActivity(intent);
			} else {
				String tagName = loginButton.getText().toString();
				if (tagName != null && (tagName.equals("我要去看看") || tagName.equals("我要去关注"))) {
					Intent intent = new Intent(activity, MyLecActivity.class);
					activity.startActivity(intent);
				} else {
					canLoadMore = true;
					updateTabStyle();
					update();
					loginPrompt.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Public hook that refreshes whichever tab is showing: a set RefreshFlags flag is cleared and
	 * triggers a full reload, otherwise the adapter just redraws its current rows.
	 */
	public void notifyCurrentTab() {
		switch (currentTab) {
		case 0:
			if (RefreshFlags.refreshMessages) {
				RefreshFlags.refreshMessages = false;
				update();
			} else {
				if (messageAdapter != null) {
					messageAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 1:
			if (RefreshFlags.refreshOrder) {
				RefreshFlags.refreshOrder = false;
				update();
			} else {
				if (orderAdapter != null) {
					orderAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Moves the highlight and indicator to currentTab and repeats the login test to choose between
	 * prompt and list; it never sends a request.
	 */
	private void updateTabStyle() {
		Resources res = activity.getResources();
		switch (currentTab) {
		case 0:
			messageTabText.setTextColor(res.getColor(R.color.green_highlight));
			messageTabIndicator.setVisibility(View.VISIBLE);
			orderTabText.setTextColor(res.getColor(R.color.grey_highlight));
			orderTabIndicator.setVisibility(View.GONE);
			
			//double check
			String userId = UserSession.isLoggedIn(activity) ? "" + UserSession.getUserId(activity) : null;
			if (activity.prefs.getBoolean("IsLogout", activity) || userId == null || userId.trim().equals("")) {
				loginPrompt.setVisibility(View.VISIBLE);
				loginPromptText.setText("您还没有登录\n只有登录了这里才会有消息哦");
				loginButton.setText("我要去看看");	
				messageListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.GONE);
			} else {
				loginPrompt.setVisibility(View.GONE);
				messageListView.setVisibility(View.VISIBLE);
				orderListView.setVisibility(View.GONE);
			}
			break;
		case 1:
			messageTabText.setTextColor(res.getColor(R.color.grey_highlight));
			messageTabIndicator.setVisibility(View.GONE);
			orderTabText.setTextColor(res.getColor(R.color.green_highlight));
			orderTabIndicator.setVisibility(View.VISIBLE);
			
			//double check
			String userId1 = UserSession.isLoggedIn(activity) ? "" + UserSession.getUserId(activity) : null;
			if (activity.prefs.getBoolean("IsLogout", activity) || userId1 == null || userId1.trim().equals("")) {				
				loginPrompt.setVisibility(View.VISIBLE);
				loginPromptText.setText("您还没有登录\n只有登录了才能显示您的已付费锦囊");
				loginButton.setText("我要去登录");				
				messageListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.GONE);
			} else {
				loginPrompt.setVisibility(View.GONE);
				messageListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	private TextView messageTabText;
	private ImageView messageTabIndicator;
	private TextView orderTabText;
	private ImageView orderTabIndicator;

	/**
	 * 0 for the message tab, 1 for the order tab; other values make every switch on it do nothing.
	 */
	int currentTab;
	int firstPageCount;

	/**
	 * One-based page shared by both tabs: update() and header refresh set it to 1, load-more
	 * increments it, and a tab switch recomputes it from the adapter's row count.
	 */
	int pageNumber = 1;
	boolean canLoadMore = true;
	/**
	 * Set when a request is sent; while true, update() ignores calls.
	 */
	boolean isLoading = false;

	PullToRefreshListView messageListView;
	/**
	 * Each list keeps its own adapter, so rows loaded for one tab survive a switch to the other.
	 */
	PullToRefreshListView orderListView;

	MyMessAdapter  messageAdapter;
	MyMessAdapter orderAdapter;

	TextView emptyHint;
	LinearLayout loginPrompt;
	TextView loginPromptText;
	TextView loginButton;

	private HttpRequestManager httpClient;

	private OnRefreshListener refreshListener = new HeaderRefreshListener(this);
	private LoadMoreCallback loadMoreListener = new FooterLoadListener(this);

	/**
	 * Requests one page of 10 rows with messageType 1 under tag 1, which routes the response to
	 * the message tab; the 10 must match the divisor in onClick's page count. Each call also logs
	 * a MobclickAgent event with the current hour and minute.
	 */
	final void requestMessageList() {
		isLoading = true;
		RequestParams params = new RequestParams(activity);
		params.addParam("pageNumber", String.valueOf(pageNumber));
		params.addParam("pagesize", "10");
		params.addParam("messageType", "1");

		httpClient.setCallback(this);
		httpClient.request(ApiUrls.myMessageUrl, 1, params.params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("Key_Date", TimeFormatter.currentHourMinute());
		MobclickAgent.onEvent(activity, "Touch_Sub_Msg_Up", map);
	}

	/**
	 * Order-tab counterpart: messageType 2 under tag 2, with no analytics event.
	 */
	final void requestOrderList() {
		isLoading = true;
		RequestParams params = new RequestParams(activity);
		params.addParam("pageNumber", String.valueOf(pageNumber));
		params.addParam("pagesize", "10");
		params.addParam("messageType", "2");

		httpClient.setCallback(this);
		httpClient.request(ApiUrls.myMessageUrl, 2, params.params);
	}

	/**
	 * Only a first-page response is stored in preferences, in its StringCodec.xorDecode form,
	 * while handleResponse still receives the raw response.
	 */
	@Override
	public void onCallbackSuccessed(int tag, String response) {
		isLoading = false;
		switch (tag) {
		case 1:
			if (pageNumber == 1) {
				activity.prefs.putString("MyOderMyMess", StringCodec.xorDecode(response), activity);//保存数据
			}//else 翻页数据，暂不保存
			handleResponse(response, tag);
			break;
		case 2:
			if (pageNumber == 1) {
				activity.prefs.putString("MyOderMyOrderLec", StringCodec.xorDecode(response), activity);//保存数据
			}//else 翻页数据，暂不保存
			handleResponse(response, tag);
			break;		
		default:
			break;
		}
	}

	/**
	 * isLoading is left as it is here; the follow-up work runs on the handler through
	 * ReloadTabsAndResetRunnable.
	 */
	@Override
	public void onCallbackAskLogin(int tag, String response) {
		handler.post(new ReloadTabsAndResetRunnable(this));
	}
	/**
	 * Shows the network error message at once, then posts ReloadTabsRunnable; isLoading is not
	 * changed in this method.
	 */
	@Override
	public void onCallbackTimeOut() {
		BaseActivity.showMessageRes(R.string.network_error, activity);
		handler.post(new ReloadTabsRunnable(this));
	}

	/**
	 * Clears isLoading before posting the error toast runnable, so the next update() can send
	 * again.
	 */
	@Override
	public void onCallbackFailed(int tag, String errorMessage) {
		isLoading = false;	
		handler.post(new ShowResultToastRunnable(this, errorMessage));
	}

	/**
	 * Drops a response whose tab is no longer showing: it stops the refresh and load-more
	 * indicators on both lists without parsing, using pageNumber == 1 to tell whether the request
	 * was a refresh or a load-more. For instance a tag 1 reply arriving after the user moved to
	 * tab 1 is discarded.
	 */
	final void handleResponse(String responseJson, int requestTab) {
		switch (requestTab) {
		case 1:
			if (currentTab != 0) {
				orderListView.onRefreshComplete();
				orderListView.stopLoadMore();
				if (pageNumber == 1)
					messageListView.onRefreshComplete();
				else
					messageListView.stopLoadMore();
				isLoading = false;
				return;
			}
			// Parsing and list updates run later on the handler, with this fragment and the raw
			// JSON.
			handler.post(new ParseMyMessagesRunnable(this, responseJson));
			break;
		case 2:
			if (currentTab != 1) {
				messageListView.onRefreshComplete();
				messageListView.stopLoadMore();
				if (pageNumber == 1)
					orderListView.onRefreshComplete();
				else
					orderListView.stopLoadMore();
				isLoading = false;
				return;
			}
			// Tag 2 follows the same path with ParseBuyedMessagesRunnable for the order list.
			handler.post(new ParseBuyedMessagesRunnable(this, responseJson));
			break;
		default:
			break;
		}
	}

	/**
	 * 超时或需要登录后，请求已结束：清除加载状态，下次刷新才能再发请求。
	 */
	final void reset() {
		isLoading = false;
	}

}
