/*
 * Extends ListView with a header hidden by negative top padding, revealed as the user drags down
 * from the first row, and a footer that starts a next-page load. One state field drives both.
 * onTouchEvent moves it between DONE, PULL_To_REFRESH and RELEASE_To_REFRESH, then into LOADING on
 * release, and updateHeaderState redraws the header for each state. Reaching the bottom in
 * onScroll, or clicking the footer, moves DONE to LOADING_MORE through loadMore. Callers end a
 * cycle with onRefreshComplete, stopLoadMore or showNoMoreData, which return state to DONE so
 * either action can start again.
 */
package com.sl.ixdaza.engine.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdaza.subscribe.R;

/**
 * ListView with a pull-down refresh header and a footer for loading more. Pull handling in
 * onTouchEvent runs only while enabled is true, and the constructor sets it to false;
 * setOnRefreshListener turns it on.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	// 下拉刷新的各个状态
	private static final int RELEASE_To_REFRESH = 0;
	/**
	 * Header states. Values must stay distinct from LOADING_MORE, because all of them share the
	 * state field.
	 */
	private static final int PULL_To_REFRESH = 1;
	private static final int LOADING = 2;
	private static final int DONE = 3;
	private static final int REFRESHING = 4;
	// 点击底部加载更多时设置的状态
	private static final int LOADING_MORE = 5;

	/**
	 * The Y of the touch where the current drag began. All pull distances are measured from it.
	 */
	private int startY;
	/**
	 * onScroll updates this, and a drag can begin only while it is 0.
	 */
	private int firstVisible;
	private boolean isDragging;
	private LinearLayout footerView;
	private OnRefreshListener refreshListener;
	/**
	 * Set once a load-more has fired for the current bottom. It is cleared when the last row
	 * scrolls out of view.
	 */
	private boolean loadingMore;
	private boolean refreshEnabled = true;
	private LayoutInflater inflater;

	private LinearLayout headerView;
	private ImageView arrowImage;
	private ProgressBar headerProgress;
	private TextView headerTitle, headerTime;
	/**
	 * Set on entering RELEASE_To_REFRESH so that dropping back to PULL_To_REFRESH plays
	 * rotateDown. It is cleared on ACTION_UP and when the flip plays.
	 */
	private boolean flipRequired;
	private int headerHeight, headerWidth;
	private RotateAnimation rotateUp, rotateDown;
	/**
	 * Package-visible and shared by the header and the footer. A refresh and a load-more each
	 * start only from DONE.
	 */
	int state;
	TextView footerText;
	ProgressBar footerProgress;
	LoadMoreCallback loadMoreListener;
	private boolean enabled;
	/**
	 * showNoMoreData clears this, and a refresh entering LOADING sets it again.
	 */
	boolean hasMore = true;
	private Context context;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context
				.obtainStyledAttributes(attrs, R.styleable.pullToRefresh);
		if (a != null) {
			// Index 0 of pullToRefresh defaults to true. It also decides whether the footer is
			// added during construction.
			refreshEnabled = a.getBoolean(R.styleable.pullToRefresh_refreshEnabled, true);
			a.recycle();
		}
		this.context = context;
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.mylist_head, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		headerTitle = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headerTime = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		// The header is measured before layout so its height is known. The negative top padding
		// then hides it above the first row.
		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		
		headerView.invalidate();
		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		
		// The header is added without data and cannot be selected.
		addHeaderView(headerView, null, false);
		// The list listens to its own scrolling to track the first visible row and to trigger
		// load-more.
		setOnScrollListener(this);
		
		// 加载更多
		footerView = (LinearLayout)inflater.inflate(R.layout.mylist_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.footer_text);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.footer_progress);
		// A footer click goes through the same loadMore checks as reaching the bottom.
		footerView.setOnClickListener(new FooterClickListener());
		
		
		// Without refresh the footer is still added later by onScroll once the last item becomes
		// visible.
		if(refreshEnabled) {
			this.addFooterView(footerView);
		}
		
		// Rotates about the arrow centre. setFillAfter keeps the arrow flipped after the animation
		// ends.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
		// Starts in DONE with the header hidden.
		state = DONE;
		
		enabled = false;
	}
	
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisible = firstVisibleItem;
		// 底部滚出屏幕后，再次滚到底部时才会再加载
		if(view.getLastVisiblePosition() < totalItemCount - 1) {
			loadingMore = false;
		}
		// The loadingMore flag stops this block from running again on every scroll callback once
		// the end is reached.
		if(!loadingMore && hasMore && state == DONE) {
			// The adapter count includes the header and footer rows, so the list must hold at
			// least one data row beyond them. An empty list never triggers load-more.
			if(view.getAdapter() != null && view.getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
				// Fires only when the last adapter row is visible, and while the footer is
				// attached that row is the footer.
				if(view.getLastVisiblePosition() == view.getAdapter().getCount()-1) {
					loadingMore = true;
					footerProgress.setVisibility(ViewGroup.VISIBLE);
					footerText.setText(getContext().getResources().getString(R.string.str_loading));
					// Adds the footer back if none is attached, so the loading text is visible.
					if(getFooterViewsCount() <= 0) {
						addFooterView(footerView);
					}
					if(loadMoreListener != null) {
						footerView.setVisibility(ViewGroup.VISIBLE);
						setClickable(false);
						// loadMore checks hasMore and DONE again, then sets LOADING_MORE, which
						// keeps this block from running until stopLoadMore restores DONE.
						loadMore();
					}
				}
			}
		}
		
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(enabled) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A pull can start only when the first row is at the top.
					if(firstVisible == 0 && !isDragging) {
						// isDragging keeps a second down event from moving the origin while a drag
						// is already being tracked.
						isDragging = true;
						startY = (int)event.getY();
						Log.v("listview","在down时候记录当前位置‘");
					}
					break;
				case MotionEvent.ACTION_UP:
					// Releasing short of the threshold collapses the header. Releasing past it
					// enters LOADING, which keeps the header shown.
					if (state != REFRESHING && state != LOADING) {
						if (state == PULL_To_REFRESH) {
							state = DONE;
							updateHeaderState();
							Log.v("listview", "由下拉刷新状态，到done状态");
						}
						if (state == RELEASE_To_REFRESH) {
							// LOADING keeps the header at zero padding until onRefreshComplete
							// sets DONE.
							state = LOADING;
							updateHeaderState();
							if(refreshListener != null) {
								// The footer is hidden during the refresh, and onRefreshComplete
								// shows it again.
								footerView.setVisibility(View.INVISIBLE);
								refreshListener.onRefresh();
							}
							
							Log.v("listview", "由松开刷新状态，到done状态");
						}
						
					}
					// Reset on every release, so the next drag records a new origin.
					isDragging = false;
					flipRequired = false;
					break;
				case MotionEvent.ACTION_MOVE:
					int tempY = (int) event.getY();
					// A drag that began below the top still starts once the list reaches the first
					// row, and it takes this move as its origin.
					if (!isDragging && firstVisible == 0) {
						Log.v("listview", "在move时候记录下位置");
						isDragging = true;
						startY = tempY;
					}
					if (state != REFRESHING && isDragging && state != LOADING) {
						if (state == RELEASE_To_REFRESH) {
							// setSelection(0) keeps the list pinned to the top while the header is
							// pulled.
							setSelection(0);
							// The finger travels three times the header height to reach the
							// threshold. For example, a 60 px header needs 180 px.
							if (((tempY - startY) / 3 < headerHeight)
									&& (tempY - startY) > 0) {
								// For example, with a 60 px header a dy of 150 gives 50, which is
								// below 60, so the state returns to PULL_To_REFRESH and
								// updateHeaderState plays rotateDown.
								state = PULL_To_REFRESH;
								updateHeaderState();
								Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
							} else if (tempY - startY <= 0) {
								// Moving back to or above the start point collapses the header
								// without refreshing.
								state = DONE;
								updateHeaderState();
								Log.v("listview", "由松开刷新状态转变到done状态");
							}
						}
						// The checks run in sequence, so a state set above is handled again within
						// the same move. For example, DONE becomes PULL and then gets its padding.
						if (state == PULL_To_REFRESH) {
							setSelection(0);
							// With a 60 px header, a dy of 179 gives 59 and the pull continues,
							// while 180 gives 60 and switches to RELEASE_To_REFRESH.
							if (((tempY - startY) / 3 >= headerHeight)) {
								state = RELEASE_To_REFRESH;
								flipRequired = true;
								updateHeaderState();
								Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
							} else if (tempY - startY <= 0) {
								state = DONE;
								updateHeaderState();
								Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
							}
						}

						if (state == DONE) {
							if (tempY - startY > 0) {
								state = PULL_To_REFRESH;
								updateHeaderState();
							}
						}

						if (state == PULL_To_REFRESH) {
							// Padding is -headerHeight + dy/3. The header is fully shown at dy = 3
							// * headerHeight and stretches further beyond that.
							headerView.setPadding(0, -1 * headerHeight
									+ (tempY - startY) / 3, 0, 0);

						}

						if (state == RELEASE_To_REFRESH) {
							// Uses the same formula as the pull branch. For example, a 60 px
							// header with a dy of 240 gives padding 20, so the header stretches
							// past its own height.
							headerView.setPadding(0, (tempY - startY)/3
									- headerHeight, 0, 0);
						}
					}
					break;
			}
		}
		
		// The event is always passed on, so the list still scrolls and handles clicks during a
		// pull.
		return super.onTouchEvent(event);
	}
	
	/**
	 * Applies the visuals for the current state. Padding changes here only for LOADING and DONE;
	 * during a drag onTouchEvent sets the padding.
	 */
	private void updateHeaderState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerTitle.setVisibility(View.VISIBLE);
			headerTime.setVisibility(View.VISIBLE);

			// The running animation is cleared before rotateUp starts, so the flip always begins
			// at 0 degrees.
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);

			headerTitle.setText("松开刷新");

			Log.v("listview", "当前状态，松开刷新");
			break;
		case PULL_To_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerTitle.setVisibility(View.VISIBLE);
			headerTime.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (flipRequired) {
				flipRequired = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
			}
			headerTitle.setText("下拉刷新");
			Log.v("listview", "当前状态，下拉刷新");
			break;
		case LOADING:
			// Zero top padding shows the header at its natural height while the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			headerTitle.setText("正在刷新...");
			headerTime.setVisibility(View.VISIBLE);
			// 刷新从第一页重新开始，清除“已加载全部”
			hasMore = true;
			// The footer goes back to the load-more prompt, replacing any all-loaded text.
			footerText.setText(R.string.list_footer_more);

			Log.v("listview", "当前状态,正在刷新...");
			break;
		case DONE:
			// Hides the header again by restoring the negative top padding.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);

			headerProgress.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			// Sets the arrow drawable. The arrow view stays hidden after LOADING until
			// PULL_To_REFRESH makes it visible.
			arrowImage.setImageResource(R.drawable.goicon);
			headerTitle.setText("下拉刷新");
			headerTime.setVisibility(View.VISIBLE);

			Log.v("listview", "当前状态，done");
			break;
		}
	}

	/**
	 * 点击底部时更新加载更多的提示
	 * 并回调 onLoadMore
	 */
	private void loadMore() {
		// Runs only with a load-more listener set and while hasMore is true.
		// state DONE: no refresh or load-more is under way.
		if (loadMoreListener != null && hasMore && state == DONE) {
			// LOADING_MORE blocks drag refresh and any further load-more until stopLoadMore sets
			// DONE.
			state = LOADING_MORE;
			hasMore = true;
			switch (state) {
			case LOADING_MORE:
				footerText.setText("正在加载...");
				footerProgress.setVisibility(View.VISIBLE);
				loadingMore = true;
				// The listener runs on the calling thread, and the caller must end the load with
				// stopLoadMore or showNoMoreData.
				loadMoreListener.onLoadMore();
				break;
			default:
				footerText.setText("已加载全部");
				hasMore = false;
				footerProgress.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
	
	private class FooterClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			loadMore();
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		enabled = true;
	}

	public void setOnLoadMoreListener(LoadMoreCallback loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * 只显示刷新头部，由调用者自己发请求
	 */
	public void showRefreshing() {
		// Sets LOADING from any state and shows the header without calling the listener.
		state = LOADING;
		updateHeaderState();
	}

	/**
	 * 显示刷新头部并回调 onRefresh；正在刷新时（包括在 onRefresh 里再次调用）不重复回调
	 */
	public void startRefresh() {
		if (state != LOADING && refreshListener != null) {
			showRefreshing();
			refreshListener.onRefresh();
		}
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void onRefreshComplete() {
		// Returning to DONE hides the header and lets pull refresh and load-more start again.
		state = DONE;
		updateHeaderState();
		footerView.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载更多结束，底部回到可点击加载的状态
	 */
	public void stopLoadMore() {
		// Only LOADING_MORE is returned to DONE, so calling this during a pull refresh leaves
		// LOADING in place.
		if (state == LOADING_MORE) {
			state = DONE;
		}
		footerProgress.setVisibility(View.GONE);
		// When hasMore is false, the all-loaded text is kept.
		if (hasMore) {
			footerText.setText(R.string.list_footer_more);
		}
	}

	/**
	 * 没有更多数据：底部显示已加载全部，下次刷新前不再加载更多
	 */
	public void showNoMoreData() {
		// stopLoadMore runs first so the state returns to DONE. Setting hasMore to false then
		// stops onScroll and loadMore until the next refresh enters LOADING.
		stopLoadMore();
		hasMore = false;
		footerText.setText("已加载全部");
	}

	/**
	 * Measures a view that has no parent yet. The parent width spec 0 is UNSPECIFIED, and height
	 * is exact only for a fixed positive height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			// A view inflated with a null parent has no layout params. The fallback makes its
			// height wrap-content, which leads to the UNSPECIFIED height spec below.
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		// Afterwards getMeasuredHeight gives the header's natural height, which the constructor
		// stores as headerHeight.
		child.measure(childWidthSpec, childHeightSpec);
	}

}
