package com.ixdaza.subscribe;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Subclasses set container; show and hide do nothing while it is null. Each instance's Handler
 * binds to the looper of the thread that built it.
 */
public abstract class ProgressView {

	public BaseActivity activity;

	public View view;

	public LinearLayout container;

	public Handler handler = new Handler();

	public final void show() {
		if (this.container != null) {

			handler.post(new ShowProgressViewTask(this));
		}
	}

	public abstract void update();

	public final void hide() {
		if (this.container != null) {

			handler.post(new HideProgressViewTask(this));
		}
	}

}
