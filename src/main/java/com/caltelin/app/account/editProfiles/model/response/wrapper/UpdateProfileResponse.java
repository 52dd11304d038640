package com.caltelin.app.account.editProfiles.model.response.wrapper;

import com.caltelin.app.account.editProfiles.model.response.core.UpdateProfileModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of updateProfile.php.
 */
public class UpdateProfileResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("customer")
    @Expose
    private UpdateProfileModel updateProfileModel;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public UpdateProfileModel getUpdateProfileModel() {
        return updateProfileModel;
    }
}
