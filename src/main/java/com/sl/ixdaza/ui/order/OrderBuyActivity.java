/*
 * Screen for ordering a lecturer's products. onCreate requests the product list, the row views
 * store the selected product id, amount and quantity here, and the pay button posts them as an
 * order. Replies arrive through the callback methods, which route by request id (2 for products, 1
 * for the order) and post a task to the handler for parsing and view updates. After a successful
 * order, the payment helper receives the amount held here.
 */
package com.sl.ixdaza.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.HttpUtils;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.ui.MyWebUrlActivity;
import com.sl.ixdaza.ui.bean.LecProductsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderBuyActivity extends BaseActivity implements View.OnClickListener,
		ResponseCallback {
	/**
	 * Product id sent with the order; set by the build task and whenever a row is selected or
	 * changed.
	 */
	int selectedProductId;
	private TextView priceLabel;
	private int lectureId = -1;
	private ImageView backImage;
	TextView titleText;
	private Button payButton;
	TextView preferentialText;
	TextView messageText;
	ScrollView contentScroll;
	private ImageView agreeCheckImage;
	private TextView agreementLink;
	LinearLayout multiContainer;
	LinearLayout singleContainer;
	List<LecProductsBean> products;
	/**
	 * Amount as text, written by the rows through setPayInfo, parsed by the pay button and handed
	 * to the payment helper.
	 */
	String payAmount = "0";
	/**
	 * Quantity sent with the order; a row writes 0 when it is unchecked.
	 */
	private int selectedQuantity = 0;
	/**
	 * Agreement state: on at start and flipped by the check image; paying requires it to be on.
	 */
	private boolean agreed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_buy);
		addActivity(this);
		Bundle b = this.getIntent().getExtras();
		// Defaults to -1 when the extra is absent; the value is sent as lecturerId in the product
		// request.
		lectureId = b.getInt("lectureId", -1);
		backImage = (ImageView) findViewById(R.id.order_buy_agree_image);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.order_buy_title_text);
		payButton = (Button) findViewById(R.id.order_buy_paybutton);
		payButton.setOnClickListener(this);
		selectedQuantity = 1;
		preferentialText = (TextView) findViewById(R.id.orderbuy_preferential);
		multiContainer = (LinearLayout) findViewById(R.id.order_buy_section1);
		singleContainer = (LinearLayout) findViewById(R.id.order_section2);
		messageText = (TextView) findViewById(R.id.message_text);
		contentScroll = (ScrollView) findViewById(R.id.order_content_scroll);
		agreeCheckImage = (ImageView) findViewById(R.id.order_buy_agreecheck_image);
		agreeCheckImage.setOnClickListener(this);
		agreementLink = (TextView) findViewById(R.id.order_buy_privacy);
		agreementLink.setOnClickListener(this);
		priceLabel = (TextView) findViewById(R.id.order_buy_price_label);
		HttpUtils.loadHtmlAsync("", priceLabel);
		loadingView = (LinearLayout) findViewById(R.id.loading);
		// Loading stays visible until one of the posted callback tasks hides it.
		showLoading();
		RequestParams params = new RequestParams(this);
		params.addParam("lecturerId", String.valueOf(this.lectureId));
		params.addParam("serviceType", "2");
		params.addParam("isOnline", "1");
		final HttpRequestManager loader = new HttpRequestManager(this);
		loader.setCallback(this);
		// Request id 2 is what onCallbackSuccessed uses to hand this reply to the product parser.
		loader.request(ApiUrls.getProductsUrl, 2, params.params);
	}

	public final void setPayInfo(final String amount, final int quantity) {
		this.payAmount = amount;
		this.selectedQuantity = quantity;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.order_buy_agree_image:
			ActivityStack.getInstance();
			ActivityStack.finishActivity(this);
			break;
		case R.id.order_buy_agreecheck_image:
			agreed = !agreed;
			if (agreed) {
				this.agreeCheckImage
						.setImageResource(R.drawable.product_radio34);
			} else {
				this.agreeCheckImage
						.setImageResource(R.drawable.product_radio33);
			}
			break;
		case R.id.order_buy_paybutton:
			if (!agreed) {
				showMessage("", this);
			} else if (Double.parseDouble(payAmount) <= 0) {
				showMessage("", this);
			} else {
				final int quantity = selectedQuantity;
				showLoading();
				RequestParams params = new RequestParams(this);
				params.addParam("productId", String.valueOf(selectedProductId));
				params.addParam("quantity", String.valueOf(quantity));
				final HttpRequestManager loader = new HttpRequestManager(this);
				loader.setCallback(this);
				// Request id 1 routes the reply to the pay-result parser.
				loader.request(ApiUrls.buyProductUrl, 1, params.params);
				// 已下单：返回时通知“我的服务”更新记录
				setResult(100);
			}
			break;
		case R.id.order_buy_privacy:
			Bundle bundle = new Bundle();
			bundle.putString("Url",
					"http://pay.example/wap/help/paymentagreement");
			bundle.putString("Title", "");
			Intent intent = new Intent(this, MyWebUrlActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Makes productId the selection and unchecks each row in both containers whose product id
	 * differs; the matching row is left for the caller to check. Each uncheck writes zero pay
	 * info, so callers set their own pay info afterwards.
	 */
	public final void selectProduct(final int productId) {
		selectedProductId = productId;
		final int multiCount = multiContainer.getChildCount();
		for (int i = 0; i < multiCount; i++) {
			final View mv = multiContainer.getChildAt(i);
			// 选中的商品保持原状，其余取消
			if (((MultiProductView) mv.getTag()).product.getProductInfoId() != productId) {
				((MultiProductView) mv.getTag()).setChecked(false);
			}
		}
		final int singleCount = singleContainer.getChildCount();
		for (int i = 0; i < singleCount; i++) {
			final View sv = singleContainer.getChildAt(i);
			if (((SingleProductView) sv.getTag()).product.getProductInfoId() != productId) {
				((SingleProductView) sv.getTag()).setChecked(false);
			}
		}
	}

	/**
	 * Unlike selectProduct, this unchecks every single-choice row, including one with the same id,
	 * and leaves quantity rows untouched, so a quantity change clears any single-choice pick.
	 */
	public final void selectSingleProduct(final int productId) {
		selectedProductId = productId;
		final int singleCount = singleContainer.getChildCount();
		for (int i = 0; i < singleCount; i++) {
			final View sv = singleContainer.getChildAt(i);
			((SingleProductView) sv.getTag()).setChecked(false);
		}
	}

	@Override
	public void onCallbackSuccessed(int callbackId, String response) {
		switch (callbackId) {
		case 1:
			handler.post(new ParsePayResultTask(this, response));
			break;
		case 2:
			handler.post(new ParseProductsTask(this, response));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCallbackTimeOut() {
		handler.post(new TimeOutTask(this));
	}

	@Override
	public void onCallbackAskLogin(int askLoginInt, String askLoginString) {

	}

	@Override
	public void onCallbackFailed(int callbackId, String response) {
		// On failure only the loading indicator is cleared; no message is shown.
		handler.post(new FailureTask(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
