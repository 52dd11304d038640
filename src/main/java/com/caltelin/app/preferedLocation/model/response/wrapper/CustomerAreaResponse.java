/*
 * Holds the decoded answer shared by the save and update customer area calls: an ok flag, a
 * message and the stored CustomerArea.
 */
package com.caltelin.app.preferedLocation.model.response.wrapper;

import com.caltelin.app.preferedLocation.model.response.core.CustomerArea;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of saveCustomerArea.php and updateCustomerArea.php.
 */
public class CustomerAreaResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Gson leaves this null when "customerArea" is missing, so it may be null even when a message
     * is present.
     */
    @SerializedName("customerArea")
    @Expose
    private CustomerArea customerArea;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public CustomerArea getCustomerArea() {
        return customerArea;
    }
}
