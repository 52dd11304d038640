/*
 * Sends an order placement with an order id, who placed it, a date-time string and a pharmacy id,
 * and passes the result to a PlaceOrderView. The request is queued on the shared RestClient
 * service and the method returns immediately. Success needs a 2xx status and isOk true, and it
 * hands the view the server's message rather than any data. Otherwise the failure callback gets
 * the body's message, the HTTP reason phrase or a fixed text.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.orderConfirmation.viewInterfaces.PlaceOrderView;
import com.caltelin.app.servers.RestClient;
import com.caltelin.app.servers.defaultResponse.DefaultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallPlaceOrderApi {

    public static void handlePlaceOrderRequest(String deviceId, String orderId, String placedBy,
                                               String dateTime, String pharmacyId,
                                               final PlaceOrderView placeOrderView) {
        RestClient.getInstance().getApiService().placeOrder(deviceId, orderId, placedBy,
                dateTime, pharmacyId).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Only a 2xx status is read. Any other status is reported as a failure with its
                // reason phrase.
                if (response.isSuccessful()) {
                    DefaultResponse responseBody = response.body();

                    // The body's isOk flag alone picks the callback; both branches pass the same
                    // getMessage text, so the view tells them apart only by which method is
                    // called.
                    if (responseBody.isOk()) {
                        placeOrderView.onPlaceOrderSuccess(responseBody.getMessage());
                    } else {
                        placeOrderView.onPlaceOrderFailure(responseBody.getMessage());
                    }
                } else {
                    placeOrderView.onPlaceOrderFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable throwable) {
                // Transport or processing errors lose their throwable and end in the fixed
                // message.
                placeOrderView.onPlaceOrderFailure("Oops! Something wrong.");
            }
        });

    }
}
