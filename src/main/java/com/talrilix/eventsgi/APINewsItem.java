/*
 * Maps one news entry from the server's JSON onto Gson-annotated fields and turns a whole response
 * into a sorted list. serialize reads the array stored under jsonId, lets the serializer from
 * Tools build the items, then orders them with ComparatorAPINewsItem. Any failure along the way
 * yields null rather than a partial list.
 */
package com.talrilix.eventsgi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class APINewsItem implements Serializable {

	public final static String jsonId = "newsData";

	@SerializedName("_newsID")
	private int id;
	public int getId() { 
		return id;
	}
	public void setId(int value) {
		id = value;
	}		

	@SerializedName("_hotelID")
	private int hotelId;
	public int getHotelId() {
		return hotelId;
	}

	@SerializedName("_newsTitle")
	private String title;
	public String getTitle() {
		return title;
	}

	@SerializedName("_newsSubTitle")
	private String subTitle;
	public String getSubTitle() {
		return subTitle;
	}

	@SerializedName("_newsBody")
	private String body;
	public String getBody() {
		return body;
	}

	@SerializedName("_newsImageUrl")
	private String imageUrl;
	public String getImageUrl() {
		return imageUrl;
	}

	@SerializedName("smallImageUrl")
	private String smallImageUrl;
	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	/**
	 * How the published date is parsed depends on the serializer returned by Tools.getSerializer.
	 */
	@SerializedName("_published")
	private Date published;
	public Date getPublished() {
		return published;
	}

	@SerializedName("_isRssFeed")
	private boolean isRSSFeed;
	public boolean isRSSFeed() {
		return isRSSFeed;
	}

	@SerializedName("_RssFeedUrl")
	private String rssFeedUrl;
	public String getRssFeedUrl() {
		return rssFeedUrl;
	}
	
	/**
	 * True only for a non-null, non-empty feed URL, so an empty string gives false.
	 */
	public boolean hasLink() {
		return rssFeedUrl != null && !rssFeedUrl.equalsIgnoreCase("");
	}
	
	/**
	 * Returns null for null input, malformed JSON, a missing newsData key or any parsing or
	 * sorting exception, so callers must test for null.
	 */
	public static ArrayList<APINewsItem> serialize(String serializedData) {
		ArrayList<APINewsItem> result = null;
		if ( serializedData == null )
			return null;
		Gson g = Tools.getSerializer();
		try {
			JSONObject root = new JSONObject(serializedData);
			JSONArray data = root.getJSONArray(jsonId);
			result = g.fromJson(data.toString(), new TypeToken<ArrayList<APINewsItem>>(){}.getType());
			Collections.sort(result, new ComparatorAPINewsItem());
		}
		catch (Exception e) {
			result = null;
		}
		return result;
	}	
}
