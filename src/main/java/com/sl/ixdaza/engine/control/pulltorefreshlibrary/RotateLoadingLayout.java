/*
 * Loading indicator that turns its header image. While the user pulls, the image is rotated
 * through a matrix in proportion to the pull. During a refresh, a repeating rotation animation
 * spins it. The pivot for the pull rotation comes from the loading drawable's size, so
 * onLoadingDrawableSet must run before onPull for the image to turn about its centre. onReset
 * stops the spin and returns the matrix to identity.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ixdaza.subscribe.R;

public final class RotateLoadingLayout extends LoadingLayout {

	private final Animation rotateAnimation;
	private final Matrix rotateMatrix;

	private final boolean useSimpleRotate;
	private float pivotX;
	private float pivotY;

	public RotateLoadingLayout(Context context, Mode mode, int scrollDirection,
			TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// Defaults to true when the attribute is absent, which selects the simple 90-degree
		// mapping in onPull.
		useSimpleRotate = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

		// 初始化
		headerImage.setScaleType(ImageView.ScaleType.MATRIX);
		// The MATRIX scale type makes the image draw through rotateMatrix, which starts as
		// identity.
		rotateMatrix = new Matrix();
		headerImage.setImageMatrix(rotateMatrix);

		// Two full turns about the view's centre every 1200 ms, restarting without end until
		// onReset clears the animation.
		rotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(animationInterpolator);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public final void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// Half the intrinsic size, rounded. For example, a 48 by 25 drawable gives a pivot of
			// 24, 13. A null drawable leaves the previous pivot, which is 0, 0 at first.
			pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected final void onPull(float scaleOfLayout) {
		final float angle;
		if (useSimpleRotate) {
			// Example: a pull scale of 0.5 gives 45 degrees, and 1.0 gives 90.
			angle = scaleOfLayout * 90f;
		} else {
			// Nothing turns until half the pull. A scale of 0.75 gives 90 degrees, and 1.0 or more
			// stays at 180.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}

		// setRotate replaces any earlier rotation rather than adding to it. Passing the matrix to
		// the view again makes it redraw with the new angle.
		rotateMatrix.setRotate(angle, pivotX, pivotY);
		headerImage.setImageMatrix(rotateMatrix);
	}

	/**
	 * 正在刷新时候的操作
	 * 一个Drawable背景的旋转动画。
	 */
	@Override
	protected final void onRefreshing() {
		headerImage.startAnimation(rotateAnimation);
	}

	/**
	 * 刷新完成所做的操作
	 * 将背景重置。
	 */
	@Override
	protected final void onReset() {

		headerImage.clearAnimation();

		if (null != rotateMatrix) {
			rotateMatrix.reset();
			headerImage.setImageMatrix(rotateMatrix);
		}
	}

	/**
	 * 拉动时开始的操作
	 */
	@Override
	protected final void onPullStart() {
		// Nothing Needed
	}

	/**
	 * 开始刷新时所做的操作
	 */
	@Override
	protected final void onRefreshStart() {
		// Nothing Needed
	}

	@Override
	protected final int getDefaultDrawableResId() {
		return 2130837539;
	}

}
