/*
 * Shows one image at a time from a list of image URLs that the launching intent passes as "items",
 * starting at the position "current". The arrow buttons and horizontal swipes all call loadImage,
 * which wraps the index at both ends and replaces the ImageView. Universal Image Loader then
 * fetches the image, caches it in memory and on disk, and displays it.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityImageViewer extends Activity implements SwipeInterface {
	
	
    /**
     * Shows a blank image while loading and for an empty URL, and dead_image when loading fails.
     */
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;

    
    public SharedPreferences settings;
    public L3State state;
    
    private LinearLayout rlContainer;
    private ImageView iv;
    private ImageButton butLeft;
    private ImageButton butRight;
    
    /**
     * Null when the intent has no "items" extra, and then loadImage does nothing.
     */
    public String[] gallery;
    /**
     * The shown position, changed only by loadImage.
     */
    public int index;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewer);  
        
        imageLoader = ImageLoader.getInstance();
    	imageOptions = new DisplayImageOptions.Builder()
    		.showStubImage(R.drawable.blank)
    		.showImageForEmptyUri(R.drawable.blank)
    		.showImageOnFail(R.drawable.dead_image)
    		.cacheInMemory()
    		.cacheOnDisc()
    		.build();
        

		
        Intent intent = getIntent();
        
        
        gallery = intent.getStringArrayExtra("items");
        index = intent.getIntExtra("current", 0);
        
        rlContainer	 = (LinearLayout)this.findViewById(R.id.ImageViewerContainer);
        butLeft = (ImageButton)this.findViewById(R.id.ImageViewerButtonLeft);
        butRight = (ImageButton)this.findViewById(R.id.ImageViewerButtonRight);
        
        // The listeners read index at click time, so they step from whichever image is showing.
        butLeft.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View arg0) { loadImage(index - 1); } });
        butRight.setOnClickListener(new View.OnClickListener() {  @Override public void onClick(View arg0) { loadImage(index + 1); } });
        
        SwipeGesture s = new SwipeGesture(this, SwipeGesture.Mode.LeftRightOnly);
        rlContainer.setOnTouchListener(s);
        
        
        loadImage(index);
        
        
        
    }
    
    private void loadImage(int i) {
    	
    	if (gallery != null) {

        	// Wrap around at both ends of the gallery
        	if (i > gallery.length - 1) i = 0;
        	// With 4 images, 4 wraps to 0 and -1 wraps to 3.
        	index = i < 0 ? gallery.length - 1 : i;
        	
        	
    		String url = gallery[index];
    		
        	// A new ImageView replaces the old one each time, so the container holds just one
        	// image view.
        	if (iv != null) rlContainer.removeView(iv);
        	
        	iv = new ImageView(ActivityImageViewer.this);
        	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        	
        	iv.setLayoutParams(lp);
        	iv.setTag(url);
        	
        	iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        	
        	rlContainer.addView(iv); 
    		imageLoader.displayImage(url, iv, imageOptions);
    		
    	}
    	
    }
    

	@Override
	protected void onStop() {
		
		super.onStop();
	}
    
    @Override
    public void onDestroy() {
        
    	super.onDestroy();
    	
    }
    
    
    
    
    


	@Override
	public void bottomToTop(View v, float distance) {
		
		
	}
	
	@Override
	public void leftToRight(View v, float distance) { 
	
		// A left-to-right swipe moves forward one image, wrapping to the first after the last.
		loadImage(index + 1);

	}


	@Override
	public void rightToLeft(View v, float distance) {

		// A right-to-left swipe moves back one image, wrapping to the last before the first.
		loadImage(index - 1);
		
	}
	
	@Override
	public void topToBottom(View v, float distance) {
		
	}




}
