/*
 * Callbacks for the four swipe directions, each given the touched view and the movement along its
 * axis.
 */
package com.talrilix.eventsgi;

import android.view.View;

public interface SwipeInterface {
	void leftToRight(View v, float deltaX);
	void rightToLeft(View v, float deltaX);
	void bottomToTop(View v, float deltaY);
	void topToBottom(View v, float deltaY);
}
