/*
 * ImageView subclass whose two constructors pass through to ImageView and also keep the given
 * Context in a field.
 */
package com.sl.ixdaza.engine.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewURL extends ImageView {
	private Context context;

	public ImageViewURL(Context context) {
		super(context);
		this.context = context;
	}

	public ImageViewURL(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
