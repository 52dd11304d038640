/*
 * Fetches the areas of one city for a device and hands them to an AreaListView. Retrofit's enqueue
 * runs the request asynchronously. The view later gets either onFetchAreaListSuccess with a
 * non-empty list or onFetchAreaListFailure with a message.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.preferedLocation.model.response.core.AreaName;
import com.caltelin.app.preferedLocation.model.response.wrapper.AreaListResponse;
import com.caltelin.app.preferedLocation.viewInterfaces.AreaListView;
import com.caltelin.app.servers.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallAreaListtApi {
    /**
     * The city id is passed through unchanged, and the server decides which areas come back.
     */
    public static void handleAreaListApiRequest(String deviceId, String cityId, final AreaListView areaListView) {
        Call<AreaListResponse> area_list = RestClient.getInstance().getApiService().getAreaListByCityId(deviceId, cityId);
        area_list.enqueue(new Callback<AreaListResponse>() {
            @Override
            public void onResponse(Call<AreaListResponse> call, Response<AreaListResponse> response) {
                // Other HTTP statuses are reported as a failure with the status's reason phrase.
                if (response.isSuccessful()) {
                    AreaListResponse areaListResponse = response.body();
                    // The ok flag decides success after the HTTP check, so a 200 with ok false
                    // uses the server's message.
                    if (areaListResponse.isOk()) {
                        final List<AreaName> areaNameList = areaListResponse.getAreaNameList();
                        // For example, an ok response with zero areas fails with the server's
                        // message instead of giving the view an empty list.
                        if (areaNameList != null && areaNameList.size() != 0) {
                            areaListView.onFetchAreaListSuccess(areaNameList);
                        } else {
                            areaListView.onFetchAreaListFailure(areaListResponse.getMessage());
                        }
                    } else {
                        areaListView.onFetchAreaListFailure(areaListResponse.getMessage());
                    }
                } else {
                    areaListView.onFetchAreaListFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<AreaListResponse> call, Throwable t) {
                // The Throwable is dropped.
                areaListView.onFetchAreaListFailure("Oops! Something wrong.");
            }
        });
    }
}
