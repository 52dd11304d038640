package com.caltelin.app.home.checkOrderInCart.model.response.wrapper;

import com.caltelin.app.home.checkOrderInCart.model.response.core.CheckOrderInCartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of getOrderCountInCartByDeviceId.php.
 */
public class CheckOrderInCartResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("cart")
    @Expose
    private CheckOrderInCartModel checkOrderInCartModel;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public CheckOrderInCartModel getCheckOrderInCartModel() {
        return checkOrderInCartModel;
    }
}
