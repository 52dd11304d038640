/*
 * Lets the user edit name, email and primary number and choose a profile photo. The picker's path
 * is stored at once under "profie_image_saved" and shown with Glide, and tapping the photo opens
 * it full size. Tapping update shows a progress dialog that blocks touches and sends the fields
 * through CallUpdateProfileApi, with this activity as the UpdateProfileView callback. On success
 * the returned model is saved as "update_model" and "login_model" is blanked, so AccountFragment
 * shows the new details on resume. On failure the message is shown in a toast.
 */
package com.caltelin.app.account.editProfiles;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.account.editProfiles.model.response.core.UpdateProfileModel;
import com.caltelin.app.account.editProfiles.viewInterfaces.UpdateProfileView;
import com.caltelin.app.servers.apiCall.CallUpdateProfileApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.caltelin.app.utils.PhotoFullPopupWindow;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import java.io.File;
import java.util.Objects;

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener, UpdateProfileView {

    private EditText etCustomeName, etCustomerEmail, etPrimeryNumber, etAlternateNumber, etStatus;
    private ImageView ivEditProfile;
    private CircleImageView ivProfileImage;
    private MaterialBadgeTextView tvUpdate;
    private TextView tvTitle, tvStatus;
    /**
     * The progress dialog is created on the first showProgress call and reused for later requests.
     */
    private Dialog pdProgress;

    /**
     * imagePath is read from preferences in setViews and on photo taps; selectedImagePath keeps
     * the last path the picker returned.
     */
    private String imagePath, selectedImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profiles_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();
        initActions();
        // setViews runs after initViews because it loads into ivProfileImage, which initViews
        // finds.
        setViews();
    }

    private void setViews() {
        imagePath = AppConstants.sharedpreferences.getString("profie_image_saved", "");
        if (imagePath != null && !imagePath.isEmpty()) {
            Glide.with(EditProfileActivity.this).load(new File(imagePath)).into(ivProfileImage);
        } else {
            Glide.with(Objects.requireNonNull(this)).load(R.drawable.ic_user).into(ivProfileImage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow, enabled in onCreate, just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvStatus = findViewById(R.id.tvStatus);
        ivProfileImage = findViewById(R.id.ivProfileImage);
        ivEditProfile = findViewById(R.id.ivEditProfile);
        etCustomeName = findViewById(R.id.etCustomeName);
        etCustomerEmail = findViewById(R.id.etCustomerEmail);
        etPrimeryNumber = findViewById(R.id.etPrimeryNumber);
        etAlternateNumber = findViewById(R.id.etAlternateNumber);
        etStatus = findViewById(R.id.etStatus);

        tvUpdate = findViewById(R.id.tvUpdate);


    }

    private void initActions() {
        tvUpdate.setOnClickListener(this);
        ivProfileImage.setOnClickListener(this);
        ivEditProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvUpdate:
                updateProfile();
                break;
            case R.id.ivProfileImage:
                // The path is read again at tap time, so a photo picked earlier in this visit is
                // the one shown.
                imagePath = AppConstants.sharedpreferences.getString("profie_image_saved", "");
                // getString falls back to "", so an empty path means no photo was ever saved and
                // nothing opens.
                if (imagePath != null && !imagePath.isEmpty()) {
                    new PhotoFullPopupWindow(EditProfileActivity.this, R.layout.popup_photo_full, ivProfileImage, imagePath, null);
                }
                break;

            case R.id.ivEditProfile:
                openChooser();
                break;
        }
    }

    private void updateProfile() {

        if (AppConstants.sharedpreferences.getString("customer_id", "") != null) {
            showProgress();
            // Sends the stored device and customer ids with the trimmed name, email and primary
            // number. This activity is passed as the UpdateProfileView that is told the result.
            CallUpdateProfileApi.handleUpdateProfileRequest(AppConstants.sharedpreferences.getString("device_id", ""), AppConstants.sharedpreferences.getString("customer_id", ""),
                    etCustomeName.getText().toString().trim(), etCustomerEmail.getText().toString().trim(), etPrimeryNumber.getText().toString().trim(), EditProfileActivity.this);
        }

    }

    private void openChooser() {

        // Allows one photo and adds a camera option; the result arrives in onActivityResult with
        // FilePickerConst.REQUEST_CODE_PHOTO.
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .enableCameraSupport(true)
                .pickPhoto(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold: the matching request code, RESULT_OK, non-null data and a
        // selected-media list. A cancelled pick therefore leaves the saved photo as it was.
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null && data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA) != null) {
            if (data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA).size() > 0) {
                // Only the first path is used, matching setMaxCount(1) in openChooser.
                selectedImagePath = data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA).get(0);

                // The path is saved before any server call, under the key AccountFragment reads,
                // so the new photo shows there even if no profile update is sent.
                AppConstants.editor.putString("profie_image_saved", selectedImagePath);
                AppConstants.editor.apply();

                Glide.with(EditProfileActivity.this).load(new File(selectedImagePath)).into(ivProfileImage);
            }
        }
    }

    /**
     * Returns null on any failure because the exception is only printed, so callers must check the
     * result.
     */
    public static Bitmap getBitmapFromUri(Context mContext, Uri uri) {
        Bitmap image = null;
        try {
            image = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    public void onUpdateProfileSuccess(UpdateProfileModel model) {
        hideProgress();
        // Storing update_model and blanking login_model makes AccountFragment's Gson parse of
        // login_model give null, so the fragment reads name and email from update_model.
        if (model != null && AppConstants.editor != null) {
            AppConstants.editor.putString("update_model", new Gson().toJson(model));
            AppConstants.editor.putString("login_model", "");
            AppConstants.editor.apply();
        }
        // The screen closes even when the model is null, and the stored details stay as they were.
        finish();
    }

    @Override
    public void onUpdateProfileFailure(String message) {
        hideProgress();
        // The failure message is shown as it is, and the form stays open for another try.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * it will display progress view
     */
    public void showProgress() {
        // The dialog is created once and reused. Blocking touches on every show stops a second
        // submit while the request is running.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(EditProfileActivity.this);
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * it will hide progress view
     */
    public void hideProgress() {
        // Only a dialog that is showing gets dismissed, and the touch block set by showProgress is
        // lifted in the same step.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
