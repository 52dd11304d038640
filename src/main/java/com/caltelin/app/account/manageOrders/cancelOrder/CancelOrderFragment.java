/*
 * Lists the device's orders in a RecyclerView and opens OrdersDetailsActivity for a tapped row.
 * onCreateView inflates the layout, finds the views and configures the list. It then shows a
 * progress dialog before asking AllOrderApi for the orders with the stored device id. The API
 * answers through the AllOrderView callbacks: success stores the list and attaches a
 * CanceledOrderAdapter with this fragment as row listener, while failure or a list without
 * cancelled orders shows the no-orders text instead. Both outcomes dismiss the progress dialog.
 */
package com.caltelin.app.account.manageOrders.cancelOrder;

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
import com.caltelin.app.account.manageOrders.cancelOrder.adapters.CanceledOrderAdapter;
import com.caltelin.app.account.manageOrders.models.AllOrderModel;
import com.caltelin.app.account.manageOrders.viewInterfaces.AllOrderView;
import com.caltelin.app.servers.apiCall.AllOrderApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;

import java.util.List;
import java.util.Objects;

public class CancelOrderFragment extends Fragment implements CanceledOrderAdapter.AddressAdapterListner, AllOrderView {
  private RecyclerView rvRunningOrderList;

  private TextView tvNoOrderFound;
  private View rootView;
  private Dialog pdProgress;
  /**
   * Null until onOrderListSuccess stores the result; row clicks index into it, which works because
   * the adapter, and so any row, exists only after that callback.
   */
  List<AllOrderModel>orderModels;
  @Override

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.running_order_ftagment_layout, container, false);

    initViews();

    initAction();
    setViews();
    return rootView;
  }

  private void setViews() {
    rvRunningOrderList.setHasFixedSize(true);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    rvRunningOrderList.setLayoutManager(mLayoutManager);
    rvRunningOrderList.setItemAnimator(new DefaultItemAnimator());
    // requireNonNull throws if the fragment is not attached to an activity when the divider is
    // added.
    rvRunningOrderList.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL));

    showProgress();
     // The device id comes from shared preferences and defaults to an empty string when absent;
     // the result arrives later through onOrderListSuccess or onOrderListFailure.
     AllOrderApi.handleRunningOrderApiRequest(AppConstants.sharedpreferences.getString("device_id",""),this);


  }

  private void initAction() {


  }

  private void initViews() {

    rvRunningOrderList = rootView.findViewById(R.id.rvRunningOrderList);
    tvNoOrderFound = rootView.findViewById(R.id.tvNoOrderFound);


  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_home, menu);
    menu.findItem(R.id.action_search);


    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every item is consumed here.
    item.getItemId();
    return true;
  }


  @Override
  public void onRowClicked(int position) {

      // The position indexes the same list given to the adapter, and the model travels as a
      // serializable extra under the key OrdersDetailsActivity reads back.
      AllOrderModel allOrderModel=orderModels.get(position);


      Intent intent=new Intent(getActivity(), OrdersDetailsActivity.class);
      intent.putExtra("allOrderModel",allOrderModel);
      startActivity(intent);

  }

  @Override
  public void onRowLongClicked(int position) {

  }

    @Override
    public void onOrderListSuccess(List<AllOrderModel> orderModels) {
        hideProgress();
        this.orderModels=orderModels;
        // A result with no status "4" orders, like an empty one, is shown like a failure: the
        // no-orders text replaces the list.
        boolean noneCancelled = true;
        for (AllOrderModel orderModel : orderModels) {
            noneCancelled &= !orderModel.getActive().equalsIgnoreCase("4");
        }
        if (noneCancelled) {
            tvNoOrderFound.setVisibility(View.VISIBLE);
            rvRunningOrderList.setVisibility(View.GONE);
        } else {


            CanceledOrderAdapter orderAdapter = new CanceledOrderAdapter(getActivity(), orderModels, this);
            rvRunningOrderList.setAdapter(orderAdapter);


        }
    }





    @Override
    public void onOrderListFailure(String errorMessage) {
        hideProgress();

      tvNoOrderFound.setVisibility(View.VISIBLE);
      rvRunningOrderList.setVisibility(View.GONE);
    }

    public void showProgress() {
        // The dialog is created lazily once from DialogHandler and reused on later calls.
        if (pdProgress == null) {

            pdProgress = DialogHandler
                    .getInstance()
                    .createProgress(getActivity());
            pdProgress.show();
        } else {
            pdProgress.show();
        }
    }

    public void hideProgress() {
        // Dismisses only a dialog that exists and is showing, so a callback arriving without a
        // prior showProgress does nothing.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
