package com.caltelin.app.addreess.model.response.wrapper;

import com.caltelin.app.addreess.model.response.core.AddressModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getDeliveryAddress.php.
 */
public class DeliveryAddreassListResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("addresses")
    @Expose
    private List<AddressModel> addressModelList;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public List<AddressModel> getAddressModelList() {
        return addressModelList;
    }
}
