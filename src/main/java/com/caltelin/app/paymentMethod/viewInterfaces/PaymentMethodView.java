/*
 * Callback contract that a payment-method request uses to return either the parsed model or an
 * error message.
 */
package com.caltelin.app.paymentMethod.viewInterfaces;

import com.caltelin.app.paymentMethod.model.response.core.PaymentMethodModel;

public interface PaymentMethodView {
    void onPaymentMethodSuccess(PaymentMethodModel paymentMethodModel);

    void onPaymentMethodFailure(String errorMessage);
}
