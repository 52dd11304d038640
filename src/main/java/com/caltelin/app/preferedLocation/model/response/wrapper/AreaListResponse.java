/*
 * Holds the decoded answer of the call that lists the areas of one city: an ok flag, a message and
 * the "areas" array as AreaName objects.
 */
package com.caltelin.app.preferedLocation.model.response.wrapper;

import com.caltelin.app.preferedLocation.model.response.core.AreaName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getAreaListByCityId.php.
 */
public class AreaListResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the answer carries no "areas" key, so an empty result and a missing array
     * are not the same case.
     */
    @SerializedName("areas")
    @Expose
    private List<AreaName> areaNameList;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public List<AreaName> getAreaNameList() {
        return areaNameList;
    }
}
