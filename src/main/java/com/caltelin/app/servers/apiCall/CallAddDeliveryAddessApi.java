/*
 * Saves a delivery address id to the cart for a device, prescription and pharmacy, and reports the
 * stored model to an AddDeliveryAddressView. The request runs asynchronously through enqueue, so
 * the caller gets nothing back directly. The view's success method receives a non-null model. Its
 * failure method receives either the server's message, the HTTP reason phrase or a fixed text.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.addreess.addDeliveryAddress.model.response.core.AddDeliveryAddressModel;
import com.caltelin.app.addreess.addDeliveryAddress.model.response.wrapper.AddDeliveryAddressResponse;
import com.caltelin.app.addreess.addDeliveryAddress.viewInterfaces.AddDeliveryAddressView;
import com.caltelin.app.servers.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallAddDeliveryAddessApi {
    /**
     * The four ids are passed to saveToCartDeliveryAddress in the order received, with no checks
     * here.
     */
    public static void handleAddDeliveryAddessRequest(String deviceId, String prescriptionId, String pharmacyId, String deliveryAddressId, final AddDeliveryAddressView addDeliveryAddressView) {
        Call<AddDeliveryAddressResponse> add_delivery_address = RestClient.getInstance().getApiService().saveToCartDeliveryAddress(
                deviceId, prescriptionId, pharmacyId, deliveryAddressId);
        add_delivery_address.enqueue(new Callback<AddDeliveryAddressResponse>() {
            @Override
            public void onResponse(Call<AddDeliveryAddressResponse> call, Response<AddDeliveryAddressResponse> response) {
                // Other HTTP statuses are reported as a failure with the status's reason phrase.
                if (response.isSuccessful()){
                    AddDeliveryAddressResponse addDeliveryAddressResponse = response.body();
                    // A false ok flag is a failure even on HTTP success, and the server's message
                    // goes to the view.
                    if (addDeliveryAddressResponse.isOk()){
                        AddDeliveryAddressModel addDeliveryAddressModel = addDeliveryAddressResponse.getAddDeliveryAddressModel();
                        // An ok response whose model is null is reported as a failure with the
                        // server's message.
                        if (addDeliveryAddressModel != null){
                            // The model is handed over as parsed.
                            addDeliveryAddressView.onddDeliveryAddressSuccess(addDeliveryAddressModel);
                        } else {
                            addDeliveryAddressView.onddDeliveryAddressFailure(addDeliveryAddressResponse.getMessage());
                        }
                    } else {
                        addDeliveryAddressView.onddDeliveryAddressFailure(addDeliveryAddressResponse.getMessage());
                    }
                } else {
                    addDeliveryAddressView.onddDeliveryAddressFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<AddDeliveryAddressResponse> call, Throwable t) {
                // Transport and conversion errors get a fixed text; the Throwable is dropped.
                addDeliveryAddressView.onddDeliveryAddressFailure("Oops! Something wrong.");
            }
        });
    }
}
