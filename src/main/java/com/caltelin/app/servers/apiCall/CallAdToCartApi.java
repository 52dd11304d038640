/*
 * Sends a cart entry to the API service and reports the outcome to an AddToCartView. The entry is
 * made of a prescription, a pharmacy, a delivery address, a payment method type and a customer id,
 * keyed by device id. The request is queued with enqueue, so the view later receives the server's
 * message on success and a message string on each failure path.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.cartOperation.viewInterfaces.AddToCartView;
import com.caltelin.app.servers.RestClient;
import com.caltelin.app.servers.defaultResponse.DefaultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallAdToCartApi {
    public static void handleAddToCartRequest(String deviceId, String prescriptionId, String pharmacyId, String deliveryAddressId, String paymentMethodType, String customerId,  final AddToCartView addToCartView) {
        Call<DefaultResponse> add_to_cart = RestClient.getInstance().getApiService().addToCart(deviceId, prescriptionId, pharmacyId, deliveryAddressId, paymentMethodType, customerId);
        add_to_cart.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Any status other than a successful one is reported as a failure with its
                // reason phrase.
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    // Success passes only the server's message to the view; no model is read from
                    // the body.
                    if (defaultResponse.isOk()) {
                        addToCartView.onAddToCartSuccess(defaultResponse.getMessage());
                    } else {
                        addToCartView.onAddToCartFailure(defaultResponse.getMessage());
                    }
                } else {
                    addToCartView.onAddToCartFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Network or conversion errors end here with a fixed text; the Throwable is not
                // passed on.
                addToCartView.onAddToCartFailure("Oops! Something wrong.");
            }
        });
    }
}
