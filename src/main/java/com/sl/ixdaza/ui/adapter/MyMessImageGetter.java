package com.sl.ixdaza.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Resolves img tags in message text. A source that is not a decimal resource id gives no drawable.
 */
final class MyMessImageGetter implements Html.ImageGetter {
	final MyMessAdapter adapter;
	
	MyMessImageGetter(MyMessAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final Drawable getDrawable(String source) {
		// the img source holds a drawable resource id; an image already in the text (a web
		// address) is not drawn
		if (!source.matches("\\d+")) {
			return null;
		}
		Drawable d = adapter.activity.getResources().getDrawable(
				Integer.parseInt(source));
		// Html needs explicit bounds; here the drawable is drawn at its intrinsic size.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
