/*
 * Queues one asynchronous request with Retrofit's enqueue and routes its outcome to a
 * PaymentMethodView: onPaymentMethodSuccess gets a non-null model, and onPaymentMethodFailure gets
 * text. The method returns before the server answers, so callers must wait for the view callback
 * rather than read any result. Failure text comes from one of three places: the body's message,
 * the HTTP reason phrase, or a fixed string for transport errors.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.paymentMethod.model.response.core.PaymentMethodModel;
import com.caltelin.app.paymentMethod.model.response.wrapper.PaymentMethodResponse;
import com.caltelin.app.paymentMethod.viewInterfaces.PaymentMethodView;
import com.caltelin.app.servers.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the cart's payment method, together with its prescription, pharmacy and delivery address,
 * and returns the stored model.
 */
public class CallAddPaymentMethodApi {
    /**
     * All five values are forwarded unchanged, in this order, to saveToCartPaymentMethodType;
     * nothing here validates them.
     */
    public static void handleAddPaymentMethodRequest(String deviceId, String prescriptionId, String pharmacyId, String deliveryAddressId, String paymentMethodType, final PaymentMethodView paymentMethodView) {
        Call<PaymentMethodResponse> payment_method_type = RestClient.getInstance().getApiService().saveToCartPaymentMethodType(
                deviceId, prescriptionId, pharmacyId, deliveryAddressId, paymentMethodType);
        payment_method_type.enqueue(new Callback<PaymentMethodResponse>() {
            @Override
            public void onResponse(Call<PaymentMethodResponse> call, Response<PaymentMethodResponse> response) {
                // A non-successful HTTP status is reported as a failure with its reason phrase.
                if (response.isSuccessful()){
                    PaymentMethodResponse paymentMethodResponse = response.body();
                    // The ok flag decides success separately from the HTTP status, so a 200 with
                    // ok false still reports the server's message as a failure.
                    if (paymentMethodResponse.isOk()){
                        PaymentMethodModel paymentMethodModel = paymentMethodResponse.getPaymentMethodModel();
                        // When ok is true but the model is null, the failure carries the server's
                        // message.
                        if (paymentMethodModel != null){
                            paymentMethodView.onPaymentMethodSuccess(paymentMethodModel);
                        } else {
                            paymentMethodView.onPaymentMethodFailure(paymentMethodResponse.getMessage());
                        }
                    } else {
                        paymentMethodView.onPaymentMethodFailure(paymentMethodResponse.getMessage());
                    }
                } else {
                    paymentMethodView.onPaymentMethodFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<PaymentMethodResponse> call, Throwable t) {
                // Network and parse errors reach the view only as this fixed text; the Throwable
                // is discarded.
                paymentMethodView.onPaymentMethodFailure("Oops! Something wrong.");
            }
        });
    }
}
