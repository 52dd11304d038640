package com.caltelin.app.uploadPrescription.viewInterfaces;

import com.caltelin.app.uploadPrescription.model.response.core.UploadPrescription;

/**
 * Callback for the outcome of a prescription upload.
 */
public interface UploadPrescriptionView {
    void onUploadPrescriptionSuccess(UploadPrescription uploadPrescription);
    void onUploadPrescriptionFailure(String message);
}
