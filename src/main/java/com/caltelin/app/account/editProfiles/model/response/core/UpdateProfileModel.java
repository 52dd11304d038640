package com.caltelin.app.account.editProfiles.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The customer's name and email as updateProfile.php answers them.
 */
public class UpdateProfileModel implements Serializable {

    @SerializedName("customerName")
    @Expose
    private String customerName;

    @SerializedName("customerEmail")
    @Expose
    private String customerEmail;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }
}
