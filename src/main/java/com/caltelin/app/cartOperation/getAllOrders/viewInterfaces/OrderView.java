/*
 * Callbacks that receive either the fetched order list or a failure message.
 */
package com.caltelin.app.cartOperation.getAllOrders.viewInterfaces;

import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;

import java.util.List;

public interface OrderView {
    void onOrderListSuccess(List<OrderModel> orderModelList);
    void onOrderListFailure(String message);
}
