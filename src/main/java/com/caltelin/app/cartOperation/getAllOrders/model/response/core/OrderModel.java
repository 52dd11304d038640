package com.caltelin.app.cartOperation.getAllOrders.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order in the cart; active is "0" while the pharmacy has not priced it and "1" once it has.
 */
public class OrderModel implements Serializable {

    @SerializedName("orderId")
    @Expose
    private String orderId;

    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    @SerializedName("pharmacyId")
    @Expose
    private String pharmacyId;

    @SerializedName("active")
    @Expose
    private String active;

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

    @SerializedName("additionalNotes")
    @Expose
    private String additionalNotes;

    @SerializedName("paymentMethodType")
    @Expose
    private String paymentMethodType;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("medicineDiscount")
    @Expose
    private String medicineDiscount;

    @SerializedName("netPayableAmount")
    @Expose
    private String netPayableAmount;

    @SerializedName("prescriptionImage")
    @Expose
    private String prescriptionImage;

    public String getOrderId() {
        return orderId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public String getActive() {
        return active;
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

    public String getAdditionalNotes() {
        return additionalNotes;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getPrice() {
        return price;
    }

    public String getMedicineDiscount() {
        return medicineDiscount;
    }

    public String getNetPayableAmount() {
        return netPayableAmount;
    }

    public String getPrescriptionImage() {
        return prescriptionImage;
    }
}
