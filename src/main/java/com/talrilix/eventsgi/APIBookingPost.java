/*
 * Builds the form-encoded body for submitting a booking. It wraps one booking message and turns
 * its guest name, email, room and guest counts and stay dates into URL-encoded parameters. It
 * names "bookingResult" as the key under which the reply is read.
 */
package com.talrilix.eventsgi;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;

public class APIBookingPost extends APIPost {

    private APIBookingMessage booking;

    public APIBookingPost(APIBookingMessage booking) {
        this.booking = booking;
    }

    @Override
    public String getJsonId() { return APIMessageResult.bookingJsonId; }

    @Override
    public String getPostParams() {
        // Both dates use day/month/year with slashes, and URL encoding turns each slash into %2F.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String arrival = sdf.format(booking.getArrival());
        String departure = sdf.format(booking.getDeparture());
        return String.format("name=%s&email=%s&numrooms=%s&numadults=%s&numchild=%s&arr=%s&dep=%s",
            URLEncoder.encode(booking.getFullName()),
            URLEncoder.encode(booking.getEmail()),
            URLEncoder.encode(String.valueOf(booking.getNumOfRooms())),
            URLEncoder.encode(String.valueOf(booking.getNumOfAdults())),
            URLEncoder.encode(String.valueOf(booking.getNumOfChildren())),
            URLEncoder.encode(arrival),
            URLEncoder.encode(departure));
    }
}
