package com.talrilix.eventsgi;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a touch-down/touch-up pair into swipe callbacks. Movement within Tools.SWIPE_MIN_DISTANCE
 * on the axes the mode checks counts as one click.
 */
public class SwipeGesture implements View.OnTouchListener {
	
	private SwipeInterface activity;
	private float downX;
	private float downY;
	private float upX;
	private float upY;
	private Mode mode = Mode.All;
	
	public static enum Mode {
		All,
		LeftRightOnly,
		TopBottomOnly
	} 
	
	public SwipeGesture(SwipeInterface activity, Mode mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	public void onRightToLeftSwipe(View v, float deltaX) {
	    activity.rightToLeft(v, deltaX);
	}
	 
	public void onLeftToRightSwipe(View v, float deltaX) {
	    activity.leftToRight(v, deltaX);
	}
	 
	public void onTopToBottomSwipe(View v, float deltaY) {
	    activity.topToBottom(v, deltaY);
	}
	 
	public void onBottomToTopSwipe(View v, float deltaY) {
	    activity.bottomToTop(v, deltaY);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch(event.getAction()) {
	        case MotionEvent.ACTION_DOWN: 
	        {
	            downX = event.getX();
	            downY = event.getY();
	            break;
	        }
	        case MotionEvent.ACTION_UP: 
	        {
	            upX = event.getX();
	            upY = event.getY();
	 
	            // Delta is down minus up, so dragging rightwards is negative. For example, down at
	            // 300 and up at 100 gives 200, a right-to-left swipe.
	            float deltaX = downX - upX;
	            float deltaY = downY - upY;
	 
	            // horizontal swipe detection; a horizontal swipe skips the vertical check
	            if (mode != Mode.TopBottomOnly) { 
		            if (Math.abs(deltaX) > Tools.SWIPE_MIN_DISTANCE) {
		                if (deltaX < 0) {
		                	onLeftToRightSwipe(v, deltaX);
		                } else if (deltaX > 0) {
		                	onRightToLeftSwipe(v, deltaX);
		                }
		                // Leaves the switch, so a horizontal swipe never also goes through the
		                // vertical check.
		                break;
		            } else if (mode == Mode.LeftRightOnly) {
		            	// In Mode.All a short horizontal movement goes on to the vertical check
		            	// below, which alone decides between a click and a vertical swipe.
		            	v.performClick(); // short press
		            }
	            }
	 
	            // vertical swipe detection
	            if (mode != Mode.LeftRightOnly) {
		            if (Math.abs(deltaY) > Tools.SWIPE_MIN_DISTANCE) {
		                if (deltaY < 0) { 
		                	onTopToBottomSwipe(v, deltaY);
		                } else if (deltaY > 0) { 
		                	onBottomToTopSwipe(v, deltaY);
		                }
		            } else {
            			v.performClick();
		            }
	            }
	            
	            break;
	        }
	    } // switch
	    // Returning false leaves the event unconsumed for the view's own handling.
	    return false;
	}	
}
