/*
 * Builds the form body for sending a message: the user's name, room id and phone, a numeric
 * request type and the message text. The reply is read under the "conResult" key.
 */
package com.talrilix.eventsgi;

import java.net.URLEncoder;

public class APIMessagePost extends APIPost {

    private ConciergeUserSettings user;
    private String message;
    private APIMessageType messageType;

    public APIMessagePost(ConciergeUserSettings user, String message, APIMessageType messageType) {
        this.user = user;
        this.message = message;
        this.messageType = messageType;
    }

    @Override
    public String getJsonId() { return APIMessageResult.jsonId; }

    @Override
    public String getPostParams() {
        return String.format("fullname=%s&roomID=%s&tel=%s&rt=%s&message=%s",
                URLEncoder.encode(user.getFullname()),
                URLEncoder.encode(user.getRoomId()),
                URLEncoder.encode(user.getTel()),
                String.valueOf(messageType.getIndex()),
                URLEncoder.encode(message));
    }
}
