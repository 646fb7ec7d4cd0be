package com.sl.ixdaza.ui.order;

import static com.sl.ixdaza.ui.MessageJobs.USER;
import static com.sl.ixdaza.ui.MessageJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import backend.BackendServer;

import com.ixdaza.subscribe.RefreshFlags;
import com.sl.ixdaza.R;
import com.sl.ixdaza.payment.PayHelper;
import com.sl.ixdaza.ui.MessageJobs;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderBuyActivityTest {

	static OrderBuyActivity open(int lectureId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBuyActivity.class).putExtra("lectureId", lectureId);
		OrderBuyActivity a = Robolectric.buildActivity(OrderBuyActivity.class, intent).setup().get();
		waitFor("products", () -> a.singleContainer.getChildCount() + a.multiContainer.getChildCount() > 0);
		return a;
	}

	@Test
	public void chosenProductIsOrderedAndThePaymentStaysUnpaid() throws Exception {
		BackendServer server = MessageJobs.login("order-test");
		OrderBuyActivity a = open(1000005);
		// 选第二个商品（季度 268 元）
		((ViewGroup) a.singleContainer.getChildAt(1)).findViewById(R.id.order_buy_agreecheck_image).performClick();
		a.findViewById(R.id.order_buy_paybutton).performClick();
		waitFor("payment answer", () -> a.isFinishing());
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		JSONArray orders = server.orders(USER);
		assertEquals(1, orders.length());
		assertEquals(2002, orders.getJSONObject(0).getInt("productId"));
		assertFalse(orders.getJSONObject(0).getBoolean("paid"));
	}

	@Test
	public void uncheckingTheChosenProductBlocksPayment() throws Exception {
		BackendServer server = MessageJobs.login("uncheck-test");
		OrderBuyActivity a = open(1000005);
		ViewGroup second = (ViewGroup) a.singleContainer.getChildAt(1);
		second.findViewById(R.id.order_buy_agreecheck_image).performClick();
		second.findViewById(R.id.order_buy_agreecheck_image).performClick();
		assertEquals("0", a.payAmount);
		a.findViewById(R.id.order_buy_paybutton).performClick();
		Thread.sleep(300);
		waitFor("a settled screen", () -> true);
		assertFalse(a.isFinishing());
		assertEquals(0, server.orders(USER).length());
	}

	@Test
	public void paidAnswerRunsTheSuccessPath() throws Exception {
		BackendServer server = MessageJobs.login("paid-test");
		RefreshFlags.refreshOrder = false;
		RefreshFlags.chargeListChanged = false;
		OrderBuyActivity a = open(1000006);
		// 按份购买的商品：点“选择”后可以支付
		((ViewGroup) a.multiContainer.getChildAt(0)).findViewById(R.id.order_buy_sub1_selectbutton).performClick();
		PayHelper.answerNextPaid();
		a.findViewById(R.id.order_buy_paybutton).performClick();
		waitFor("payment answer", () -> a.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(RefreshFlags.refreshOrder && RefreshFlags.chargeListChanged);
		assertEquals(2003, server.orders(USER).getJSONObject(0).getInt("productId"));
	}
}
