/*
 * Handles the one-choice dialog that onLongClick shows for messages with a positive id: choice 0
 * copies the message through ChatMessageAdapter.copyMessage, using the position and id captured
 * when the dialog was built.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.DialogInterface;

final class CopyOnlyDialogListener implements
    DialogInterface.OnClickListener
{
    final ChatMessageAdapter owner;
    private final long        messageId;
    private final int         position;
    CopyOnlyDialogListener(ChatMessageAdapter messageChatAdapter, int position, long messageId)
    {
        this.owner = messageChatAdapter;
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
    }
}
