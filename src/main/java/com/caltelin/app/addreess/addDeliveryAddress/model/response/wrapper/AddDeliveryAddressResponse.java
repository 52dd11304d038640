package com.caltelin.app.addreess.addDeliveryAddress.model.response.wrapper;

import com.caltelin.app.addreess.addDeliveryAddress.model.response.core.AddDeliveryAddressModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of saveToCartDeliveryAddress.php.
 */
public class AddDeliveryAddressResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("cart")
    @Expose
    private AddDeliveryAddressModel addDeliveryAddressModel;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public AddDeliveryAddressModel getAddDeliveryAddressModel() {
        return addDeliveryAddressModel;
    }
}
