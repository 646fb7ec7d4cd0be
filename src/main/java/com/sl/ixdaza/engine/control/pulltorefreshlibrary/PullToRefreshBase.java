/*
 * Stacks the header, the refreshable view and the footer in a vertical LinearLayout, and hides
 * header and footer with negative padding equal to their height. onInterceptTouchEvent claims a
 * vertical drag past touch slop when mode allows that end and the subclass reports it ready.
 * onTouchEvent then turns finger travel into scrollY through pullEvent. setState is the single
 * place that updates the loading layouts, animates the scroll and fires refresh callbacks, and
 * OverscrollHelper reuses it for flings.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.ixdaza.subscribe.R;

/**
 * 竖直排列头部、可刷新的视图和尾部；头尾用负的内边距藏在两端之外，拉动时滚动整个控件把它们露出来。
 * 从顶部拉下刷新回调 onRefreshStarted，从底部拉上刷新回调 onRefreshFinished。
 */
public abstract class PullToRefreshBase extends LinearLayout implements ScrollFinishedListener {

	// 手指移动距离与拉出距离之比
	static final float FRICTION = 2.0f;

	Interpolator scrollAnimationInterpolator = new DecelerateInterpolator();
	PullState state = PullState.RESET;
	Mode mode = Mode.PULL_FROM_START;
	/**
	 * The end of the current or most recent pull. setState picks header or footer from it, so it
	 * must be set before any state change.
	 */
	private Mode currentMode = Mode.PULL_FROM_START;
	private final View refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	/**
	 * May be null, in which case a release past the threshold resets instead of refreshing.
	 */
	private RefreshCallbacks<?> refreshListener;
	private SmoothScrollRunnable smoothScrollRunnable;
	private final int touchSlop;
	/**
	 * initialY is fixed at ACTION_DOWN and is the origin for the pull distance, while lastY
	 * follows the latest position.
	 */
	private float initialY;
	private float lastY;
	private boolean isBeingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, LinearLayout.VERTICAL, a);
		footerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, LinearLayout.VERTICAL, a);
		a.recycle();
		refreshableView = createRefreshableView(context, attrs);

		final int size = headerLayout.getContentSize();
		addView(headerLayout, LayoutParams.MATCH_PARENT, size);
		// A height of 0 with weight 1 gives the refreshable view all the space left after the
		// header and footer.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout, LayoutParams.MATCH_PARENT, size);
		// For example, with a 60 px header the padding of -60 at top and bottom pushes both
		// loading layouts out of view until scrollY moves.
		setPadding(0, -size, 0, -size);
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 内容已在顶部，可以下拉
	 */
	abstract boolean isReadyForPullStart();

	/**
	 * 内容已在底部，可以上拉
	 */
	abstract boolean isReadyForPullEnd();

	public final View getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(RefreshCallbacks<?> listener) {
		refreshListener = listener;
	}

	/**
	 * 不经拉动直接开始刷新（从顶部，只允许上拉时从底部）
	 */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
			setState(PullState.MANUAL_REFRESHING);
		}
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(PullState.RESET);
		}
	}

	final boolean isRefreshing() {
		return state == PullState.REFRESHING || state == PullState.MANUAL_REFRESHING;
	}

	/**
	 * 负值露出头部，正值露出尾部，最多露出它们的高度
	 */
	final void setHeaderScroll(int value) {
		final int size = headerLayout.getContentSize();
		// Clamps to plus or minus the header height. For example, with a size of 60 a value of -90
		// becomes -60 and 25 stays 25.
		scrollTo(0, Math.max(-size, Math.min(size, value)));
	}

	final void smoothScrollTo(int scrollValue, ScrollFinishedListener listener) {
		// If scrollY already equals the target, no runnable is posted and the listener is not
		// called.
		if (null != smoothScrollRunnable) {
			smoothScrollRunnable.stop();
		}
		if (getScrollY() != scrollValue) {
			smoothScrollRunnable = new SmoothScrollRunnable(this, getScrollY(), scrollValue, listener);
			post(smoothScrollRunnable);
		}
	}

	final void setState(PullState newState) {
		state = newState;
		// Chosen from currentMode before the switch, so callers set currentMode first, as
		// setRefreshing and onInterceptTouchEvent do.
		final LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
		switch (newState) {
		case RESET:
			headerLayout.reset();
			footerLayout.reset();
			smoothScrollTo(0, null);
			break;
		case PULL_TO_REFRESH:
			layout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			layout.releaseToRefresh();
			break;
		case REFRESHING:
		case MANUAL_REFRESHING:
			layout.refreshing();
			// Scrolls to exactly one layout height, -size for the header or +size for the footer,
			// so it stays visible while refreshing.
			smoothScrollTo(currentMode == Mode.PULL_FROM_START ? -layout.getContentSize() : layout.getContentSize(), null);
			if (null != refreshListener) {
				if (currentMode == Mode.PULL_FROM_START) {
					refreshListener.onRefreshStarted();
				} else {
					refreshListener.onRefreshFinished();
				}
			}
			break;
		case OVERSCROLLING:
			// 弹回后复位
			smoothScrollTo(0, this);
			break;
		}
	}

	@Override
	public final void onFinished() {
		// Only the bounce after an overscroll ends in RESET here, because setState passes this
		// listener only for OVERSCROLLING.
		if (state == PullState.OVERSCROLLING) {
			setState(PullState.RESET);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// An up or cancel ends any drag and leaves the gesture with the child.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			lastY = initialY = event.getY();
			isBeingDragged = false;
		} else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged && !isRefreshing()) {
			// Measured from lastY, which moves only once a move passes touchSlop, so slow moves
			// add up until they cross it.
			final float diff = event.getY() - lastY;
			if (Math.abs(diff) > touchSlop) {
				if (diff > 0 && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
					currentMode = Mode.PULL_FROM_START;
					isBeingDragged = true;
				} else if (diff < 0 && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
					currentMode = Mode.PULL_FROM_END;
					isBeingDragged = true;
				}
				lastY = event.getY();
			}
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isBeingDragged) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			lastY = event.getY();
			pullEvent();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isBeingDragged = false;
			// 拉过阈值松开开始刷新，否则收回
			if (state == PullState.RELEASE_TO_REFRESH && null != refreshListener) {
				setState(PullState.REFRESHING);
			} else if (!isRefreshing()) {
				setState(PullState.RESET);
			}
			break;
		}
		return true;
	}

	private void pullEvent() {
		final int value;
		if (currentMode == Mode.PULL_FROM_START) {
			// Pulling from the start keeps only negative values. For example, initialY 100 and
			// lastY 220 give min(-120, 0) / 2 = -60.
			value = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
		} else {
			value = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
		}
		setHeaderScroll(value);
		if (value != 0 && !isRefreshing()) {
			final LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
			final int size = layout.getContentSize();
			layout.onPull(Math.abs(value) / (float) size);
			// With a size of 60, a value of 60 stays PULL_TO_REFRESH and 61 switches to
			// RELEASE_TO_REFRESH. The state checks avoid calling the layout methods again on every
			// move.
			if (state != PullState.PULL_TO_REFRESH && size >= Math.abs(value)) {
				setState(PullState.PULL_TO_REFRESH);
			} else if (state != PullState.RELEASE_TO_REFRESH && size < Math.abs(value)) {
				setState(PullState.RELEASE_TO_REFRESH);
			}
		}
	}

}
