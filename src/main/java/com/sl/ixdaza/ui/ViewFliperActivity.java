/*
 * Full-screen viewer that steps through the image URLs passed in "LargeImgUrls", starting at the
 * "CurrIndex" position. ImageLoader loads each image at screen size into a DragImageView, with
 * icon_header shown until it arrives. The URL is kept in the view's tag so that a tap can force a
 * reload. The previous and next buttons move currentIndex and are grayed and made unclickable at
 * the first and the last image, and a tap on a shown image closes the viewer.
 */
package com.sl.ixdaza.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.control.DragImageView;
import com.sl.ixdaza.engine.control.OnTapListener;
import com.sl.ixdaza.engine.util.image.ImageLoader;

public class ViewFliperActivity extends BaseActivity implements View.OnClickListener, OnTapListener
{
	private ImageView backButton;
	private RelativeLayout imageContainer;
	private DragImageView dragImageView;
	private TextView prevButton, nextButton;
	private int currentIndex = 0, screenWidth, screenHeight;
	private String[] imageUrls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addActivity(this);
		setContentView(R.layout.view_layout);
		
		imageUrls = getIntent().getStringArrayExtra("LargeImgUrls");
		currentIndex = getIntent().getIntExtra("CurrIndex", 0);
		
		getResources().getConfiguration();
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		// The screen width and height in pixels are the target size for every ImageLoader call in
		// this class.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		imageContainer = (RelativeLayout)findViewById(R.id.image_container);
		imageContainer.setVisibility(View.GONE);
		
		dragImageView = (DragImageView)findViewById(R.id.view_layout_drag_img_view);
		dragImageView.setImageResource(R.drawable.icon_header);
		dragImageView.setOnClickListener(this);
		dragImageView.setOnTapListener(this);
		
		if (imageUrls != null && imageUrls.length > 0)
		{
			ImageLoader.getInstance().display(imageUrls[currentIndex], dragImageView, screenWidth, screenHeight);
			dragImageView.setTag(imageUrls[currentIndex]);
		}
		
		TextView titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.image_view);
		
		backButton = (ImageView)findViewById(R.id.back_img_btn);
		backButton.setOnClickListener(this);
		
		prevButton = (TextView)findViewById(R.id.view_prev_btn);
		prevButton.setOnClickListener(this);
		nextButton = (TextView)findViewById(R.id.view_next_btn);
		nextButton.setOnClickListener(this);
		
		if (currentIndex == 0)
		{
			prevButton.setTextColor(getResources().getColor(R.color.gray));
			prevButton.setClickable(false);
		}
		else
		{
			prevButton.setTextColor(getResources().getColor(R.color.white));
			prevButton.setClickable(true);
		}
		
		// These two checks must run in this order so the last-image check can override the white
		// set here. Example: 3 URLs and CurrIndex 2 first make next white, then gray and
		// unclickable.
		if (imageUrls.length == 1)
		{
			nextButton.setTextColor(getResources().getColor(R.color.gray));
			nextButton.setClickable(false);
		}
		else
		{
			nextButton.setTextColor(getResources().getColor(R.color.white));
			nextButton.setClickable(true);
		}
		
		if (currentIndex == imageUrls.length - 1)
		{
			nextButton.setTextColor(getResources().getColor(R.color.gray));
			nextButton.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		    case R.id.view_layout_drag_img_view:
		    {
		    	// retry loading when no image is shown yet
		    	if (dragImageView.getCurrentDrawable() == null)
		    	{
		    		Object url = dragImageView.getTag();
					if (url != null)
					{
						ImageLoader.getInstance().displayForced((String)url, dragImageView, screenWidth, screenHeight);
					}
		    	}
		    	
		    	break;
		    }
		    
		    case R.id.view_prev_btn:
		    {
		    	if (imageUrls != null && currentIndex > 0)
				{
		    		currentIndex--;
		    		
		    		// Example: a step from index 1 reaches 0, so prev goes gray and unclickable.
		    		// From a higher index prev stays clickable and only its color is set. Next is
		    		// enabled again because an image now follows this one.
		    		if (currentIndex == 0)
		    		{
			    		prevButton.setTextColor(getResources().getColor(R.color.gray));
			    		prevButton.setClickable(false);
		    		}
		    		else
		    		{
		    			prevButton.setTextColor(getResources().getColor(R.color.white));
		    		}
		    		
		    		nextButton.setTextColor(getResources().getColor(R.color.white));
	    			nextButton.setClickable(true);
		    		
		    		// The placeholder is set first, so the old image is replaced before the new
		    		// load starts.
		    		dragImageView.setImageResource(R.drawable.icon_header);
		    		ImageLoader.getInstance().display(imageUrls[currentIndex], dragImageView, screenWidth, screenHeight);
		    		dragImageView.setTag(imageUrls[currentIndex]);
				}
		    	
		    	break;
		    }
		    
		    case R.id.view_next_btn:
		    {
		    	if (imageUrls != null)
				{
		    		int urlLen = imageUrls.length;
		    		if (currentIndex < urlLen - 1)
		    		{
		    			currentIndex++;
		    			
		    			// Example: with 3 URLs, a move from index 1 to 2 grays next and makes it
		    			// unclickable. Prev is enabled because an earlier image now exists.
		    			if (currentIndex == urlLen - 1)
			    		{
		    				nextButton.setTextColor(getResources().getColor(R.color.gray));
		    				nextButton.setClickable(false);
			    		}
		    			else
			    		{
		    				nextButton.setTextColor(getResources().getColor(R.color.white));
			    		}
			    		
		    			prevButton.setTextColor(getResources().getColor(R.color.white));
		    			prevButton.setClickable(true);
			    		
			    		dragImageView.setImageResource(R.drawable.icon_header);
			    		ImageLoader.getInstance().display(imageUrls[currentIndex], dragImageView, screenWidth, screenHeight);
			    		dragImageView.setTag(imageUrls[currentIndex]);
		    		}
				}
		    	
		    	break;
		    }
		    
		    default:
		    	break;
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if (dragImageView != null && dragImageView.getDrawable() != null)
		{
			// The view is cleared. Its drawable here is a placeholder from the resources, whose
			// bitmap the resource cache shares, so it is not recycled.
			dragImageView.setImageDrawable(null);
		}
		
		System.gc();
	}
	
	@Override
	public final void onImageTap() 
	{
		// A tap on an empty view retries the load from the tag URL, the same as a click does. A
		// tap on a shown image finishes this screen through ActivityStack.
		if (dragImageView.getCurrentDrawable() == null)
    	{
    		Object url = dragImageView.getTag();
			if (url != null)
			{
				ImageLoader.getInstance().displayForced((String)url, dragImageView, screenWidth, screenHeight);
			}
    	}
		else
		{
			ActivityStack.getInstance().finishActivity(this);
		}
	}
}
