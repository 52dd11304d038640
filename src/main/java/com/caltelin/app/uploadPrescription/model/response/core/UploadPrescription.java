/*
 * Decoded from the "prescription" object of the upload answer. Only the id is kept, and it is
 * returned exactly as sent. The class is Serializable for use in a Bundle.
 */
package com.caltelin.app.uploadPrescription.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The new prescription's id, with its three-character prefix.
 */
public class UploadPrescription implements Serializable {

    @SerializedName("prescriptionId")
    @Expose
    private String prescriptionId;

    public String getPrescriptionId() {
        return prescriptionId;
    }
}
