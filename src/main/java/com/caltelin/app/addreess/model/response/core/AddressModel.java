/*
 * Gson-mapped, Serializable record of one saved delivery address: customer name, mobile, house
 * number, street, landmark, pincode, city, area and the delivery-address id, all strings with
 * plain getters and setters and no checks. JSON keys such as custName or custPincode differ from
 * the field names, so parsing goes by the SerializedName values rather than by the fields' own
 * names. AddressAdapter reads the name, house number, street, pincode, landmark and mobile to
 * build its rows.
 */
package com.caltelin.app.addreess.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressModel implements Serializable {
    @SerializedName("custName")
    @Expose
    private String customerName;
    @SerializedName("deliveryAddressId")
    @Expose
    private String deliveryAddressId;

    @SerializedName("cityName")
    @Expose
    private String cityName;
    @SerializedName("areaName")
    @Expose
    private String areaName;

    @SerializedName("custHouseNo")
    @Expose
    private String customerHouseNo;
    @SerializedName("custStreetName")
    @Expose
    private String customerStreetName;

    @SerializedName("custLandmark")
    @Expose
    private String customerLandmark;

    @SerializedName("custPincode")
    @Expose
    private String customerPincode;

    /**
     * Parsed from custMobile; the field's capitalised name has no effect on the JSON key.
     */
    @SerializedName("custMobile")
    @Expose
    private String CustomerMobileNumber;

    /**
     * Has no SerializedName or Expose, so Gson would use the key isAddressSelected, and it is left
     * out when Gson handles only exposed fields; it defaults to false.
     */
    private boolean isAddressSelected;

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCustomerHouseNo() {
        return customerHouseNo;
    }

    public void setCustomerHouseNo(String customerHouseNo) {
        this.customerHouseNo = customerHouseNo;
    }

    public String getCustomerStreetName() {
        return customerStreetName;
    }

    public void setCustomerStreetName(String customerStreetName) {
        this.customerStreetName = customerStreetName;
    }

    public String getCustomerLandmark() {
        return customerLandmark;
    }

    public void setCustomerLandmark(String customerLandmark) {
        this.customerLandmark = customerLandmark;
    }

    public String getCustomerPincode() {
        return customerPincode;
    }

    public void setCustomerPincode(String customerPincode) {
        this.customerPincode = customerPincode;
    }

    public String getCustomerMobileNumber() {
        return CustomerMobileNumber;
    }

    public void setCustomerMobileNumber(String customerMobileNumber) {
        CustomerMobileNumber = customerMobileNumber;
    }

    public boolean isAddressSelected() {
        return isAddressSelected;
    }

    public void setAddressSelected(boolean addressSelected) {
        isAddressSelected = addressSelected;
    }

}
