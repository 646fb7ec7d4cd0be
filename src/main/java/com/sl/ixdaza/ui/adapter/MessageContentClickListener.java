/*
 * Passes a message's text and its captured position to the hosting MyMessageDetail's resendMessage
 * when the resend icon is tapped. The adapter's context must be that activity, or the cast throws.
 * Positions at or past the end of the list are ignored.
 */
package com.sl.ixdaza.ui.adapter;

import android.view.View;

import com.sl.ixdaza.ui.mymessage.MyMessageDetail;

final class MessageContentClickListener implements View.OnClickListener
{
    final ChatMessageAdapter owner;
    private final int        position;
    MessageContentClickListener(ChatMessageAdapter chatMessageAdapter, int position)
    {
        this.owner = chatMessageAdapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view)
    {
        if (owner.chats != null && position < owner.chats.size())
        {
            String content = owner.chats.get(position).getMessageContent();
            ((MyMessageDetail) owner.context).resendMessage(content,
                position);
        }
    }
    
}
