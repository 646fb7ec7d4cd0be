/*
 * Handles taps on the renew and buy views of a charge row, reading the MyChargeJinBean that
 * ChargeAdapter stored as the view's tag. Renew opens LectureCenterActivity for that bean's
 * lectureId. Buy logs an analytics event stamped with the current hour and minute, then opens
 * OrderBuyActivity for a result with the same lectureId.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.bean.MyChargeJinBean;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.order.OrderBuyActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class ChargeClickListener implements View.OnClickListener
{
	final ChargeAdapter adapter;
	
	ChargeClickListener(ChargeAdapter adapter)
	{
		this.adapter = adapter;
	}
	/***
	 * view的点击事件
	 */
	@Override
	public final void onClick(View v)
	{
		// The tag is set in ChargeAdapter.getView when the row is bound, so the bean matches the
		// row that was tapped.
		MyChargeJinBean item = (MyChargeJinBean) v.getTag();
		switch (v.getId())
		{
			case R.id.charge_renew:
				// 跳转至讲师中心
				Intent intent = new Intent(adapter.activity, LectureCenterActivity.class);
				Bundle saveDataBundle = new Bundle();
				saveDataBundle.putInt("lectureId", item.getLectureId());
				intent.putExtras(saveDataBundle);
				adapter.activity.startActivity(intent);
				break;
			case R.id.charge_buy:
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Key_Date", TimeFormatter.currentHourMinute());
				MobclickAgent.onEvent(adapter.activity, "Touch_Rebuy_Buy", map);
				Intent orderIntent = new Intent(adapter.activity, OrderBuyActivity.class);
				Bundle orderBundle = new Bundle();
				orderBundle.putInt("lectureId", item.getLectureId());
				orderIntent.putExtras(orderBundle);
				// The request code 100 comes back to the hosting activity's onActivityResult when
				// the order screen returns.
				adapter.activity.startActivityForResult(orderIntent, 100);
				break;
			default:
				break;
		}
	}

}
