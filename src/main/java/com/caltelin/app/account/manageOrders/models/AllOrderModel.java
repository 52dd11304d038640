package com.caltelin.app.account.manageOrders.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order of this device; active is "2" on the way, "3" delivered, "4" cancelled.
 */
public class AllOrderModel implements Serializable {

    @SerializedName("orderId")
    @Expose
    private String orderId;

    @SerializedName("active")
    @Expose
    private String active;

    @SerializedName("created")
    @Expose
    private String created;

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
    private String custHouseNo;

    @SerializedName("custStreetName")
    @Expose
    private String custStreetName;

    @SerializedName("custPincode")
    @Expose
    private String custPincode;

    @SerializedName("custLandmark")
    @Expose
    private String custLandmark;

    @SerializedName("paymentMethodType")
    @Expose
    private String paymentMethodType;

    @SerializedName("netPayableAmount")
    @Expose
    private String netPayableAmount;

    @SerializedName("prescriptionImage")
    @Expose
    private String prescriptionImage;

    @SerializedName("invoiceImage")
    @Expose
    private String invoiceImage;

    public String getOrderId() {
        return orderId;
    }

    public String getActive() {
        return active;
    }

    public String getCreated() {
        return created;
    }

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

    public String getCustHouseNo() {
        return custHouseNo;
    }

    public String getCustStreetName() {
        return custStreetName;
    }

    public String getCustPincode() {
        return custPincode;
    }

    public String getCustLandmark() {
        return custLandmark;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getNetPayableAmount() {
        return netPayableAmount;
    }

    public String getPrescriptionImage() {
        return prescriptionImage;
    }

    public String getInvoiceImage() {
        return invoiceImage;
    }
}
