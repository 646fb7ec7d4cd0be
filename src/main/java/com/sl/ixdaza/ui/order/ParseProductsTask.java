/*
 * Parses the product-list reply into LecProductsBean objects on the activity and fills the title
 * and preferential texts. It then either schedules BuildProductViewsTask to build the rows or,
 * when no product came back, shows the message panel. Each product field falls back to a default
 * when null or absent, and a reply with a nonzero code only shows its msg.
 */
package com.sl.ixdaza.ui.order;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.ui.bean.LecProductsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ParseProductsTask implements Runnable {
	final OrderBuyActivity activity;
	final String response;

	ParseProductsTask(final OrderBuyActivity activity,
			final String response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		activity.hideLoading();
		try {
			final JSONObject jo = new JSONObject(response);
			// The list is replaced before the code check, so an error reply leaves the activity
			// with an empty list rather than the previous products.
			activity.products = new ArrayList<LecProductsBean>();
			if (jo.getInt("code") == 0) {
				final JSONObject dataJo = jo.getJSONObject("data");
				activity.titleText.setText(dataJo.isNull("productsTitle") ? ""
						: dataJo.getString("productsTitle"));
				activity.preferentialText
						.setText(dataJo.isNull("preferential") ? "" : dataJo
								.getString("preferential"));
				if (!dataJo.isNull("products")) {
					final JSONArray ja = dataJo.getJSONArray("products");
					for (int i = 0, c = ja.length(); i < c; i++) {
						final LecProductsBean product = new LecProductsBean();
						final JSONObject p = ja.getJSONObject(i);
						product.setAppId(p.isNull("appId") ? 0 : p
								.getInt("appId"));
						product.setCreateTime(p.isNull("createTime") ? 0L : p
								.getLong("createTime"));
						product.setEndTime(p.isNull("endTime") ? 0 : p
								.getLong("endTime"));
						product.setIsOnline(p.isNull("isOnline") ? 0 : p
								.getInt("isOnline"));
						product.setLecturerId(p.isNull("lecturerId") ? 0 : p
								.getInt("lecturerId"));
						product.setLecturerUsername(p
								.isNull("lecturerUsername") ? "" : p
								.getString("lecturerUsername"));
						product.setMemo(p.isNull("memo") ? "" : p
								.getString("memo"));
						product.setOpId(p.isNull("") ? "" : p.getString(""));
						product.setProductCode(p.isNull("productCode") ? ""
								: p.getString("productCode"));
						product.setProductInfoId(p.isNull("productInfoId") ? 0
								: p.getInt("productInfoId"));
						product.setQuantity(p.isNull("quantity") ? 0 : p
								.getInt("quantity"));
						product.setSalaryRate(p.isNull("salaryRate") ? 0 : p
								.getInt("salaryRate"));
						product.setServiceType(p.isNull("serviceType") ? 0 : p
								.getInt("serviceType"));
						product.setSourceObjId(p.isNull("sourceObjId") ? 0 : p
								.getInt("sourceObjId"));
						product.setStartTime(p.isNull("startTime") ? 0 : p
								.getLong("startTime"));
						product.setStatus(p.isNull("status") ? 0 : p
								.getInt("status"));
						product.setTimeUnit(p.isNull("timeUnit") ? 0 : p
								.getInt("timeUnit"));
						product.setTitle(p.isNull("title") ? "" : p
								.getString("title"));
						product.setType(p.isNull("type") ? 0 : p.getInt("type"));
						// A missing isMulti becomes -1, and because the build task treats only 1
						// as a quantity product, such a product gets a single-choice row.
						product.setIsMulti(p.isNull("isMulti") ? -1 : p
								.getInt("isMulti"));
						product.setUnitPrice(p.isNull("unitPrice") ? 0
								: p.getDouble("unitPrice"));
						product.setUpdateTime(p.isNull("updateTime") ? 0 : p
								.getLong("updateTime"));
						// timeCount falls back to 1, while most other numbers fall back to 0.
						product.setTimeCount(p.isNull("timeCount") ? 1 : p
								.getInt("timeCount"));
						product.setTimeRemark(p.isNull("timeRemark") ? "" : p
								.getString("timeRemark"));
						activity.products.add(product);
					}
				}
				if (activity.products.size() > 0) {
					// The build task is posted rather than run here, so it runs after this task
					// and after the visibility changes below; the size check guarantees the
					// non-empty list it relies on.
					activity.handler.post(new BuildProductViewsTask(activity));
					activity.messageText.setVisibility(View.GONE);
					activity.contentScroll.setVisibility(View.VISIBLE);
				} else {
					// getString throws JSONException when msg is absent, which ends the run with
					// the panels unchanged; a blank msg keeps the panel's existing text.
					String msg = jo.getString("msg");
					activity.messageText.setVisibility(View.VISIBLE);
					if (msg != null && !msg.trim().equals("")) {
						activity.messageText.setText(msg);
					}
					activity.contentScroll.setVisibility(View.GONE);
				}
			} else {
				BaseActivity.showMessage(jo.getString("msg"), activity);
			}
		} catch (final JSONException e) {
		}
	}
}
