/*
 * Shows the user's charge records in a pull-to-refresh list, loaded from getUserBuyServiceUrl with
 * type "2". A filter button toggles a flag and requests expireRemindUrl with the matching type.
 * Each request gets its own HttpRequestManager and its own callback object. A static
 * RefreshFlags.chargeListChanged flag, set elsewhere, makes onStart reload the list. Both the
 * header back button and the hardware back key can first open MainActivity when the intent's
 * "toMain" extra is 1.
 */
package com.sl.ixdaza.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.RefreshFlags;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.ui.adapter.ChargeAdapter;
import com.sl.ixdaza.ui.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 类 <code>MyChargeJinActivity</code> 收费金额
 * 
 */
public class MyChargeJinActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 返回按钮
	 */
	private ImageView backButton;
	ImageView filterButton;
	PullToRefreshListView listView;
	ChargeAdapter adapter;
	TextView emptyText;

	/**
	 * This starts false, so the first tap sends type "0" and the second sends "1", alternating
	 * after that.
	 */
	boolean isFiltered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_service);
		addActivity(this);

		adapter = new ChargeAdapter(this);

		// Header
		backButton = (ImageView) findViewById(R.id.header_back);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.header_title);
		titleText.setText(R.string.str_MyChargeJin);

		// 其它区
		filterButton = (ImageView) findViewById(R.id.button2);
		filterButton.setOnClickListener(this);

		// 列表
		listView = (PullToRefreshListView) findViewById(R.id.my_service_listview);
		emptyText = (TextView) findViewById(R.id.my_service_nodata);
		listView.setOnRefreshListener(new MyChargeJinRefreshListener(this));
		listView.setOnLoadMoreListener(new MyChargeJinLoadMoreListener(this));
		// Sets the inherited loadingView field before any request is made.
		this.loadingView = (LinearLayout) findViewById(R.id.loading_view);
		listView.setAdapter(adapter);
		// The first load starts without showRefreshing, unlike the flag-driven reload in onStart.
		this.loadRecords();
	}

	@Override
	public void onStart() {
		super.onStart();
		// 重新加载数据
		if (RefreshFlags.chargeListChanged) {
			// The flag is cleared before the reload starts, so if it is set again while the reload
			// runs, the next onStart reloads once more.
			RefreshFlags.chargeListChanged = false;
			listView.showRefreshing();
			this.loadRecords();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			Intent intent = this.getIntent();
			// Without the extra, the value is -1. Only 1 starts MainActivity before this screen
			// finishes.
			int main = intent.getIntExtra("toMain", -1);
			if (main == 1) {
				Intent mainIntent = new Intent(this, MainActivity.class);
				this.startActivity(mainIntent);
			}
			ActivityStack.getInstance().finishActivity(this);
			break;
		case R.id.button2:
			isFiltered = !isFiltered;
			// The toggle happens before the request, so the type sent is the new state.
			this.showLoading();

			RequestParams params = new RequestParams(this);
			params.addParam("type", isFiltered ? "0" : "1");
			MyChargeJinHttpCallback callback = new MyChargeJinHttpCallback(this);
			HttpRequestManager httpRequest = new HttpRequestManager(this,
					callback);
			httpRequest.request(ApiUrls.expireRemindUrl,
					1, params.params);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK，同时没有重复
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = this.getIntent();
			int main = intent.getIntExtra("toMain", -1);
			if (main == 1) {
				Intent mainIntent = new Intent(this, MainActivity.class);
				this.startActivity(mainIntent);
			}
			// The key path closes the top of ActivityStack, while the header button closes this
			// activity by reference.
			ActivityStack.getInstance().finishTop();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning true consumes the BACK press so the default handling does not also run.
		return true;
	}

	final void loadRecords() {
		RequestParams params = new RequestParams(this);
		// Type "2" selects the record list, unlike the "0" and "1" sent by the filter.
		params.addParam("type", "2");
		MyChargeJinServiceHttpCallback callback = new MyChargeJinServiceHttpCallback(
				this);
		HttpRequestManager httpRequest = new HttpRequestManager(this, callback);
		httpRequest.request(ApiUrls.getUserBuyServiceUrl,
				1, params.params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			// A result of 100 only tells the adapter to redraw its current data; no new request is
			// made.
			if (resultCode == 100) {
				// 更新记录
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
