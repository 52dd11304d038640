/*
 * Payment-method screen reached with an AddDeliveryAddressModel extra. onCreate copies the device
 * id and trims fixed-length prefixes from the prescription, pharmacy and delivery-address ids.
 * onClick later sends those fields with the chosen type. Tapping llCOD shows a touch-blocking
 * progress dialog and sends the add-payment-method request with this activity as the callback.
 * Success hides the dialog and opens ReviewOrderActivity with the returned PaymentMethodModel.
 * Failure hides it and shows the message as a toast. llPayTm only shows a toast.
 */
package com.caltelin.app.paymentMethod;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltelin.app.R;
import com.caltelin.app.addreess.addDeliveryAddress.model.response.core.AddDeliveryAddressModel;
import com.caltelin.app.paymentMethod.model.response.core.PaymentMethodModel;
import com.caltelin.app.paymentMethod.viewInterfaces.PaymentMethodView;
import com.caltelin.app.reviewOrder.ReviewOrderActivity;
import com.caltelin.app.servers.apiCall.CallAddPaymentMethodApi;
import com.caltelin.app.utils.DialogHandler;

import java.util.Objects;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener, PaymentMethodView {

	private TextView tvTitle;
	private LinearLayout llCOD, llPayTm;
	private String deviceId, prescriptionId, paymentMethodType, pharmacyId, deliveryAddressId;
	private Dialog pdProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_activity_layout);
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		if (getIntent() != null) {
			AddDeliveryAddressModel addDeliveryAddressModel = (AddDeliveryAddressModel) getIntent().getSerializableExtra("addDeliveryAddress");
			deviceId = addDeliveryAddressModel.getDeviceId();
			// substring drops a fixed prefix from each id: 3 characters here, 2 for the pharmacy
			// id and 1 for the address id. For example, a 5-character prescription id keeps its
			// last 2 characters. Each id must be at least as long as its cut or substring throws.
			prescriptionId = addDeliveryAddressModel.getPrescriptionId().substring(3);
			pharmacyId = addDeliveryAddressModel.getPharmacyId().substring(2);
			deliveryAddressId = addDeliveryAddressModel.getDeliveryAddressId().substring(1);
		}

		initViews();
		initActions();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews() {
		tvTitle = findViewById(R.id.tvTitle);
		llCOD = findViewById(R.id.llCOD);
		llPayTm = findViewById(R.id.llPayTm);
	}

	private void setViews() {

	}

	private void initActions() {
		llCOD.setOnClickListener(this);
		llPayTm.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.llCOD:
				// The string "1" is what is sent as paymentMethodType for llCOD. The dialog is
				// shown first so that whichever callback arrives can dismiss it.
				paymentMethodType = "1";
				showProgress();
				// The request uses the id fields set in onCreate. This activity, as
				// PaymentMethodView, gets the outcome through onPaymentMethodSuccess or
				// onPaymentMethodFailure.
				CallAddPaymentMethodApi.handleAddPaymentMethodRequest(deviceId, prescriptionId, pharmacyId, deliveryAddressId, paymentMethodType, this);
				break;
			case R.id.llPayTm:
				// "2" is stored in the field, but no request is sent for this option.
				paymentMethodType = "2";
				Toast.makeText(this, "Coming Soon..", Toast.LENGTH_SHORT).show();
				break;
		}
	}


	@Override
	public void onPaymentMethodSuccess(PaymentMethodModel paymentMethodModel) {
		// Dismissing the dialog also clears the not-touchable flag before the review screen opens.
		// The model travels as the Serializable extra "addPaymentMethod".
		hideProgress();
		Intent intent = new Intent(this, ReviewOrderActivity.class);
		intent.putExtra("addPaymentMethod", paymentMethodModel);
		startActivity(intent);
	}

	@Override
	public void onPaymentMethodFailure(String message) {
		hideProgress();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void showProgress() {

		// The dialog is created once and then reused. Window touches are disabled each time it
		// shows, since hideProgress enables them again.
		if (pdProgress == null) {
			pdProgress = DialogHandler.getInstance().createProgress(this);
			pdProgress.show();
			Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		} else {
			pdProgress.show();
			Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	}

	public void hideProgress() {
		// Acts only on a dialog that is showing, so calling it twice or before showProgress does
		// nothing. Touches are restored only when a dismissal happens.
		if (pdProgress != null && pdProgress.isShowing()) {
			pdProgress.dismiss();
			Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	}
}
