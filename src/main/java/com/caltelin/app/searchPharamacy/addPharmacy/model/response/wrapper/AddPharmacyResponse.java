/*
 * Holds the decoded answer of the call that saves the chosen pharmacy into the cart: an ok flag, a
 * message and the cart ids.
 */
package com.caltelin.app.searchPharamacy.addPharmacy.model.response.wrapper;

import com.caltelin.app.searchPharamacy.addPharmacy.model.response.core.AddPharmacyModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of saveToCartPharmacy.php.
 */
public class AddPharmacyResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The same "cart" key is decoded here as AddPharmacyModel, while the payment step decodes it
     * as PaymentMethodModel; each answer type chooses its own model.
     */
    @SerializedName("cart")
    @Expose
    private AddPharmacyModel pharmacyModel;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public AddPharmacyModel getPharmacyModel() {
        return pharmacyModel;
    }
}
