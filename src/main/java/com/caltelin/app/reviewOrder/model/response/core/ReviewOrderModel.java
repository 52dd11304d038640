package com.caltelin.app.reviewOrder.model.response.core;

import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;

/**
 * The order as it stands before it goes into the cart: the cart's order, with the review screen's names
 * for the delivery address.
 */
public class ReviewOrderModel extends OrderModel {

    public String getCustomerHouseNo() {
        return getCustHouseNo();
    }

    public String getCustomerStreetName() {
        return getCustStreetName();
    }

    public String getCustomerPincode() {
        return getCustPincode();
    }

    public String getCustomerLandmark() {
        return getCustLandmark();
    }
}
