/*
 * Receives a menu bar's new and previous scroll offsets whenever it scrolls.
 */
package com.talrilix.eventsgi;

public interface MenuBarScrollListener {

	void onScrollChanged(MenuBar menuBar, int xPos, int yPos, int oldXPos, int oldYPos);

}
