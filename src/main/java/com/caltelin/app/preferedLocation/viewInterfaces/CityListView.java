/*
 * Callback contract for a city-list fetch: success delivers the list of city names, failure a
 * message.
 */
package com.caltelin.app.preferedLocation.viewInterfaces;

import com.caltelin.app.preferedLocation.model.response.core.CityName;

import java.util.List;

public interface CityListView {
    void onFetchCityListSuccess(List<CityName> cityNameList);
    void onFetchCityListFailure(String msg);
}
