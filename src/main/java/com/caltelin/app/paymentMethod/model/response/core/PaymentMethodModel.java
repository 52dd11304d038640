/*
 * Serializable data holder for a payment-method response, with five string fields and plain
 * getters and setters. Gson maps each field to the JSON key named in its @SerializedName. Being
 * Serializable lets PaymentActivity pass an instance to ReviewOrderActivity as an Intent extra.
 */
package com.caltelin.app.paymentMethod.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethodModel implements Serializable {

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
	@SerializedName("paymentMethodType")
	@Expose
	private String paymentMethodType;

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

	public String getPaymentMethodType() {
		return paymentMethodType;
	}

	public void setPaymentMethodType(String paymentMethodType) {
		this.paymentMethodType = paymentMethodType;
	}

}
