/*
 * The request runs asynchronously through enqueue, and the GetDeliveryAddressView learns the
 * result only through its callbacks. The success method receives the parsed address list, which is
 * non-null and has at least one entry. Every other case goes to the failure method with a message
 * string, including an ok response whose list is empty.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.addreess.model.response.core.AddressModel;
import com.caltelin.app.addreess.model.response.wrapper.DeliveryAddreassListResponse;
import com.caltelin.app.addreess.viewInterfaces.GetDeliveryAddressView;
import com.caltelin.app.servers.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the saved delivery addresses for this device.
 */
public class CallGetDeliveryAddressApi {
    /**
     * Only the device id is sent; which addresses come back is up to the server.
     */
    public static void handleGetDeliveryAddressListRequest(String deviceId, final GetDeliveryAddressView getDeliveryAddressView) {
        Call<DeliveryAddreassListResponse> call_delivery_address = RestClient.getInstance().getApiService().getDeliveryAddress(deviceId);
        call_delivery_address.enqueue(new Callback<DeliveryAddreassListResponse>() {
            @Override
            public void onResponse(Call<DeliveryAddreassListResponse> call, Response<DeliveryAddreassListResponse> response) {
                // A non-successful HTTP status is reported as a failure with its reason phrase.
                if (response.isSuccessful()) {
                    DeliveryAddreassListResponse addressListResponse = response.body();
                    // The ok flag is checked only after HTTP success, and ok false yields the
                    // server's message.
                    if (addressListResponse.isOk()) {
                        final List<AddressModel> addressModelList = addressListResponse.getAddressModelList();
                        // A null list and a zero-size list are treated alike, and both are
                        // reported with the server's message.
                        if (addressModelList != null && addressModelList.size() != 0) {
                            getDeliveryAddressView.onGetDeliveryAddressListSuccess(addressModelList);
                        } else {
                            getDeliveryAddressView.onGetDeliveryAddressListFailure(addressListResponse.getMessage());
                        }
                    } else {
                        getDeliveryAddressView.onGetDeliveryAddressListFailure(addressListResponse.getMessage());
                    }
                } else {
                    getDeliveryAddressView.onGetDeliveryAddressListFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<DeliveryAddreassListResponse> call, Throwable t) {
                // Transport and parse errors give this fixed text, and the cause is dropped.
                getDeliveryAddressView.onGetDeliveryAddressListFailure("Oops! Something wrong.");
            }
        });
    }
}
