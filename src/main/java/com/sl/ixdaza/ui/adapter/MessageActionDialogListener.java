/*
 * Handles the two-choice dialog shown for messages with an id of zero or below: choice 0 copies
 * and choice 1 deletes through the adapter's static helpers, which re-check the captured position
 * against the message id first.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.DialogInterface;

final class MessageActionDialogListener implements
    DialogInterface.OnClickListener
{
    final ChatMessageAdapter owner;
    private final long        messageId;
    private final int         position;
    MessageActionDialogListener(ChatMessageAdapter chatMessageAdapter,
        int position, long messageId)
    {
        this.owner = chatMessageAdapter;
        this.position = position;
        this.messageId = messageId;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int options)
    {
        if (options == 0)
        {
            ChatMessageAdapter.copyMessage(owner, position, messageId);
        }
        else if (options == 1)
        {
            ChatMessageAdapter.deleteMessage(owner, position, messageId);
        }
    }
}
