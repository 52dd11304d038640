package com.caltelin.app.cartOperation.getAllOrders.model.response.wrapper;

import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getAllOrderInCart.php.
 */
public class OrderResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("orders")
    @Expose
    private List<OrderModel> orderModelList;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderModel> getOrderModelList() {
        return orderModelList;
    }
}
