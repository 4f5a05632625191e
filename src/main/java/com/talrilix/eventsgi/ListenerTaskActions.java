/*
 * Callback pair for when a background task begins and when it finishes.
 */
package com.talrilix.eventsgi;

public interface ListenerTaskActions {
	public void onTaskStarted();
	public void onTaskComplete();
}
