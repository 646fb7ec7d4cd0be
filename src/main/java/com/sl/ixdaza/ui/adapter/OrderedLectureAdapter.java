/*
 * Shows MyOrderedLecItem entries as list rows, each with avatar, name, introduction, subscriber
 * and push counts, push rate, last push time and a button whose background depends on one item
 * flag. Callers append or clear items. The button, the row layout and the avatar all share one
 * MyOrderClickListener built in the constructor, and each carries its item as the view tag.
 */
package com.sl.ixdaza.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.ixdaza.engine.control.ImageViewURL;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.bean.MyOrderedLecItem;

import java.util.ArrayList;
import java.util.List;

public final class OrderedLectureAdapter extends BaseAdapter
{
    Activity                   activity;
    private List<MyOrderedLecItem> items;
    private MyOrderClickListener clickListener;
    
    public OrderedLectureAdapter(Activity activity)
    {
        this.activity = activity;
        items = new ArrayList<MyOrderedLecItem>();
        clickListener = new MyOrderClickListener(this);
    }
    
    /**
     * Neither addItem nor clear calls notifyDataSetChanged, so the caller must do so after
     * changing the items.
     */
    public final void addItem(MyOrderedLecItem item)
    {
        items.add(item);
    }
    
    public final void clear()
    {
        items.clear();
    }
    
    @Override
    public final int getCount()
    {
        return items.size();
    }
    
    @Override
    public final Object getItem(int position)
    {
        return getLectureItem(position);
    }
    
    /**
     * Returns null at or past the end of the list.
     */
    private MyOrderedLecItem getLectureItem(int position)
    {
        return position < items.size() ? items.get(position) : null;
    }
    
    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Builds the holder on first inflation and stores it as the view tag; reused views take that
     * holder back. Every field is rebound on each call, so nothing from the previous item carries
     * over.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        LectureItemHolder holder;
        
        holder = null;
        if (convertView == null)
        {
            LectureItemHolder lectureItemHolder = new LectureItemHolder();
            view = this.activity.getLayoutInflater().inflate(2130903084,
                    null);
            lectureItemHolder.avatar = (ImageViewURL) view
                    .findViewById(2131230789);
            lectureItemHolder.nickname = ((TextView) view
                    .findViewById(2131230791));
            lectureItemHolder.introduce = ((TextView) view
                    .findViewById(2131230795));
            lectureItemHolder.subCount = ((TextView) view
                    .findViewById(2131230920));
            lectureItemHolder.pushCount = ((TextView) view
                    .findViewById(2131230921));
            lectureItemHolder.pushRate = ((TextView) view
                    .findViewById(2131230922));
            lectureItemHolder.lastPushTime = ((TextView) view
                    .findViewById(2131230919));
            lectureItemHolder.numberLabel = ((TextView) view
                    .findViewById(2131230948));
            lectureItemHolder.lectureButton = ((Button) view
                    .findViewById(2131230950));
            lectureItemHolder.layout = ((LinearLayout) view
                    .findViewById(2131230787));
            view.setTag(lectureItemHolder);
            holder = lectureItemHolder;
            
        }
        else
        {
            view = convertView;
            holder = (LectureItemHolder) convertView.getTag();
        }
        
        MyOrderedLecItem item = getLectureItem(position);
        ImageLoader.getInstance().display(item.getAvatarUrl(),
                holder.avatar);
        holder.nickname.setText(item.getNickName());
        holder.introduce.setText(item.getIntro());
        holder.subCount.setText(String.valueOf(item.getSubCount()));
        holder.pushCount.setText(String.valueOf(item.getPushMsgCount()));
        // The rate goes through string concatenation and then gets a fixed per-day unit suffix, so
        // an int rate of 3 shows as 3 followed by that suffix.
        String pushRate = item.getPushMsgRate() + "";
        holder.pushRate.setText(pushRate
                + "条/天");
        holder.lastPushTime.setText(item.getLastPushTime());
        
        // The number view is always hidden here.
        holder.numberLabel.setVisibility(View.GONE);
        
        // Each clickable view is tagged with its item because the three views share one listener
        // instance built once in the constructor.
        holder.lectureButton.setTag(item);
        holder.lectureButton.setOnClickListener(clickListener);
        
        // A flag of 0 gets one background; 1 and any other value fall through to the second.
        switch (item.getIsUserLectureMessage())
        {
        case 0:
            holder.lectureButton
                    .setBackgroundResource(2130837525);
            break;
        case 1:
        default:
            holder.lectureButton
                    .setBackgroundResource(2130837529);
            break;
        }
        holder.layout.setTag(item);
        holder.layout.setOnClickListener(clickListener);
        holder.avatar.setTag(item);
        holder.avatar.setOnClickListener(clickListener);
        return view;
    }
}
