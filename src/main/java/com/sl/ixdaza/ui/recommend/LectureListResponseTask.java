/*
 * Applies one page of the followed-lecturers reply to MyLecActivity: it fills or extends the
 * adapter, chooses between the list, the login prompt and the follow prompt, and updates the
 * paging fields hasMore and pageCount. It reads activity.pageNumber to decide whether to clear the
 * list or append to it, so the caller sets that field before posting the task. Because it changes
 * views directly, it has to run on the UI thread. Code 0 carries data, 30001 means nothing is
 * followed, and any other code shows the server's msg.
 */
package com.sl.ixdaza.ui.recommend;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.ui.bean.MyOrderedLecItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理我的关注列表的请求结果
 */
final class LectureListResponseTask implements Runnable
{
	/**
	 * Shared with the activity: this task reads pageNumber, writes hasMore and pageCount, and
	 * drives the adapter, the list and the hint views.
	 */
	final MyLecActivity	activity;
	final String		responseJson;
	
	LectureListResponseTask( MyLecActivity activity, String responseJson )
	{
		this.activity = activity;
		this.responseJson = responseJson;
	}
	
	public final void run()
	{
		try
		{
			JSONArray lectureInfos;
			// A body that is not JSON, or that lacks code, data, lectureInfoPage or pagination,
			// throws here; the exception is printed and both spinners are stopped.
			JSONObject jsonobject = new JSONObject( responseJson );
			int code = jsonobject.getInt( "code" );
			switch( code )
			{
			case 0:
				// hasMore is set on every code-0 reply; an empty later page clears it again below.
				activity.hasMore = true;
				
				JSONObject dataObject = jsonobject.getJSONObject( "data" );
				JSONObject lectureInfoPageObject = dataObject
						.getJSONObject( "lectureInfoPage" );
				JSONObject paginationObject = lectureInfoPageObject
						.getJSONObject( "pagination" );
				// This is only provisional on page 1, where it is replaced below by the adapter's
				// item count.
				activity.pageCount = paginationObject.getInt( "pageCount" );
				lectureInfos = lectureInfoPageObject
						.getJSONArray( "lectureInfos" );
				int lectureInfosLen = lectureInfos.length();
				// An empty lectureInfos on page 1 clears the list; on a later page it is handled
				// like 30001.
				if( lectureInfosLen > 0 || activity.pageNumber == 1 )
				{

					// 如果是第一页，就先删除所有的item
					if( activity.pageNumber == 1 )
					{
						activity.myLectureAdapter.clear();
					}

					// isNull is true both for an absent key and for JSON null, so either gives ""
					// or 0. A value of the wrong type makes getInt throw and ends the task at that
					// item, and the items added before it stay in the adapter.
					for( int i = 0; i < lectureInfosLen; i++ )
					{
						JSONObject lectureObj = lectureInfos.getJSONObject( i );
						MyOrderedLecItem myOrderedLecItem = new MyOrderedLecItem();
						
						myOrderedLecItem.setAvatarUrl( lectureObj.isNull( "avatarUrl" ) ? "" : lectureObj
								.getString( "avatarUrl" ) );
						myOrderedLecItem.setIntro( lectureObj.isNull( "introduce" ) ? "" : lectureObj
								.getString( "introduce" ) );
						myOrderedLecItem.setLastPushTime( lectureObj.isNull( "lastPushTime" ) ? ""
								: lectureObj
										.getString( "lastPushTime" ) );
						myOrderedLecItem.setNickName( lectureObj.isNull( "nickname" ) ? "" : lectureObj
								.getString( "nickname" ) );
						myOrderedLecItem.setPushMsgCount( lectureObj.isNull( "pushMsgCount" ) ? 0
								: lectureObj
										.getInt( "pushMsgCount" ) );
						myOrderedLecItem.setPushMsgRate( lectureObj.isNull( "pushMsgRate" ) ? 0
								: lectureObj
										.getInt( "pushMsgRate" ) );
						myOrderedLecItem.setRealName( lectureObj.isNull( "realname" ) ? "" : lectureObj
								.getString( "realname" ) );
						myOrderedLecItem.setSubCount( lectureObj.isNull( "subCount" ) ? 0 : lectureObj
								.getInt( "subCount" ) );
						
						myOrderedLecItem.setLectureId( lectureObj.isNull( "lectureId" ) ? 0 : lectureObj
								.getInt( "lectureId" ) );
						myOrderedLecItem.setIsUserLectureMessage( lectureObj.isNull( "isUserLectureMessage" ) ? 0
								: lectureObj
										.getInt( "isUserLectureMessage" ) );
					
						// 添加到适配器
						activity.myLectureAdapter.addItem( myOrderedLecItem );
					}
					// The first filled page attaches the adapter. Later pages only notify it,
					// because the items were added to the same adapter instance.
					if( activity.myLectureList.getAdapter() == null )
					{
						activity.myLectureList
								.setAdapter( activity.myLectureAdapter );
					}
					else
					{
						activity.myLectureAdapter.notifyDataSetChanged();
					}

					/*
					 * 数据获取成功，显示加载的数据
					 */
					String token = UserSession
							.getToken( activity );
					// Even when data arrived, a logout flag or a blank token shows the login
					// prompt and hides the list.
					if( activity.prefs
							.getBoolean( "IsLogout", activity )
							|| token == null
							|| token.trim().equals( "" ) )
					{

						activity.hintText.setText( "您还没关注任何讲师\n只有关注了讲师这里才会有消息哦" );
						activity.actionButton.setText( "我要去登录" );
						activity.emptyText.setVisibility( View.GONE );
						activity.loginHintLayout
								.setVisibility( View.VISIBLE );
						activity.myLectureList
								.setVisibility( View.GONE );
					}
					else
					{

						activity.emptyText.setVisibility( View.GONE );
						activity.loginHintLayout
								.setVisibility( View.GONE );
						activity.myLectureList
								.setVisibility( View.VISIBLE );
					}
					if( activity.pageNumber == 1 )
					{
						if( activity.myLectureAdapter.getCount() > 0 )
						{
							// On page 1, pageCount becomes the number of items shown. For example,
							// 8 items gives pageCount 8, while an empty page 1 keeps the server
							// value.
							activity.pageCount = activity.myLectureAdapter.getCount();
						}
						activity.myLectureList.onRefreshComplete();
					}
					// This runs for every filled page, including page 1, so the load-more spinner
					// never stays on.
					activity.myLectureList.stopLoadMore();
				}
				else
				{
					// An empty later page, for example pageNumber 3 with lectureInfos [], leaves
					// the adapter as it was and only shows the no-more footer.
					activity.hasMore = false;
					activity.myLectureList.showNoMoreData();
				}
				
				break;
			case 30001:
				activity.hasMore = false;
				// Only page 1 swaps in the follow prompt. A later page keeps the items already
				// loaded.
				if( activity.pageNumber == 1 )
				{
					activity.emptyText
							.setVisibility( View.GONE );

					activity.hintText.setText( "您还没有关注任何讲师\n快去看看有没有适合您的吧" );
					activity.actionButton.setText( "我要去关注" );
					activity.loginHintLayout
							.setVisibility( View.VISIBLE );
					activity.myLectureList
							.setVisibility( View.GONE );
					activity.myLectureList
							.showNoMoreData();
				}
				else
				{
					activity.myLectureList
							.showNoMoreData();
				}
				break;
			default:
				activity.hasMore = false;
				// If msg is absent, this throws, and the catch still stops both spinners.
				BaseActivity.showMessage(jsonobject.getString( "msg" ),activity );
				activity.myLectureList.stopLoadMore();
				activity.myLectureList.onRefreshComplete();
				
				//请求数据失败，把列表滚动到倒数第二条
				activity.myLectureList.setSelection( activity.myLectureAdapter.getCount()-2 );
				
				break;
			}

		}
		catch( JSONException e )
		{
			e.printStackTrace();
			activity.myLectureList.onRefreshComplete();
			activity.myLectureList.stopLoadMore();
		}
	}
}
