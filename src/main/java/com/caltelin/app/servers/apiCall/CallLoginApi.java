package com.caltelin.app.servers.apiCall;

import com.caltelin.app.login.model.response.wrapper.LoginResponse;
import com.caltelin.app.login.viewInterfaces.LoginView;
import com.caltelin.app.servers.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with the device id, an email or mobile number and the password, and returns the login model.
 */
public class CallLoginApi {

    public static void handleLoginRequest(String deviceId, String customerEmail,String customerMobileNumber,String customerPassword, final LoginView loginView) {
        Call<LoginResponse> call = RestClient.getInstance().getApiService().login(deviceId, customerEmail, customerMobileNumber, customerPassword);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Non-successful HTTP statuses are reported as a failure with the status's
                // reason phrase.
                if (response.isSuccessful()) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse.isOk()) {
                        // The model is passed on even if it is null; the view must handle that
                        // case.
                        loginView.onLoginSuccess(loginResponse.getLoginModel());
                    } else {
                        loginView.onLoginFailure(loginResponse.getMessage());
                    }
                } else {
                    loginView.onLoginFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Any transport failure gets a fixed message.
                loginView.onLoginFailure("Oops! Something wrong.");
            }
        });
    }
}
