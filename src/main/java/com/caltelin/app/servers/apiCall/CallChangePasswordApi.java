/*
 * Queues the request asynchronously and reports to a ChangePasswordView. It passes the server's
 * message on success and a message string on failure, and the method itself returns before the
 * server answers.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.changePassword.viewInterfaces.ChangePasswordView;
import com.caltelin.app.servers.RestClient;
import com.caltelin.app.servers.defaultResponse.DefaultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password; the mobile number and the old and new passwords are sent, so the server
 * checks them.
 */
public class CallChangePasswordApi {
    /**
     * Neither password is compared or checked here; both go to changePassword exactly as received.
     */
    public static void handleChangePasswordRequest(String deviceId, String customerMobileNo, String oldPassword, String newPassword, final ChangePasswordView changePasswordView) {
        Call<DefaultResponse> change_password = RestClient.getInstance().getApiService().changePassword(deviceId, customerMobileNo, oldPassword, newPassword);
        change_password.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // A non-successful HTTP status is reported as a failure with its reason phrase.
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    // A 200 whose ok flag is false ends in onChangePasswordFailure with the
                    // server's message.
                    if (defaultResponse.isOk()) {
                        // Success passes on only the message; no other data is read from the body.
                        changePasswordView.onChangePasswordSuccess(defaultResponse.getMessage());
                    } else {
                        changePasswordView.onChangePasswordFailure(defaultResponse.getMessage());
                    }
                } else {
                    changePasswordView.onChangePasswordFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Transport and conversion errors give this fixed text, and the Throwable is
                // dropped.
                changePasswordView.onChangePasswordFailure("Oops! Something wrong.");
            }
        });
    }
}
