/*
 * Sends a name, email, mobile number and password with the device id to addAccount and reports the
 * outcome to a CreateAccountView. The call runs asynchronously via enqueue. Both outcomes deliver
 * only a message string, taken from the body, the HTTP status or a fixed text.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.createAccount.viewInterfaces.CreateAccountView;
import com.caltelin.app.servers.RestClient;
import com.caltelin.app.servers.defaultResponse.DefaultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallCreateAccountApi {

    /**
     * All five values go to addAccount unchanged and in this order; no field is checked here.
     */
    public static void handleCreateAccounrRequest(String deviceId, String customerName, String customerEmail, String customerMobileNo, String customerPassword, final CreateAccountView createAccountView) {
        Call<DefaultResponse> create_account = RestClient.getInstance().getApiService().addAccount(deviceId, customerName, customerEmail, customerMobileNo, customerPassword);
        create_account.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // The ok flag, not the HTTP status alone, decides success; non-2xx statuses are
                // reported as a failure with the status's reason phrase.
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse.isOk()) {
                        // Success carries only the server's message; nothing else is read from the
                        // body.
                        createAccountView.onCreateAccountSuccess(defaultResponse.getMessage());
                    } else {
                        createAccountView.onCreateAccountFailure(defaultResponse.getMessage());
                    }
                } else {
                    createAccountView.onCreateAccountFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Transport and conversion errors produce this fixed text instead of the
                // Throwable's details.
                createAccountView.onCreateAccountFailure("Oops! Something wrong.");
            }
        });
    }
}
