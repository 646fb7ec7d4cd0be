/*
 * Opens MyMessageDetail for a tapped thread, passing its MessageBean as the "message_model" extra.
 */
package com.sl.ixdaza.ui.mymessage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sl.ixdaza.ui.bean.MessageBean;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(MyMessageList list) {
		this.list = list;
	}
	
	final MyMessageList list;
	
	public final void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// Positions include header views, so their count is subtracted; with one header, position
		// 3 maps to messages index 2.
		int index = i - list.listView.getHeaderViewsCount();
		// Taps are ignored until messages has been loaded.
		if (list.messages != null) {
			MessageBean item = list.messages.get(index);
			Intent intent = new Intent(list,MyMessageDetail.class);
			intent.putExtra("message_model", item);
			list.startActivity(intent);
		}
	}
}
