/*
 * Callback contract for saving an area: success delivers the saved customer area, failure a
 * message.
 */
package com.caltelin.app.preferedLocation.viewInterfaces;

import com.caltelin.app.preferedLocation.model.response.core.CustomerArea;

public interface SaveAreaView {
    void onSaveAreaSuccess(CustomerArea customerArea);
    void onSaveAreaFailure(String msg);
}
