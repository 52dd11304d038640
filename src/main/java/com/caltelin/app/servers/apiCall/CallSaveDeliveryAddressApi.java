/*
 * Sends a new delivery address (name, city and area ids, house number, street, landmark, pincode
 * and mobile) and reports the outcome to a SaveDeliveryAddressView. The static method queues the
 * request on the shared RestClient service, and the view hears back through
 * onSaveDeliveryAddressSuccess or onSaveDeliveryAddressFailure. Both callbacks take a string. On
 * success that string is the server's message, because no address object is read from the
 * DefaultResponse.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.addreess.viewInterfaces.SaveDeliveryAddressView;
import com.caltelin.app.servers.RestClient;
import com.caltelin.app.servers.defaultResponse.DefaultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallSaveDeliveryAddressApi {

    public static void handleSaveDeliveryAddressRequest(String deviceId, String custName, String cityId,
                                                        String areaId, String custHouseNo, String custStreetName,
                                                        String custLandmark, String custPincode, String custMobile,
                                                        final SaveDeliveryAddressView saveDeliveryAddressView) {
        // The nine fields are passed positionally, so their order here must match the service
        // method's parameter order; swapping two of these strings would still compile.
        RestClient.getInstance().getApiService().saveDeliveryAddress(deviceId, custName, cityId,
                areaId, custHouseNo, custStreetName, custLandmark, custPincode, custMobile).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful()) {
                    DefaultResponse responseBody = response.body();

                    // isOk alone picks the callback, and both branches pass getMessage: a success
                    // text when it is true, a refusal reason when it is false.
                    if (responseBody.isOk()) {
                        saveDeliveryAddressView.onSaveDeliveryAddressSuccess(responseBody.getMessage());
                    } else {
                        saveDeliveryAddressView.onSaveDeliveryAddressFailure(responseBody.getMessage());
                    }
                } else {
                    // A non-2xx status is reported as a failure with its reason phrase.
                    saveDeliveryAddressView.onSaveDeliveryAddressFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable throwable) {
                // Transport or processing failures drop the throwable and report only the fixed
                // text.
                saveDeliveryAddressView.onSaveDeliveryAddressFailure("Oops! Something wrong.");
            }
        });
    }
}
