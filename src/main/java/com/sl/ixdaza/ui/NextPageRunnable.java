/*
 * Shows the help picture for the current page; its drawable id is help0's id plus currentPage.
 */
package com.sl.ixdaza.ui;

import com.sl.ixdaza.R;

final class NextPageRunnable implements Runnable
{
	final HelpTouchListener listener;
	
	NextPageRunnable(HelpTouchListener listener) 
	{
		this.listener = listener;
	}
	
	@Override
	public final void run()
	{
		listener.activity.helpImage.setImageResource(R.drawable.help0 + listener.activity.currentPage);
	}
}
