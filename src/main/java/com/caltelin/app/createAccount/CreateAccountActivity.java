/*
 * Registration screen: it collects name, email, mobile and password, checks them in a fixed order,
 * and sends them to CallCreateAccountApi with this activity as the CreateAccountView callback.
 * onCreate opens the private preferences file and stores it and its editor in static AppConstants
 * fields; ChangePasswordActivity reads those fields without assigning them. A progress dialog
 * covers the request and is cleared in either callback. On success the user is sent to
 * LoginActivity and this screen finishes; on failure it stays open.
 */
package com.caltelin.app.createAccount;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caltelin.app.R;
import com.caltelin.app.createAccount.viewInterfaces.CreateAccountView;
import com.caltelin.app.login.LoginActivity;
import com.caltelin.app.servers.apiCall.CallCreateAccountApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.Calendar;
import java.util.Objects;

public class CreateAccountActivity extends AppCompatActivity implements View.OnClickListener, CreateAccountView {

    private TextView tvAlreadyHaveAccount;
    private MaterialBadgeTextView tvCreateAccount;
    private MaterialBadgeTextView tvFacebook;
    private MaterialBadgeTextView tvGoogle;
    private EditText etName;
    private EditText etEmailId;
    private EditText etPassword;
    private ShowHidePasswordEditText etConfirmPassword;
    private EditText etMobileNumber;
    private Dialog pdProgress;
    private EditText etDeliveryAddress;
    Calendar myCalendar = null;
    private String dateString;
    private EditText etPincode;
    private DatePickerDialog.OnDateSetListener date;
    DatePickerDialog.OnDateSetListener mDateSetListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // Reassigned every time this screen is created; MODE_PRIVATE keeps the file readable only
        // by this app.
        AppConstants.sharedpreferences = getSharedPreferences("caltelin_pref", Context.MODE_PRIVATE);
        AppConstants.editor = AppConstants.sharedpreferences.edit();
        initViews();
        initActions();
    }

    private void initActions() {
        tvAlreadyHaveAccount.setOnClickListener(this);
        tvCreateAccount.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);
        tvGoogle.setOnClickListener(this);
    }

    private void initViews() {
        etName = findViewById(R.id.etName);
        etEmailId = findViewById(R.id.etEmailId);
        etPassword = findViewById(R.id.etPassword);
        etDeliveryAddress = findViewById(R.id.etDeliveryAddress);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        etPincode = findViewById(R.id.etPincode);
        tvAlreadyHaveAccount = findViewById(R.id.tvAlreadyHaveAccount);
        tvCreateAccount = findViewById(R.id.tvCreateAccount);
        tvFacebook = findViewById(R.id.tvFacebook);
        tvGoogle = findViewById(R.id.tvGoogle);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvAlreadyHaveAccount) {
            // Opens login on top of this screen without finishing it, so Back returns to the form.
            startActivity(new Intent(this, LoginActivity.class));
        } else if (id == R.id.tvCreateAccount) {
            createAccount();
        } else if (id == R.id.tvFacebook) {
            Toast.makeText(this, "Login Facebook", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.tvGoogle) {
            Toast.makeText(this, "Login Google+", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Each check stops at the first failure and shows a single toast, so only one problem is
     * reported per tap.
     */
    private void createAccount() {
        // The name and password checks do not trim, while the email and mobile checks do.
        if (etName.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this,
                    "Please enter name", Toast.LENGTH_SHORT).show();

        }
        else if (etEmailId.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this,
                    "Please enter email", Toast.LENGTH_SHORT).show();
        } else if (etMobileNumber.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this,
                    "Please enter mobile number", Toast.LENGTH_SHORT).show();

        } else if (etPassword.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this,
                    "Please enter password", Toast.LENGTH_SHORT).show();

        } else if (!etConfirmPassword.getText().toString().trim().
                equals(etPassword.getText().toString().trim())) {
            Toast.makeText(this,
                    "Please enter the correct password", Toast.LENGTH_SHORT).show();

        } else {
            // The dialog appears before the call, so taps are blocked until a callback hides it.
            showProgress();
            CallCreateAccountApi.handleCreateAccounrRequest(
                    AppConstants.sharedpreferences.getString("device_id", ""),
                    etName.getText().toString().trim(),
                    etEmailId.getText().toString().trim(),
                    etMobileNumber.getText().toString().trim(),
                    etPassword.getText().toString().trim(),
                    this);
        }
    }


    // Blocks touches on the window while the request is running
    public void showProgress() {
        // Builds the dialog only once; later calls re-show the same instance and block touches
        // again.
        if(pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            Objects.requireNonNull(this).getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


    public void hideProgress() {
        // Has no effect when no dialog exists or it is already dismissed.
        if(pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


    @Override
    public void onCreateAccountSuccess(String message) {
        hideProgress();
        Intent intent = new Intent(this, LoginActivity.class);
        // Key and value are both the literal "CreateAccountActivity", marking that login was
        // reached from registration.
        intent.putExtra("CreateAccountActivity", "CreateAccountActivity");
        startActivity(intent);
        // Finishing removes the form from the back stack, so Back from login does not return to
        // it.
        finish();
    }

    @Override
    public void onCreateAccountFailure(String message) {
        // The failure message is shown, and the entered values stay in place.
        hideProgress();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }
}
