/*
 * Parses a service-list reply for MyChargeJinActivity; MyChargeJinServiceHttpCallback posts it for
 * both successes and failures. On code 0 it refills the adapter with MyChargeJinBean rows, sets
 * isFiltered and the filter icon from data.status, and shows the reply's msg as the empty text
 * when no rows come back. Any other code passes msg to BaseActivity.showMessage. Loading is hidden
 * first, and the refresh and load-more states are ended last.
 */
package com.sl.ixdaza.ui.my;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.bean.MyChargeJinBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MyChargeJinParseRunnable implements Runnable {
    final MyChargeJinServiceHttpCallback outer;
    final String json;

    MyChargeJinParseRunnable(MyChargeJinServiceHttpCallback outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public final void run() {
        outer.activity.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getInt("code") == 0) {
                // Clearing before the refill makes each reply replace the rows; a JSONException
                // partway through keeps the rows added so far.
                outer.activity.adapter.clear();

                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObject1.getJSONArray("services");
                // One serverTime is read per reply and stored in every row, so all rows carry the
                // same server timestamp.
                long serverTime = jsonObject1.getLong("serverTime");
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    MyChargeJinBean myChargeJinBean = new MyChargeJinBean();
                    myChargeJinBean.setExpireTime(jsonObject2.getLong("expireTime"));
                    myChargeJinBean.setLectureId(jsonObject2.getInt("lectureId"));
                    // isNull is true for both a missing key and a JSON null, so either case stores
                    // "" instead of throwing.
                    myChargeJinBean.setMemo(jsonObject2.isNull("memo") ? "" : jsonObject2.getString("memo"));
                    myChargeJinBean.setName(jsonObject2.isNull("name") ? "" : jsonObject2.getString("name"));
                    myChargeJinBean.setServiceId(jsonObject2.getInt("serviceId"));
                    myChargeJinBean.setStartTime(jsonObject2.getLong("startTime"));
                    myChargeJinBean.setServerTime(serverTime);
                    myChargeJinBean.setStatus(jsonObject2.getInt("status"));
                    myChargeJinBean.setType(jsonObject2.getInt("type"));
                    outer.activity.adapter.addItem(myChargeJinBean);
                }

                // For example, status 1 sets isFiltered false and shows the unchecked icon; any
                // other value, such as 0 or 2, sets it true.
                if (jsonObject1.getInt("status") == 1) {
                    outer.activity.isFiltered = false;
                    outer.activity.filterButton.setBackgroundResource(R.drawable.sl_my_filter_uncheck);
                } else {
                    outer.activity.isFiltered = true;
                    outer.activity.filterButton.setBackgroundResource(R.drawable.sl_my_filter_checked);
                }

                if (outer.activity.listView.getAdapter() == null) {
                    outer.activity.listView.setAdapter(outer.activity.adapter);
                } else {
                    outer.activity.adapter.notifyDataSetChanged();
                }

                // Checked after the adapter is attached, so an empty reply still gets an adapter
                // and shows the server's msg as the empty text.
                if (outer.activity.adapter.getCount() <= 0) {
                    outer.activity.emptyText.setText(jsonObject.getString("msg"));
                    outer.activity.emptyText.setVisibility(View.VISIBLE);
                } else {
                    outer.activity.emptyText.setVisibility(View.GONE);
                }

                outer.activity.listView.stopLoadMore();
                outer.activity.listView.onRefreshComplete();
            } else {
                BaseActivity.showMessage(jsonObject.getString("msg"), outer.activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Repeated after the try so a non-zero code or bad JSON still ends the spinners; on code 0
        // these calls run twice.
        outer.activity.listView.stopLoadMore();
        outer.activity.listView.onRefreshComplete();
    }
}
