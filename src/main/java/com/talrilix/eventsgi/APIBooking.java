/*
 * Holds a venue's booking settings read from JSON: whether booking is on, the booking email, and
 * whether a remote booking page is used along with its URL. serialize parses the whole response
 * and takes the object under "bookingData". It then maps that object onto the fields by their
 * serialized names, using a Gson instance that has a Date adapter registered.
 */
package com.talrilix.eventsgi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.json.JSONObject;

public class APIBooking {

    public static final String jsonId = "bookingData";
    @SerializedName("_BookingEnabled")
    private boolean enabled;
    @SerializedName("_BookingEmail")
    private String email;
    @SerializedName("_hasRemoteBookingPage")
    private boolean remoteBookingPage;
    @SerializedName("_remoteBookingUrl")
    private String remoteUrl;

    public String getEmail() {
        return email;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public String getRemoteUrl() { return remoteUrl; }
    public boolean hasRemoteBookingPage() {
        return remoteBookingPage;
    }

    /**
     * Returns an APIBooking object if possible, otherwise null.
     */
    public static APIBooking serialize(String json) {
        if (json == null)
            return null;

        // Deserializers
        GsonBuilder gsonb = new GsonBuilder().serializeNulls();
        gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson g = gsonb.create();
        APIBooking booking = null;

        try {
            JSONObject obj = (new JSONObject(json)).getJSONObject(jsonId);

            booking = g.fromJson(obj.toString(), APIBooking.class);

        } catch (Exception e) {
            booking = new APIBooking();
        }

        return booking;
    }
}
