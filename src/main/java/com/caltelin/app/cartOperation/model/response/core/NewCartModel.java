/*
 * Mutable holder for one pharmacy entry: name, rating, address, distance, id and discount, all
 * kept as strings. Every value is set by the constructor and can be replaced through its setter,
 * with no checks. Numeric-looking fields such as rating and discount stay as text, so any parsing
 * and its failures belong to the caller.
 */
package com.caltelin.app.cartOperation.model.response.core;

public class NewCartModel {

    private String pharmacyName;
    private String pharmacyRating;
    private String pharmacyAddress;
    private String pharmacyDistance;
    private String pharmacyId;
    private String pharmacyDiscount;

    /**
     * Arguments are assigned in field order; because all six are Strings, swapping two of them
     * still compiles and silently stores values in the wrong fields.
     */
    public NewCartModel(String pharmacyName, String pharmacyRating, String pharmacyAddress, String pharmacyDistance, String pharmacyId, String pharmacyDiscount) {
        this.pharmacyName = pharmacyName;
        this.pharmacyRating = pharmacyRating;
        this.pharmacyAddress = pharmacyAddress;
        this.pharmacyDistance = pharmacyDistance;
        this.pharmacyId = pharmacyId;
        this.pharmacyDiscount = pharmacyDiscount;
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

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getPharmacyDiscount() {
        return pharmacyDiscount;
    }

    public void setPharmacyDiscount(String pharmacyDiscount) {
        this.pharmacyDiscount = pharmacyDiscount;
    }
}
