/*
 * Shows the signed-in customer's notifications in a vertical RecyclerView with dividers. On view
 * creation it finds its views and, if a customer_id is stored in the shared preferences, shows a
 * progress dialog and asks CallNotificationListApi for the list, passing itself as the
 * NotificationView callback. On success it hides the progress and installs a NotificationAdapter
 * over the returned list. On failure it hides the progress and swaps the list for the empty-state
 * text.
 */
package com.caltelin.app.notifications;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.notifications.adapters.NotificationAdapter;
import com.caltelin.app.notifications.models.response.core.NotificationModel;
import com.caltelin.app.notifications.viewInterfaces.NotificationView;
import com.caltelin.app.servers.apiCall.CallNotificationListApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;

import java.util.List;
import java.util.Objects;

public class NotificationFragment extends Fragment implements NotificationView{

    private View rootView;
    private RecyclerView rvNotification;
    private List<NotificationModel> notificationModelList;
    private Dialog pdProgress;
    private TextView tvNoOrderFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_ftagment_layout, container, false);


        // initViews must run before any callback can arrive, because the failure callback uses
        // tvNoOrderFound found there.
        initViews();
        initAction();
        setViews();
        return rootView;
    }


    private void setViews() {
        rvNotification        = rootView. findViewById(R.id.rvNotification);
        rvNotification.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvNotification.setLayoutManager(linearLayoutManager);
        rvNotification.setItemAnimator(new DefaultItemAnimator());

        // Objects.requireNonNull throws at once if the fragment is not attached to an activity,
        // instead of passing null into the divider.
        rvNotification.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL));

        // An empty or missing customer_id skips the request entirely: no progress is shown and the
        // list never gets an adapter.
        if (!AppConstants.sharedpreferences.getString("customer_id", "").equalsIgnoreCase("")){
            showProgress();
            CallNotificationListApi.handleGetNotificationListRequest(AppConstants.sharedpreferences.getString("customer_id", ""), this);

        }
    }

    private void initAction() {
    }

    private void initViews() {
        rvNotification        = rootView. findViewById(R.id.rvNotification);
        tvNoOrderFound              = rootView.findViewById(R.id.tvNoOrderFound);
    }
    @Override
    public void onNotificationListSuccess(List<NotificationModel> notificationModelList) {
        hideProgress();
        this.notificationModelList = notificationModelList;

        // A new adapter is created for each successful response and replaces any earlier one.
        NotificationAdapter notificationAdapter = new NotificationAdapter(getActivity(), notificationModelList);
        rvNotification.setAdapter(notificationAdapter);
    }

    @Override
    public void onNotificationListFailure(String msg) {
        hideProgress();
        // On failure the list is hidden and the empty-state text is shown. The msg argument is not
        // displayed.
        tvNoOrderFound.setVisibility(View.VISIBLE);
        rvNotification.setVisibility(View.GONE);
    }

    /**
     * Creates the dialog lazily through DialogHandler on first use and reuses the same instance
     * afterwards.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(getActivity());
            pdProgress.show();

        } else {
            pdProgress.show();

        }

    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it before showProgress does
     * nothing.
     */
    public void hideProgress() {

        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();

        }

    }

    /**
     * Dismisses a progress dialog still showing when the view goes, so its window does not leak.
     */
    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
    }
}
