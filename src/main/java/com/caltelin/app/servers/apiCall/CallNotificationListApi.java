/*
 * Loads the notifications for a customer id and hands them to a NotificationView. The call is
 * queued with enqueue, so the method returns at once. The view later gets
 * onNotificationListSuccess with a non-empty list, or onNotificationListFailure with the server's
 * message, the HTTP reason phrase or a fixed text.
 */
package com.caltelin.app.servers.apiCall;

import com.caltelin.app.notifications.models.response.core.NotificationModel;
import com.caltelin.app.notifications.models.response.wrapper.NotificationListResponse;
import com.caltelin.app.notifications.viewInterfaces.NotificationView;
import com.caltelin.app.servers.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallNotificationListApi {
    /**
     * Only the customer id is sent, unchanged; no device id is part of this request.
     */
    public static void handleGetNotificationListRequest(String customerId, final NotificationView notificationView) {
        Call<NotificationListResponse> call_notification_list = RestClient.getInstance().getApiService().getAllNotificationById(customerId);
        call_notification_list.enqueue(new Callback<NotificationListResponse>() {
            @Override
            public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                // Other HTTP statuses are reported as a failure with the status's reason phrase.
                if (response.isSuccessful()) {
                    NotificationListResponse notificationListResponse = response.body();
                    // A 200 whose ok flag is false is a failure even though the HTTP call
                    // succeeded.
                    if (notificationListResponse.isOk()) {
                        List<NotificationModel> notificationModelList = notificationListResponse.getNotificationModelList();
                        // A missing or empty list is reported as a failure with the server's
                        // message.
                        if (notificationModelList != null && !notificationModelList.isEmpty())
                            notificationView.onNotificationListSuccess(notificationModelList);
                        else
                            notificationView.onNotificationListFailure(notificationListResponse.getMessage());
                    } else {
                        notificationView.onNotificationListFailure(notificationListResponse.getMessage());
                    }
                } else {
                    notificationView.onNotificationListFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                // Network and conversion errors reach the view only as this fixed text; the
                // Throwable is not passed on.
                notificationView.onNotificationListFailure("Oops! Something wrong.");
            }
        });
    }
}
