/*
 * Callback contract for an area-list fetch: success delivers the list of area names, failure a
 * message.
 */
package com.caltelin.app.preferedLocation.viewInterfaces;

import com.caltelin.app.preferedLocation.model.response.core.AreaName;

import java.util.List;

public interface AreaListView {
    void onFetchAreaListSuccess(List<AreaName> areaNameList);

    void onFetchAreaListFailure(String msg);
}
