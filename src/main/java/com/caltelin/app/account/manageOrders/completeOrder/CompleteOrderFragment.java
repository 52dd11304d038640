/*
 * Shows the user's delivered orders. When the view is created it finds its views, sets up the
 * RecyclerView and requests the order list for the stored device id through AllOrderApi, keeping a
 * progress dialog up until a callback arrives. The AllOrderView callbacks hide the dialog and then
 * either show the empty message or attach a CompleteOrderAdapter over the whole returned list.
 * Tapping a row opens OrdersDetailsActivity for that order.
 */
package com.caltelin.app.account.manageOrders.completeOrder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.account.manageOrders.OrdersDetailsActivity;
import com.caltelin.app.account.manageOrders.completeOrder.adapters.CompleteOrderAdapter;
import com.caltelin.app.account.manageOrders.models.AllOrderModel;
import com.caltelin.app.account.manageOrders.viewInterfaces.AllOrderView;
import com.caltelin.app.servers.apiCall.AllOrderApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;

import java.util.List;
import java.util.Objects;

public class CompleteOrderFragment extends Fragment implements CompleteOrderAdapter.AddressAdapterListner, AllOrderView {
    private View rootView;
    private RecyclerView rvRunningOrderList;
    private Dialog pdProgress;
    /**
     * Null until onOrderListSuccess runs; rows exist only after that, so row callbacks can index
     * it.
     */
    List<AllOrderModel> orderModels;
    private TextView tvNoOrderFound;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.running_order_ftagment_layout, container, false);
        // initViews must come first, because setViews uses the RecyclerView it looks up.
        initViews();
        initAction();
        setViews();
        return rootView;
    }

    private void setViews() {
        // Tells RecyclerView that adapter content changes do not change its own size.
        rvRunningOrderList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvRunningOrderList.setLayoutManager(mLayoutManager);
        rvRunningOrderList.setItemAnimator(new DefaultItemAnimator());
        // Throws if the fragment is not attached; onCreateView runs while it is attached.
        rvRunningOrderList.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL));
        showProgress();
        // AppConstants.sharedpreferences must be set up before this runs; a missing id is sent as
        // "".
        String deviceId = AppConstants.sharedpreferences.getString("device_id", "");
        // Passes this fragment as the AllOrderView, so the result arrives in onOrderListSuccess or
        // onOrderListFailure.
        AllOrderApi.handleRunningOrderApiRequest(deviceId, this);
    }

    private void initAction() {

    }


    private void initViews() {
        rvRunningOrderList = rootView.findViewById(R.id.rvRunningOrderList);
        tvNoOrderFound = rootView.findViewById(R.id.tvNoOrderFound);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        menu.findItem(R.id.action_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

    @Override
    public void onRowClicked(int position) {
        // The position indexes the full list, hidden rows included, because the adapter was built
        // on this same list.
        AllOrderModel allOrderModel = orderModels.get(position);
        Intent intent = new Intent(getActivity(), OrdersDetailsActivity.class);
        // AllOrderModel must be Serializable or Parcelable for this putExtra to compile.
        intent.putExtra("allOrderModel", allOrderModel);
        startActivity(intent);
    }

    @Override
    public void onRowLongClicked(int position) {

    }

    @Override
    public void onOrderListSuccess(List<AllOrderModel> orderModels) {
        hideProgress();
        this.orderModels = orderModels;
        // A list with no status "3" orders, like an empty one, shows the empty message instead
        // of an adapter of all hidden rows.
        boolean noneDelivered = true;
        for (AllOrderModel orderModel : orderModels) {
            // Once a status "3" order is found the flag stays false; for example, statuses "1"
            // then "3" give true, then false, so the adapter is shown.
            noneDelivered &= !orderModel.getActive().equalsIgnoreCase("3");
        }
        if (noneDelivered){
            tvNoOrderFound.setVisibility(View.VISIBLE);
            rvRunningOrderList.setVisibility(View.GONE);
        }
        else {
            // The adapter gets every order, not just delivered ones, and collapses the rest
            // itself.
            CompleteOrderAdapter completeOrderAdapter = new CompleteOrderAdapter(getActivity(), orderModels, this);
            rvRunningOrderList.setAdapter(completeOrderAdapter);
        }
    }

    @Override
    public void onOrderListFailure(String message) {
        hideProgress();
        // The failure message is not shown; the screen shows the same empty state as a list with
        // no delivered orders.
        tvNoOrderFound.setVisibility(View.VISIBLE);
        rvRunningOrderList.setVisibility(View.GONE);
    }

    public void showProgress() {
        // The dialog is created once and reused on later calls.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(getActivity());
            pdProgress.show();
        } else
            pdProgress.show();
    }

    public void hideProgress() {
        // Dismisses only when the dialog exists and is showing, so calling this early or twice
        // does nothing.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
