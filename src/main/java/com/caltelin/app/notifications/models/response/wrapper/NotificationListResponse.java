/*
 * Holds the decoded answer of the notification list call: Gson fills the three fields from the
 * JSON keys named in @SerializedName, and the getters return them unchanged.
 */
package com.caltelin.app.notifications.models.response.wrapper;

import com.caltelin.app.notifications.models.response.core.NotificationModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getAllNotificationById.php.
 */
public class NotificationListResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null, not an empty list, when the answer has no "notifications" array, so callers must
     * check before iterating.
     */
    @SerializedName("notifications")
    @Expose
    private List<NotificationModel> notificationModelList;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationModel> getNotificationModelList() {
        return notificationModelList;
    }
}
