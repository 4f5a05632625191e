/*
 * Holds the outcome of a post, a success flag with a title and message. It is read from whichever
 * key the caller names, "conResult" for messages or "bookingResult" for bookings.
 */
package com.talrilix.eventsgi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class APIMessageResult {

    public static final String jsonId = "conResult";
    public static final String bookingJsonId = "bookingResult";

    @SerializedName("message")
    private String message;
    @SerializedName("title")
    private String title;
    @SerializedName("result")
    private boolean result;

    public boolean getResult() {
        return result;
    }
    public String getTitle() {
        return title;
    }
    public String getMessage() {
        return message;
    }

    public APIMessageResult(boolean result) {
        this.result = result;
    }

    /**
     * Returns an APIMessageResult object if possible, otherwise null.
     */
    public static APIMessageResult serialize(String json, String jsonId) {
        if (json == null)
            return null;

        // Deserializers
        GsonBuilder gsonb = new GsonBuilder().serializeNulls();
        Gson g = gsonb.create();
        APIMessageResult result = null;

        try {
            JSONObject obj = (new JSONObject(json));

            // The jsonId parameter shadows the static field, so the key passed by the caller
            // decides which object is read; bad JSON or a missing key returns null.
            result = g.fromJson(obj.getJSONObject(jsonId).toString(), APIMessageResult.class);

        } catch (Exception e) { }

        return result;
    }
}
