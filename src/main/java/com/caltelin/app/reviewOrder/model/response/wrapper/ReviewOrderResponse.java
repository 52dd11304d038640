/*
 * Holds the decoded answer of the review order call: an ok flag, a message and the order under the
 * "order" key.
 */
package com.caltelin.app.reviewOrder.model.response.wrapper;

import com.caltelin.app.reviewOrder.model.response.core.ReviewOrderModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of reviewOrder.php.
 */
public class ReviewOrderResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * It is typed as ReviewOrderModel, so Gson fills the fields inherited from OrderModel, and the
     * review screen's address getters read the same values.
     */
    @SerializedName("order")
    @Expose
    private ReviewOrderModel reviewOrderModel;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public ReviewOrderModel getReviewOrderModel() {
        return reviewOrderModel;
    }
}
