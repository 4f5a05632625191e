/*
 * Represents one business shown on the map. It is parsed with Gson, either singly from the
 * "hotelData" object or as a list from the top-level "markers" array, with each field mapped by
 * its serialized name. The marker, its options, the resolved category and the app-company flag
 * carry no serialized names and are set by callers afterwards. The resolved category drives the
 * pin drawable name and id, so until setCategory is called the pin methods give only an empty
 * string or zero. Address getters join the non-empty parts with commas.
 */
package com.talrilix.eventsgi;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class APICompany implements Serializable {

    public static final String jsonId = "hotelData";
    /**
     * Top-level array key read by serializeList; single companies come from the object under
     * jsonId instead.
     */
    public static final String jsonListId = "markers";

    // Saved variables
    @SerializedName("_companyID")
    private int id;
    @SerializedName("_company_name")
    private String name;
    @SerializedName("_company_desc")
    private String description;
    @SerializedName("_company_imageUrl")
    private String imageUrl;
    @SerializedName("_company_pinImageUrl")
    private String pinImageUrl;

    @SerializedName("_company_extraName")
    private String extraName;
    @SerializedName("_company_extraNameLink")
    private String extraNameLink;
    @SerializedName("_company_LAT")
    private Double latitude;
    @SerializedName("_company_LONG")
    private Double longitude;

    @SerializedName("_company_gallery")
    private String[] imageGallery;
    @SerializedName("_company_link")
    private String webLink;
    @SerializedName("_company_email")
    private String email;
    @SerializedName("_company_phone")
    private String phone;

    @SerializedName("_company_add1")
    private String address1;
    @SerializedName("_company_add2")
    private String address2;
    @SerializedName("_company_add3")
    private String address3;
    @SerializedName("_company_postcode")
    private String postcode;

    @SerializedName("_company_Color1")
    private String colour1;
    @SerializedName("_company_Color2")
    private String colour2;
    @SerializedName("_company_Color3")
    private String colour3;

    @SerializedName("_company_dealsCopy")
    private String deals;

    @SerializedName("_company_cata")
    private int categoryId;

    @SerializedName("_company_cata_title")
    private String categoryTitle;

    @SerializedName("_company_cata_iconurl")
    private String categoryIconUrl;

    @SerializedName("_company_subcata")
    private int subCategoryId;

    @SerializedName("_company_subcata_title")
    private String subCategoryTitle;

    @SerializedName("_company_videos")
    private APIVideo[] videoGallery;

    @SerializedName("_hasVideos")
    private boolean hasVideos;

    @SerializedName("_hasGallery")
    private boolean hasGallery;

    /**
     * Selects the "pin_basic_" prefix in getPinResourceName.
     */
    @SerializedName("_isBasic")
    private boolean isBasic;


    // Unsaved variables
    private Marker marker;
    private MarkerOptions markerOptions;
    /**
     * getCategoryFromCompany in APICompanyCategory finds the matching entry by categoryId; both
     * pin methods depend on this value.
     */
    private APICompanyCategory category;
    /**
     * Never filled from JSON, so it stays false until setAppCompany is called.
     */
    private boolean isAppCompany;

    public boolean isAppCompany() {
        return isAppCompany;
    }

    public void setAppCompany(boolean isAppCompany) {
        this.isAppCompany = isAppCompany;
    }

    public String getPinImageUrl() {
        return this.pinImageUrl;
    }

    public APICompanyCategory getCategory() {
        return category;
    }

    public void setCategory(APICompanyCategory category) {
        this.category = category;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    // Pins

    public int getPinResourceId(Context context) {
        // Returns 0 when there is no category or context. Otherwise it resolves the name from
        // getPinResourceName as a drawable in the app package, and getIdentifier also gives 0 when
        // no such drawable exists.
        if (category == null || context == null)
            return 0;

        String name = getPinResourceName();

        if (!name.equalsIgnoreCase(""))
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        return 0;
    }

    public String getPinResourceName() {
        if (category == null)
            return "";

        // Remove bad characters from name
        String catName = category.getName().toLowerCase().replace(" ", "_").replace("&", "");

        // For example, category "Food & Drink" becomes "food__drink" once spaces turn into
        // underscores and the ampersand is dropped. A basic company then gets
        // "pin_basic_food__drink" and any other gets "pin_food__drink".
        return "pin_" + (isBasic() ? "basic_" : "") + catName;
    }

    // Json Ids

    public static String getJsonId() {
        return jsonId;
    }

    public int getId() {
        return id;
    }

    public String getColour1() {
        return colour1;
    }

    public String getColour2() {
        return colour2;
    }

    public String getColour3() {
        return colour3;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public LatLng getPosition() {
        // Both coordinates are unboxed into the LatLng, so they must be non-null or this throws a
        // NullPointerException.
        return new LatLng(getLatitude(), getLongitude());
    }

    public String getAddress() {
        // Starts from address1 as it is, then appends each later part that is non-null and
        // non-empty after ", ". For example, parts "A", null, "C" with postcode "P" give "A, C,
        // P".
        String s = address1;

        if (address2 != null && !address2.equals(""))
            s += ", " + address2;

        if (address3 != null && !address3.equals(""))
            s += ", " + address3;

        if (postcode != null && !postcode.equals(""))
            s += ", " + postcode;

        return s;
    }

    public String getSnippet() {
        // Unlike getAddress, this leaves out the postcode and returns "" when all three address
        // lines are null. Each part is added only if non-empty, with ", " before the second and
        // third.
        if (address1 != null || address2 != null || address3 != null) {
            String s = "";

            if (address1 != null && !address1.equalsIgnoreCase(""))
                s += address1;

            if (address2 != null && !address2.equalsIgnoreCase(""))
                s += ", " + address2;

            if (address3 != null && !address3.equalsIgnoreCase(""))
                s += ", " + address3;

            return s;
        }

        return "";
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }


    public String getDeals() {
        return deals;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getExtraName() {
        return extraName;
    }

    public String getExtraNameLink() {
        return extraNameLink;
    }

    public String[] getImageGallery() {
        return imageGallery;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebLink() { return webLink; }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostcode() {
        return postcode;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryTitle() {
        return subCategoryTitle;
    }

    public APIVideo[] getVideoGallery() { return videoGallery; }

    public boolean hasGallery() { return hasGallery; }

    public boolean hasVideos() { return hasVideos; }

    public boolean isBasic() { return isBasic; }

    public static String getThumbImage(String fullImageUrl) {
        if (fullImageUrl == null)
            return null;

        // Turn image into thumb
        try {
            // Splits at the last slash and puts "thumb_" before the file name, so ".../img/a.jpg"
            // becomes ".../img/thumb_a.jpg". With no slash, lastIndexOf gives -1, the base part is
            // empty and the whole string gets the prefix.
            String name = fullImageUrl.substring((fullImageUrl.lastIndexOf("/") + 1));
            String url = fullImageUrl.substring(0, (fullImageUrl.lastIndexOf("/") + 1));
            return url + "thumb_" + name;
        } catch (Exception e) { }

        return null;
    }

    /**
     * Returns an APICompany object if possible, otherwise null.
     */
    public static APICompany serialize(String json) {
        if (json == null)
            return null;

        // Deserializers
        GsonBuilder gsonb = new GsonBuilder().serializeNulls();
        gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson g = gsonb.create();
        APICompany company = null;

        try {
            // Only the object under "hotelData" is mapped; a missing key or bad JSON is swallowed
            // and null is returned.
            JSONObject obj = (new JSONObject(json)).getJSONObject(jsonId);

            company = g.fromJson(obj.toString(), APICompany.class);

        } catch (Exception e) { }

        return company;
    }

    /**
     * Returns an APICompany list if possible, otherwise null.
     */
    public static List<APICompany> serializeList(String json) {
        if (json == null)
            return null;

        // Deserializers
        GsonBuilder gsonb = new GsonBuilder().serializeNulls();
        gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson g = gsonb.create();
        List<APICompany> companies = null;

        try {
            JSONObject obj = (new JSONObject(json));
            // The list sits under the top-level "markers" array. The TypeToken keeps the element
            // type so Gson builds APICompany objects rather than maps. Any failure leaves the
            // result null.
            JSONArray arr = obj.getJSONArray(jsonListId);

            companies = g.fromJson(arr.toString(),
                    new TypeToken<ArrayList<APICompany>>() {
                    }.getType());

        } catch (Exception e) { }

        return companies;
    }
}
