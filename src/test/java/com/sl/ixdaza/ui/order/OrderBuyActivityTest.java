package com.sl.ixdaza.ui.order;

import static com.sl.ixdaza.ui.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import com.ixdaza.subscribe.RefreshFlags;
import com.sl.ixdaza.R;
import com.sl.ixdaza.payment.PayHelper;
import com.sl.ixdaza.ui.BrowseTestSupport;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderBuyActivityTest {

	/**
	 * Builds the activity with the lecturer id as its "lectureId" extra, then waits until either
	 * product container has rows. The products arrive asynchronously, and the tests' getChildAt
	 * calls need the rows to be there.
	 */
	static OrderBuyActivity open(int lectureId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBuyActivity.class).putExtra("lectureId", lectureId);
		OrderBuyActivity a = Robolectric.buildActivity(OrderBuyActivity.class, intent).setup().get();
		waitFor(() -> a.singleContainer.getChildCount() + a.multiContainer.getChildCount() > 0);
		return a;
	}

	@Test
	public void chosenProductIsOrderedAndThePaymentStaysUnpaid() throws Exception {
		BackendServer server = BrowseTestSupport.session("order-test", true);
		OrderBuyActivity a = open(1000005);
		// 选第二个商品（季度 268 元）
		((ViewGroup) a.singleContainer.getChildAt(1)).findViewById(R.id.order_buy_agreecheck_image).performClick();
		a.findViewById(R.id.order_buy_paybutton).performClick();
		// The screen finishes after the pay attempt, so the toast and the server's order both
		// exist once this wait ends.
		waitFor(() -> a.isFinishing());
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		JSONArray orders = server.orders(100001);
		assertEquals(1, orders.length());
		// Picking the second row of lecturer 1000005 must produce an order for product 2002 in the
		// server's data.
		assertEquals(2002, orders.getJSONObject(0).getInt("productId"));
		assertFalse(orders.getJSONObject(0).getBoolean("paid"));
	}

	@Test
	public void uncheckingTheChosenProductBlocksPayment() throws Exception {
		BackendServer server = BrowseTestSupport.session("uncheck-test", true);
		OrderBuyActivity a = open(1000005);
		ViewGroup second = (ViewGroup) a.singleContainer.getChildAt(1);
		second.findViewById(R.id.order_buy_agreecheck_image).performClick();
		// A second click on the same check image deselects the product, which leaves payAmount at
		// "0".
		second.findViewById(R.id.order_buy_agreecheck_image).performClick();
		assertEquals("0", a.payAmount);
		a.findViewById(R.id.order_buy_paybutton).performClick();
		waitFor(() -> true);
		// 没有发出购买请求
		assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
		// Pressing pay with nothing chosen records no order on the server.
		assertEquals(0, server.orders(100001).length());
	}

	@Test
	public void paidAnswerRunsTheSuccessPath() throws Exception {
		BackendServer server = BrowseTestSupport.session("paid-test", true);
		// Both flags are cleared first, so the assertion after payment shows that the success path
		// set them rather than an earlier test.
		RefreshFlags.refreshOrder = false;
		RefreshFlags.chargeListChanged = false;
		OrderBuyActivity a = open(1000006);
		// 按份购买的商品：点“选择”后可以支付
		((ViewGroup) a.multiContainer.getChildAt(0)).findViewById(R.id.order_buy_sub1_selectbutton).performClick();
		// Primes the outcome of the next payment as paid. It has to run before the pay click to
		// affect that click.
		PayHelper.answerNextPaid();
		a.findViewById(R.id.order_buy_paybutton).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(RefreshFlags.refreshOrder && RefreshFlags.chargeListChanged);
		assertEquals(2003, server.orders(100001).getJSONObject(0).getInt("productId"));
	}
}
