/*
 * Submits a customer's edited name, email and mobile number, keyed by device id and customer id,
 * and hands the profile the server returns to an UpdateProfileView. The request is queued through
 * the shared RestClient service, and the answer comes back later on one of the view's two
 * callbacks. An UpdateProfileModel reaches onUpdateProfileSuccess only when the status is 2xx,
 * isOk is true and the model is present. Failure text comes from the body's message, the HTTP
 * reason phrase, or a fixed string when no response was received.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.account.editProfiles.model.response.core.UpdateProfileModel;
import com.caltelin.app.account.editProfiles.model.response.wrapper.UpdateProfileResponse;
import com.caltelin.app.account.editProfiles.viewInterfaces.UpdateProfileView;
import com.caltelin.app.servers.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallUpdateProfileApi {

    public static void handleUpdateProfileRequest(String deviceId, String customerId, String name, String email, String mobileNumber,
                                                  final UpdateProfileView updateProfileView) {

        // Values are sent as given; this method does not check the format of the email or the
        // mobile number before queuing the call.
        RestClient.getInstance().getApiService().updateProfile(deviceId, customerId, name, email, mobileNumber).enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                if (response.isSuccessful()) {
                    UpdateProfileResponse responseBody = response.body();

                    // With isOk false the model is never read, and the body's message goes
                    // straight to onUpdateProfileFailure.
                    if (responseBody.isOk()) {
                        UpdateProfileModel updateProfileModel = responseBody.getUpdateProfileModel();
                        // A null model with isOk true is treated as a failure carrying the
                        // server's message.
                        if (updateProfileModel != null) {
                            updateProfileView.onUpdateProfileSuccess(updateProfileModel);
                        } else {
                            updateProfileView.onUpdateProfileFailure(responseBody.getMessage());
                        }
                    } else {
                        updateProfileView.onUpdateProfileFailure(responseBody.getMessage());
                    }

                } else {
                    // A non-2xx status is reported as a failure with its reason phrase.
                    updateProfileView.onUpdateProfileFailure(response.message());
                }

            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable throwable) {
                // Transport or processing errors discard the throwable and report only the fixed
                // text.
                updateProfileView.onUpdateProfileFailure("Oops! Something wrong.");

            }
        });

    }
}
