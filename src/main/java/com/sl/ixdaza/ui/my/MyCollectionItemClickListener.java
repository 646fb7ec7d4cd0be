package com.sl.ixdaza.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sl.ixdaza.ui.MessDetailActivity;
import com.sl.ixdaza.ui.bean.MyMessItemBean;

final class MyCollectionItemClickListener implements AdapterView.OnItemClickListener {
    final MyCollectionActivity activity;

    MyCollectionItemClickListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list position to get the adapter index, so position 1 opens the
        // first bean; position 0 would give index -1.
        MyMessItemBean bean = activity.adapter.getItemAt(position - 1);
        Intent intent = new Intent(activity, MessDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("messageId", bean.getMessageId());
        // The fromPage extra tells MessDetailActivity that it was opened from the collection list.
        bundle.putString("fromPage", "collection");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
