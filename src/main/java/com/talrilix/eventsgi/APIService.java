/*
 * Describes one hotel service from the server's JSON, including its on or off state and an order
 * number. It parses the services array of a response into a list with a plain Gson that has no
 * date handling.
 */
package com.talrilix.eventsgi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIService {

	public final static String jsonListId = "services";

    @SerializedName("id")
    private int id;
    public int getId() {
        return id;
    }

    @SerializedName("serviceName")
    private String name;
    public String getName() {
        return name;
    }

    @SerializedName("hotelId")
    private int hotelId;
    public int getHotelId() {
        return hotelId;
    }

    @SerializedName("GreenState")
    private boolean isEco;
    public boolean isEco() {
        return isEco;
    }

    /**
     * The order number is only stored; serializeList keeps the server's sequence without sorting
     * by it.
     */
    @SerializedName("serviceOrder")
    private int serviceOrder;
    public int getServiceOrder() {
        return serviceOrder;
    }

	@SerializedName("serviceState")
	private boolean serviceState;
	public boolean isServiceOn() {return serviceState;}

	/**
	 * The only setter, so serviceState is the one field callers can change after parsing.
	 */
	public void setServiceState(boolean serviceState) {
		this.serviceState = serviceState;
	}

    public static List<APIService> serializeList(String serializedData) {
		List<APIService> result = null;
		if ( serializedData == null )
			return null;
		GsonBuilder gsonb = new GsonBuilder().serializeNulls();
		Gson g = gsonb.create();
		try {
			JSONObject root = new JSONObject(serializedData);
			JSONArray data = root.getJSONArray(jsonListId);
            result = g.fromJson(data.toString(), new TypeToken<ArrayList<APIService>>(){}.getType());

		}
		catch (Exception e) {
		}
		// Null when the input is null or parsing throws.
		return result;
	}	
}
