/*
 * Base for the header and footer of PullToRefreshBase: it inflates a shared layout, chooses the
 * pull label by mode and loads the subclass's default drawable. PullToRefreshBase drives it
 * through pullToRefresh, releaseToRefresh, refreshing and reset. Each of these sets the text and
 * then calls the matching hook, while onPull reports progress during a drag.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaza.subscribe.R;

/**
 * 头部（PULL_FROM_START）或尾部（PULL_FROM_END）的加载视图：一个图标和一行提示。
 * 子类决定图标在拉动、刷新和复位时的动作。
 */
public abstract class LoadingLayout extends FrameLayout {

	protected final ImageView headerImage;
	protected final Interpolator animationInterpolator = new LinearInterpolator();
	private final TextView headerText;
	private final String pullLabel;
	private final String releaseLabel;
	private final String refreshingLabel;

	public LoadingLayout(Context context, Mode mode, int scrollDirection, TypedArray attrs) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
		headerImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) findViewById(R.id.pull_to_refresh_text);
		// Only the pull label depends on the mode. The release and refreshing labels are the same
		// at both ends.
		pullLabel = context.getString(mode == Mode.PULL_FROM_END
				? R.string.pull_to_refresh_from_bottom_pull_label : R.string.pull_to_refresh_pull_label);
		releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);

		final Drawable imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
		headerImage.setImageDrawable(imageDrawable);
		// onLoadingDrawableSet and reset run from this constructor, before any subclass field
		// initialisers, so overrides must not depend on subclass fields.
		onLoadingDrawableSet(imageDrawable);
		reset();
	}

	/**
	 * 拉出这么多像素即可松开刷新
	 */
	final int getContentSize() {
		// Reads the ptr_header_height dimension on every call. PullToRefreshBase uses the same
		// value for the layout heights, the negative padding and the scroll bounds.
		return getResources().getDimensionPixelSize(R.dimen.ptr_header_height);
	}

	final void pullToRefresh() {
		headerText.setText(pullLabel);
		onPullStart();
	}

	final void releaseToRefresh() {
		headerText.setText(releaseLabel);
		onRefreshStart();
	}

	final void refreshing() {
		headerText.setText(refreshingLabel);
		onRefreshing();
	}

	final void reset() {
		headerText.setText(pullLabel);
		onReset();
	}

	public abstract void onLoadingDrawableSet(Drawable imageDrawable);

	/**
	 * @param scaleOfLayout 拉出距离与 getContentSize 之比
	 */
	protected abstract void onPull(float scaleOfLayout);

	protected abstract void onRefreshing();

	protected abstract void onReset();

	protected abstract void onPullStart();

	/**
	 * 已拉过阈值，松开即开始刷新
	 */
	protected abstract void onRefreshStart();

	protected abstract int getDefaultDrawableResId();

}
