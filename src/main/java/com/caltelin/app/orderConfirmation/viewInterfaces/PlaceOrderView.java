/*
 * Callback contract for placing an order, with one success and one failure method that each
 * receive a message string.
 */
package com.caltelin.app.orderConfirmation.viewInterfaces;

public interface PlaceOrderView {
    void onPlaceOrderSuccess(String message);
    void onPlaceOrderFailure(String message);
}
