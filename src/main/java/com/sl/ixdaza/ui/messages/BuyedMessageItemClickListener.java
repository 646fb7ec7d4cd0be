/*
 * Handles a tap on a row of the purchased-messages list: it marks the tapped item read, redraws
 * the list, logs a Umeng analytics event stamped with the current hour and minute, and opens
 * MessDetailActivity with the item's message id and a source tag.
 */
package com.sl.ixdaza.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.MessDetailActivity;
import com.sl.ixdaza.ui.bean.MyMessItemBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class BuyedMessageItemClickListener implements OnItemClickListener {
    final MessageTabFragment fragment;

    BuyedMessageItemClickListener(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // The adapter index is position minus one, so row 1 opens item 0; when getItemAt returns
        // null, for example for position 0, the tap does nothing.
        MyMessItemBean myMessInfo = fragment.orderAdapter.getItemAt(position - 1);
        if (myMessInfo == null)
            return;
        myMessInfo.setReaded(true);
        fragment.orderAdapter.notifyDataSetChanged();
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("Key_Date",
                TimeFormatter.currentHourMinute());
        MobclickAgent.onEvent(fragment.activity, "Touch_MsgDetail_SubMsg", value);
        Intent intent = new Intent(fragment.activity,
                MessDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("messageId",
                myMessInfo.getMessageId());
        // The "fromPage" value "mybuyedmessage" is what tells this source apart from the
        // followed-messages list, which sends "mymessage".
        bundle.putString("fromPage", "mybuyedmessage");
        intent.putExtras(bundle);
        fragment.activity.startActivity(intent);
    }
}
