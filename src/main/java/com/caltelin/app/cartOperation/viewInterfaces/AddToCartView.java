/*
 * Callback pair reporting whether an add-to-cart request succeeded or failed.
 */
package com.caltelin.app.cartOperation.viewInterfaces;

public interface AddToCartView {

    void onAddToCartSuccess(String message);

    void onAddToCartFailure(String message);
}
