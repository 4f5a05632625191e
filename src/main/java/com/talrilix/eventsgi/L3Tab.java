/*
 * A plain holder for a tab's shown name and its mode string, which subclasses such as HomeTab
 * compare to pick a screen.
 */
package com.talrilix.eventsgi;

/**
 * One main tab from config.xml: the name shown and the mode that picks its screen.
 */
public class L3Tab {
	private String name;
	private String mode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
