package com.caltelin.app.servers.apiCall;

import com.caltelin.app.servers.RestClient;
import com.caltelin.app.uploadPrescription.model.response.core.UploadPrescription;
import com.caltelin.app.uploadPrescription.model.response.wrapper.UploadPrescriptionResponse;
import com.caltelin.app.uploadPrescription.viewInterfaces.UploadPrescriptionView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static helper that uploads a prescription, passed as prescriptionImage, along with the order type,
 * quantity, terms, notes and pharmacy, and reports the result to an UploadPrescriptionView.
 */
public class CallUploadPrescriptionApi {

    public static void handleUploadPrescriptionaRequest(String deviceId, String prescriptionImage,
                                                        String orderType,
                                                        String orderQuantity, String termsConditions,
                                                        String additionalNotes, String pharmacyId,
                                                        final UploadPrescriptionView uploadPrescriptionView) {

        // The image travels as a String parameter, so the caller must already have it in the form
        // the api service expects.
        RestClient.getInstance().getApiService().uploadPrescription(deviceId, prescriptionImage,
                orderType, orderQuantity,
                termsConditions,
                additionalNotes, pharmacyId).enqueue(new Callback<UploadPrescriptionResponse>() {
            @Override
            public void onResponse(Call<UploadPrescriptionResponse> call, Response<UploadPrescriptionResponse> response) {
                if (response.isSuccessful()) {
                    UploadPrescriptionResponse responseBody = response.body();

                    if (responseBody.isOk()) {
                        UploadPrescription uploadPrescription = responseBody.getUploadPrescription();
                        // If isOk is true but the upload result is null, the failure carries the
                        // server's message.
                        if (uploadPrescription != null) {
                            uploadPrescriptionView.onUploadPrescriptionSuccess(uploadPrescription);
                        } else {
                            uploadPrescriptionView.onUploadPrescriptionFailure(responseBody.getMessage());
                        }
                    } else {
                        uploadPrescriptionView.onUploadPrescriptionFailure(responseBody.getMessage());
                    }

                } else {
                    // A non-2xx status is reported as a failure with its reason phrase.
                    uploadPrescriptionView.onUploadPrescriptionFailure(response.message());
                }

            }

            @Override
            public void onFailure(Call<UploadPrescriptionResponse> call, Throwable throwable) {

                // A network or parsing error is reported with a fixed message.
                uploadPrescriptionView.onUploadPrescriptionFailure("Oops! Something wrong.");

            }
        });
    }
}
