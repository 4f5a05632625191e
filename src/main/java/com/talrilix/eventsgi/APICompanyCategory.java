/*
 * Describes one business category, parsed from the top-level "categories" array, with icon and pin
 * image URLs and flags for whether each image is external. Its name is turned into a drawable-safe
 * resource name that picks local icon drawables. getCategoryFromCompany links a company to its
 * category by matching ids.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class APICompanyCategory {

    public static final String jsonListId = "categories";

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("BasicPinImageUrl")
    private String basicPinImageUrl;
    @SerializedName("PremiumPinImageUrl")
    private String premiumPinImageUrl;
    @SerializedName("ExternalImageUrl")
    private boolean externalImageUrl;
    @SerializedName("ExternalBasicPinImageUrl")
    private boolean externalBasicPin;
    @SerializedName("ExternalPremiumPinImageUrl")
    private boolean externalPremiumPin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isExternalImageUrl() {
        return externalImageUrl;
    }

    public String getResName() {
        // Lower-cases the name, turns spaces into underscores and drops ampersands, matching the
        // pin name rule in APICompany; "Food & Drink" becomes "food__drink".
        return getName().toLowerCase().replace(" ", "_").replace("&", "");
    }

    public int getResId(Context context, boolean isSelector) {
        if (context == null)
            return 0;

        String name = getResName();

        // The selector flag chooses between the "atc_selector_" and "icon_atc_on_" drawable
        // prefixes; a missing drawable yields 0, as does a null context.
        return context.getResources().getIdentifier(isSelector ? "atc_selector_" + name : "icon_atc_on_" + name,
                "drawable",
                context.getPackageName());
    }

    public String getBasicPinImageUrl() {
        return basicPinImageUrl;
    }

    public String getBasicPinFileName() {
        // Returns "" for a null or empty URL; otherwise only the path of the parsed URI, starting
        // with its slash, without scheme, host or query.
        if (basicPinImageUrl == null)
            return "";
        else if (basicPinImageUrl.equalsIgnoreCase(""))
            return "";

        Uri mUri = Uri.parse(basicPinImageUrl);

        return mUri.getPath();
    }

    public String getPremiumPinImageUrl() {
        return premiumPinImageUrl;
    }

    public boolean isExternalBasicPin() {
        return externalBasicPin;
    }

    public boolean isExternalPremiumPin() { return externalPremiumPin; }

    /**
     * Gets the category of an APICompany object.
     * @return The APICompanyCategory object, otherwise null.
     */
    public static APICompanyCategory getCategoryFromCompany(List<APICompanyCategory> categories, APICompany company) {
        if (company == null || categories == null || categories.size() == 0)
            return null;

        // Find the category id
        for (APICompanyCategory cat : categories) {
            // Linear scan that returns the first category whose id equals the company's
            // categoryId, so later duplicates are never reached and no match gives null.
            if (cat.getId() == company.getCategoryId())
                return cat;
        }

        return null;
    }

    /**
     * Returns an APICompanyCategory list if possible, otherwise null.
     */
    public static List<APICompanyCategory> serializeList(String json) {
        if (json == null)
            return null;

        // Deserializers
        GsonBuilder gsonb = new GsonBuilder().serializeNulls();
        gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson g = gsonb.create();
        List<APICompanyCategory> categories = null;

        try {
            JSONObject obj = (new JSONObject(json));
            // The array is read from the top-level "categories" key; bad JSON or a missing key
            // leaves the result null.
            JSONArray arr = obj.getJSONArray(jsonListId);

            categories = g.fromJson(arr.toString(),
                    new TypeToken<ArrayList<APICompanyCategory>>(){}.getType());

        } catch (Exception e) { }

        return categories;
    }
}
