/*
 * Callback contract a review-order request uses to report either a parsed model or a failure
 * message.
 */
package com.caltelin.app.reviewOrder.viewInterfaces;

import com.caltelin.app.reviewOrder.model.response.core.ReviewOrderModel;

public interface ReviewOrderView {
    void onReviewOrderSuccess(ReviewOrderModel reviewOrderModel);
    void onReviewOrderFailure(String message);

}
