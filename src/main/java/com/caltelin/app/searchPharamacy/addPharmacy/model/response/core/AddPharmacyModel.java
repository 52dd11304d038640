/*
 * Holds the three ids from the cart object returned after the pharmacy step: device, prescription
 * and pharmacy. The getters return the JSON strings as they are, without stripping or parsing any
 * prefix. The class is Serializable, so it can go into a Bundle.
 */
package com.caltelin.app.searchPharamacy.addPharmacy.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The cart ids after the pharmacy step; the ids carry their server prefixes.
 */
public class AddPharmacyModel implements Serializable {

    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    @SerializedName("prescriptionId")
    @Expose
    private String prescriptionId;

    @SerializedName("pharmacyId")
    @Expose
    private String pharmacyId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }
}
