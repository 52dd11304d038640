package com.caltelin.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.addreess.AddAddressActivity;
import com.caltelin.app.cartOperation.CartOperationActivity;
import com.caltelin.app.home.checkOrderInCart.model.response.core.CheckOrderInCartModel;
import com.caltelin.app.home.checkOrderInCart.viewInterfaces.CheckOrderInCartView;
import com.caltelin.app.home.checkOrderInCart.viewInterfaces.UpdateCustomerFcmView;
import com.caltelin.app.orderMedicine.OrderMedicineActivity;
import com.caltelin.app.preferedLocation.AddLocationActivity;
import com.caltelin.app.selectPharmacyModule.SelectPharmacyActivity;
import com.caltelin.app.servers.apiCall.CallCheckOrderInCartApi;
import com.caltelin.app.servers.apiCall.CallUpdateCustomerFcmKeyApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Home tab: the chosen location, the cart badge, and the two ways to order. It sends this
 * install's push key once per view and keeps it under "fcm_key" when the server took it.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, CheckOrderInCartView, UpdateCustomerFcmView {

    private View rootView;
    private TextView tvLocation, tvCart;
    private MaterialBadgeTextView tvCartCount, tvUploadPrescription, tvSelectPharmacy;
    private Dialog pdProgress;
    private String fcmKey;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment_layout, container, false);

        initViews();
        initActions();
        updateFcmKey();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return, so a new location or cart count shows up.
        setViews();
    }

    private void initViews() {
        tvLocation = rootView.findViewById(R.id.tvLocation);
        tvCart = rootView.findViewById(R.id.tvCart);
        tvCartCount = rootView.findViewById(R.id.tvCartCount);
        tvUploadPrescription = rootView.findViewById(R.id.tvUploadPrescription);
        tvSelectPharmacy = rootView.findViewById(R.id.tvSelectPharmacy);
    }

    private void initActions() {
        tvLocation.setOnClickListener(this);
        tvCart.setOnClickListener(this);
        tvUploadPrescription.setOnClickListener(this);
        tvSelectPharmacy.setOnClickListener(this);
    }

    private void setViews() {
        tvLocation.setText(AppConstants.sharedpreferences.getString("user_location_selected", "Choose your location"));
        if (getArguments() != null) {
            showCartCount(getArguments().getString("cartCout"));
        }
        showProgress();
        CallCheckOrderInCartApi.handleCallCheckOrderInCartRequest(AppConstants.sharedpreferences.getString("device_id", ""), this);
    }

    private void updateFcmKey() {
        fcmKey = FirebaseInstanceId.getInstance().getToken();
        CallUpdateCustomerFcmKeyApi.handleUpdateCustomerFcmKeyRequest(AppConstants.sharedpreferences.getString("device_id", ""), fcmKey, this);
    }

    private void showCartCount(String count) {
        tvCartCount.setText(count);
        tvCartCount.setVisibility(count == null || count.equals("0") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLocation:
                startActivity(new Intent(getActivity(), AddLocationActivity.class));
                break;
            case R.id.tvCart:
                startActivity(new Intent(getActivity(), CartOperationActivity.class));
                break;
            case R.id.tvUploadPrescription:
                startActivity(new Intent(getActivity(), OrderMedicineActivity.class));
                break;
            case R.id.tvSelectPharmacy:
                // Without a saved address, AddAddressActivity saves one and then opens the
                // pharmacy list itself.
                if (AppConstants.sharedpreferences.getBoolean("isDeliveryAddressSaved", false)) {
                    startActivity(new Intent(getActivity(), SelectPharmacyActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                    intent.putExtra("HomeFragment", "HomeFragment");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCheckOrderInCartSuccess(CheckOrderInCartModel checkOrderInCartModel) {
        hideProgress();
        showCartCount(checkOrderInCartModel.getOrdersInCart());
    }

    @Override
    public void onCheckOrderInCartFailure(String message) {
        hideProgress();
    }

    @Override
    public void onUpdateCustomerFcmSuccess() {
        AppConstants.editor.putString("fcm_key", fcmKey);
        AppConstants.editor.apply();
    }

    @Override
    public void onUpdateCustomerFcmFailure(String message) {
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(getActivity());
        }
        pdProgress.show();
    }

    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
