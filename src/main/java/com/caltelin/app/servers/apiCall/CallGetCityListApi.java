/*
 * The request is queued with enqueue, so the method returns before the list arrives and the view
 * is called from the callback. A list reaches onFetchCityListSuccess only after three checks in
 * order: HTTP success, a true ok flag, and a non-null list with at least one city.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.preferedLocation.model.response.core.CityName;
import com.caltelin.app.preferedLocation.model.response.wrapper.CityListResponse;
import com.caltelin.app.preferedLocation.viewInterfaces.CityListView;
import com.caltelin.app.servers.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the cities for this device into a CityListView.
 */
public class CallGetCityListApi {
    public static void handleGetCityListRequest(String deviceId, final CityListView cityListView) {
        Call<CityListResponse> city_list = RestClient.getInstance().getApiService().getCityList(deviceId);
        city_list.enqueue(new Callback<CityListResponse>() {
            @Override
            public void onResponse(Call<CityListResponse> call, Response<CityListResponse> response) {
                // Other HTTP statuses are reported as a failure with the status's reason phrase.
                if (response.isSuccessful()) {
                    CityListResponse cityListResponse = response.body();
                    // A 200 with ok false is reported with the server's message.
                    if (cityListResponse.isOk()) {
                        final List<CityName> cityNameList = cityListResponse.getCityNameList();
                        // For example, an ok response with zero cities goes to
                        // onFetchCityListFailure with that same message, not to the success method
                        // with an empty list.
                        if (cityNameList != null && cityNameList.size() != 0) {
                            cityListView.onFetchCityListSuccess(cityNameList);
                        } else {
                            cityListView.onFetchCityListFailure(cityListResponse.getMessage());
                        }
                    } else {
                        cityListView.onFetchCityListFailure(cityListResponse.getMessage());
                    }
                } else {
                    cityListView.onFetchCityListFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<CityListResponse> call, Throwable t) {
                // The Throwable is dropped, and only this fixed text reaches the view.
                cityListView.onFetchCityListFailure("Oops! Something wrong.");
            }
        });
    }
}
