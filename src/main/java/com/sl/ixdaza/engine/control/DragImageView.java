/*
 * Shows one bitmap in an ImageView subclass. It draws the bitmap itself into the rectangle kept in
 * imageBounds. setImageBitmap stores the bitmap and resets state, so the next onDraw centres and
 * sizes that rectangle. One finger drags the rectangle, and a short press and release is reported
 * as a tap. Two fingers grow or shrink it in fixed steps. Each gesture only changes imageBounds
 * and calls invalidate, so onDraw is where the picture reaches the canvas.
 */
package com.sl.ixdaza.engine.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixdaza.subscribe.BaseActivity;

/**
 * 拖动图片的控件，支持图片的双指放大，缩小和单次点击
 */
public class DragImageView extends ImageView {

	private OnTapListener listener;
	private Drawable drawable;
	private Paint paint;
	/**
	 * Where the finger went down, kept apart from lastX and lastY so ACTION_UP can measure the
	 * whole movement for tap detection.
	 */
	private float downX;
	private float downY;
	private Rect imageBounds = new Rect();
	private int aspectRatio = 0;
	// for motions
	private float lastX = 0;
	private float lastY = 0;
	/**
	 * True until onDraw has computed the centred bounds for the current bitmap; setImageBitmap
	 * sets it back to true.
	 */
	private boolean needsLayout = true;
	private Context context;
	/*
	 * for spread finger
	 */
	private double lastSpan;
	/*
	 * for drag mode
	 */
	private int dragMode = 1;

	/*
	 * for zoom level
	 */
	private int zoomMode = 3;

	/*
	 * start touch mode,0 is not focus,1 is draging,3 is zooming
	 */
	private int touchMode = 0;

	public final void setOnTapListener(OnTapListener listener) {
		this.listener = listener;
	}

	// 构造函数

	public DragImageView(Context paramContext) {
		super(paramContext);
		context = paramContext;
		initPaint();
	}

	public DragImageView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		context = paramContext;
		initPaint();
	}

	public DragImageView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		context = paramContext;
		initPaint();
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		// A drawable with no intrinsic size is skipped, which also keeps the divisions by its
		// width and height below from seeing zero.
		if ((drawable == null)
				|| (drawable.getIntrinsicHeight() == 0)
				|| (drawable.getIntrinsicWidth() == 0))
			return;
		if (this.needsLayout) {
			if (this.drawable != null) {
				int w = this.drawable.getIntrinsicWidth();
				int h = this.drawable.getIntrinsicHeight();

				this.aspectRatio = (w / h);
				// Width is the density-scaled, rounded drawable width capped at the view width,
				// and height keeps the ratio: a 200x100 drawable at density 2 in a 300x500 view
				// gives w = 300, h = 150 and bounds (0,175)-(300,325).
				w = Math.min(getWidth(),
						(int) ((this.drawable.getIntrinsicWidth() * this.context
								.getResources().getDisplayMetrics().density) + 0.5F));
				h = w * h / this.drawable.getIntrinsicWidth();
				int x = (getWidth() - w) / 2;
				int y = (getHeight() - h) / 2;

				this.imageBounds.set(x, y, x + w, y + h);
				this.needsLayout = false;
				drawable.setBounds(this.imageBounds);
			}
		} else
			drawable.setBounds(this.imageBounds);
		drawable.draw(paramCanvas);
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(35.0F);
	}

	/**
	 * 图片的单击事件进行拖拽或者放大，缩小
	 */
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean flag = true;
		switch (paramMotionEvent.getPointerCount()) {
		case 1: // 单击的时候，也就是图片拖动的时候
			switch (paramMotionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchMode = dragMode;
				lastX = paramMotionEvent.getX();
				lastY = paramMotionEvent.getY();
				downX = lastX;
				downY = lastY;
				break;
			case MotionEvent.ACTION_MOVE: {
				if (touchMode != this.dragMode) {
					break;
				}
				int i = (int) (paramMotionEvent.getX() - lastX);
				int j = (int) (paramMotionEvent.getY() - lastY);
				// Moving the reference point each event makes every offset the movement since the
				// previous event.
				lastX = paramMotionEvent.getX();
				lastY = paramMotionEvent.getY();
				imageBounds.offset(i, j);
				invalidate();
				break;
			}
			case MotionEvent.ACTION_UP:
				float upX = paramMotionEvent.getX();
				float upY = paramMotionEvent.getY();
				double distance = Math.sqrt((upX - downX) * (upX - downX)
						+ (upY - downY) * (upY - downY));
				// A release within 20 pixels of the press is a tap; with a listener set, it is
				// notified and the event is consumed without reaching ImageView.
				if (distance < 20.0D) {
					if (listener != null) {
						listener.onImageTap();
						return flag;
					}
				} else {
					// After a real drag, the top-left corner is clamped between minus the image
					// size and the view size, so a 300-wide image left at -400 snaps back to -300.
					int i = imageBounds.left;
					int j = imageBounds.top;
					boolean clamped = false;

					if (i < -imageBounds.width()) {
						i = -imageBounds.width();
						clamped = true;
					}

					if (j < -imageBounds.height()) {
						j = -imageBounds.height();
						clamped = true;
					}

					if (i > getWidth()) {
						i = getWidth();
						clamped = true;
					}

					if (j > getHeight()) {
						j = getHeight();
						clamped = true;
					}

					if (clamped) {
						imageBounds.offsetTo(i, j);
						invalidate();
					}
				}
			default:
			}
			break;
		default:
			switch (paramMotionEvent.getAction()) {
			case MotionEvent.ACTION_UP:
				touchMode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// Zoom mode makes later one-finger moves ignored until a new ACTION_DOWN.
				touchMode = this.zoomMode;
				if (this.drawable == null) {
					return flag;
				} else {
					float x1 = paramMotionEvent.getX(0);
					float y1 = paramMotionEvent.getY(0);
					float x2 = paramMotionEvent.getX(1);
					float y2 = paramMotionEvent.getY(1);
					double span = Math.sqrt(Math.pow(x1 - x2, 2.0D)
							+ Math.pow(y1 - y2, 2.0D));
					// set image bounds
					int w = this.drawable.getIntrinsicWidth();
					int h = this.drawable.getIntrinsicHeight();
					// Spreading grows the image until it is twice the screen width. Each side
					// moves 10 pixels, or 10 times the integer ratio for images at least 4 times
					// wider than tall. The vertical step keeps the ratio, so a 400x100 drawable
					// steps 40 and 10 pixels per side.
					if (lastSpan < span) {// 放大
						if (this.imageBounds.width() < (this.context
								.getResources().getDisplayMetrics().widthPixels) * 2) {
							int zoomStep = 10;
							if (w / h >= 4) {
								zoomStep = zoomStep * w / h;
							}
							h = zoomStep * h / w;
							this.imageBounds.set(this.imageBounds.left - zoomStep,
									this.imageBounds.top - h,
									this.imageBounds.right + zoomStep,
									this.imageBounds.bottom + h);
							invalidate();
						}
					} else if (this.imageBounds.width() > (this.context
							.getResources().getDisplayMetrics().widthPixels) / 3) {// 缩小
						// Shrinking stops at a third of the screen width and always steps 10
						// pixels sideways, so a 400x100 drawable shrinks 10 and 2 pixels per side.
						int zoomStep = 10;
						h = zoomStep * h / w;
						this.imageBounds.set(this.imageBounds.left + zoomStep,
								this.imageBounds.top + h,
								this.imageBounds.right - zoomStep,
								this.imageBounds.bottom - h);
						invalidate();
					}
					// lastSpan is only reset by setImageBitmap, so a new pinch is first compared
					// with the last span of the previous one.
					lastSpan = span;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				Log.i("DOUBLETOWDOWN", "true");
				break;
			default:
			}

			break;
		}
		// ImageView's return value tells the framework whether this view keeps receiving the rest
		// of the gesture.
		flag = super.onTouchEvent(paramMotionEvent);
		return flag;
	}

	/**
	 * Returns the drawable built by setImageBitmap, which this view draws, not ImageView's own
	 * drawable.
	 */
	public final Drawable getCurrentDrawable() {
		return drawable;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		
		// Row bytes times height stands in for getByteCount on older versions, and half again is
		// added as margin: 4,000,000 becomes 6,000,000.
		int bitmapSize = 0;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			bitmapSize = bm.getRowBytes() * bm.getHeight();
		} else {
			bitmapSize = bm.getByteCount();
		}
		bitmapSize += bitmapSize/2;
		if(bitmapSize < BaseActivity.getAvailableMemory(context)*1024L) {
			// Clearing ImageView's own drawable leaves super.onDraw nothing to draw; the reset
			// state makes the next onDraw lay out the new bitmap.
			setImageDrawable(null);
			paint = null;
			imageBounds = new Rect();
			aspectRatio = 0;
			lastX = 0;
			lastY = 0;
			needsLayout = true;
			lastSpan = 0;
			drawable = new BitmapDrawable(bm);
		} else {
			BaseActivity.showMessage("您的内存空间不足，无法加载图片！", context);
		}
	}
}
