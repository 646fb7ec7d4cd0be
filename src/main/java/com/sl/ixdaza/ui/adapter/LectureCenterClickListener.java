/*
 * Opens LectureCenterActivity when an avatar is tapped, but only on incoming rows (view type 0)
 * and only when the adapter has a message detail. The lecture id is narrowed from long to int for
 * the bundle, and the extra "from" is set to 1.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sl.ixdaza.ui.lecture.LectureCenterActivity;

final class LectureCenterClickListener implements View.OnClickListener
{
    final ChatMessageAdapter owner;
    private final int        viewType;
    LectureCenterClickListener(ChatMessageAdapter adapter, int viewType)
    {
        this.owner = adapter;
        this.viewType = viewType;
    }
    
    @Override
    public final void onClick(View view)
    {
        if (owner.messageDetail != null && viewType == 0)
        {
            Intent intent = new Intent(owner.context,
                LectureCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("lectureId",
                (int) owner.messageDetail.getLectureId());
            intent.putExtras(bundle);
            intent.putExtra("from", 1);
            owner.context.startActivity(intent);
        }
    }
}
