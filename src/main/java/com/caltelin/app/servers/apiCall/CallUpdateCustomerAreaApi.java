/*
 * Changes the customer's stored city and area, together with an FCM key, and reports to a
 * SaveAreaView. Apart from calling updateCustomerArea instead of saveCustomerArea, the flow
 * matches the save-area call. It queues through the shared RestClient service, then checks a 2xx
 * status, isOk and a non-null CustomerArea, in that order. Because both calls use the same view
 * type, one screen can handle first saves and later changes with the same two callbacks, but
 * onSaveAreaSuccess does not say which request produced the area.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.preferedLocation.model.response.core.CustomerArea;
import com.caltelin.app.preferedLocation.model.response.wrapper.CustomerAreaResponse;
import com.caltelin.app.preferedLocation.viewInterfaces.SaveAreaView;
import com.caltelin.app.servers.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallUpdateCustomerAreaApi {
    public static void handleUpdateCustomerAreaRequest(String deviceId,
                                                     String cityId,
                                                     String areaId,
                                                     String fcmKey,
                                                     final SaveAreaView saveAreaView) {

        // The call is asynchronous and nothing after enqueue waits for it, so the caller cannot
        // assume the area is updated when this method returns.
        RestClient.getInstance().getApiService().updateCustomerArea(deviceId, cityId, areaId, fcmKey).enqueue(new Callback<CustomerAreaResponse>() {
            @Override
            public void onResponse(Call<CustomerAreaResponse> call, Response<CustomerAreaResponse> response) {
                if (response.isSuccessful()) {
                    CustomerAreaResponse responseBody = response.body();

                    // A body with isOk false is reported with its message, without looking at the
                    // area.
                    if (responseBody.isOk()) {
                        CustomerArea customerArea = responseBody.getCustomerArea();
                        // If isOk is true but the area is null, the failure carries the server's
                        // message.
                        if (customerArea != null) {
                            saveAreaView.onSaveAreaSuccess(customerArea);
                        } else {
                            saveAreaView.onSaveAreaFailure(responseBody.getMessage());
                        }
                    } else {
                        saveAreaView.onSaveAreaFailure(responseBody.getMessage());
                    }

                } else {
                    // A non-2xx status is reported as a failure with its reason phrase.
                    saveAreaView.onSaveAreaFailure(response.message());
                }

            }

            @Override
            public void onFailure(Call<CustomerAreaResponse> call, Throwable throwable) {
                // No usable response arrived; the throwable is dropped and the view gets the fixed
                // text.
                saveAreaView.onSaveAreaFailure("Oops! Something wrong.");
            }
        });


    }
}
