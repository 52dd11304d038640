package com.caltelin.app.forgotPassword;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.caltelin.app.R;
import com.caltelin.app.forgotPassword.viewInterfaces.ForgotPasswordView;
import com.caltelin.app.servers.apiCall.CallForgotPasswordApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;

/**
 * Sends the device id and the entered mobile number to the server and shows its answer.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener, ForgotPasswordView {

    private EditText etMobileNumber;
    private MaterialBadgeTextView tvSubmit;
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity_layout);
        initViews();
        initActions();
    }

    private void initViews() {
        etMobileNumber = findViewById(R.id.etMobileNumber);
        tvSubmit = findViewById(R.id.tvSubmit);
    }

    private void initActions() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                forgotPassword();
                break;
        }
    }

    private void forgotPassword() {
        if (etMobileNumber.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        } else {
            showProgress();
            CallForgotPasswordApi.handleForgotPasswordRequest(AppConstants.sharedpreferences.getString("device_id", ""),
                    etMobileNumber.getText().toString().trim(), this);
        }
    }

    @Override
    public void onForgotPasswordSuccess(String message) {
        hideProgress();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onForgotPasswordFailure(String message) {
        hideProgress();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
        }
        pdProgress.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
