/*
 * Loads the device's orders and shows those with status "2" as running orders in a list, or a "no
 * order" message when there are none. onCreateView inflates the layout, finds the views, sets up
 * the RecyclerView, then shows a progress dialog and asks AllOrderApi for the orders, passing this
 * fragment as the AllOrderView that receives the result. Either callback hides the progress
 * dialog. A successful response is kept in allOrderModelList, which onRowClicked later reads by
 * row position to open OrdersDetailsActivity for the tapped order.
 */
package com.caltelin.app.account.manageOrders.runningOrders;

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
import com.caltelin.app.account.manageOrders.models.AllOrderModel;
import com.caltelin.app.account.manageOrders.runningOrders.adapters.RunningOrderAdapter;
import com.caltelin.app.account.manageOrders.viewInterfaces.AllOrderView;
import com.caltelin.app.servers.apiCall.AllOrderApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;

import java.util.List;
import java.util.Objects;

public class RunningOrderFragment extends Fragment implements RunningOrderAdapter.AddressAdapterListner, AllOrderView {

    /**
     * Inflated once in onCreateView; initViews looks up its child views, so it has to be set
     * first.
     */
    private View rootView;
    private RecyclerView rvRunningOrderList;
    private TextView tvNoOrderFound;
    /**
     * Created on the first showProgress call and reused after that; hideProgress only dismisses
     * it.
     */
    private Dialog pdProgress;
    /**
     * Full list from the last successful response, including orders that are not running; it is
     * null until that response arrives.
     */
    List<AllOrderModel> allOrderModelList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.running_order_ftagment_layout, container, false);

        // Runs after inflation because it needs rootView, and before setViews because setViews
        // configures the views it finds.
        initViews();
        initAction();

        setViews();

        return rootView;
    }

    private void setViews() {

        rvRunningOrderList.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvRunningOrderList.setLayoutManager(mLayoutManager);
        rvRunningOrderList.setItemAnimator(new DefaultItemAnimator());
        // Objects.requireNonNull throws if the fragment is not attached to an activity when this
        // runs.
        rvRunningOrderList.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL));


        // Shown before the request is sent; onOrderListSuccess and onOrderListFailure both hide
        // it.
        showProgress();
        // Sends the device id saved under "device_id", and passes this fragment as the callback
        // for the result.
        AllOrderApi.handleRunningOrderApiRequest(AppConstants.sharedpreferences.getString("device_id", ""),this);
    }

    private void initViews() {
        rvRunningOrderList = rootView.findViewById(R.id.rvRunningOrderList);
        tvNoOrderFound = rootView.findViewById(R.id.tvNoOrderFound);
    }

    private void initAction() {

    }


    /*  Create the menu and consists of buttons to be added to the App Bar*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_home, menu);
        menu.findItem(R.id.action_search);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /*  Menu buttons click events handles here*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return true;
    }


    @Override
    public void onRowClicked(int position) {
        // The adapter was built over this same unfiltered list, so a row position indexes it
        // directly; for example, with statuses ["1", "2"] only the second row is visible, and
        // tapping it gives position 1, the status "2" order.
        AllOrderModel allOrderModel = allOrderModelList.get(position);
        Intent intent = new Intent(getActivity(), OrdersDetailsActivity.class);
        // putExtra accepts this model only because AllOrderModel is Serializable or Parcelable.
        intent.putExtra("allOrderModel", allOrderModel);
        startActivity(intent);
    }

    @Override
    public void onRowLongClicked(int position) {

    }


    @Override
    public void onOrderListSuccess(List<AllOrderModel> allOrderModelList) {
        hideProgress();
        // Stored before the status check, so row clicks can look up orders by position.
        this.allOrderModelList = allOrderModelList;

        // A list with no status "2" orders, like an empty one, swaps the list for the "no order"
        // text; only a list with running orders gets an adapter.
        boolean noneRunning = true;
        for (AllOrderModel allOrderModel : allOrderModelList) {
            // Each order that has status "2" clears the flag. For statuses ["1", "2"] the flag
            // goes true, then false, and an adapter is set. An empty list skips the loop and
            // leaves the flag true.
            noneRunning &= !allOrderModel.getActive().equalsIgnoreCase("2");
        }
        if(noneRunning) {
            tvNoOrderFound.setVisibility(View.VISIBLE);
            rvRunningOrderList.setVisibility(View.GONE);
        } else {
            // Receives the whole list, not only the running orders; the adapter collapses rows
            // that are not running.
            RunningOrderAdapter mAdapter = new RunningOrderAdapter(getActivity(), allOrderModelList, this);
            rvRunningOrderList.setAdapter(mAdapter);
        }

    }

    @Override
    public void onOrderListFailure(String message) {
        hideProgress();
        // Shows the same view as an empty result; the message is not displayed.
        tvNoOrderFound.setVisibility(View.VISIBLE);
        rvRunningOrderList.setVisibility(View.GONE);
    }


    public void showProgress() {
        // The first call builds the dialog through DialogHandler; later calls show the same
        // instance again.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(getActivity());
            pdProgress.show();
        } else
            pdProgress.show();
    }

    public void hideProgress() {
        // Does nothing if the dialog was never created or is already dismissed.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
