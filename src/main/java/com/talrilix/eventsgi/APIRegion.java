/*
 * Holds a map region's id, title, centre coordinates and zoom level as read from the server's
 * JSON, and parses the regions array of a response into a list of them.
 */
package com.talrilix.eventsgi;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIRegion {

	public final static String jsonListId = "regions";
	
	@SerializedName("_regionID")
	private int id;
	public int getId() {
		return id;
	}

	@SerializedName("_title")
	private String title;
	public String getTitle() {
		return title;
	}

	@SerializedName("_region_LAT")
	private Double latitude;
	public Double getLatitude() {
		return latitude;
	}

	@SerializedName("_region_LONG")
	private Double longitude;
	public Double getLongitude() {
		return longitude;
	}

	/**
	 * Both coordinates must be present, because unboxing a null Double here throws
	 * NullPointerException.
	 */
	public LatLng getPosition() {
		return new LatLng(getLatitude(), getLongitude());
	}

	@SerializedName("_zoomLevel")
	private Float zoomLevel;
	public Float getZoomLevel() {
		return zoomLevel;
	}
		
	public static List<APIRegion> serializeList(String serializedData) {
		List<APIRegion> result = null;
		if ( serializedData == null )
			return null;
		// This method builds its own Gson; serializeNulls affects only output, and no field here
		// is a Date for the registered adapter.
		GsonBuilder gsonb = new GsonBuilder().serializeNulls();
		gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
		Gson g = gsonb.create();
		try {
			JSONObject root = new JSONObject(serializedData);
			JSONArray data = root.getJSONArray(jsonListId);
			result = g.fromJson(data.toString(), new TypeToken<ArrayList<APIRegion>>(){}.getType());
		}
		catch (Exception e) {
		}
		// Any exception, such as a missing regions key, is swallowed and leaves null.
		return result;
	}
	
}
