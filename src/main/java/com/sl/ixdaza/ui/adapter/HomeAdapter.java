/*
 * Feeds a home list of HomeItemBean entries, keeping at most one entry per targetId. getView
 * inflates app_header_item only when no recycled view is given, and caches its widgets in a
 * HomeViewHolder. Rows are bound by item type. Type 1 shows the avatar, nickname, picture count,
 * like count and HTML content. Type 2 shows only content loaded through HtmlTextLoader. Any other
 * type hides the time, picture, avatar, nickname and content views. The picture container, header
 * and content views share one HomeItemClickListener and carry the bean as their tag, and read
 * items are drawn in gray instead of black.
 */
package com.sl.ixdaza.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.control.ImageViewURL;
import com.sl.ixdaza.engine.http.HtmlTextLoader;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.bean.HomeItemBean;

import java.util.ArrayList;
import java.util.List;

public final class HomeAdapter extends BaseAdapter
{

	/**
	 * One listener shared by the picture container, header and content views of every row; the
	 * current bean reaches it through the clicked view's tag.
	 */
	private View.OnClickListener clickListener = new HomeItemClickListener(this);
	
	private List<HomeItemBean> items;
	
	/**
	 * Supplies the layout inflater and the color resources used in getView.
	 */
	Activity activity;
	
	public HomeAdapter(Activity activity)
	{
		this.activity = activity;
		items = new ArrayList<HomeItemBean>();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return getItemAt(position);
	}
	/***
	 * 添加Item数据
	 */
	public final void addItem(HomeItemBean item)
	{
		// Linear scan: an item whose targetId is already in the list is dropped, and the first one
		// added is kept. Example: adding ids 5, 7, 5 leaves two rows, 5 then 7. Each add walks the
		// whole list, so adding n items costs about n²/2 comparisons.
		boolean existed = false;
		int targetId = item.getTargetId();
		
		int len = this.items.size();
		int i;
		for (i = 0; i < len; i++)
		{
			if (this.items.get(i).getTargetId() == targetId)
			{
				existed = true;
				break;
			}
		}
		
		if (!existed)
		{
			this.items.add(item);
		}
	}
	/***
	 * 清空 
	 */
	public final void clear()
	{
		items.clear();
	}
	
	@Override
	public final int getCount()
	{
		return items.size();
	}
	/***
	 * 获取该条目的值
	 */
	private HomeItemBean getItemAt(int position)
	{
		// A position at or past the end gives null instead of throwing.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		HomeViewHolder holder;
		
		if (null == convertView)
		{
			holder = new HomeViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.app_header_item, null);
			holder.picContainer = (LinearLayout) convertView.findViewById(R.id.pic_container);
			// Listeners are attached once, at inflation; only the tags change from bind to bind.
			holder.picContainer.setOnClickListener(clickListener);
			holder.updateTimeView = (TextView) convertView.findViewById(R.id.feedback_item_date);
			holder.avatarView = (ImageViewURL) convertView.findViewById(R.id.lecture_avatar);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.lecture_nickname);
			holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.layout_header);
			holder.headerLayout.setOnClickListener(clickListener);
			holder.picCountLayout = (LinearLayout) convertView.findViewById(R.id.layout_like);
			holder.picCountView = (TextView) convertView.findViewById(R.id.like_count);
			holder.picLayout = (LinearLayout) convertView.findViewById(R.id.layout_pic);
			holder.likeCountView = (TextView) convertView.findViewById(R.id.app_header_content);
			holder.contentView = (TextView) convertView.findViewById(R.id.app_header_update);
			holder.contentView.setOnClickListener(clickListener);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.home_badge);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (HomeViewHolder)convertView.getTag();
		}
		
		HomeItemBean item = getItemAt(position);
		
		// The update time text is set for every type, even when a later case hides the view.
		holder.updateTimeView.setText(item.getUpdateTime());
		// The tags are set again on every bind, so clicks on a recycled row report the bean it
		// shows now.
		holder.picContainer.setTag(item);
		holder.headerLayout.setTag(item);
		holder.contentView.setTag(item);
		
		// Visibilities are set again inside each case, because a recycled row may last have been
		// bound as a different type. Example: a row bound as type 2 has its avatar hidden, and
		// binding it again as type 1 makes the avatar visible.
		switch (item.getType())
		{
			case 1:
				holder.picContainer.setVisibility(View.VISIBLE);
				holder.avatarView.setVisibility(View.VISIBLE);
				holder.nicknameView.setVisibility(View.VISIBLE);
				holder.picCountLayout.setVisibility(View.VISIBLE);
				holder.likeCountView.setVisibility(View.VISIBLE);
				holder.picLayout.setVisibility(View.VISIBLE);
				holder.updateTimeView.setVisibility(View.VISIBLE);
				holder.contentView.setVisibility(View.VISIBLE);
				
				ImageLoader.getInstance().display(item.getAvatarUrl(), holder.avatarView);
				holder.nicknameView.setText(item.getNickname());
				// The picture count shows only when getPicCount is above 0.
				if(item.getPicCount() <= 0){
					holder.picCountLayout.setVisibility(View.GONE);
				}
				else 
				{
					holder.picCountLayout.setVisibility(View.VISIBLE);
					holder.picCountView.setText(String.valueOf(item.getPicCount()));
				}
				holder.likeCountView.setText(String.valueOf(item.getLikeCount()));
				// Type 1 content is parsed as HTML markup by Html.fromHtml before it is shown.
				holder.contentView.setText(Html.fromHtml(item.getContent()));
				holder.updateTimeView.setText(item.getUpdateTime());
				// An isRecommended value of 1 shows the badge; any other value hides it.
				if (item.getIsRecommended() == 1)
				{					
					holder.badgeView.setVisibility(View.VISIBLE);
				}
				else 
				{
					holder.badgeView.setVisibility(View.GONE);
				}
				// Read items get gray text and unread items get black text on all four text views.
				// The color is set in both branches, so a recycled row does not keep the previous
				// item's color.
				if (item.isReaded())
				{
					holder.nicknameView.setTextColor(activity.getResources().getColor(R.color.app_header_gray));
					holder.likeCountView.setTextColor(activity.getResources().getColor(R.color.app_header_gray));
					holder.updateTimeView.setTextColor(activity.getResources().getColor(R.color.app_header_gray));
					holder.contentView.setTextColor(activity.getResources().getColor(R.color.app_header_gray));
				}
				else 
				{
					holder.nicknameView.setTextColor(activity.getResources().getColor(R.color.app_header_black));
					holder.likeCountView.setTextColor(activity.getResources().getColor(R.color.app_header_black));
					holder.updateTimeView.setTextColor(activity.getResources().getColor(R.color.app_header_black));
					holder.contentView.setTextColor(activity.getResources().getColor(R.color.app_header_black));
				}
				break;
			case 2:
				holder.updateTimeView.setVisibility(View.GONE);
				holder.picContainer.setVisibility(View.GONE);
				holder.avatarView.setVisibility(View.GONE);
				holder.nicknameView.setVisibility(View.GONE);
				holder.picCountLayout.setVisibility(View.GONE);
				holder.picLayout.setVisibility(View.GONE);
				holder.contentView.setVisibility(View.VISIBLE);
			
				// Type 2 content is loaded into contentView through HtmlTextLoader instead of
				// Html.fromHtml.
				HtmlTextLoader loader = new HtmlTextLoader(holder.contentView);
				// A new loader is created on every bind and loads the item's HTML into this row's
				// content view.
				loader.loadHtml(activity, item.getContent());
				if (item.getIsRecommended() == 1)
				{					
					holder.badgeView.setVisibility(View.VISIBLE);
				}
				else 
				{
					holder.badgeView.setVisibility(View.GONE);
				}
				// For type 2 only the content text follows the read state.
				if (item.isReaded())
				{
					holder.contentView.setTextColor(activity.getResources().getColor(R.color.app_header_gray));
				}
				else 
				{
					holder.contentView.setTextColor(activity.getResources().getColor(R.color.app_header_black));
				}
				break;
			default:
				// Any type other than 1 or 2 hides the time, picture, avatar, nickname and content
				// views.
				holder.updateTimeView.setVisibility(View.GONE);
				holder.picContainer.setVisibility(View.GONE);
				holder.avatarView.setVisibility(View.GONE);
				holder.nicknameView.setVisibility(View.GONE);
				holder.picCountLayout.setVisibility(View.GONE);
				holder.picLayout.setVisibility(View.GONE);
				holder.contentView.setVisibility(View.GONE);
				break;
		}
		
		return convertView;
	}
}
