/*
 * Asks the server for pharmacies near a latitude and longitude within a radius, and reports the
 * outcome to a PharmacyListView. The static method queues the request through the shared
 * RestClient's API service and returns at once, so the view hears back later through its
 * callbacks. A list reaches onPharmacyListSuccess only when the HTTP status is 2xx, the body's
 * isOk is true and the list has at least one entry. Every other path ends in onPharmacyListFailure
 * with a message string.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.searchPharamacy.model.response.core.PharmacyModel;
import com.caltelin.app.searchPharamacy.model.response.wrapper.PharmacyListResponse;
import com.caltelin.app.searchPharamacy.viewInterfaces.PharmacyListView;
import com.caltelin.app.servers.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallPharmacyListApi {

    public static void handlePharmacyListRequest(String deviceId, String loc_latitude, String loc_longitude, String radius,
                                                 final PharmacyListView pharmacyListView) {

        // enqueue runs the call asynchronously, so this method returns before any callback fires;
        // the coordinates and radius are sent as the strings given.
        RestClient.getInstance().getApiService().fetchPharmacyListByLocation(deviceId, loc_latitude, loc_longitude, radius).enqueue(new Callback<PharmacyListResponse>() {
            @Override
            public void onResponse(Call<PharmacyListResponse> call, Response<PharmacyListResponse> response) {

                if (response.isSuccessful()) {
                    PharmacyListResponse responseBody = response.body();

                    if (responseBody.isOk()) {
                        List<PharmacyModel> pharmacyModelList = responseBody.getPharmacyModelList();

                        // A null or empty list counts as a failure even when isOk is true, so the
                        // view gets the server's message instead of an empty list; for example, a
                        // body with isOk true and zero pharmacies goes to onPharmacyListFailure.
                        if (pharmacyModelList == null || pharmacyModelList.size() == 0){
                            pharmacyListView.onPharmacyListFailure(responseBody.getMessage());
                        } else{
                            pharmacyListView.onPharmacyListSuccess(pharmacyModelList);
                        }

                    } else {
                        pharmacyListView.onPharmacyListFailure(responseBody.getMessage());
                    }

                } else {
                    // A non-2xx HTTP status is reported as a failure with its reason phrase.
                    pharmacyListView.onPharmacyListFailure(response.message());
                }

            }

            @Override
            public void onFailure(Call<PharmacyListResponse> call, Throwable throwable) {
                // Reached when no HTTP response was obtained or it could not be processed; the
                // throwable is dropped and the view sees only this fixed text.
                pharmacyListView.onPharmacyListFailure("Oops! Something wrong.");
            }
        });

    }
}
