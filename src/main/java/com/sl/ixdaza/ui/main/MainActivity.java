/*
 * Main screen that hosts four tab views in one FrameLayout. Each ProgressView is built by
 * createTab the first time it is shown, kept in tabs, and swapped in by showTab, which also moves
 * the selected state of the bottom buttons. onCreate starts MessageService, requests the app
 * configuration, which a success reply stores in AppConfigHolder, and opens the lecture center
 * when a lectureId extra is present. onResume reloads the tabs that already exist.
 */
package com.sl.ixdaza.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdaza.config.AppConfigHolder;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.ProgressView;
import com.ixdaza.subscribe.RefreshFlags;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.JsonParser;
import com.sl.ixdaza.engine.util.MessageService;
import com.sl.ixdaza.ui.home.HomeFragment;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.messages.MessageTabFragment;
import com.sl.ixdaza.ui.my.UserCenterFragment;
import com.sl.ixdaza.ui.recommend.RecommendView;

/**
 * 主界面：首页、推荐、消息、我的 四个标签页，底部标签栏切换。
 */
public class MainActivity extends BaseActivity implements ResponseCallback {

	/**
	 * The order fixes each tab's index: position i here is tabs[i] and case i in createTab, so a
	 * reorder must change all three together.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab_home, R.id.main_tab_recommend,
			R.id.main_tab_message, R.id.main_tab_mine };

	private FrameLayout content;
	private TextView titleText;
	/** 标签页在第一次显示时创建 */
	private ProgressView[] tabs = new ProgressView[4];
	/**
	 * -1 means no tab is shown yet, so the first showTab(0) is not taken for a repeat and skipped.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		addActivity(this);

		content = (FrameLayout) findViewById(R.id.main_content);
		titleText = (TextView) findViewById(R.id.main_title);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		// Must come after the findViewById calls: showTab adds into content, and createTab(1)
		// hands titleText to RecommendView.
		showTab(0);

		// 消息后台服务
		startService(new Intent(this, MessageService.class));
		// 读取app配置（留言条数上限等）
		new HttpRequestManager(this, this).request(ApiUrls.appRefreshTimeUrl, 0,
				new RequestParams(this).params);

		// 注册时填了推荐码的讲师：进入该讲师中心
		int lectureId = getIntent().getIntExtra("lectureId", -1);
		// -1 is the default for an absent extra; the lecture center opens on top of this screen,
		// which stays underneath.
		if (lectureId != -1) {
			Intent intent = new Intent(this, LectureCenterActivity.class);
			intent.putExtra("lectureId", lectureId);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 其他界面改动了数据：重新加载对应的标签页
		if (RefreshFlags.refreshHome && tabs[0] != null) {
			// A flag is cleared only when its tab exists. If the tab was never built, the flag
			// stays set and triggers an update on the first resume after the tab is created.
			RefreshFlags.refreshHome = false;
			tabs[0].update();
		}
		if (RefreshFlags.refreshRecommend && tabs[1] != null) {
			RefreshFlags.refreshRecommend = false;
			tabs[1].update();
		}
		// The message and user-center tabs refresh on every resume, whatever the flags say.
		if (tabs[2] != null) {
			((MessageTabFragment) tabs[2]).notifyCurrentTab();
		}
		if (tabs[3] != null) {
			tabs[3].update();
		}
	}

	/**
	 * Index 3, and any other value, falls through to the user center.
	 */
	private ProgressView createTab(int index) {
		switch (index) {
		case 0:
			return new HomeFragment(this);
		case 1:
			return new RecommendView(this, titleText);
		case 2:
			return new MessageTabFragment(this);
		default:
			return new UserCenterFragment(this);
		}
	}

	private void showTab(int index) {
		// Tapping the tab that is already shown does nothing.
		if (index == currentTab) {
			return;
		}
		currentTab = index;
		// Recorded before building, so that only a message tab shown again, not a new one, is told
		// to redraw.
		boolean created = tabs[index] == null;
		if (created) {
			tabs[index] = createTab(index);
		}
		// Only one tab view sits in content at a time; the tab objects stay in tabs, so their
		// state survives switching away.
		content.removeAllViews();
		content.addView(tabs[index].view);
		if (index == 2 && !created) {
			// 回到消息页：按其他界面的改动（如已读未读设置）重画列表
			((MessageTabFragment) tabs[2]).notifyCurrentTab();
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids in TAB_IDS are distinct, so at most one tab matches; clicks on other views have no
		// effect.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				showTab(i);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the user-center tab has not been built yet, only super sees the result.
		super.onActivityResult(requestCode, resultCode, data);
		// 拍照、相册、裁剪的结果交给“我的”页
		if (tabs[3] != null) {
			((UserCenterFragment) tabs[3]).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCallbackSuccessed(int statusCode, String content) {
		// Each successful reply replaces the held configuration.
		AppConfigHolder.setConfig(JsonParser.parseAppConfigure(content));
	}

	/**
	 * Failures, time-outs and login prompts leave AppConfigHolder as it was; AppConfigHolderTest
	 * shows it can still load a configuration stored earlier.
	 */
	@Override
	public void onCallbackFailed(int statusCode, String content) {
	}

	@Override
	public void onCallbackTimeOut() {
	}

	@Override
	public void onCallbackAskLogin(int flag, String errorMessage) {
	}
}
