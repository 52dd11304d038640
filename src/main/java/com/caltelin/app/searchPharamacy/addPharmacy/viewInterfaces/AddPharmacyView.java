/*
 * Callback contract through which an add-pharmacy request reports a parsed response model or a
 * failure message.
 */
package com.caltelin.app.searchPharamacy.addPharmacy.viewInterfaces;

import com.caltelin.app.searchPharamacy.addPharmacy.model.response.core.AddPharmacyModel;

public interface AddPharmacyView {

    void onAddPharmacySuccess(AddPharmacyModel response);

    void onAddPharmacyFailure(String message);
}
