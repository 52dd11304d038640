/*
 * Registers a push token for the device with the server and tells an UpdateCustomerFcmView whether
 * it worked. The request is queued through the shared RestClient service's getFcmKey method, which
 * receives the device id and the token. Success carries no data or message. Only failures pass
 * text, taken from the body, the HTTP reason phrase or a fixed string.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.home.checkOrderInCart.viewInterfaces.UpdateCustomerFcmView;
import com.caltelin.app.servers.RestClient;
import com.caltelin.app.servers.defaultResponse.DefaultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static helper that sends the customer's Firebase token to the server with the device id.
 */
public class CallUpdateCustomerFcmKeyApi {
    public static void handleUpdateCustomerFcmKeyRequest(String deviceId, String firebaseToken,
                                             final UpdateCustomerFcmView updateCustomerFcmView) {
        // enqueue returns at once, so the token is not yet registered when this method returns.
        RestClient.getInstance().getApiService().getFcmKey(deviceId, firebaseToken).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful()) {
                    DefaultResponse responseBody = response.body();

                    // When isOk is true the body's message is dropped, because
                    // onUpdateCustomerFcmSuccess takes no argument.
                    if (responseBody.isOk()) {
                        updateCustomerFcmView.onUpdateCustomerFcmSuccess();
                    } else {
                        updateCustomerFcmView.onUpdateCustomerFcmFailure(responseBody.getMessage());
                    }
                } else {
                    // A non-2xx status is reported as a failure with its reason phrase.
                    updateCustomerFcmView.onUpdateCustomerFcmFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable throwable) {
                // Network or processing errors discard the throwable and report the fixed text.
                updateCustomerFcmView.onUpdateCustomerFcmFailure("Oops! Something wrong.");
            }
        });
    }
}
