/*
 * Callback contract through which a notification list request reports either the loaded models or
 * a failure message.
 */
package com.caltelin.app.notifications.viewInterfaces;

import com.caltelin.app.notifications.models.response.core.NotificationModel;

import java.util.List;

public interface NotificationView {


    void onNotificationListSuccess(List<NotificationModel> notificationModelList);

    void onNotificationListFailure(String msg);
}
