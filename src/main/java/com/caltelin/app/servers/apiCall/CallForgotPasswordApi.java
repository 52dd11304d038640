package com.caltelin.app.servers.apiCall;

import com.caltelin.app.forgotPassword.viewInterfaces.ForgotPasswordView;
import com.caltelin.app.servers.RestClient;
import com.caltelin.app.servers.defaultResponse.DefaultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts password recovery using the device id and a mobile number.
 */
public class CallForgotPasswordApi {

    public static void handleForgotPasswordRequest(String deviceId, String customerMobileNo, final ForgotPasswordView forgotPasswordView) {
        Call<DefaultResponse> forgot_password = RestClient.getInstance().getApiService().forgotPassword(deviceId, customerMobileNo);
        forgot_password.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Non-successful HTTP statuses are reported as a failure with the status's
                // reason phrase.
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse.isOk()) {
                        // Both outcomes pass the server's message, so any text shown to the user
                        // comes from the server (or its HTTP status).
                        forgotPasswordView.onForgotPasswordSuccess(defaultResponse.getMessage());
                    } else {
                        forgotPasswordView.onForgotPasswordFailure(defaultResponse.getMessage());
                    }

                } else {
                    forgotPasswordView.onForgotPasswordFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Transport or conversion errors get a fixed message.
                forgotPasswordView.onForgotPasswordFailure("Oops! Something wrong.");
            }
        });
    }
}
