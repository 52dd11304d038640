/*
 * One entry of the city list answer, with the id and name held as strings. It is Serializable, so
 * instances can be placed in a Bundle or Intent extra.
 */
package com.caltelin.app.preferedLocation.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One city of the city list.
 */
public class CityName implements Serializable {

    @SerializedName("cityId")
    @Expose
    private String cityId;

    @SerializedName("cityName")
    @Expose
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
