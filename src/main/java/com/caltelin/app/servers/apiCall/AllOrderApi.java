/*
 * Fetches the orders for a device id through the API service and reports the result to an
 * AllOrderView. The call is queued with enqueue, so the method returns at once and the view is
 * called later from the callback, with either the list or a message.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.account.manageOrders.models.AllOrderModel;
import com.caltelin.app.account.manageOrders.models.AllOrderResponse;
import com.caltelin.app.account.manageOrders.viewInterfaces.AllOrderView;
import com.caltelin.app.servers.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllOrderApi {
    public static void handleRunningOrderApiRequest(String deviceId, final AllOrderView allOrderView) {
        Call<AllOrderResponse> all_order = RestClient.getInstance().getApiService().getAllOrderById(deviceId);
        all_order.enqueue(new Callback<AllOrderResponse>() {
            @Override
            public void onResponse(Call<AllOrderResponse> call, Response<AllOrderResponse> response) {
                // A non-2xx HTTP status is reported as a failure with the status's reason phrase.
                if (response.isSuccessful()) {
                    AllOrderResponse allOrderResponse = response.body();
                    // The body's ok flag decides the outcome, so an HTTP 200 with ok false still
                    // ends in onOrderListFailure.
                    if (allOrderResponse.isOk()) {
                        final List<AllOrderModel> allOrderModelList = allOrderResponse.getAllOrderModelList();
                        // An ok response with a null or zero-size list is reported like a refused
                        // one, with the server's message.
                        if (allOrderModelList != null && allOrderModelList.size() != 0) {
                            allOrderView.onOrderListSuccess(allOrderModelList);
                        } else {
                            allOrderView.onOrderListFailure(allOrderResponse.getMessage());
                        }
                    } else {
                        allOrderView.onOrderListFailure(allOrderResponse.getMessage());
                    }
                } else {
                    allOrderView.onOrderListFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<AllOrderResponse> call, Throwable t) {
                // The Throwable is dropped, and the view gets a fixed text instead.
                allOrderView.onOrderListFailure("Oops! Something wrong.");
            }
        });
    }
}
