/*
 * Requests the cart's order summary for a device through getOrderCountInCartByDeviceId and passes
 * the returned model to a CheckOrderInCartView. The request is queued with enqueue, so the answer
 * comes later. It arrives through onCheckOrderInCartSuccess with a non-null model, or through
 * onCheckOrderInCartFailure with text from the body, the HTTP status or a fixed string.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.home.checkOrderInCart.model.response.core.CheckOrderInCartModel;
import com.caltelin.app.home.checkOrderInCart.model.response.wrapper.CheckOrderInCartResponse;
import com.caltelin.app.home.checkOrderInCart.viewInterfaces.CheckOrderInCartView;
import com.caltelin.app.servers.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallCheckOrderInCartApi {
    /**
     * Only the device id is sent, and the model is read as the server returns it, with no value
     * checked here.
     */
    public static void handleCallCheckOrderInCartRequest(String deviceId, final CheckOrderInCartView checkOrderInCartView) {
        Call<CheckOrderInCartResponse> check_order_in_cart = RestClient.getInstance().getApiService().getOrderCountInCartByDeviceId(deviceId);
        check_order_in_cart.enqueue(new Callback<CheckOrderInCartResponse>() {
            @Override
            public void onResponse(Call<CheckOrderInCartResponse> call, Response<CheckOrderInCartResponse> response) {
                // Other HTTP statuses are reported as a failure with the status's reason phrase.
                if (response.isSuccessful()){
                    CheckOrderInCartResponse checkOrderInCartResponse = response.body();
                    // A 200 with ok false is a failure carrying the server's message.
                    if (checkOrderInCartResponse.isOk()){
                        // The model is passed on unchanged.
                        CheckOrderInCartModel checkOrderInCartModel = checkOrderInCartResponse.getCheckOrderInCartModel();
                        // A null model here is reported as a failure, so the view always gets an
                        // answer.
                        if (checkOrderInCartModel != null)
                            checkOrderInCartView.onCheckOrderInCartSuccess(checkOrderInCartModel);
                        else
                            checkOrderInCartView.onCheckOrderInCartFailure(checkOrderInCartResponse.getMessage());
                    } else {
                        checkOrderInCartView.onCheckOrderInCartFailure(checkOrderInCartResponse.getMessage());
                    }
                } else {
                    checkOrderInCartView.onCheckOrderInCartFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<CheckOrderInCartResponse> call, Throwable t) {
                // Network and parse errors give only this fixed text; the Throwable is discarded.
                checkOrderInCartView.onCheckOrderInCartFailure("Oops! Something wrong.");
            }
        });
    }
}
