package com.caltelin.app.account.manageOrders.models;

import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order of this device, in any state: the cart's order with when it was made and its invoice;
 * active is "2" on the way, "3" delivered, "4" cancelled.
 */
public class AllOrderModel extends OrderModel {

    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("invoiceImage")
    @Expose
    private String invoiceImage;

    public String getCreated() {
        return created;
    }

    public String getInvoiceImage() {
        return invoiceImage;
    }
}
