/*
 * Login screen that checks the email/mobile and password fields, blocks touches behind a progress
 * dialog and sends the credentials with the stored device_id through CallLoginApi. The result
 * arrives through the LoginView callbacks. On success the login flag, customer id, mobile and the
 * model as JSON are written to shared preferences through AppConstants.editor. It then opens
 * ReviewOrderActivity when the activityName extra asks for it, or BottomNavigationActivity
 * otherwise, and finishes. The other buttons open the create-account or forgot-password screens,
 * or show a toast for the social logins.
 */
package com.caltelin.app.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.createAccount.CreateAccountActivity;
import com.caltelin.app.forgotPassword.ForgotPasswordActivity;
import com.caltelin.app.login.model.response.core.LoginModel;
import com.caltelin.app.login.viewInterfaces.LoginView;
import com.caltelin.app.reviewOrder.ReviewOrderActivity;
import com.caltelin.app.servers.apiCall.CallLoginApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.google.gson.Gson;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.Objects;

/**
 * The activity is both the click listener for all buttons and the LoginView passed to the login
 * API call.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginView {

    private MaterialBadgeTextView tvSubmit;
    private MaterialBadgeTextView tvCreateAccount;
    private MaterialBadgeTextView tvFacebook;
    private MaterialBadgeTextView tvGoogle;
    private TextView tvForgotPassword;
    private ShowHidePasswordEditText editTextPassword;
    private EditText editTextEmail;
    private Dialog pdProgress;
    /**
     * Taken from the activityName intent extra and used after a successful login to pick the next
     * screen.
     */
    private String activityName;
    private String customerEmail;
    /**
     * Empty whenever the input contained "@", and vice versa for customerEmail.
     */
    private String customeMobileNumber;
    private String createAccountActivityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get layout
        setContentView(R.layout.activity_login_layout);

        //initialize all views
        initViews();

        //initialize actions
        initActions();

        // Missing extras leave activityName null, which onLoginSuccess treats as the default
        // route.
        if (getIntent() != null) {
            activityName =  getIntent().getStringExtra("activityName");
            createAccountActivityName =  getIntent().getStringExtra("CreateAccountActivity");
        }
    }

    //initialize actions for buttons(views)
    private void initActions() {
        tvSubmit.setOnClickListener(this);
        tvCreateAccount.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);
        tvGoogle.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
    }

    //initialize int views to control events or to control text to be displayed on screen
    private void initViews() {
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextPassword = findViewById(R.id.editTextPassword);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvCreateAccount = findViewById(R.id.tvCreateAccount);
        tvFacebook = findViewById(R.id.tvFacebook);
        tvGoogle = findViewById(R.id.tvGoogle);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);
    }

    //using switch case to control events of all views as per their id
    @Override
    public void onClick(View v) {
        // Views with any other id fall through without action.
        switch (v.getId()) {
            case R.id.tvSubmit :
                login();
                break;
            case R.id.tvFacebook :
                // The Facebook and Google buttons only show a toast and start no login.
                Toast.makeText(this, "Login Facebook", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tvGoogle :
                Toast.makeText(this, "Login Google+", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tvCreateAccount :
                startActivity(new Intent(LoginActivity.this, CreateAccountActivity.class));
                break;
            case R.id.tvForgotPassword :
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                break;
        }
    }

    //input containing "@" is sent as email, anything else as mobile number
    private void login() {
        // The email check trims, so an input of only spaces asks for the email/mobile number.
        if(editTextEmail.getText().toString().trim().equalsIgnoreCase("")){
            Toast.makeText(this, "Please enter email/mobile number", Toast.LENGTH_SHORT).show();
        } else if(editTextPassword.getText().toString().trim().equalsIgnoreCase("")){
            Toast.makeText(this, "Please enter password", Toast.LENGTH_SHORT).show();
        }
        else{
            if (editTextEmail.getText().toString().trim().contains("@"))
            {
                customerEmail = editTextEmail.getText().toString().trim();
                customeMobileNumber = "";
                showProgress();
                // Reads device_id from the static AppConstants.sharedpreferences with "" as the
                // default. That reference must already be set, or this line throws. The password
                // is trimmed too, so surrounding spaces never reach the API.
                CallLoginApi.handleLoginRequest(AppConstants.sharedpreferences.getString("device_id",""),customerEmail,customeMobileNumber,
                        editTextPassword.getText().toString().trim(),this);
            }
            else
            {
                customerEmail = "";
                customeMobileNumber = editTextEmail.getText().toString().trim();
                showProgress();
                CallLoginApi.handleLoginRequest(AppConstants.sharedpreferences.getString("device_id",""), customerEmail,customeMobileNumber,
                        editTextPassword.getText().toString().trim(),this);
            }

        }
    }

    //show progress and block touches
    public void showProgress() {
        // The dialog is created once and reused. The window is made untouchable on every show,
        // since hideProgress clears the flag on every dismiss.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            // FLAG_NOT_TOUCHABLE makes the activity window ignore touches while the request is
            // running.
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    //Hide progress
    public void hideProgress() {
        // Does nothing when the dialog is absent or already dismissed, so repeated calls are
        // harmless and the touch flag is cleared only once per dismiss.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    // IF entered password and emial is correct show next activity according to call from previous activity
    @Override
    public void onLoginSuccess(LoginModel loginModel) {

        // Progress is hidden first, so touches are restored before navigation.
        hideProgress();

        if (loginModel != null)
        {
            // When the static editor is null nothing is saved, but navigation below still happens.
            if(AppConstants.editor != null)
            {
                AppConstants.editor.putBoolean("isLogin",true);
                AppConstants.editor.putString("customer_id", loginModel.getCustomerId());
                AppConstants.editor.putString("customer_mobile", loginModel.getCustomerMobileNo());
                // The whole model is stored as a JSON string under login_model, alongside the
                // separate id and mobile keys.
                AppConstants.editor.putString("login_model", new Gson().toJson(loginModel));
                // apply writes to disk asynchronously, so the values are already visible in memory
                // to the next activity.
                AppConstants.editor.apply();
            }
        }

        // A case-insensitive match on the extra. A null or any other value routes to bottom
        // navigation.
        if(activityName != null && activityName.equalsIgnoreCase("ReviewOrderActivity")){
            startActivity(new Intent(LoginActivity.this, ReviewOrderActivity.class));
        }else{
            startActivity(new Intent(LoginActivity.this, BottomNavigationActivity.class));
        }

        // Finishing removes the login screen from the back stack after either route.
        finish();
    }

    //show login failure message
    @Override
    public void onLoginFailure(String failureMsg) {
        hideProgress();
        // Shows a fixed message whatever failureMsg contains.
        Toast.makeText(this, "Please enter correct email/password", Toast.LENGTH_SHORT).show();
    }
}
