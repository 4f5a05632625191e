/*
 * Adds a file name to L3Tab. The gallery checks compare the inherited mode ignoring case, and
 * getUrl builds an asset URL.
 */
package com.talrilix.eventsgi;

/**
 * One home tab from home.xml: a page in the home asset folder, or an image or video gallery
 * when its mode says so.
 */
public class HomeTab extends L3Tab {
	private String file;

	public void setFile(String file) {
		this.file = file;
	}

	public boolean isImageGallery() {
		return "ImageGallery".equalsIgnoreCase(getMode());
	}

	public boolean isVideoGallery() {
		return "VideoGallery".equalsIgnoreCase(getMode());
	}

	public String getUrl() {
		return String.format("file:///android_asset/%s/%s", L3App.getAssetDir("home"), file);
	}
}
