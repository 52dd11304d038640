/*
 * Callback contract for the cart-order check: success hands over the parsed model, and failure
 * hands over a message string.
 */
package com.caltelin.app.home.checkOrderInCart.viewInterfaces;

import com.caltelin.app.home.checkOrderInCart.model.response.core.CheckOrderInCartModel;

public interface CheckOrderInCartView {
    void onCheckOrderInCartSuccess(CheckOrderInCartModel checkOrderInCartModel);
    void onCheckOrderInCartFailure(String message);
}
