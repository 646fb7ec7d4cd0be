/*
 * A single callback with no arguments, fired when the image is tapped.
 */
package com.sl.ixdaza.engine.control;

/**
 * DragImageView 单击（移动不到 20 像素）的回调
 */
public interface OnTapListener {

	public void onImageTap();

}
