/*
 * Shows one conversation between the signed-in user and a lecturer, chosen by the lecture id of
 * the MessageBean in the intent, and lets the user post into it. onCreate checks the registration
 * and logout flags and the session token, and goes to a login screen if they fail; otherwise it
 * loads the cached conversation from the local xUtils database, builds the list, asks the server
 * for the remaining message count and starts a refresh. While a send is pending, waitingChatBean
 * blocks further sends. On every stop, a summary MessageBean, including unsent text as a draft, is
 * stored and broadcast.
 */
package com.sl.ixdaza.ui.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.ixdaza.config.AppConfigHolder;
import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.PhoneApplication;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.control.pulltorefreshlibrary.PullToRefreshListView;
import com.sl.ixdaza.engine.control.pulltorefreshlibrary.Mode;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.PreferenceStore;
import com.sl.ixdaza.ui.adapter.ChatMessageAdapter;
import com.sl.ixdaza.ui.bean.ChatBean;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.bean.MessageDetailBean;
import com.sl.ixdaza.ui.main.MainActivity;
import com.sl.ixdaza.ui.regist.LoginActiiviy;
import com.sl.ixdaza.ui.regist.LoginRegistActivity;

import java.util.ArrayList;
import java.util.List;

public class MyMessageDetail extends BaseActivity{
	/**
	 * Intent action of the broadcast sent by saveLatestMessage, which carries the summary under
	 * the "message_bean" extra.
	 */
	public static String messageReceiverAction = "com.mymessagedetail.message.receiver";
	private ImageButton backButton;
	PullToRefreshListView ptrListView;
	ListView listView;
	/**
	 * Mirrors messageDetailBean's chat list; several methods reassign it from getChats() before
	 * reading it, so it tracks whatever list the conversation currently holds.
	 */
	List<ChatBean> chatBeans;
	ChatMessageAdapter chatAdapter;
	private EditText etContent;
	TextView hintView;
	Button sendBtn;
	MessageBean messageBean;
	MessageDetailBean messageDetailBean;
	com.lidroid.xutils.DbUtils db;
	PreferenceStore mPrefs;
	/**
	 * Non-null from the moment sendMessage creates a chat until endSending clears it; sendMessage
	 * and resendMessage both refuse to start a new send while it is set.
	 */
	ChatBean waitingChatBean;
	LinearLayout rootLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		// Each failing check only sets this flag, so the single finish below runs after at most
		// one login screen has been started.
		boolean isFinish = false;
		// Only one case differs between the two branches: an unregistered user with no logout flag
		// and no token goes to LoginRegistActivity, and every other failing case goes to
		// LoginActiiviy.
		if(prefs.getBoolean("IsRegisted", this)){
			boolean isLogout = prefs.getBoolean("IsLogout", this);
			if(isLogout){
				Intent intent = new Intent(this, LoginActiiviy.class);
				startActivity(intent);
				isFinish = true;
			}else{
				String sessionID = UserSession.getToken(this);
				if (sessionID == null || sessionID.trim().equals("")) {
					Intent intent = new Intent(this, LoginActiiviy.class);
					startActivity(intent);
					isFinish = true;
				} 
			}
		}else{
			boolean isLogout = prefs.getBoolean("IsLogout", this);
			if(isLogout){
				Intent intent = new Intent(this, LoginActiiviy.class);
				startActivity(intent);
				isFinish = true;
			}else{
				String sessionID = UserSession.getToken(this);
				if (sessionID == null || sessionID.trim().equals("")) {
					Intent intent = new Intent(this, LoginRegistActivity.class);
					startActivity(intent);
					isFinish = true;
				}
			}
		}
		if(isFinish){
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
		}else{
			// Opened before any view is set up because every later load and save in this class
			// goes through db.
			db = com.lidroid.xutils.DbUtils.create(PhoneApplication.getAppContext());
			if(AppConfigHolder.isConfigLoaded()){
				// The configured limit replaces the default of 999 only when the config is already
				// loaded; either value is what hintView shows.
				leftCount = AppConfigHolder.getConfig().getUserSendMessageToLectureLimit();
			}
			setContentView(R.layout.message);
			Intent intent = getIntent();
			if(intent == null){
				ActivityStack.getInstance();
				ActivityStack.finishActivity(this);
			}else{ 
				mPrefs = new PreferenceStore(this);
				messageBean = (MessageBean)getIntent().getSerializableExtra("message_model");
				// A missing bean or a lecture id of 0 or less leaves no conversation to show, so
				// the activity finishes after the error toast.
				if(messageBean == null || messageBean.getLectureId() <= 0){
					BaseActivity.showMessageRes(R.string.exception_parameter_invalid, this);
					ActivityStack.getInstance();
					ActivityStack.finishActivity(this);
				}else{
					rootLayout = (LinearLayout)findViewById(R.id.root_layout);
					rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
					backButton = (ImageButton) findViewById(R.id.title_home_back);
					backButton.setOnClickListener(this);
					TextView title = (TextView) findViewById(R.id.title_home_text);
					title.setText(R.string.talk_to_lecture);
					etContent = (EditText) findViewById(R.id.etContent);
					hintView = (TextView) findViewById(R.id.leftCountHintView);
					hintView.setText(leftCount + "");
					sendBtn = (Button) findViewById(R.id.btn_send);
					sendBtn.setOnClickListener(this);
					ptrListView = (PullToRefreshListView) findViewById(R.id.ptr_listview);
					listView = (ListView) ptrListView.getRefreshableView();
					ptrListView.setMode(Mode.BOTH);
					ptrListView.setOnRefreshListener(new PullRefreshListener(this));
					etContent.addTextChangedListener(new ContentWatcher(this));
					// The stored count is kept per user and lecture, for example user 7 and
					// lecture 42 read the key "left_count_7-42".
					updateLeftCountHint(mPrefs.getInt("left_count_" + UserSession.getUserId(this) + "-" + messageBean.getLectureId()));
					try {
						// A cached conversation for this user and lecture is loaded first, and its
						// chats are attached to it so refreshChatView can show them straight away.
						messageDetailBean = db.findFirst(Selector.from(MessageDetailBean.class).where(WhereBuilder.b("userId", "=",UserSession.getUserId(this)).and("lectureId", "=", messageBean.getLectureId())));
						if(messageDetailBean != null){
							chatBeans = db.findAll(Selector.from(ChatBean.class).where(WhereBuilder.b("userId", "=",UserSession.getUserId(this)).and("lectureId", "=", messageDetailBean.getLectureId())));
							messageDetailBean.setChats(chatBeans);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					if(messageDetailBean != null){
						refreshChatView();
					}else{
						// With no cached conversation, a new one is built from the intent's bean;
						// stored chats for the lecture are still looked up, since they may exist
						// without a conversation row.
						messageDetailBean = new MessageDetailBean();
						messageDetailBean.setUserId(messageBean.getUserId());
						messageDetailBean.setLectureId(messageBean.getLectureId());
						messageDetailBean.setLectureName(messageBean.getNickname());
						messageDetailBean.setLectureAvatar(messageBean.getAvatarUrl());
						try {
							chatBeans = db.findAll(Selector.from(ChatBean.class).where(WhereBuilder.b("userId", "=",UserSession.getUserId(this)).and("lectureId", "=", messageDetailBean.getLectureId())));
							messageDetailBean.setChats(chatBeans);
						} catch (DbException e) {
							e.printStackTrace();
						}
						if(chatBeans == null || chatBeans.isEmpty()){
							// An empty conversation still gets an adapter, so sendMessage can
							// later update it instead of creating one.
							chatAdapter = new ChatMessageAdapter(this, messageDetailBean);
							listView.setAdapter(chatAdapter);
						}else{
							refreshChatView();
						}
					}
					// 剩余留言次数：会话已建好后再请求，回复才能更新提示
					HttpRequestManager requestManager = new HttpRequestManager(this, new LeftCountCallback(this));
					RequestParams param = new RequestParams(this);
					param.addParam("lectureId", String.valueOf(messageBean.getLectureId()));
					// Request code 4 goes with LeftCountCallback; sendMessage uses 3 and
					// requestHistory uses 1.
					requestManager.request(ApiUrls.userLectureMessageCountUrl, 4, param.params);
					// Puts the pull-to-refresh list into its refreshing state as soon as the
					// screen opens.
					ptrListView.setRefreshing();
					// restore unsent input that was saved as a draft
					if(messageBean.getSendState() == ChatBean.TYPE_DRAFT){
						etContent.setText(messageBean.getMessageContent());
					}
				}
			}
			
		}
	}
	
	public final void onLectureUpdated(long lectureId) {
		// Ignores updates for other lectures and non-positive ids, and asks with direction 1 for
		// history after the newest server-confirmed chat, or after id 0 when none is known.
		if (lectureId > 0 && messageBean != null && lectureId == messageBean.getLectureId()) {
			requestHistory(getLastSentMessageId(), 1);
		}
	}

	public final boolean isCurrentLecture(long lectureId) {
		// False when no bean was loaded or the id is 0 or less, so a zero id never matches.
		return messageBean != null && lectureId > 0 && lectureId == messageBean.getLectureId();
	}
	
	/**
	 * Chooses between always scrolling to new items and normal transcript mode, and whether
	 * refreshChatView jumps to the last chat.
	 */
	boolean autoScroll = true;
	/**
	 * Shared redraw path: retitles the screen with the lecturer's name when known, creates the
	 * adapter once and afterwards only hands it the updated conversation, then ends the
	 * pull-to-refresh indicator.
	 */
	final void refreshChatView(){
		chatBeans = messageDetailBean.getChats();
		if(!TextUtils.isEmpty(messageDetailBean.getLectureName())){
			TextView title = (TextView) findViewById(R.id.title_home_text);
			title.setText(messageDetailBean.getLectureName());
		}
		if(autoScroll){
			listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}else{
			listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
		}
		if(chatAdapter == null){
			chatAdapter = new ChatMessageAdapter(this, messageDetailBean);
			listView.setAdapter(chatAdapter);
		}else{
			chatAdapter.updateMessageDetail(messageDetailBean);
		}
		ptrListView.onRefreshComplete();
		if(chatBeans != null && !chatBeans.isEmpty() && autoScroll){
			listView.setSelection(chatBeans.size() - 1);
		}
	}
	/**
	 * Default shown when no configured limit is loaded.
	 */
	int leftCount = 999;
	void updateLeftCountHint(int msgLeftCount) {
		// Zero disables typing and sending; a positive count shows it in the hint, for example 3
		// shows the hint with 3 in it; a negative count clears the hint.
		if (msgLeftCount == 0) {
			etContent.setEnabled(false);
			sendBtn.setEnabled(false);
			etContent.setHint(R.string.talk_have_no_left_count);
		} else if (msgLeftCount > 0) {
			etContent.setHint("您还有" + msgLeftCount + "次留言机会");
		} else {
			etContent.setHint("");
		}
	}
	
	public Handler chatHandler = new Handler();
	
	
	final void saveLatestMessage(){
		boolean hasMessage = false;
		// The summary's source is chosen by the input box: non-empty text becomes a draft,
		// otherwise the last chat, otherwise an empty entry with id 0.
		String wEditContent = etContent.getText().toString();
		MessageBean latestMessageBean = null;
		if(!TextUtils.isEmpty(wEditContent)){
			// unsent input is kept as a draft message
			latestMessageBean = new MessageBean();
			latestMessageBean.setLectureId(messageBean.getLectureId());
			latestMessageBean.setUserId(UserSession.getUserId(this));
			latestMessageBean.setMessageContent(wEditContent);
			latestMessageBean.setMessageDirection(0);
			long currentTime = System.currentTimeMillis();
			latestMessageBean.setMessageCreateTime(String.valueOf(currentTime));
			// The negative millisecond time marks the draft as local, for example a time of 5000
			// gives id -5000, which never equals a positive server id.
			latestMessageBean.setUserLectureMessageId(-currentTime);
			latestMessageBean.setNickname(messageDetailBean.getLectureName());
			latestMessageBean.setSendState(ChatBean.TYPE_DRAFT);
			latestMessageBean.setAvatarUrl(messageDetailBean.getLectureAvatar());
			latestMessageBean.setNotReadCount(0);
			hasMessage = true;
		}else{
			// With no conversation and no text, hasMessage stays false and nothing is stored or
			// broadcast.
			if(messageDetailBean != null){
				chatBeans = messageDetailBean.getChats();
				if(chatBeans != null && !chatBeans.isEmpty()){
					latestMessageBean = new MessageBean();
					ChatBean chatBean = chatBeans.get(chatBeans.size() - 1);
					latestMessageBean.setSendState(chatBean.getSendState());
					latestMessageBean.setMessageContent(chatBean.getMessageContent());
					latestMessageBean.setMessageCreateTime(chatBean.getMessageCreateTime());
					latestMessageBean.setUserLectureMessageId(chatBean.getUserLectureMessageId());
					latestMessageBean.setLectureId(chatBean.getLectureId());
					latestMessageBean.setUserId(chatBean.getUserId());
					latestMessageBean.setNickname(messageDetailBean.getLectureName());
					latestMessageBean.setAvatarUrl(messageDetailBean.getLectureAvatar());
					latestMessageBean.setMessageDirection(chatBean.getMessageDirection());
					latestMessageBean.setMessageGroupIndex(chatBean.getMessageGroupIndex());
					latestMessageBean.setNotReadCount(0);
					hasMessage = true;
				}else{
					latestMessageBean = new MessageBean();
					latestMessageBean.setLectureId(messageDetailBean.getLectureId());
					latestMessageBean.setUserId(UserSession.getUserId(this));
					latestMessageBean.setUserLectureMessageId(0L);
					latestMessageBean.setNotReadCount(0);
					hasMessage = true;
				}
			}
		}
		if(hasMessage){
			Intent saveIntent = new Intent(messageReceiverAction);
			saveIntent.putExtra("message_bean", latestMessageBean);
			try {
				// At most one summary row is kept per user and lecture: an existing row has all
				// its fields overwritten, otherwise the new bean is inserted.
				MessageBean temp = db.findFirst(Selector.from(MessageBean.class).where(WhereBuilder.b("userId", "=",UserSession.getUserId(this)).and("lectureId", "=", latestMessageBean.getLectureId())));
				if(temp != null){
					temp.setSendState(latestMessageBean.getSendState());
					temp.setMessageContent(latestMessageBean.getMessageContent());
					temp.setMessageCreateTime(latestMessageBean.getMessageCreateTime());
					temp.setUserLectureMessageId(latestMessageBean.getUserLectureMessageId());
					temp.setLectureId(latestMessageBean.getLectureId());
					temp.setUserId(latestMessageBean.getUserId());
					temp.setNickname(latestMessageBean.getNickname());
					temp.setAvatarUrl(latestMessageBean.getAvatarUrl());
					temp.setMessageDirection(latestMessageBean.getMessageDirection());
					temp.setMessageGroupIndex(latestMessageBean.getMessageGroupIndex());
					temp.setNotReadCount(latestMessageBean.getNotReadCount());
					db.update(temp, new String[0]);
				}else{
					db.saveOrUpdate(latestMessageBean);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			// The broadcast goes out after the database write, so a receiver reading the table
			// finds the new row; it is still sent if the write failed.
			sendBroadcast(saveIntent);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == backButton){
			goHome();
		}else if (v == sendBtn) {
			String strContent = etContent.getText().toString();
			sendMessage(strContent);
		}
	}
	@Override
	public void finish() {
		// Routes finish through BaseActivity's finishActivity instead of Activity.finish.
		super.finishActivity();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Returning true consumes the back key, so the default back handling never runs and
		 // goHome decides what happens.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 goHome();
			 return true;
		 }
		 return super.onKeyDown(keyCode, event);
	}
	
	private void goHome() {
		// MainActivity is started only when UserSession says so; the top activity is finished
		// either way.
		if(UserSession.shouldStartMain(MyMessageDetail.this)){
			Intent intent = new Intent(MyMessageDetail.this, MainActivity.class);
			startActivity(intent);
		}
		ActivityStack.getInstance();
		ActivityStack.finishTop();
	}

	public final void resendMessage(String messageContent, int preItemPosition) {
		// A pending send blocks a resend just as it blocks a new send, and the failed chat stays
		// in the list.
		if(waitingChatBean != null){
			BaseActivity.showMessageRes(R.string.talk_last_sending_haventfinish_retyping, this);
		}else{
			// The failed chat is removed from the list and its stored row deleted by user, lecture
			// and id; sendMessage then appends a new chat at the end. With five chats, resending
			// position 2 leaves four and adds the new one at position 4. An out-of-range position
			// skips removal and only sends.
			if(chatBeans != null && preItemPosition >= 0 && preItemPosition < chatBeans.size()){
				ChatBean chatBean = chatBeans.get(preItemPosition);
				chatBeans.remove(preItemPosition);
				try {
					db.delete(ChatBean.class, WhereBuilder.b("userId", "=", UserSession.getUserId(this)).and("lectureId","=", chatBean.getLectureId()).and("userLectureMessageId","=", chatBean.getUserLectureMessageId()));
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			sendMessage(messageContent);
		}
	}
	
	/**
	 * The reply goes to DetailCallback with the same way value; the server id passed as messageId
	 * can be 0 when no confirmed chat exists.
	 */
	public final void requestHistory(long userLectureMessageId, final int way) {
		HttpRequestManager requestManager = new HttpRequestManager(this, new DetailCallback(this, way));
		RequestParams param = new RequestParams(this);
		param.addParam("lectureId", String.valueOf(messageBean.getLectureId()));
		param.addParam("messageId", String.valueOf(userLectureMessageId));
		param.addParam("direction", String.valueOf(way));
		requestManager.request(ApiUrls.getUserLectureMessageByUserIdAndLectureIdUrl, 1, param.params);
	}
	
	private void sendMessage(String content) {
		if(waitingChatBean != null){
			BaseActivity.showMessageRes(R.string.last_sending_haventfinish, this);
		}else{
			// The box is cleared before the text is checked, so whitespace-only input is also
			// wiped; it also makes saveLatestMessage below summarize the new chat instead of
			// storing a draft.
			etContent.setText("");
			if(content != null){
				content = content.trim();
				// Trimmed empty text sends nothing and sets no waiting chat.
				if(!"".equals(content)){
					if(messageDetailBean != null){
						chatBeans = messageDetailBean.getChats();
						if(chatBeans == null){
							chatBeans = new ArrayList<ChatBean>();
							messageDetailBean.setChats(chatBeans);
						}
						ChatBean chat = new ChatBean();
						// Set before the request is made, so a second tap while the request is
						// pending is refused.
						waitingChatBean = chat;
						chat.setLectureId(messageBean.getLectureId());
						chat.setUserId(UserSession.getUserId(this));
						chat.setMessageContent(content);
						chat.setMessageDirection(0);
						long currentTime = System.currentTimeMillis();
						chat.setMessageCreateTime(String.valueOf(currentTime));
						// negative local id until the server assigns one
						chat.setUserLectureMessageId(-currentTime);
						chat.setSendState(ChatBean.TYPE_SENDING);
						if(chatBeans != null){
							chatBeans.add(waitingChatBean);
							if(chatAdapter == null){
								chatAdapter = new ChatMessageAdapter(this, messageDetailBean);
								listView.setAdapter(chatAdapter);
							}else{
								chatAdapter.updateMessageDetail(messageDetailBean);
							}
						}
						// The chat is stored in the sending state before the request, so it
						// survives leaving the screen before a reply.
						saveChat(chat);
						saveLatestMessage();
						HttpRequestManager requestManager = new HttpRequestManager(this, new SendCallback(this));
						RequestParams param = new RequestParams(this);
						param.addParam("lectureId", String.valueOf(messageBean.getLectureId()));
						param.addParam("content", content);
						// Request code 3 goes with SendCallback, which receives this activity.
						requestManager.request(ApiUrls.userSendMessageToLectureUrl, 3, param.params);
						if(chatBeans != null && !chatBeans.isEmpty()){
							listView.setSelection(chatBeans.size() - 1);
						}
					}
				}
			}
		}
		
	}
	
	private void saveChat(ChatBean chat){
		try {
			// Matches on user, lecture and id; an existing row only gets its send state updated,
			// while a new chat is inserted whole.
			ChatBean storedChat = db.findFirst(Selector.from(ChatBean.class).where(WhereBuilder.b("userId", "=",UserSession.getUserId(this)).and("lectureId", "=", chat.getLectureId()).and("userLectureMessageId", "=",chat.getUserLectureMessageId())));
			if(storedChat != null){
				storedChat.setSendState(chat.getSendState());
				db.update(storedChat, new String[0]);
			}else{
				db.saveOrUpdate(chat);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// ends the send cycle, so the next message may be sent, and redraws the list
	final void endSending(){
		waitingChatBean = null;
		refreshChatView();
	}

	// stores the chat's new send state
	final void saveSendState(ChatBean chat){
		saveChat(chat);
	}

	// stores the merged conversation
	final void saveConversation(){
		saveMessageDetail();
	}

	// id of the first chat in the list that has send state -99 and a server id
	final long getFirstSentMessageId(){
		if(messageDetailBean != null){
			chatBeans = messageDetailBean.getChats();
			if(chatBeans != null && !chatBeans.isEmpty()){
				// For chats with ids -5000 sending, 12 sent and 15 sent, this returns 12 and
				// getLastSentMessageId returns 15; a list without a sent, positive-id chat gives
				// 0.
				for(int index = 0; index < chatBeans.size(); index++){
					if(chatBeans.get(index).getSendState() == ChatBean.TYPE_SEND_SUCCESS && chatBeans.get(index).getUserLectureMessageId() > 0){
						return chatBeans.get(index).getUserLectureMessageId();
					}
				}
			}
		}
		return 0;
	}

	// id of the last chat in the list that has send state -99 and a server id
	final long getLastSentMessageId(){
		if(messageDetailBean != null){
			chatBeans = messageDetailBean.getChats();
			if(chatBeans != null && !chatBeans.isEmpty()){
				for(int index = chatBeans.size() - 1; index >= 0; index--){
					if(chatBeans.get(index).getSendState() == ChatBean.TYPE_SEND_SUCCESS && chatBeans.get(index).getUserLectureMessageId() > 0){
						return chatBeans.get(index).getUserLectureMessageId();
					}
				}
			}
		}
		return 0;
	}

	// replaces the stored conversation, keeping only the latest 20 chats
	final void saveMessageDetail(){
		try {
			// The conversation row and all its chats are deleted before saving, so the stored copy
			// is fully replaced, not merged.
			db.delete(MessageDetailBean.class, WhereBuilder.b("userId", "=", UserSession.getUserId(this)).and("lectureId", "=", messageDetailBean.getLectureId()));
			db.delete(ChatBean.class, WhereBuilder.b("userId", "=", UserSession.getUserId(this)).and("lectureId", "=", messageDetailBean.getLectureId()));
			if(messageDetailBean != null){
				db.saveOrUpdate(messageDetailBean);
				chatBeans = messageDetailBean.getChats();
				if(chatBeans != null){
					List<ChatBean> latestChats = new ArrayList<ChatBean>();
					// Only the newest 20 chats are stored, while the list in memory keeps them
					// all.
					if(chatBeans.size() > 20){
						for(int index = 0; index < 20; index++){
							// With 25 chats, index 0 to 19 reads positions 5 to 24, the last 20 in
							// order.
							latestChats.add(chatBeans.get(chatBeans.size() - 20 + index));
						}
					}else{
						latestChats.addAll(chatBeans);
					}
					db.saveAll(latestChats);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		// Runs before super.onStop while the views still hold the typed text, so leaving the
		// screen keeps it as a draft.
		saveLatestMessage();
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
}
