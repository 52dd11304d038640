/*
 * Shows the user's orders as a vertical list fetched from the server for this device. onCreate
 * sets up the toolbar, binds the views, then calls setViews, which configures the RecyclerView,
 * shows a touch-blocking progress dialog and starts the order request. The result comes back
 * through the OrderView callbacks: success keeps the list and attaches a CartAdapter, while
 * failure hides the list and shows the no-order text. Tapping a row opens
 * OrderConfirmationActivity with the chosen OrderModel.
 */
package com.caltelin.app.cartOperation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.cartOperation.adapters.CartAdapter;
import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;
import com.caltelin.app.cartOperation.getAllOrders.viewInterfaces.OrderView;
import com.caltelin.app.orderConfirmation.OrderConfirmationActivity;
import com.caltelin.app.servers.apiCall.CallAllOrderApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;

import java.util.List;
import java.util.Objects;

/**
 * Acts as both the adapter's row listener and the request's OrderView, so taps and API results
 * both arrive here.
 */
public class CartOperationActivity extends AppCompatActivity implements CartAdapter.NewCartAdapterListner, OrderView {

    private RecyclerView rvNewCartList;
    private TextView tvTitle, yvNorder;

    /**
     * Stays null until onOrderListSuccess runs; onRowClicked indexes into it, so rows exist only
     * after success.
     */
    private List<OrderModel> orderModelList;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_cart_list_activity_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /** ACTIONBAR **/
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        initActions();
        // Runs last because it starts the request, and the failure callback relies on yvNorder,
        // which initViews has already bound.
        setViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setViews() {
        rvNewCartList = findViewById(R.id.rvNewCartList);
        rvNewCartList.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rvNewCartList.setLayoutManager(mLinearLayoutManager);
        rvNewCartList.setItemAnimator(new DefaultItemAnimator());
        rvNewCartList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        showProgress();
        // Falls back to an empty device id when none is stored; the outcome is delivered to this
        // activity's onOrderListSuccess or onOrderListFailure.
        CallAllOrderApi.handleAllOrderApiRequest(AppConstants.sharedpreferences.getString("device_id", ""), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        yvNorder = findViewById(R.id.yvNorder);
    }

    private void initActions() {

    }

    @Override
    public void onRowClicked(int position) {
        OrderModel orderModel = orderModelList.get(position);
        Intent intent = new Intent(CartOperationActivity.this, OrderConfirmationActivity.class);
        // The confirmation screen receives the selected order under the key "orderModel".
        intent.putExtra("orderModel", orderModel);
        startActivity(intent);
    }

    @Override
    public void onRowLongClicked(int position) {

    }

    @Override
    public void onOrderListSuccess(List<OrderModel> orderModelList) {
        /** PROGRESS **/
        CartOperationActivity.this.hideProgress();
        this.orderModelList = orderModelList;
        CartAdapter cartAdapter = new CartAdapter(CartOperationActivity.this, this.orderModelList, this);
        // Each success builds a new adapter over the received list, replacing any earlier one.
        rvNewCartList.setAdapter(cartAdapter);
    }

    @Override
    public void onOrderListFailure(String message) {
        CartOperationActivity.this.hideProgress();
        yvNorder.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's layout space while the message shows.
        rvNewCartList.setVisibility(View.INVISIBLE);
    }


    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            // Stops the window from taking touches while the dialog is up (on later shows too);
            // hideProgress clears the flag again.
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void hideProgress() {
        // Does nothing when no dialog was created or it is already dismissed.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(CartOperationActivity.this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


}
