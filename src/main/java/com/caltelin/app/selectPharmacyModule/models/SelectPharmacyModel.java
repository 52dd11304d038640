/*
 * Holds the six text values that describe one pharmacy, all given together through the constructor
 * and read or replaced one at a time through getters and setters. Rating, distance and discount
 * are kept as Strings like the rest, so any parsing or number formatting is left to the code that
 * fills or reads them.
 */
package com.caltelin.app.selectPharmacyModule.models;

public class SelectPharmacyModel {

    /**
     * No field is validated, so null or empty strings pass through unchanged to whoever reads
     * them.
     */
    private String pharmacyName, pharmacyRating, pharmacyAddress, pharmacyDistance,
            pharmacyId, pharmacyDiscount;

    /**
     * Arguments go in name, rating, address, distance, id, discount order; since all six are
     * Strings, swapping two at a call site still compiles.
     */
    public SelectPharmacyModel(String pharmacyName, String pharmacyRating,
                               String pharmacyAddress, String pharmacyDistance,
                               String pharmacyId, String pharmacyDiscount) {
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
