package com.caltelin.app.notifications.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification; created is "yyyy-MM-dd HH:mm:ss".
 */
public class NotificationModel implements Serializable {

    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("notificationMessage")
    @Expose
    private String notificationMessage;

    public String getCreated() {
        return created;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }
}
