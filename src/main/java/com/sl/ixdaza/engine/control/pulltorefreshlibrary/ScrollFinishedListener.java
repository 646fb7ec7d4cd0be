/*
 * Package-private single-method callback that SmoothScrollRunnable invokes when its scroll
 * animation stops.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

interface ScrollFinishedListener {

	void onFinished();

}
