/*
 * Queues the save asynchronously with enqueue and reports to an AddPharmacyView once the call
 * completes; the method itself returns nothing. Success needs three checks in turn: an
 * HTTP-successful status, a body whose ok flag is true, and a non-null pharmacy model. A failed
 * status yields the reason phrase, and a false flag or a missing model yields the server's
 * message. A transport error yields a fixed text, each through onAddPharmacyFailure.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.searchPharamacy.addPharmacy.model.response.core.AddPharmacyModel;
import com.caltelin.app.searchPharamacy.addPharmacy.model.response.wrapper.AddPharmacyResponse;
import com.caltelin.app.searchPharamacy.addPharmacy.viewInterfaces.AddPharmacyView;
import com.caltelin.app.servers.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the selected pharmacy for the prescription to the cart for this device.
 */
public class CallAddPharmacyApi {
    /**
     * The device, prescription and pharmacy ids are forwarded unchanged to saveToCartPharmacy, in
     * that order.
     */
    public static void handleAddPharmacyRequest(String deviceId, String prescriptionId, String pharmacyId, final AddPharmacyView addPharmacyView) {
        Call<AddPharmacyResponse> saveToCartPharmacy = RestClient.getInstance().getApiService().saveToCartPharmacy(
                deviceId, prescriptionId, pharmacyId);
        saveToCartPharmacy.enqueue(new Callback<AddPharmacyResponse>() {
            @Override
            public void onResponse(Call<AddPharmacyResponse> call, Response<AddPharmacyResponse> response) {
                // Responses that are not HTTP-successful are reported as a failure with the
                // status's reason phrase.
                if (response.isSuccessful()) {
                    AddPharmacyResponse addPharmacyResponse = response.body();
                    // A 200 response with ok false is still a failure, and the body's message
                    // explains it.
                    if (addPharmacyResponse.isOk()) {
                        AddPharmacyModel pharmacyModel = addPharmacyResponse.getPharmacyModel();
                        // An ok response without a model is reported as a failure with the
                        // server's message.
                        if (pharmacyModel != null) {
                            addPharmacyView.onAddPharmacySuccess(pharmacyModel);
                        } else {
                            addPharmacyView.onAddPharmacyFailure(addPharmacyResponse.getMessage());
                        }
                    } else {
                        addPharmacyView.onAddPharmacyFailure(addPharmacyResponse.getMessage());
                    }
                } else {
                    addPharmacyView.onAddPharmacyFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<AddPharmacyResponse> call, Throwable t) {
                // The Throwable is dropped, so its cause does not reach the view.
                addPharmacyView.onAddPharmacyFailure("Oops! Something wrong.");
            }
        });
    }
}
