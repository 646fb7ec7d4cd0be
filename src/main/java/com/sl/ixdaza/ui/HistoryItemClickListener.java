package com.sl.ixdaza.ui;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
	final SeachLecActivity activity;
	
	HistoryItemClickListener(SeachLecActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
	{
		// The keyword is stored before searching so paging and refresh reuse it, and the search
		// starts at page 1 as one from the button does. The history in prefs is left unchanged.
		activity.keyword = activity.historyAdapter.getItem(position);
		activity.pageNo = 1;
		activity.searchLecture(activity.keyword);
		activity.keywordInput.setText(activity.keyword);
		activity.historyListView.setVisibility(View.GONE);
	}
}
