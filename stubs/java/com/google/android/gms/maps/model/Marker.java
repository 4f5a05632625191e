// Stand-in for the Maps Marker: a marker kept in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Unlike the Maps Marker, which only GoogleMap.addMarker creates, this one has a public
 * constructor.
 */
public class Marker {
	private final MarkerOptions options;
	private final List<Marker> map;
	private boolean visible = true;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options, List<Marker> map) {
		this.options = options;
		this.map = map;
	}

	public void remove() {
		map.remove(this);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public BitmapDescriptor getIcon() {
		return options.getIcon();
	}
}
