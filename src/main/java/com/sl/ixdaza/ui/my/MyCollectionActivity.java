/*
 * Shows the user's saved messages in a paged pull-to-refresh list. The page field holds the page
 * to request, and loadCollections reads it each time it builds a request. When the activity is
 * created, and whenever the static RefreshFlags.collectionChanged flag is found set on resume,
 * page is reset to 1 and the list reloads. Refresh, load-more, item clicks and the HTTP reply are
 * each handled by a separate class that is given this activity.
 */
package com.sl.ixdaza.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.RefreshFlags;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.ui.adapter.MyMessAdapter;

/**
 * 类 <code>MyCollectionActivity</code> 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 返回按钮
	 */
	private ImageView backButton;
	/**
	 * 显示所有收藏的列表
	 */
	PullToRefreshListView listView;
	MyMessAdapter adapter;
	/**
	 * loadCollections reads this when it builds each request, so it must be set before that call,
	 * as onCreate and onResume do.
	 */
	int page;
	/**
	 * This is also reset to true in onCreate, before any load.
	 */
	boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mycollection);
		addActivity(this);
		this.hasMore = true;

		// Header
		backButton = (ImageView) findViewById(R.id.header_back);
		TextView titleText = (TextView) findViewById(R.id.header_title);
		titleText.setText(R.string.str_MyCollection);
		backButton.setOnClickListener(this);

		// Listview
		listView = (PullToRefreshListView) findViewById(R.id.mycollection_listview);
		listView.setOnRefreshListener(new MyCollectionRefreshListener(this));
		listView.setOnLoadMoreListener(new MyCollectionLoadMoreListener(this));

		listView.setOnItemClickListener(new MyCollectionItemClickListener(this));

		adapter = new MyMessAdapter(this, false);
		listView.setAdapter(adapter);
		// The refreshing indicator is shown before page 1 is requested.
		listView.showRefreshing();
		page = 1;
		this.loadCollections();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is checked on every resume. It is cleared before the reload, so only one reload
		// happens for each time it is set.
		if (RefreshFlags.collectionChanged) { // 收藏更新
			RefreshFlags.collectionChanged = false;
			page = 1;
			listView.showRefreshing();
			this.loadCollections();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			ActivityStack.getInstance().finishActivity(this);
			break;
		}
	}

	final void loadCollections() {
		RequestParams params = new RequestParams(this);
		// These two values are fixed for every collection request; only pageNumber changes.
		params.addParam("messageId", "100");
		params.addParam("type", "0");
		// The page is sent as a decimal string, for example "1" for the first page.
		params.addParam("pageNumber", String.valueOf(page));
		HttpRequestManager httpRequest = new HttpRequestManager(this);
		MyCollectionHttpCallback collectionCallback = new MyCollectionHttpCallback(
				this);
		httpRequest.setCallback(collectionCallback);
		httpRequest.request(ApiUrls.collectionMessageUrl,
				1, params.params);
	}
}
