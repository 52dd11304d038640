/*
 * One entry of the area list answer, with both values held as strings. It is Serializable, so
 * instances can go into a Bundle or Intent extra unchanged.
 */
package com.caltelin.app.preferedLocation.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One area of a city.
 */
public class AreaName implements Serializable {

    @SerializedName("areaId")
    @Expose
    private String areaId;

    @SerializedName("areaName")
    @Expose
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
