/*
 * Activity that lists the user's message threads. onCreate checks registration, logout and token
 * state and sends the user to a login screen when needed; otherwise it builds the views and starts
 * a refresh. RefreshListener loads cached threads, then requestMessages fetches the server list
 * through ListCallback, which merges it and posts the result back on listHandler. While the
 * activity is resumed, a receiver applies each thread update that MyMessageDetail broadcasts
 * through updateMessage.
 */
package com.sl.ixdaza.ui.mymessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.PhoneApplication;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.ui.adapter.MessageListItemAdapter;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.recommend.MyLecActivity;
import com.sl.ixdaza.ui.regist.LoginActiiviy;
import com.sl.ixdaza.ui.regist.LoginRegistActivity;

import java.util.List;

public class MyMessageList extends BaseActivity {
	
	/**
	 * May be null until a list is first shown; ListShowRunnable, RefreshListener and updateMessage
	 * each create it.
	 */
	MessageListItemAdapter adapter;
	/**
	 * Null until the first refresh; RefreshListener reads the cache only while it is null, and
	 * ListCallback replaces it wholesale.
	 */
	List<MessageBean> messages;
	private MessageUpdateReceiver receiver;
	/**
	 * Bound to the looper of the thread that creates the activity; response callbacks post their
	 * UI work through it.
	 */
	public Handler listHandler = new Handler();
	private ImageButton backButton;
	private Button lectureButton;
	PullToRefreshListView listView;
	TextView emptyView;
	/**
	 * Opened only after the login checks pass, so an early return from onCreate leaves it null.
	 */
	DbUtils db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		// Registered users who logged out or lack a non-blank token go to LoginActiiviy.
		// Unregistered users go there if logged out, or to LoginRegistActivity if they have no
		// token.
		if (prefs.getBoolean("IsRegisted", this)) {
			if (prefs.getBoolean("IsLogout", this)) {
				Intent intent = new Intent(this,LoginActiiviy.class);
				startActivity(intent);
				ActivityStack.getInstance();
				ActivityStack.finishActivity(this);
				// Returning skips all view setup, so listView, emptyView and db stay null for this
				// instance.
				return;
			}
			String token = UserSession.getToken(this);
			if (token == null || token.trim().equals("")) {
				Intent intent = new Intent(this,LoginActiiviy.class);
				startActivity(intent);
				ActivityStack.getInstance();
				ActivityStack.finishActivity(this);
				return;
			}
		} else if (prefs.getBoolean("IsLogout", this)) {
			Intent intent = new Intent(this,LoginActiiviy.class);
			startActivity(intent);
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			return;
		} else {
			String token = UserSession.getToken(this);
			if (token == null || token.trim().equals("")) {
				Intent intent = new Intent(this,LoginRegistActivity.class);
				startActivity(intent);
				ActivityStack.getInstance();
				ActivityStack.finishActivity(this);
				return;
			}
		}
		
		db = DbUtils.create(PhoneApplication.getAppContext());
		setContentView(R.layout.my_message_list);
		
		backButton = (ImageButton)this.findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		
		lectureButton = (Button) this.findViewById(R.id.lectureButton);
		lectureButton.setOnClickListener(this);
		lectureButton.setVisibility(View.VISIBLE);
		
		emptyView = (TextView) this.findViewById(R.id.no_result);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(this);
		
		lectureButton.setText(R.string.my_lecture_title);
		
		String emptyText = getString(R.string.msg_empty_lect);
		SpannableString ss = new SpannableString(emptyText);
		// Both spans cover characters 0 to 20, so msg_empty_lect must be at least 20 characters
		// long, or setSpan throws.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.the_blue)), 0, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_size_21sp)), 0, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		emptyView.setText(ss);
		
		TextView text = (TextView) this.findViewById(R.id.title);
		text.setText(R.string.message_title);
		
		listView = (PullToRefreshListView) this.findViewById(R.id.listview);
		listView.startRefresh();
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.startRefresh();
	}

	public final void requestMessages() {
		emptyView.setVisibility(View.GONE);
		HttpRequestManager requestManager = new HttpRequestManager(this,new ListCallback(this));
		RequestParams params = new RequestParams(this);
		// Request code 1 is passed with the default params; ListCallback handles every outcome.
		requestManager.request(ApiUrls.getUserLectureMessageListForUserUrl, 1, params.params);
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
		} else if (view == lectureButton || view == emptyView) {
			Intent intent = new Intent(MyMessageList.this, MyLecActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Applies one thread update from MyMessageDetail, matching by lectureId only. On a match, an
	 * update whose userLectureMessageId is 0 deletes the thread. A changed one, by isChanged,
	 * replaces it at the top, and an unchanged one only has its unread count cleared. An update
	 * with no match is added at the top.
	 */
	public final void updateMessage(MessageBean message) {
	    if (message == null) {
	    	return;
	    }
	    
	    // With no list loaded yet, the update is dropped, so it is not added as a new thread.
	    if (messages == null || messages.isEmpty()) {
	    	return;
	    }
	    
	    int i = 0;
	    long lectureId = message.getLectureId();
	    // The incoming bean's unread count is zeroed first, so a moved or added thread shows as
	    // read.
	    message.setNotReadCount(0);
	    while (i < messages.size()) {
	    	MessageBean bean = messages.get(i);
	    	if (bean.getLectureId() == lectureId) {
	    		if (message.getUserLectureMessageId() == 0) {
	    			try {
	    				// The cache delete matches the stored bean's userId and lectureId, and the
	    				// in-memory row is removed only if that delete succeeds.
	    				db.delete(MessageBean.class,WhereBuilder.b("userId", "=", bean.getUserId()).and("lectureId", "=", bean.getLectureId()));
	    				messages.remove(bean);
	    				// The decrement keeps i below the size after the removal. A match at index
	    				// 2 of 3 leaves i at 1 against size 2; without it, i would equal the size
	    				// and the deleted thread would be re-added below.
	    				--i;
	    				if (adapter != null) adapter.notifyDataSetChanged();
	    			} catch (DbException e) {
	    				e.printStackTrace();
	    			}
	    		} else {
	    			// 更新
	    			if (bean.isChanged(message)) {
		    			messages.remove(bean);
		    			messages.add(0, message);
		    			if (adapter != null) adapter.notifyDataSetChanged();
	    			} else {
	    				bean.setNotReadCount(0);
	    				if (adapter != null) adapter.notifyDataSetChanged();
	    			}
	    		}
	    		// Only the first thread with this lectureId is handled.
	    		break;
	    	}
	    	
	    	++i;
	    }
	    
	    // The loop ends with i equal to the size only when no thread matched.
	    if (i >= messages.size() && i != 0) {
	    	// add new
			messages.add(0, message);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new MessageListItemAdapter(this, messages);
				listView.setAdapter(adapter);
			}
		}
	    
	    // The empty view follows the list's final state, so a delete that empties the list shows
	    // it.
	    if (messages == null || messages.isEmpty()) {
	    	emptyView.setVisibility(View.VISIBLE);
	    } else {
	    	emptyView.setVisibility(View.GONE);
	    }
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		// A new receiver replaces the field on every resume. onPause unregisters it, so each
		// resume pairs with one pause.
		receiver = new MessageUpdateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyMessageDetail.messageReceiverAction);
        // The filter takes only messageReceiverAction, and onReceive checks the action again
        // before reading the extra.
        registerReceiver(receiver, filter);
        Log.e("","MyMessageList onResume");
		super.onResume();
	}
	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		Log.e("","MyMessageList onPause");
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Forwards each non-null "message_bean" extra to updateMessage. Since registerReceiver gets no
	 * handler, onReceive runs on the main thread, where updateMessage touches the views.
	 */
	public class MessageUpdateReceiver extends BroadcastReceiver {
		private final MyMessageList activity;
		public MessageUpdateReceiver (MyMessageList messageList) {
			super();
			this.activity = messageList;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null){
				if (MyMessageDetail.messageReceiverAction.equals(intent.getAction())) {
					MessageBean bean = (MessageBean) intent.getSerializableExtra("message_bean");
					if (bean != null) {
						activity.updateMessage(bean);
					}
				}
			}
		}
    }
}
