/*
 * Callbacks reporting the result of saving a delivery address as a message.
 */
package com.caltelin.app.addreess.viewInterfaces;

public interface SaveDeliveryAddressView {
    void onSaveDeliveryAddressSuccess(String msg);
    void onSaveDeliveryAddressFailure(String msg);
}
