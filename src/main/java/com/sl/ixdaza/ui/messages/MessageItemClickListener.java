/*
 * Handles a tap on a row of the followed-messages list: the item is flagged read and the adapter
 * notified so the row redraws, a Umeng event records the tap with the current hour and minute, and
 * MessDetailActivity starts with the item's message id.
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

final class MessageItemClickListener implements OnItemClickListener {
    final MessageTabFragment fragment;

    MessageItemClickListener(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row position is shifted down by one before indexing the adapter, so position
        // 1 maps to item 0.
        MyMessItemBean message = fragment.messageAdapter.getItemAt(position - 1);
        message.setReaded(true);
        fragment.messageAdapter.notifyDataSetChanged();
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("Key_Date",
                TimeFormatter.currentHourMinute());
        MobclickAgent.onEvent(fragment.activity, "Touch_MsgDetail_SubMsg", data);
        Intent intent = new Intent(fragment.activity,
                MessDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("messageId",
                message.getMessageId());
        // Only this "fromPage" value, "mymessage", differs from the purchased-list listener's
        // extras.
        bundle.putString("fromPage", "mymessage");
        intent.putExtras(bundle);
        fragment.activity.startActivity(intent);
    }
}
