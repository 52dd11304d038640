/*
 * Callbacks a view implements to receive the fetched list of delivery addresses, or a failure
 * message.
 */
package com.caltelin.app.addreess.viewInterfaces;

import com.caltelin.app.addreess.model.response.core.AddressModel;

import java.util.List;

public interface GetDeliveryAddressView {
    void onGetDeliveryAddressListSuccess(List<AddressModel> addressList);
    void onGetDeliveryAddressListFailure(String msg);
}
