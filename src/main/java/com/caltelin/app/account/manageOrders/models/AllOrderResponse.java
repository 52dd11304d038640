package com.caltelin.app.account.manageOrders.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getAllOrderById.php.
 */
public class AllOrderResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("orders")
    @Expose
    private List<AllOrderModel> allOrderModelList;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public List<AllOrderModel> getAllOrderModelList() {
        return allOrderModelList;
    }
}
