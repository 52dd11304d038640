/*
 * Holds the decoded answer of the pharmacy search by location: an ok flag, a message and the
 * "pharmacies" array as PharmacyModel objects.
 */
package com.caltelin.app.searchPharamacy.model.response.wrapper;

import com.caltelin.app.searchPharamacy.model.response.core.PharmacyModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of fetchPharmacyListByLocation.php.
 */
public class PharmacyListResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the answer lacks "pharmacies", so a list screen has to handle null as well
     * as an empty list.
     */
    @SerializedName("pharmacies")
    @Expose
    private List<PharmacyModel> pharmacyModelList;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public List<PharmacyModel> getPharmacyModelList() {
        return pharmacyModelList;
    }
}
