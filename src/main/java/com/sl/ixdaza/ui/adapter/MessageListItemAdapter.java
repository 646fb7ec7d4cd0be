/*
 * Binds one conversation summary to a row supplied by HolderAdapter: the last message text with a
 * colored label in front, a send-state icon at its left edge, an unread marker, the name, the time
 * and the avatar. The label and its color depend on message direction and, for direction 0, on
 * whether the message is a draft. createColoredText joins label and text and colors only the
 * label.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.bean.ChatBean;
import com.sl.ixdaza.ui.bean.MessageBean;

import java.util.List;

public final class MessageListItemAdapter extends HolderAdapter<MessageBean>
{
    
    public MessageListItemAdapter(Context context, List<MessageBean> list)
    {
        super(context, list);
    }
    
    @Override
    protected final void bindView(CommonViewHolder holder, MessageBean message)
    {
        message.isSendTooLong();
        TextView lastMessageTextView = holder
            .findView(2131230934);
        TextView nameView = holder
            .findView(2131230932);
        TextView timeView = holder
            .findView(2131230933);
        ImageView avatarView = holder
            .findView(2131230930);
        ImageView unreadMarker = holder
            .findView(2131230931);
        // Direction 0 in draft state gets one label and color pair, direction 0 otherwise gets a
        // second, and any other direction gets a third.
        if (message.getMessageDirection() == 0)
        {
            if (message.getSendState() == ChatBean.TYPE_DRAFT)
            {
                lastMessageTextView.setText(createColoredText(
                    context.getResources().getString(2131296293),
                    2131099712,
                    message.getMessageContent()));
            }
            else
            {
                lastMessageTextView.setText(createColoredText(
                    context.getResources().getString(2131296292),
                    2131099666,
                    message.getMessageContent()));
            }
        }
        else
        {
            lastMessageTextView
                .setText(createColoredText(
                    context.getResources().getString(2131296291),
                    2131099707, message
                        .getMessageContent()));
        }
        // In the else branch, a resource id of 0 removes the left drawable, so only failed and
        // sending messages show an icon.
        if (message.getSendState() == ChatBean.TYPE_SEND_FAILED)
        {
            lastMessageTextView
                .setCompoundDrawablesWithIntrinsicBounds(
                    2130837560, 0, 0, 0);
        }
        else if (message.getSendState() == ChatBean.TYPE_SENDING)
        {
            lastMessageTextView
                .setCompoundDrawablesWithIntrinsicBounds(
                    2130837561, 0, 0, 0);
        }
        else
        {
            lastMessageTextView
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Any non-zero unread count shows the marker; the count itself is not displayed.
        if (message.getNotReadCount() == 0)
        {
            unreadMarker.setVisibility(View.GONE);
        }
        else
        {
            unreadMarker.setVisibility(View.VISIBLE);
        }
        nameView.setText(message.getNickname());
        timeView.setText(message.getFormatCreateTime());
        ImageLoader.getInstance().display(message.getAvatarUrl(),
            avatarView);
    }
    
    /**
     * Builds the prefix, a single space and the text, and colors only characters 0 up to
     * prefix.length(). For prefix "Re" and text "hi" the result is "Re hi" with the span over
     * indexes 0 and 1. The color argument is a resource id resolved through the context.
     */
    private Spanned createColoredText(String prefix, int color, String text)
    {
        String str = prefix + " " + text;
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan fcs = new ForegroundColorSpan(context
            .getResources().getColor(color));
        ss.setSpan(fcs, 0, prefix.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
    
    /**
     * Clicks reaching this adapter are ignored.
     */
    @Override
    public final void onClick(View view)
    {
    }
}
