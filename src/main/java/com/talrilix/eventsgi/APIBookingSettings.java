/*
 * Plain holder for the same four booking keys that APIBooking reads, filled by Gson from a JSON
 * object; it has no parsing method of its own and only exposes getters.
 */
package com.talrilix.eventsgi;

import com.google.gson.annotations.SerializedName;

public class APIBookingSettings {

    @SerializedName("_BookingEmail")
    private String email;
    @SerializedName("_BookingEnabled")
    private boolean isEnabled;
    @SerializedName("_hasRemoteBookingPage")
    private boolean hasRemoteBookingPage;
    @SerializedName("_remoteBookingUrl")
    private String remoteUrl;

    public String getEmail() {
        return email;
    }
    public boolean isEnabled() {
        return isEnabled;
    }
    public boolean getHasRemoteBookingPage() { return hasRemoteBookingPage; }
    public String getRemoteUrl() { return remoteUrl; }
}
