/*
 * Groups a menu response for Gson: the item list under "menuData", the category list under
 * "menuCatList" and the settings object under "menuSettings", each left null when its key is
 * absent.
 */
package com.talrilix.eventsgi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class APIMenu {

    @SerializedName("menuData")
    private List<APIMenuItem> items;
    @SerializedName("menuCatList")
    private List<APIMenuCategory> categories;
    @SerializedName("menuSettings")
    private APIMenuSettings settings;

    public APIMenuSettings getSettings() {
        return settings;
    }

    public List<APIMenuCategory> getCategories() {
        return categories;
    }

    public List<APIMenuItem> getItems() {
        return items;
    }
}
