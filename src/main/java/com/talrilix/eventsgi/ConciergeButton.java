/*
 * Holds one concierge button's label, image, url and mode. getFeature turns the stored mode into
 * an L3App.Feature by matching it, ignoring case, against each constant's toString.
 */
package com.talrilix.eventsgi;

/**
 * One concierge button from concierge.xml. The mode names the feature it opens.
 */
public class ConciergeButton {
	private String label;
	private String image;
	private String mode;
	private String url;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * A mode that names no feature gives null.
	 */
	public L3App.Feature getFeature() {
		for (L3App.Feature f : L3App.Feature.values()) {
			// equalsIgnoreCase returns false for a null mode, so an unset mode also ends in null.
			if (f.toString().equalsIgnoreCase(mode)) return f;
		}
		return null;
	}
}
