/*
 * Animates the header scroll of a PullToRefreshBase from one Y offset to another over 200 ms by
 * reposting itself each frame. Each run computes the elapsed fraction, eases it with the base's
 * interpolator and passes the result to setHeaderScroll. When a run finds the target reached or
 * running cleared, it calls the finish listener instead of reposting.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.os.Build;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
	static final int ANIMATION_DURATION_MS = 200;
	/**
	 * Integer division gives 16 ms, the frame delay used below API 16.
	 */
	static final int FRAME_INTERVAL_MS = 1000 / 60;

	private final Interpolator interpolator;
	private final int toY;
	private final int fromY;
	private final long duration;
	private ScrollFinishedListener listener;
	final PullToRefreshBase base;
	private boolean running;
	private long startTime;
	private int currentY;

	public SmoothScrollRunnable(PullToRefreshBase refreshView, int fromY,
			int toY, ScrollFinishedListener listener) {
		running = true;
		startTime = -1;
		currentY = -1;

		base = refreshView;
		this.fromY = fromY;
		this.toY = toY;
		this.interpolator = refreshView.scrollAnimationInterpolator;
		this.duration = SmoothScrollRunnable.ANIMATION_DURATION_MS;
		this.listener = listener;
	}

	@Override
	public final void run() {

		/**
		 * Only set startTime if this is the first time we're starting,
		 * else actually calculate the Y delta
		 */
		if (startTime == -1) {
			// The first run only stamps the start time. currentY is still -1 at this point, so it
			// reposts without scrolling.
			startTime = System.currentTimeMillis();
		} else {

			/**
			 * Progress is kept in long, scaled to 0..1000
			 */
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
			// Example: 50 ms elapsed out of 200 gives 250, so the interpolator gets 0.25.
			// Scrolling from -300 to 0 with a linear output, deltaY is -75 and currentY becomes
			// -225.
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			final int deltaY = Math.round((fromY - toY)
					* interpolator.getInterpolation(normalizedTime / 1000f));
			this.currentY = fromY - deltaY;
			base.setHeaderScroll(currentY);
		}

		// If we're not at the target Y, keep going...
		if (running && toY != currentY) {
			if (Build.VERSION.SDK_INT >= 16) {
				// postOnAnimation, available from API 16, runs on the next display frame.
				base.postOnAnimation(this);
			} else {
				base.postDelayed(this, FRAME_INTERVAL_MS);
			}
		} else {
			if (null != listener) {
				listener.onFinished();
			}
		}
	}

	public final void stop() {
		running = false;
		// Removes any pending repost so no further frame runs.
		base.removeCallbacks(this);
	}
}
