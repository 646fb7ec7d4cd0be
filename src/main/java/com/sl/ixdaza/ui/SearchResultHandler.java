/*
 * Applies one search response to the search screen through the activity held by SearchCallback. It
 * first hides the loading view and re-enables the search button, then parses the JSON body. Code 0
 * updates the page counters and fills the shared SearchLecAdapter. Code 30001 empties the list and
 * shows the server's msg. Both of these codes end load-more on the list view, and end the
 * pull-to-refresh state only when the page is 1.
 */
package com.sl.ixdaza.ui;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.ui.adapter.SearchLecAdapter;
import com.sl.ixdaza.ui.bean.SearchLecbean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchResultHandler implements Runnable
{
	/**
	 * Gives access to the search activity whose pageNo, pageCount, searchAdapter and
	 * resultListView fields this handler reads and writes.
	 */
	final SearchCallback host;
	/**
	 * Raw response body, parsed only inside run.
	 */
	final String json;
	
	SearchResultHandler(SearchCallback host, String json)
	{
		this.host = host;
		this.json = json;
	}

	@Override
	public final void run()
	{
		// These two steps run before parsing, so the screen leaves its loading state even when the
		// body is not valid JSON or carries another code.
		host.activity.hideLoading();
		host.activity.searchButton.setClickable(true);
		
		try
		{
			JSONObject jsonObj = new JSONObject(json);
			
			// A code other than 0 or 30001 changes nothing beyond the two steps above.
			if(jsonObj.getInt("code") == 0){//拿到返回的数据
				//load data
				JSONObject lectureInfoPage = jsonObj.getJSONObject("data").getJSONObject("lectureInfoPage");
				
				// pageNo is taken from the response and not from the request, and the page-1
				// checks below depend on the value written here.
				JSONObject pagination = lectureInfoPage.getJSONObject("pagination");
				//返回的数据中当前的页数
				host.activity.pageNo = pagination.getInt("pageNO");
				//返回的数据中总页数
				host.activity.pageCount = pagination.getInt("pageSum");
				
				JSONArray result = lectureInfoPage.getJSONArray("lectureInfos");
				
				// The adapter is reused across searches. Page 1 replaces its old rows; a later page
				// appends to them.
				if (host.activity.searchAdapter == null)
				{
					host.activity.searchAdapter = new SearchLecAdapter(host.activity);
				}
				else if (host.activity.pageNo == 1)
				{
					host.activity.searchAdapter.clear();
				}
				// Example: a page 2 response with 10 entries appends 10 rows after the rows kept
				// from page 1.
				int len = result.length();
				if (len > 0)
				{
					int i;
					SearchLecbean tmp;
					JSONObject obj;
					for (i = 0; i < len; i++)
					{
						tmp = new SearchLecbean();
						obj = result.getJSONObject(i);

						// org.json's isNull is true for an absent key as well as a JSON null, so
						// either case stores an empty string or 0 in the bean.
						tmp.setAvatarUrl(obj.isNull("avatarUrl") ? "" : obj.getString("avatarUrl"));

						
						tmp.setIntroduce(obj.isNull("introduce") ? "" : obj.getString("introduce"));
						
						tmp.setLastPushTime(obj.isNull("lastPushTime") ? 0 : obj.getLong("lastPushTime"));
						
						tmp.setNickName(obj.isNull("nickname") ? "" : obj.getString("nickname"));

						
						tmp.setPushMsgCount(obj.isNull("pushMsgCount") ? 0 : obj.getInt("pushMsgCount"));
						
						tmp.setPushMsgRate(obj.isNull("pushMsgRate") ? 0 : obj.getInt("pushMsgRate"));
						
						tmp.setRealName(obj.isNull("realname") ? "" : obj.getString("realname"));
						
						tmp.setSubCount(obj.isNull("subCount") ? 0 : obj.getInt("subCount"));
						
						tmp.setLectureId(obj.isNull("lectureId") ? 0 : obj.getInt("lectureId"));
						
						host.activity.searchAdapter.addItem(tmp);
					}
					// The adapter is attached to the list on the first filled result; later
					// results only notify it of the change.
					if (null == host.activity.resultListView.getAdapter())
					{
						host.activity.resultListView.setAdapter(host.activity.searchAdapter);
					}
					else
					{
						host.activity.searchAdapter.notifyDataSetChanged();
					}
				}
				else
				{
					// An empty page clears the adapter's rows whatever the page number, then shows
					// the no-results message.
					if (host.activity.searchAdapter != null)
					{
						host.activity.searchAdapter.clear();
						host.activity.searchAdapter.notifyDataSetChanged();
					}
					BaseActivity.showMessage("没有搜索到结果！", host.activity);
				}

				// onRefreshComplete runs only for page 1, while stopLoadMore runs for every page.
				if (host.activity.pageNo == 1)
				{
					host.activity.resultListView.onRefreshComplete();
				}
				host.activity.resultListView.stopLoadMore();
			}
			else if(jsonObj.getInt("code") == 30001){//拿到错误的数据返回
				
				// Error code 30001 clears the old rows, then shows the server's msg text to the
				// user.
				if (host.activity.searchAdapter != null)
				{
					host.activity.searchAdapter.clear();
					host.activity.searchAdapter.notifyDataSetChanged();
				}
				
				if (host.activity.pageNo == 1)
				{
					host.activity.resultListView.onRefreshComplete();
				}
				
				host.activity.resultListView.stopLoadMore();
				//显示返回的错误信息
				BaseActivity.showMessage(jsonObj.getString("msg"), host.activity);
			}
		}
		catch (JSONException e)
		{
		}
	}
}
