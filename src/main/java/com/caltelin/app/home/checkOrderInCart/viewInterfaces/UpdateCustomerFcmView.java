/*
 * Callbacks for the customer Fcm update: success carries no data, and failure carries a message.
 */
package com.caltelin.app.home.checkOrderInCart.viewInterfaces;

public interface UpdateCustomerFcmView {
    void onUpdateCustomerFcmSuccess();
    void onUpdateCustomerFcmFailure(String message);
}
