/*
 * Holds the decoded answer of the call that saves the payment method into the cart: an ok flag, a
 * message and the cart object found under the "cart" key.
 */
package com.caltelin.app.paymentMethod.model.response.wrapper;

import com.caltelin.app.paymentMethod.model.response.core.PaymentMethodModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of saveToCartPaymentMethod.php.
 */
public class PaymentMethodResponse {

    /**
     * Stays false when "ok" is absent or null, because Gson leaves a field it does not set at its
     * Java default.
     */
    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("cart")
    @Expose
    private PaymentMethodModel paymentMethodModel;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public PaymentMethodModel getPaymentMethodModel() {
        return paymentMethodModel;
    }
}
