/*
 * Caches a chat row's child views so ChatMessageAdapter looks them up once per inflation; the
 * instance is kept as the row's tag and read back when the row is reused.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ChatMessageViewHolder
{
    TextView  timeText;
    TextView  contentText;
    ImageView avatarView;
    ImageView resendIcon;
    FrameLayout sendStateLayout;
    ProgressBar progressBar;
    TextView   dateText;
    final ChatMessageAdapter owner;
    ChatMessageViewHolder(ChatMessageAdapter adapter)
    {
        this.owner = adapter;
    }
}
