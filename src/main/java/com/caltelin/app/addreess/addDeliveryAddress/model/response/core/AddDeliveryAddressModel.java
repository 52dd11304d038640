/*
 * Gson-mapped, Serializable bean that carries the device, prescription, pharmacy and
 * delivery-address ids as strings, each read from and written to the JSON key of the same name.
 * Expose marks all four fields, so they are kept even when Gson handles only exposed fields. The
 * getters and setters do no checks, so any id stays null when its key is absent from the parsed
 * JSON.
 */
package com.caltelin.app.addreess.addDeliveryAddress.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddDeliveryAddressModel implements Serializable {

    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("prescriptionId")
    @Expose
    private String prescriptionId;
    @SerializedName("pharmacyId")
    @Expose
    private String pharmacyId;
    @SerializedName("deliveryAddressId")
    @Expose
    private String deliveryAddressId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }
}
