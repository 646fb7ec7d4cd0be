/*
 * Lecture search screen with a keyword box, a search button, a pull-to-refresh result list with
 * load-more, and a list of past keywords kept in prefs. keyword, pageNo, pageCount and the two
 * adapters are package-visible state shared with the listener and callback classes, which set the
 * page and then call searchLecture. searchLecture shows the loading view and disables the search
 * button, and the failure and timeout runnables posted by SearchCallback restore both. New
 * searches, history taps and refreshes start at page 1, while load-more raises pageNo until it
 * passes pageCount.
 */
package com.sl.ixdaza.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.adapter.SearchLecAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SeachLecActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView backButton;
	EditText keywordInput;
	ImageView searchButton;
	PullToRefreshListView resultListView;
	ListView historyListView;
	ArrayAdapter<String> historyAdapter;
	
	SearchLecAdapter searchAdapter;
	String keyword;
	int pageNo, pageCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach_lecture_layout);
		
		backButton = (ImageView)findViewById(R.id.back_img_btn);
		backButton.setOnClickListener(this);
		TextView titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.search);
		
		keywordInput = (EditText)findViewById(R.id.search_keyword_input);
		keywordInput.setOnClickListener(this);
		
		searchButton = (ImageView)findViewById(R.id.search_lecture_btn);
		searchButton.setOnClickListener(this);
		
		resultListView = (PullToRefreshListView)findViewById(R.id.search_result_lv);
		resultListView.setOnLoadMoreListener(new SearchLoadMoreListener(this));
		resultListView.setOnRefreshListener(new SearchRefreshListener(this));
		resultListView.setOnItemClickListener(new LectureItemClickListener(this));
		
		historyListView = (ListView)findViewById(R.id.history_list_view);
		historyAdapter = new ArrayAdapter<String>(this, R.layout.search_history_item, loadSearchHistory());
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		// The history list is shown at start only when prefs hold at least one keyword.
		if (historyAdapter.getCount() > 0)
		{
			historyListView.setVisibility(View.VISIBLE);
		}
		
		loadingView = (LinearLayout)findViewById(R.id.loading_layout);
		
		pageNo = 1;
		addActivity(this);
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId())
		{
			case R.id.back_img_btn:
			{
				ActivityStack.getInstance().finishActivity(this);
				break;
			}
			
			case R.id.search_keyword_input:
			{
				// Tapping the keyword box toggles the history list between shown and hidden.
				if (historyListView.isShown())
				{
					historyListView.setVisibility(View.GONE);
				}
				else
				{
					historyListView.setVisibility(View.VISIBLE);
				}
				
				break;
			}
			
			case R.id.search_lecture_btn:
			{
				String searchContent = keywordInput.getText().toString();
				// A blank or whitespace-only keyword sends no request and shows a prompt instead.
				if (searchContent == null || searchContent.trim().equals(""))
				{
					showMessage("输入讲师名称", this);
					break;
				}
				
				this.keyword = searchContent;
				// 新的搜索从第一页开始
				pageNo = 1;
				
				historyListView.setVisibility(View.GONE);
				searchLecture(searchContent);
				
				// The duplicate check below matches whole entries. A keyword contained in a stored
				// entry, like "Li" after "Lin,", is still added.
				String searchHistory = prefs.getString("SearchHistory", this);
				
				// history is stored as a comma-terminated list
				if (("," + searchHistory).indexOf("," + searchContent + ",") == -1)
				{
					// Example: history "Lin,Wu," and the new keyword "Zhao" give "Lin,Wu,Zhao,".
					// The list then gets a fresh adapter, and HistoryItemClickListener reads the
					// new entries through it.
					searchHistory += searchContent + ",";
					prefs.putString("SearchHistory", searchHistory, this);
					historyAdapter = new ArrayAdapter<String>(this, R.layout.search_history_item, loadSearchHistory());
					historyListView.setAdapter(historyAdapter);
				}
				
				
				break;
			}

			default:
				break;
		}
	}
	
	void searchLecture(String keyword)
	{
		showLoading();
		// The button stays unclickable until a result runnable turns it back on, so it can't send
		// another search while this request is open.
		searchButton.setClickable(false);
		RequestParams params = new RequestParams(this);
		params.addParam("searchContent", keyword);
		params.addParam("pageNo", String.valueOf(pageNo));  
		
		HttpRequestManager requester = new HttpRequestManager(this);
		requester.setCallback(new SearchCallback(this));
		requester.request(ApiUrls.searchUrl, 1, params.params);
		
		Map<String, String> event = new HashMap<String, String>();
		// The analytics event records the hour and minute of every search request, load-more and
		// refresh requests included.
		event.put("Key_Date", TimeFormatter.currentHourMinute());
		MobclickAgent.onEvent(this, "Touch_Search_Search", event);
	}
	
	private ArrayList<String> loadSearchHistory()
	{
		String searchHisStr = prefs.getString("SearchHistory", this);
		Vector<String> siSplit = new Vector<String>();
		
		int start = 0;
		int end = 0;
		
		while (true)
		{
			// Example: "Lin,Wu," yields "Lin" (from 0 to the comma at 3) and then "Wu" (from 4 to
			// the comma at 6). Next the tail from 7 is taken, and the last-element removal drops
			// it.
			end = searchHisStr.indexOf(",", start);
			if (end == -1)
			{
				break;
			}
			
			// The split is made at every comma, so a keyword that itself holds a comma comes back
			// as two entries.
			siSplit.addElement(searchHisStr.substring(start, end));
			start = end + ",".length();
		}
		
		// The text after the last comma is always added. Because stored history ends with a comma,
		// this is the empty tail that the removal below takes off, and a string without the
		// trailing comma would lose its last real entry.
		siSplit.addElement(searchHisStr.substring(start, searchHisStr.length()));
		
		ArrayList<String> his = new ArrayList<String>();
		
		for (int i = 0, l = siSplit.size(); i < l; i++)
		{
			his.add(siSplit.elementAt(i));
		}
		
		// drop the empty entry after the trailing comma
		his.remove(his.size() - 1);
		
		return his;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
