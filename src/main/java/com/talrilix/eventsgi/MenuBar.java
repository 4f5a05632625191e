/*
 * A HorizontalScrollView that forwards every scroll change to one optional MenuBarScrollListener,
 * after the base class has handled it. It passes itself along with the new and old offsets.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal bar of buttons that tells its listener when it scrolls.
 */
public class MenuBar extends HorizontalScrollView {
	private MenuBarScrollListener scrollViewListener = null;

	public MenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(MenuBarScrollListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// No listener is required; until one is set, scrolling does only the base class work.
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
