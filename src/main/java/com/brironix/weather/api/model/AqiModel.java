package com.brironix.weather.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Air quality of a location key: the index and its category ("Very Good" to "Very Poor").
 */
public class AqiModel {
    @SerializedName("Index")
    private int index;
    @SerializedName("Category")
    private String category;

    public int getIndex() {
        return index;
    }

    public String getCategory() {
        return category;
    }
}
