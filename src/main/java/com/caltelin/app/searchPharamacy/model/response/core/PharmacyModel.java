/*
 * Gson-mapped holder for one pharmacy record from a list response, with every value kept as a
 * String under its JSON key. It implements Serializable so a whole record can travel as an Intent
 * extra, which is how the selection screen hands it to the detail screen. Numeric-looking fields
 * are parsed only later, by the list adapter, so their text format matters there.
 */
package com.caltelin.app.searchPharamacy.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PharmacyModel implements Serializable {

    @SerializedName("pharmacyId")
    @Expose
    private String pharmacyId;

    @SerializedName("pharmacyName")
    @Expose
    private String pharmacyName;

    /**
     * Kept as text, but the list adapter passes it to Float.parseFloat, so it must hold a number
     * such as "4.5"; null would throw there.
     */
    @SerializedName("pharmacyRating")
    @Expose
    private String pharmacyRating;

    @SerializedName("pharmacyMinimumOrder")
    @Expose
    private String pharmacyMinimumOrder;

    @SerializedName("pharmacyAddress")
    @Expose
    private String pharmacyAddress;

    /**
     * Parsed with Double.parseDouble and shown to two decimals by the adapter, e.g. "3.456" is
     * displayed as "3.46km".
     */
    @SerializedName("pharmacyDistance")
    @Expose
    private String pharmacyDistance;

    /**
     * Shown as-is in the row's business-hours view; pharmacyCloses is shown as-is in the closed-on
     * view.
     */
    @SerializedName("pharmacyOpens")
    @Expose
    private String pharmacyOpens;

    @SerializedName("pharmacyCloses")
    @Expose
    private String pharmacyCloses;

    /**
     * The adapter calls equalsIgnoreCase and contains on this value without a null check, so
     * responses are expected to send an empty string when there is no image.
     */
    @SerializedName("pharmacyImage")
    @Expose
    private String pharmacyImage;

    /**
     * The JSON key is "discount", not "pharmacyDiscount"; renaming the key breaks the mapping
     * silently and leaves this null.
     */
    @SerializedName("discount")
    @Expose
    private String pharmacyDiscount;

    public String getPharmacyOpens() {
        return pharmacyOpens;
    }

    public void setPharmacyOpens(String pharmacyOpens) {
        this.pharmacyOpens = pharmacyOpens;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public String getPharmacyRating() {
        return pharmacyRating;
    }

    public void setPharmacyRating(String pharmacyRating) {
        this.pharmacyRating = pharmacyRating;
    }

    public String getPharmacyMinimumOrder() {
        return pharmacyMinimumOrder;
    }

    public void setPharmacyMinimumOrder(String pharmacyMinimumOrder) {
        this.pharmacyMinimumOrder = pharmacyMinimumOrder;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public String getPharmacyDistance() {
        return pharmacyDistance;
    }

    public void setPharmacyDistance(String pharmacyDistance) {
        this.pharmacyDistance = pharmacyDistance;
    }

    public String getPharmacyCloses() {
        return pharmacyCloses;
    }

    public void setPharmacyCloses(String pharmacyCloses) {
        this.pharmacyCloses = pharmacyCloses;
    }

    public String getPharmacyImage() {
        return pharmacyImage;
    }

    public void setPharmacyImage(String pharmacyImage) {
        this.pharmacyImage = pharmacyImage;
    }

    public String getPharmacyDiscount() {
        return pharmacyDiscount;
    }

    public void setPharmacyDiscount(String pharmacyDiscount) {
        this.pharmacyDiscount = pharmacyDiscount;
    }
}
