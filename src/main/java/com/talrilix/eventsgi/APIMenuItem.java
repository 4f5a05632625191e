/*
 * Represents one menu entry with title, description, images, price and availability. Entries are
 * parsed as a list from the top-level "menuData" array using the serializer from Tools. Its
 * categoryId is read from the "_messageCata" key.
 */
package com.talrilix.eventsgi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIMenuItem implements Serializable {

    public static final String jsonId = "menuData";

    @SerializedName("itemID")
    private int id;
    @SerializedName("_messageCata")
    private int categoryId;
    @SerializedName("_title")
    private String title;
    @SerializedName("_messageBody")
    private String description;
    @SerializedName("largeImageUrl")
    private String largeImageUrl;
    @SerializedName("smallImageUrl")
    private String smallImageUrl;
    @SerializedName("itemPrice")
    private double price;
    @SerializedName("available")
    private boolean isAvailable;

    public int getId() {
        return id;
    }
    public int getCategoryId() {
        return categoryId;
    }
    public String getTitle() {
        return title;
    }
    public String getDescription() {
        return description;
    }
    public String getLargeImageUrl() {
        return largeImageUrl;
    }
    public String getSmallImageUrl() {
        return smallImageUrl;
    }
    public double getPrice() {
        return price;
    }
    public String getPriceString() {
        // Rounds to two decimals, so 3.5 gives "3.50" and 2.999 gives "3.00"; with no locale
        // passed, the decimal separator follows the device's default locale.
        return String.format("%.2f", getPrice());
    }
    public boolean isAvailable() {
        return isAvailable;
    }

    public static ArrayList<APIMenuItem> serialize(String json) {
        if (json == null)
            return null;

        Gson g = Tools.getSerializer();
        ArrayList<APIMenuItem> items = null;

        try {
            JSONObject obj = new JSONObject(json);
            // Malformed JSON or a missing "menuData" array makes the method return null, while an
            // empty array gives an empty list.
            JSONArray arr = obj.getJSONArray(jsonId);

            items = g.fromJson(arr.toString(), new TypeToken<ArrayList<APIMenuItem>>() {}.getType());

        } catch (Exception e) { }

        return items;
    }
}
