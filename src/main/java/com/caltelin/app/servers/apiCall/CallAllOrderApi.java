/*
 * Loads the orders held in the cart for a device id and passes them to an OrderView. The call is
 * queued with enqueue, so results arrive later through the view: onOrderListSuccess with a
 * non-empty list, or onOrderListFailure with a message.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;
import com.caltelin.app.cartOperation.getAllOrders.model.response.wrapper.OrderResponse;
import com.caltelin.app.cartOperation.getAllOrders.viewInterfaces.OrderView;
import com.caltelin.app.servers.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallAllOrderApi {
    public static void handleAllOrderApiRequest(String deviceId, final OrderView orderView) {
        Call<OrderResponse> order=RestClient.getInstance().getApiService().getAllOrderInCart(deviceId);
        order.enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                // A non-successful HTTP status is reported as a failure with its reason phrase.
                if(response.isSuccessful())
                {
                    OrderResponse orderResponse=response.body();
                    // The ok flag is checked after the HTTP status, so a 200 with ok false reports
                    // the server's message.
                    if(orderResponse.isOk())
                    {
                        final List<OrderModel> orderModelList=orderResponse.getOrderModelList();
                        // A missing list is taken as an empty one.
                        if(orderModelList != null && !orderModelList.isEmpty())
                        {
                            // Only a list with at least one order reaches onOrderListSuccess. An
                            // ok response with zero orders goes to onOrderListFailure with the
                            // server's message, so the view gets an empty cart through its failure
                            // method.
                            orderView.onOrderListSuccess(orderModelList);
                        }
                        else{
                            orderView.onOrderListFailure(orderResponse.getMessage());
                        }
                    }
                    else{
                        orderView.onOrderListFailure(orderResponse.getMessage());
                    }
                }
                else{
                    orderView.onOrderListFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                // Transport errors give only this fixed text.
                orderView.onOrderListFailure("Oops! Something wrong.");
            }
        });
    }
}
