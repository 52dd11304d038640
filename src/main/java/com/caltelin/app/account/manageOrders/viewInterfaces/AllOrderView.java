/*
 * Callbacks for an order list request: one receives the orders, the other a failure message.
 */
package com.caltelin.app.account.manageOrders.viewInterfaces;

import com.caltelin.app.account.manageOrders.models.AllOrderModel;

import java.util.List;

public interface AllOrderView {


    void onOrderListSuccess(List<AllOrderModel> allOrderModelList);
    void onOrderListFailure(String msg);
}
