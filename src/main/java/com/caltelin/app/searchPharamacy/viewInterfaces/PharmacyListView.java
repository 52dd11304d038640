/*
 * Callback contract through which a pharmacy list request reports parsed records or a failure
 * message.
 */
package com.caltelin.app.searchPharamacy.viewInterfaces;

import com.caltelin.app.searchPharamacy.model.response.core.PharmacyModel;

import java.util.List;

public interface PharmacyListView {

    void onPharmacyListSuccess(List<PharmacyModel> pharmacyModelList);

    void onPharmacyListFailure(String message);
}
