/*
 * Callback contract for cancelling an order, with one success and one failure method that each
 * receive a message string.
 */
package com.caltelin.app.orderConfirmation.viewInterfaces;

public interface CancelOrderView {
    void onCancelOrderSuccess(String message);
    void onCancelOrderFailure(String message);
}
