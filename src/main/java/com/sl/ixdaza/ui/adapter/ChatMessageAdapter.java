/*
 * Feeds a ListView with the chats of one MessageDetailBean, picking one of two row layouts by
 * message direction and binding text, time, avatar, a date header and send-state views. A long
 * press on a message body opens an option dialog. Its choices go to CopyOnlyDialogListener or
 * MessageActionDialogListener, which call the static copyMessage and deleteMessage. Those helpers
 * re-check that the captured position still holds the expected message id before acting. The
 * package-private fields let those listener classes read the list, the detail and the context
 * directly.
 */
package com.sl.ixdaza.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.bean.ChatBean;
import com.sl.ixdaza.ui.bean.MessageDetailBean;

import java.util.List;

public final class ChatMessageAdapter extends BaseAdapter 
    implements View.OnLongClickListener
{
    /**
     * Supplies the lecture avatar for incoming rows and the lecture id used by
     * LectureCenterClickListener.
     */
    MessageDetailBean  messageDetail;
    /**
     * Taken by reference from messageDetail and null when the adapter was built without one, in
     * which case getCount reports 0; deleteMessage removes items from it in place.
     */
    List<ChatBean>     chats;
    /**
     * Must be an Activity because the constructor casts it; also used for the clipboard, toasts,
     * dialogs and database access.
     */
    Context            context;
    /**
     * Pixel cap on a message body's width, computed once in the constructor; a value of 0 or less
     * leaves bodies uncapped.
     */
    private int        itemMaxWidth = 0;
    
    /**
     * Copies a message's text to the clipboard and shows a short toast. The position was captured
     * when the dialog was built, so it is used only if it is in range and its row still carries
     * messageId; otherwise the list is searched by id.
     */
    static void copyMessage(ChatMessageAdapter adapter, int position,
        long messageId)
    {
        if (position < 0 || position >= adapter.chats.size()
            || adapter.chats.get(position).getUserLectureMessageId() != messageId)
        {
            // The position no longer matches; look the message up by its id
            for (int index = 0; index < adapter.chats.size(); index++)
            {
                if (adapter.chats.get(index).getUserLectureMessageId() == messageId)
                {
                    ClipboardManager cmb = (ClipboardManager) adapter.context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(adapter.chats.get(index).getMessageContent());
                    Toast.makeText(adapter.context, 2131296279,
                        Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // No remaining row has this id, for example because it was deleted after the dialog
            // opened, so nothing is copied.
            return;
        }
        ChatBean chatBean = adapter.chats.get(position);
        if (chatBean != null)
        {
            ClipboardManager cmb = (ClipboardManager) adapter.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(chatBean.getMessageContent());
            Toast.makeText(adapter.context, 2131296279, Toast.LENGTH_SHORT)
                .show();
        }
    }
    
    /**
     * Removes a message from the list and the local database, then redraws. It acts only on ids of
     * zero or below, the same ids for which onLongClick offers a second choice; a positive id
     * returns with no change. A stale position is resolved by finding the id and recursing with
     * that index, which then passes the check.
     */
    static void deleteMessage(ChatMessageAdapter adapter, int position,
        long messageId)
    {
        if (messageId <= 0L)
        {
            if (position < 0 || position >= adapter.chats.size()
                || adapter.chats.get(position).getUserLectureMessageId() != messageId)
            {
                // The position no longer matches; look the message up by its id
                for (int index = 0; index < adapter.chats.size(); index++)
                {
                    if (adapter.chats.get(index).getUserLectureMessageId() == messageId)
                    {
                        // A row found by id search is deleted at its current position, from
                        // the list and the database.
                        deleteMessage(adapter, index, messageId);
                        return;
                    }
                }
                return;
            }
            // The in-memory removal happens before the database delete, so the row leaves the list
            // even if the delete fails.
            ChatBean message = adapter.chats.remove(position);
            if (message != null)
            {
                DbUtils db = DbUtils.create(adapter.context);
                try
                {
                    // Matches on the signed-in user's id, the message's lecture id and its message
                    // id together, so a row with the same message id under another user or lecture
                    // is kept.
                    db.delete(
                        ChatBean.class,
                        WhereBuilder
                            .b("userId", "=",
                                Integer.valueOf(UserSession.getUserId(adapter.context)))
                            .and("lectureId", "=",
                                Long.valueOf(message.getLectureId()))
                            .and("userLectureMessageId", "=",
                                Long.valueOf(message.getUserLectureMessageId())));
                }
                catch (DbException e)
                {
                    // A failed delete is only logged; the list removal stands and the view is
                    // still refreshed.
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * The cap is the screen width minus 120 dp, rounded to the nearest pixel: on a 1080-pixel
     * screen at density 3.0, 120 × 3.0 + 0.5 = 360.5 truncates to 360, giving 720.
     */
    public ChatMessageAdapter(Context context, MessageDetailBean msgDetail)
    {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
          .getMetrics(metric);
        itemMaxWidth = metric.widthPixels
            - (int) (120 * context.getResources().getDisplayMetrics().density
                            + 0.5f);
        this.context = context;
        messageDetail = msgDetail;
        // A null detail leaves chats null until updateMessageDetail supplies one.
        if (messageDetail != null)
        {
            chats = messageDetail.getChats();
        }
    }
    
    /**
     * Unlike the constructor, this dereferences msgDetail without a null check, so callers must
     * pass a non-null detail.
     */
    public final void updateMessageDetail(MessageDetailBean msgDetail)
    {
        this.messageDetail = msgDetail;
        chats = messageDetail.getChats();
        notifyDataSetChanged();
    }
    
    @Override
    public final int getCount()
    {
        return chats == null ? 0 : chats.size();
    }
    
    @Override
    public final Object getItem(int position)
    {
        return getChatBean(position);
    }
    
    private ChatBean getChatBean(int position)
    {
        // Returns null when there is no list or the position is at or past its end.
        return chats != null && position < chats.size() ? chats.get(position)
            : null;
            
    }
    
    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public final int getItemViewType(int position)
    {
        // Direction 0 maps to type 1, the outgoing layout showing the user's own avatar and send
        // state; every other direction maps to 0. With getViewTypeCount returning 2, the ListView
        // recycles rows only within the same type, so a convertView always has the matching
        // layout.
        if (getChatBean(position).getMessageDirection() == 0)
            return 1;
        return 0;
    }
    
    @Override
    public final int getViewTypeCount()
    {
        return 2;
    }
    
    @Override
    public final View getView(int position, View convertView,
        ViewGroup parentView)
    {
        Log.e("MymessageDetail", "position=" + position);
        
        ChatMessageViewHolder holder = null;
        int viewType = getItemViewType(position);
        ChatBean chatBean = getChatBean(position);
        
        chatBean.isSendTooLong();
        if (convertView == null)
        {
            holder = new ChatMessageViewHolder(this);
            
            // Both layouts expose the same child ids, so the lookups are identical and only the
            // inflated layout differs.
            switch (viewType)
            {
                case 0:
                    // IN Message
                    convertView = LayoutInflater.from(context).inflate(
                        2130903077, null);
                    holder.timeText = (TextView) convertView
                        .findViewById(2131230926);
                    holder.contentText = (TextView) convertView
                        .findViewById(2131230925);
                    holder.avatarView = (ImageView) convertView
                        .findViewById(2131230924);
                    holder.resendIcon = (ImageView) convertView
                        .findViewById(2131230929);
                    holder.sendStateLayout = (FrameLayout) convertView
                        .findViewById(2131230927);
                    holder.progressBar = (ProgressBar) convertView
                        .findViewById(2131230928);
                    holder.dateText = (TextView) convertView
                        .findViewById(2131230923);
                    break;
                
                case 1:
                    // OUT Message
                    convertView = LayoutInflater.from(context).inflate(
                        2130903079, null);
                    holder.timeText = (TextView) convertView
                        .findViewById(2131230926);
                    holder.contentText = (TextView) convertView
                        .findViewById(2131230925);
                    holder.avatarView = (ImageView) convertView
                        .findViewById(2131230924);
                    holder.resendIcon = (ImageView) convertView
                        .findViewById(2131230929);
                    holder.sendStateLayout = (FrameLayout) convertView
                        .findViewById(2131230927);
                    holder.progressBar = (ProgressBar) convertView
                        .findViewById(2131230928);
                    holder.dateText = (TextView) convertView
                        .findViewById(2131230923);
                    break;
            }
            
            // The width cap is set once at inflation because it is the same for every row.
            if (holder.contentText != null && itemMaxWidth > 0)
            {
                holder.contentText.setMaxWidth(itemMaxWidth);
            }
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ChatMessageViewHolder) convertView.getTag();
        }
        
        // Each of the three send-state branches sets all three views: sending shows the spinner,
        // failed shows the resend icon, anything else hides the whole area. A recycled row
        // therefore never keeps an earlier state.
        if (viewType == 1)
        {
            ImageLoader.getInstance().display(
                UserSession.getHeadUrl(context), holder.avatarView);
            if (chatBean.getSendState() == ChatBean.TYPE_SENDING)
            {
                holder.sendStateLayout.setVisibility(View.VISIBLE);
                holder.resendIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            else if (chatBean.getSendState() == ChatBean.TYPE_SEND_FAILED)
            {
                holder.sendStateLayout.setVisibility(View.VISIBLE);
                holder.resendIcon.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.resendIcon.setImageResource(2130837559);
            }
            else
            {
                holder.sendStateLayout.setVisibility(View.GONE);
                holder.resendIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }
        }
        else
        {
            // Incoming rows leave the send-state views as the layout defines them.
            ImageLoader.getInstance().display(messageDetail.getLectureAvatar(),
                holder.avatarView);
        }
        
        // Listeners are rebuilt on each bind so they hold this row's current position and view
        // type rather than those of the message the recycled row showed before.
        holder.resendIcon
            .setOnClickListener(new MessageContentClickListener(this, position));
        holder.avatarView
            .setOnClickListener(new LectureCenterClickListener(this, viewType));
        
        // Row 0 always shows a date header; a later row shows one only when its group index
        // differs from the previous row's. For group indexes 4, 4, 5, rows 0 and 2 show the date
        // and row 1 hides it. Clearing the text keeps a recycled row from holding a stale date.
        if (position > 0
            && chatBean.getMessageGroupIndex() == getChatBean(position - 1)
                .getMessageGroupIndex())
        {
            holder.dateText.setVisibility(View.GONE);
            holder.dateText.setText("");
        }
        else
        {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(chatBean.getFormatCreateTime());
        }
        
        // These keyed tags carry a marker of 1, the position and the message id for onLongClick,
        // which compares the id to detect that the position now points at another message.
        holder.contentText.setTag(2131230721, 1);
        holder.contentText.setTag(2131230722, position);
        holder.contentText.setTag(2131230723,
            chatBean.getUserLectureMessageId());
        holder.contentText.setOnLongClickListener(this);
        
        holder.contentText.setText(chatBean.getMessageContent());
        holder.timeText.setText(chatBean.getFormatCreateTime());
        // This unkeyed tag lives apart from the keyed tags above and does not overwrite them.
        holder.contentText.setTag(position);
        
        return convertView;
    }
    
    /**
     * Opens the option dialog for a long-pressed body, giving up if the tagged position is out of
     * range or now holds another id. Ids of zero or below get two choices handled by
     * MessageActionDialogListener; other ids get one choice handled by CopyOnlyDialogListener.
     * Every path returns false, so the press is never reported as consumed. A tag of an unexpected
     * type ends the method through the caught ClassCastException.
     */
    @Override
    public final boolean onLongClick(View view)
    {
        try
        {
            if (1 == ((Integer) view.getTag(2131230721)))
            {
                int position = ((Integer) view.getTag(2131230722));
                long messageId = (Long) view
                    .getTag(2131230723);
                if (position < 0 || position >= chats.size()
                    || chats.get(position).getUserLectureMessageId() != messageId)
                {
                    return false;
                }
                String optionTitle = context
                    .getString(2131296304);
                AlertDialog.Builder optionDialog = new AlertDialog.Builder(
                    context);
                optionDialog.setTitle(optionTitle);
                optionDialog.setIcon(2130837557);
                optionDialog.setCancelable(true);
                if (messageId <= 0)
                {
                    optionDialog.setItems(new String[] {
                            context.getString(2131296280),
                            context.getString(2131296282) },
                        new MessageActionDialogListener(
                            this, position, messageId));
                }
                else
                {
                    optionDialog.setItems(
                        new String[] { context
                            .getString(2131296280) },
                        new CopyOnlyDialogListener(this,
                            position, messageId));
                }
                AlertDialog dialog = optionDialog.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
        catch (ClassCastException e)
        {
        }
        return false;
    }
}
