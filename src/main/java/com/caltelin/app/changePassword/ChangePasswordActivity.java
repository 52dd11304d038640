/*
 * Lets a signed-in customer change their password. A button tap checks the two fields, then sends
 * the stored device id and customer mobile, along with the trimmed old and new passwords, to
 * CallChangePasswordApi, with this activity as the ChangePasswordView callback. A progress dialog
 * is shown before the call and hidden in both callbacks, so every request must end in one of
 * onChangePasswordSuccess or onChangePasswordFailure or the dialog stays up. Preferences are read
 * through the static AppConstants.sharedpreferences, which must already be assigned when the
 * button is tapped.
 */
package com.caltelin.app.changePassword;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.caltelin.app.R;
import com.caltelin.app.changePassword.viewInterfaces.ChangePasswordView;
import com.caltelin.app.servers.apiCall.CallChangePasswordApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.Objects;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, ChangePasswordView {

    private MaterialBadgeTextView tvChangePassword;
    private EditText etOldPassword;
    /**
     * Created on the first showProgress call and reused afterwards; null until then.
     */
    private Dialog pdProgress;
    private ShowHidePasswordEditText etNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity_layout);
        initViews();
        initActions();
    }

    private void initViews() {
        tvChangePassword = findViewById(R.id.tvChangePassword);

        etOldPassword = findViewById(R.id.etOldPassword);
        etNewPassword = findViewById(R.id.etNewPassword);

    }

    private void initActions() {
        tvChangePassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tvChangePassword) {
            changePassword();
            }
    }


    private void changePassword() {
        // The old password is checked untrimmed and the new one trimmed; both are trimmed before
        // they are sent.
        if(etOldPassword.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this,
                    "Please enter the old password", Toast.LENGTH_SHORT).show();

        } else if(etNewPassword.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this,
                    "Please enter the new password", Toast.LENGTH_SHORT).show();

        } else {
            // Without a stored customer mobile nothing is sent and no message is shown, so the tap
            // appears to do nothing.
            if(!AppConstants.sharedpreferences.getString("customer_mobile", "")
                    .equalsIgnoreCase("")) {
                showProgress();
                CallChangePasswordApi.handleChangePasswordRequest(
                        AppConstants.sharedpreferences.getString("device_id", ""),
                        AppConstants.sharedpreferences.getString("customer_mobile", ""),
                        etOldPassword.getText().toString().trim(),
                        etNewPassword.getText().toString().trim(),
                        this);
            }

      }

    }

    @Override
    public void onChangePasswordSuccess(String message) {
        hideProgress();
        Toast.makeText(this,
                "Password has been changed successfully!", Toast.LENGTH_SHORT).show();
        // Closes the screen only on success; the server message is replaced by a fixed toast.
        finish();
    }

    @Override
    public void onChangePasswordFailure(String message) {
        // The server message is shown, and the activity stays open with the entered values.
        hideProgress();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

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
        // Has no effect when no dialog exists or it is already dismissed, so repeated calls change
        // nothing.
        if(pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

}
