/*
 * Gson model for the cart-order check response, holding one string read from the JSON key
 * ordersInCart, with a plain getter and setter. It implements Serializable, so the whole object
 * can go through Java serialization.
 */
package com.caltelin.app.home.checkOrderInCart.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckOrderInCartModel implements Serializable {

    @Expose
    @SerializedName("ordersInCart")
    private String ordersInCart;

    public String getOrdersInCart() {
        return ordersInCart;
    }

    public void setOrdersInCart(String ordersInCart) {
        this.ordersInCart = ordersInCart;
    }
}
