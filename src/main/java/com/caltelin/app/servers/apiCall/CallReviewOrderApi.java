/*
 * Requests an order review for a prescription, pharmacy, delivery address and payment method type,
 * and delivers a ReviewOrderModel to a ReviewOrderView. The call is queued through the shared
 * RestClient service, so results arrive later through the view's callbacks. The model reaches
 * onReviewOrderSuccess only after three checks in this order: a 2xx status, isOk true in the body,
 * and a non-null model. Each failed check leads to onReviewOrderFailure with its own source of
 * text: the HTTP reason phrase, the body's message, or a fixed string when no response arrives.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.reviewOrder.model.response.core.ReviewOrderModel;
import com.caltelin.app.reviewOrder.model.response.wrapper.ReviewOrderResponse;
import com.caltelin.app.reviewOrder.viewInterfaces.ReviewOrderView;
import com.caltelin.app.servers.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallReviewOrderApi {
    public static void handleReviewOrderRequest(String deviceId, String prescriptionId, String pharmacyId,
                                                String deliveryAddressId, String paymentMethodType,
                                                final ReviewOrderView reviewOrderView) {
        // The identifiers go to reviewOrder positionally as plain strings, and this method does
        // not check them before sending.
        RestClient.getInstance().getApiService().reviewOrder(deviceId, prescriptionId, pharmacyId,
                deliveryAddressId, paymentMethodType).enqueue(new Callback<ReviewOrderResponse>() {
            @Override
            public void onResponse(Call<ReviewOrderResponse> call, Response<ReviewOrderResponse> response) {
                if (response.isSuccessful()) {
                    ReviewOrderResponse responseBody = response.body();

                    // isOk is read before the model, so a refused review reports the server's
                    // message even if the body also carries a model.
                    if (responseBody.isOk()) {
                        ReviewOrderModel reviewOrderModel = responseBody.getReviewOrderModel();
                        // If isOk is true but the model is null, the failure carries the server's
                        // message.
                        if (reviewOrderModel != null) {
                            reviewOrderView.onReviewOrderSuccess(reviewOrderModel);
                        } else {
                            reviewOrderView.onReviewOrderFailure(responseBody.getMessage());
                        }
                    } else {
                        reviewOrderView.onReviewOrderFailure(responseBody.getMessage());
                    }
                } else {
                    // A non-2xx status is reported as a failure with its reason phrase.
                    reviewOrderView.onReviewOrderFailure(response.message());
                }

            }

            @Override
            public void onFailure(Call<ReviewOrderResponse> call, Throwable throwable) {
                // Network or processing errors discard the throwable; the view only receives the
                // fixed text.
                reviewOrderView.onReviewOrderFailure("Oops! Something wrong.");
            }
        });


    }
}
