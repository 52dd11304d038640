/*
 * Holds the decoded answer of the prescription upload: an ok flag, a message and the new
 * prescription under the "prescription" key.
 */
package com.caltelin.app.uploadPrescription.model.response.wrapper;

import com.caltelin.app.uploadPrescription.model.response.core.UploadPrescription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of uploadPrescription.php.
 */
public class UploadPrescriptionResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the answer has no "prescription" object, so the id can be read only when
     * this is present.
     */
    @SerializedName("prescription")
    @Expose
    private UploadPrescription uploadPrescription;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public UploadPrescription getUploadPrescription() {
        return uploadPrescription;
    }
}
