/*
 * Carries one restaurant's details as sent by the server, mapping mixed-style JSON keys such as
 * res_name, Phone and CanReserve onto fields, and parses the restaurants array of a response into
 * a list. Parsing uses the shared serializer from Tools and, unlike the news list, applies no
 * ordering.
 */
package com.talrilix.eventsgi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class APIRestaurant implements Serializable {

	public final static String jsonId = "restaurants";
	
	@SerializedName("id")
	private int id;
	public int getId() { 
		return id;
	}
	
	@SerializedName("hotelId")
	private int hotelId;
	public int getHotelId() {
		return hotelId;
	}
	
	@SerializedName("res_name")
	private String name;
	public String getName() {
		return name;
	}
	
	@SerializedName("Phone")
	private String phone;
	public String getPhone() {
		return phone;
	}
	
	@SerializedName("res_desc")
	private String description;
	public String getDescription() {
		return description;
	}
	
	@SerializedName("res_typeName")
	private String cuisine;
	public String getCuisine() {
		return cuisine;
	}
	
	@SerializedName("res_openHours")
	private String openingTime;
	public String getOpeningTime() {
		return openingTime;
	}
	
	@SerializedName("res_closeHours")
	private String closingTime;
	public String getClosingTime() {
		return closingTime;
	}
	
	/**
	 * Joins the two times as given, so "08:00" and "22:00" give "08:00 - 22:00"; a missing time
	 * prints as null.
	 */
	public String getBusinessHours() {
		return String.format("%s - %s", getOpeningTime(), getClosingTime());
	}
	
	@SerializedName("res_imageUrl")
	private String imageUrl;
	public String getImageUrl() {
		return imageUrl;
	}
	
	@SerializedName("res_menuUrl")
	private String menuUrl;
	public String getMenuUrl() {
		return menuUrl;
	}
	
	/**
	 * Primitive flags such as this one read as false when the key is absent from the JSON.
	 */
	@SerializedName("res_enabled")
	private boolean isEnabled;
	public boolean isEnabled() {
		return isEnabled;
	}
	
	@SerializedName("CanReserve")
	private boolean canReserve;
	public boolean isReservationEnabled() {
		return canReserve;
	}
	
	/**
	 * Returns null for null input and, because exceptions are swallowed, for malformed JSON or a
	 * missing restaurants key.
	 */
	public static ArrayList<APIRestaurant> serialize(String serializedData) {
		ArrayList<APIRestaurant> result = null;
		if ( serializedData == null )
			return null;
		Gson g = Tools.getSerializer();
		try {
			JSONObject root = new JSONObject(serializedData);
			JSONArray data = root.getJSONArray(jsonId);
			result = g.fromJson(data.toString(), new TypeToken<ArrayList<APIRestaurant>>(){}.getType());
		}
		catch (Exception e) {
		}
		return result;
	}
	
}
