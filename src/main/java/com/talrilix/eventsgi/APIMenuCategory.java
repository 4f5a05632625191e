/*
 * Maps one menu category whose id and name come from the "<Key>k__BackingField" and
 * "<Value>k__BackingField" JSON keys.
 */
package com.talrilix.eventsgi;

import com.google.gson.annotations.SerializedName;

public class APIMenuCategory {

    @SerializedName("<Key>k__BackingField")
    private int id;
    @SerializedName("<Value>k__BackingField")
    private String name;

    public int getId() { return id; }
    public String getName() {
        return name;
    }
}
