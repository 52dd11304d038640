package com.caltelin.app.servers.apiCall;

import com.caltelin.app.orderConfirmation.viewInterfaces.CancelOrderView;
import com.caltelin.app.servers.RestClient;
import com.caltelin.app.servers.defaultResponse.DefaultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cancels one order, sending who placed it and the date and time, and passes the server's message to the
 * view.
 */
public class CallCancelOrderApi {
    public static void handleCancelOrderRequest(String deviceId, String orderId, String placedBy, String dateTime, final CancelOrderView cancelOrderView) {
        Call<DefaultResponse> cancel_order = RestClient.getInstance().getApiService().cancelOrder(deviceId, orderId, placedBy, dateTime);
        cancel_order.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // A response that is not HTTP-successful is reported as a failure with the
                // status's reason phrase; otherwise the ok flag decides which method is called.
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse.isOk()) {
                        cancelOrderView.onCancelOrderSuccess(defaultResponse.getMessage());
                    } else {
                        cancelOrderView.onCancelOrderFailure(defaultResponse.getMessage());
                    }
                } else {
                    cancelOrderView.onCancelOrderFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // A transport failure gets a fixed message; the order's state on the server is
                // then unknown.
                cancelOrderView.onCancelOrderFailure("Oops! Something wrong.");
            }
        });
    }
}
