/*
 * Holds the decoded answer of the city list call: an ok flag, a message and the "cities" array as
 * CityName objects, each readable through a getter.
 */
package com.caltelin.app.preferedLocation.model.response.wrapper;

import com.caltelin.app.preferedLocation.model.response.core.CityName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getCities.php.
 */
public class CityListResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the answer has no "cities" array; a present but empty array gives an empty
     * list instead.
     */
    @SerializedName("cities")
    @Expose
    private List<CityName> cityNameList;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public List<CityName> getCityNameList() {
        return cityNameList;
    }
}
