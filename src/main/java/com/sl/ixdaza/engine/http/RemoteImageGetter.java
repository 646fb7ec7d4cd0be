/*
 * Supplies drawables for img tags during Html.fromHtml. It downloads each source URL on the
 * parsing thread and sizes the image by the loader's displayMode. Any failure yields a bundled
 * default bitmap instead.
 */
package com.sl.ixdaza.engine.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;

import com.ixdaza.subscribe.RefreshFlags;

final class RemoteImageGetter implements Html.ImageGetter {

	final HtmlParseTask task;
	
	RemoteImageGetter(HtmlParseTask task) {
		this.task = task;
	}
	
	@Override
	public final Drawable getDrawable(String source) {
		Drawable drawable = null;
		
		try {
			URL url = new URL(source);
			InputStream is = url.openStream();
			drawable = Drawable.createFromStream(is, null);
			is.close();
			
			int imageWidth = drawable.getIntrinsicWidth();
			int imageHeight = drawable.getIntrinsicHeight();
			
			// Mode 0 fits the width to the screen minus 40 px and keeps the aspect ratio:
			// screenWidth 1080 and a 500×250 image give 1040×520. Mode 1 keeps the intrinsic size,
			// and other modes leave the bounds unset.
			switch (task.owner.displayMode) {
			
			case 0: //设置为自适应屏幕
				drawable.setBounds(0, 0, RefreshFlags.screenWidth - 40, (RefreshFlags.screenWidth - 40) * imageHeight / imageWidth);
				break;
			case 1: //设置为根据图片实际尺寸展示
				drawable.setBounds(0, 0, imageWidth, imageHeight);
				break;
			}
			
		} catch (Exception e) {
			//设置默认图片
			Bitmap defaultBitmap = BitmapFactory.decodeResource(task.context.getResources(), 2130837554);
			drawable = new BitmapDrawable(defaultBitmap);
		}
		
		return drawable;
	}
}
