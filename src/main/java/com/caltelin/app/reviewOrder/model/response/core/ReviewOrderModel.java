package com.caltelin.app.reviewOrder.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The order as it stands before it goes into the cart.
 */
public class ReviewOrderModel implements Serializable {

    @SerializedName("pharmacyName")
    @Expose
    private String pharmacyName;

    @SerializedName("pharmacyRating")
    @Expose
    private String rating;

    @SerializedName("pharmacyMinimumOrder")
    @Expose
    private String minimumOrder;

    @SerializedName("pharmacyAddress")
    @Expose
    private String pharmacyAddress;

    @SerializedName("discount")
    @Expose
    private String discount;

    @SerializedName("pharmacyImage")
    @Expose
    private String pharmacyImage;

    @SerializedName("orderType")
    @Expose
    private String orderType;

    @SerializedName("orderQuantity")
    @Expose
    private String orderQuantity;

    @SerializedName("custHouseNo")
    @Expose
    private String customerHouseNo;

    @SerializedName("custStreetName")
    @Expose
    private String customerStreetName;

    @SerializedName("custPincode")
    @Expose
    private String customerPincode;

    @SerializedName("custLandmark")
    @Expose
    private String customerLandmark;

    @SerializedName("additionalNotes")
    @Expose
    private String additionalNotes;

    @SerializedName("paymentMethodType")
    @Expose
    private String paymentMethodType;

    @SerializedName("prescriptionImage")
    @Expose
    private String prescriptionImage;

    public String getPharmacyName() {
        return pharmacyName;
    }

    public String getRating() {
        return rating;
    }

    public String getMinimumOrder() {
        return minimumOrder;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPharmacyImage() {
        return pharmacyImage;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public String getCustomerHouseNo() {
        return customerHouseNo;
    }

    public String getCustomerStreetName() {
        return customerStreetName;
    }

    public String getCustomerPincode() {
        return customerPincode;
    }

    public String getCustomerLandmark() {
        return customerLandmark;
    }

    public String getAdditionalNotes() {
        return additionalNotes;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getPrescriptionImage() {
        return prescriptionImage;
    }
}
