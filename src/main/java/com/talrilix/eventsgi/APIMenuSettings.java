/*
 * Holds menu options, here only whether a basket is enabled. serialize takes the object under the
 * top-level "menuSettings" key and maps it with the Tools serializer.
 */
package com.talrilix.eventsgi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class APIMenuSettings {

    public static final String jsonId = "menuSettings";

    @SerializedName("IsBasketEnabled")
    private boolean isBasketEnabled;

    public boolean isBasketEnabled() { return isBasketEnabled; }

    public static APIMenuSettings serialize(String json) {
        if (json == null)
            return null;

        Gson g = Tools.getSerializer();
        APIMenuSettings settings = null;

        try {
            JSONObject obj = new JSONObject(json);
            // The root is replaced by its "menuSettings" child, so a missing key throws and the
            // method returns null, as it does for bad JSON.
            obj = obj.getJSONObject(jsonId);

            settings = g.fromJson(obj.toString(), new TypeToken<APIMenuSettings>() {
            }.getType());

        } catch (Exception e) { }

        return settings;
    }
}
