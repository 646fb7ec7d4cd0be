/*
 * Turns horizontal swipes on the help image into page changes of HelpActivity. The finger's x is
 * saved on touch-down and compared on touch-up. A move of more than 40 pixels either way changes
 * currentPage, posts a runnable that swaps the picture, and updates the two dots. A left swipe
 * from the last page (index 1) opens MainActivity and finishes the help screen.
 */
package com.sl.ixdaza.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.main.MainActivity;

final class HelpTouchListener implements View.OnTouchListener {

	final HelpActivity activity;
	
	HelpTouchListener(HelpActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) 
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				activity.touchStartX = (int)event.getX();
				break;
			}
			
			case MotionEvent.ACTION_UP:
			{
				// Example: down at x 300 and up at x 200 gives -100, which is below -40, so the
				// next-page branch runs. A move of 40 pixels or less in either direction changes
				// nothing.
				int endX = (int)event.getX();
				// swipe right: previous page
				if (endX - activity.touchStartX > 40)
				{
					if (activity.currentPage > 0)
					{
						activity.currentPage--;
						// The runnable reads currentPage when it runs, which is after this touch
						// event returns, so it shows the page just set here.
						activity.handler.post(new PrevPageRunnable(this));
						
						switch (activity.currentPage)
						{
							case 0:
							{
								activity.dotLeft.setImageResource(R.drawable.icon_help_dot_selected);
								activity.dotRight.setImageResource(R.drawable.icon_help_dot);
								break;
							}
							
							case 1:
							{
								activity.dotLeft.setImageResource(R.drawable.icon_help_dot);
								activity.dotRight.setImageResource(R.drawable.icon_help_dot_selected);
								break;
							}
						}
					}
				}
				
				// swipe left: next page, or the main screen after the last page
				if (endX - activity.touchStartX < - 40)
				{
					activity.currentPage++;
					// From page 1, one more left swipe makes currentPage 2. That page has no
					// picture, so the swipe leads to the main screen instead.
					if (activity.currentPage == 2)
					{
						// The help picture is let go because the activity finishes right after. Its
						// bitmap is shared with the resource cache, so it is taken off the view, not
						// recycled. The instanceof check avoids a wrong cast.
						Drawable drawable = activity.helpImage.getDrawable();
						if (drawable != null && drawable instanceof BitmapDrawable)
						{
							Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
							if (bitmap != null && !bitmap.isRecycled())
							{
								activity.helpImage.setImageDrawable(null);
							}
						}
					    
						Intent intent = new Intent(activity, MainActivity.class);
						activity.startActivity(intent);
						activity.finish();
					}
					else
					{
						activity.handler.post(new NextPageRunnable(this));
						
						switch (activity.currentPage)
						{
							case 0:
							{
								activity.dotLeft.setImageResource(R.drawable.icon_help_dot_selected);
								activity.dotRight.setImageResource(R.drawable.icon_help_dot);
								break;
							}
							
							case 1:
							{
								activity.dotLeft.setImageResource(R.drawable.icon_help_dot);
								activity.dotRight.setImageResource(R.drawable.icon_help_dot_selected);
								break;
							}
						}
					}
				}
				
				break;
			}
			
			case MotionEvent.ACTION_MOVE:
			{
				break;
			}
		}
		
		// Returning true for every event, ACTION_DOWN included, keeps the later ACTION_UP of the
		// same gesture coming to this listener.
		return true;
	}

}
