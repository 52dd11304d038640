/*
 * Callbacks a view implements to receive the outcome of adding a delivery address: the parsed
 * model on success, or a message on failure.
 */
package com.caltelin.app.addreess.addDeliveryAddress.viewInterfaces;

import com.caltelin.app.addreess.addDeliveryAddress.model.response.core.AddDeliveryAddressModel;

public interface AddDeliveryAddressView {
    void onddDeliveryAddressSuccess(AddDeliveryAddressModel addDeliveryAddressModel);
    void onddDeliveryAddressFailure(String msg);
}
