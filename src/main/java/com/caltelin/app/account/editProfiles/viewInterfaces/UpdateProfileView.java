/*
 * Callback contract for a profile update: the parsed response on success, or a message on failure.
 */
package com.caltelin.app.account.editProfiles.viewInterfaces;

import com.caltelin.app.account.editProfiles.model.response.core.UpdateProfileModel;

/**
 * Interface for update profile view
 */

public interface UpdateProfileView {
    void onUpdateProfileSuccess(UpdateProfileModel updateProfileModel);

    void onUpdateProfileFailure(String failureMessage);
}
