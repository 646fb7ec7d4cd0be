/*
 * Handles the reply to an order request. When code is 0, it reads the transaction code and the
 * deal title and memo, then hands them with the activity's current amount to the payment helper,
 * whose result goes to PayCallback; otherwise it shows the server's msg.
 */
package com.sl.ixdaza.ui.order;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.payment.PayHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ParsePayResultTask implements Runnable {
	final OrderBuyActivity activity;
	final String response;

	ParsePayResultTask(final OrderBuyActivity activity,
			final String response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		// Hidden first, so the loading indicator clears even when parsing stops early.
		activity.hideLoading();
		try {
			final JSONObject jo = new JSONObject(response);
			if (jo.getInt("code") == 0) {
				final JSONObject dataJo = jo.getJSONObject("data");
				final JSONObject transaction = dataJo
						.getJSONObject("transaction");
				final String transactionCode = transaction
						.getString("transactionCode");
				final JSONObject transactionItem = dataJo
						.getJSONObject("transactionItem");
				final String title = transactionItem.getString("dealTitle");
				final String dealMemo = transactionItem.getString("dealMemo");
				final PayHelper ut = new PayHelper(
						activity, title, dealMemo,
						activity.payAmount, transactionCode);
				ut.pay(new PayCallback(activity));
			} else {
				BaseActivity.showMessage(jo.getString("msg"),
						activity);
			}
		} catch (final JSONException e) {
		}
	}
}
