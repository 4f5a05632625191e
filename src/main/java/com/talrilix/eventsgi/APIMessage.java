/*
 * Represents one notification message with sender, room, title, body, read state and creation
 * time. Messages are parsed as a list from the top-level "notifData" array using the Tools
 * serializer. getSummary gives a length-capped preview of the body.
 */
package com.talrilix.eventsgi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIMessage implements Serializable {

    /**
     * Top-level key of the message array read by serialize.
     */
    public static final String jsonId = "notifData";

    @SerializedName("_messageID")
    private int id;
    @SerializedName("_messageCata")
    private int categoryId;
    @SerializedName("_uniqueID")
    private String uniqueId;
    @SerializedName("_roomNumber")
    private String roomNumber;
    @SerializedName("_fromName")
    private String from;
    @SerializedName("_fullName")
    private String fullName;
    @SerializedName("_title")
    private String title;
    @SerializedName("_messageBody")
    private String description;
    @SerializedName("_isRead")
    private boolean isRead;
    @SerializedName("created")
    private Date created;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getFrom() {
        return from;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        // A null or empty body gives "", and a body of at most 70 characters is returned whole.
        // Longer ones are cut to the first 70 and get "...", so a 100-character body yields 73
        // characters.
        if (description == null)
            return "";
        else if (description.equalsIgnoreCase(""))
            return "";
        else if (description.length() <= 70)
            return description;

        return description.substring(0, 70) + "...";
    }

    public boolean isRead() {
        return isRead;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * Returns an APIMessage list if possible, otherwise null.
     */
    public static ArrayList<APIMessage> serialize(String json) {
        if (json == null)
            return null;

        Gson g = Tools.getSerializer();
        ArrayList<APIMessage> items = null;

        try {
            JSONObject obj = new JSONObject(json);
            // Malformed JSON or a missing "notifData" array makes the method return null instead
            // of throwing.
            JSONArray arr = obj.getJSONArray(jsonId);

            items = g.fromJson(arr.toString(), new TypeToken<ArrayList<APIMessage>>() {}.getType());

        } catch (Exception e) { }

        return items;
    }
}
