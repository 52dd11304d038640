/*
 * Shows the account screen: a profile header and rows leading to profile editing, password change,
 * orders and logout. Each onResume re-reads the shared preferences held in AppConstants: it parses
 * "login_model", and if that yields nothing it falls back to "update_model", which
 * EditProfileActivity writes. The "isLogin" flag alone then picks the signed-in or guest header.
 * The photo is loaded with Glide from the file path under "profie_image_saved", the key
 * EditProfileActivity writes and logout removes. The fragment itself is the click listener for
 * every row and dispatches on view id.
 */
package com.caltelin.app.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.account.editProfiles.EditProfileActivity;
import com.caltelin.app.account.editProfiles.model.response.core.UpdateProfileModel;
import com.caltelin.app.account.manageOrders.ManageOrderActivity;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.changePassword.ChangePasswordActivity;
import com.caltelin.app.login.LoginActivity;
import com.caltelin.app.login.model.response.core.LoginModel;
import com.caltelin.app.utils.AppConstants;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Objects;

/**
 * initAction registers this fragment as the click listener for every row, so onClick below must
 * list each row id it should handle.
 */
public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout root; initViews finds every child view through it, so it must be set before
     * initViews runs.
     */
    private View rootView;
    private LinearLayout llManageOrders, llActiveOffer, llWallet, llEditProfile, llRefereEarn, llLogout, llChangePassword, llAfterLogin;
    private TextView txtProfileUsername, txtProfileEmail;
    private CircleImageView imgProfilePic;

    /**
     * imagePath holds the last photo path read from preferences and is read again before each use.
     */
    private String imagePath, selectedImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_ftagment_layout, container, false);

        // initViews must run first, because initAction attaches listeners to the views it finds
        // and loads the photo into one of them.
        initViews();
        initAction();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreateView means that coming back from
        // EditProfileActivity or LoginActivity shows the latest stored name, email and photo.
        setViews();
    }

    private void setViews() {

        // AppConstants holds the preferences statically; if they have not been set up yet, the
        // header keeps its layout defaults.
        if (AppConstants.sharedpreferences != null) {
            // Gson returns null both for the empty default and for the empty string
            // EditProfileActivity stores after a profile update. For example, login_model = ""
            // gives loginModel null, so control goes to the update_model branch below.
            LoginModel loginModel = new Gson().fromJson(AppConstants.sharedpreferences.getString("login_model", ""), LoginModel.class);
            if (loginModel != null) {
                // Both branches choose guest or signed-in from isLogin alone, not from whether a
                // model was stored.
                if (AppConstants.sharedpreferences.getBoolean("isLogin", false)) {
                    llAfterLogin.setVisibility(View.VISIBLE);
                    txtProfileUsername.setText(loginModel.getCustomerName());
                    txtProfileEmail.setText(loginModel.getCustomerEmail());
                    // Copying the username's ColorStateList, not a fixed colour, keeps the email
                    // matching however the layout styles the name.
                    txtProfileEmail.setTextColor(txtProfileUsername.getTextColors());
                    // With clickable off, taps on the email no longer reach the LoginActivity
                    // listener that an earlier guest render may have attached.
                    txtProfileEmail.setClickable(false);
                    // The key spelling must match the one EditProfileActivity writes and logout
                    // removes, or the photo is never found.
                    imagePath = AppConstants.sharedpreferences.getString("profie_image_saved", "");
                    if (imagePath != null && !imagePath.isEmpty()) {
                        // Glide.with(fragment) ties the request to the fragment's lifecycle, so a
                        // running load is paused or cleared along with the fragment.
                        Glide.with(AccountFragment.this).load(new File(imagePath)).into(imgProfilePic);
                    } else {
                        // With no saved path, the default user icon replaces any earlier photo.
                        Glide.with(Objects.requireNonNull(getActivity())).load(R.drawable.ic_user).into(imgProfilePic);
                    }
                } else {
                    llAfterLogin.setVisibility(View.GONE);
                    txtProfileUsername.setText("Hello Guest");
                    txtProfileEmail.setText("Please sign in");
                    // The signed-in branches set the email text back from red to the plain colour.
                    txtProfileEmail.setTextColor(Color.parseColor("#FF0000"));
                    // A photo left over from a previous user is cleared.
                    Glide.with(Objects.requireNonNull(getActivity())).load(R.drawable.ic_user).into(imgProfilePic);
                    txtProfileEmail.setClickable(true);
                    // The listener is attached on every guest render. The signed-in branches turn
                    // it off with setClickable(false) instead of removing it.
                    txtProfileEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    });

                }
            } else {
                // When "isLogin" is false the fields of updateProfileModel are never read here, so a null updateProfileModel
                // is not dereferenced in the guest path.
                UpdateProfileModel updateProfileModel = new Gson().fromJson(AppConstants.sharedpreferences.getString("update_model", ""), UpdateProfileModel.class);
                // This branch is reached when login_model is empty or absent. Its signed-in path
                // reads updateProfileModel, so it needs update_model stored whenever isLogin is
                // true and login_model is blank.
                if (AppConstants.sharedpreferences.getBoolean("isLogin", false)) {
                    llAfterLogin.setVisibility(View.VISIBLE);
                    txtProfileUsername.setText(updateProfileModel.getCustomerName());
                    txtProfileEmail.setText(updateProfileModel.getCustomerEmail());
                    txtProfileEmail.setTextColor(txtProfileUsername.getTextColors());
                    txtProfileEmail.setClickable(false);
                    imagePath = AppConstants.sharedpreferences.getString("profie_image_saved", "");
                    if (imagePath != null && !imagePath.isEmpty()) {
                        Glide.with(AccountFragment.this).load(new File(imagePath)).into(imgProfilePic);
                    } else {
                        Glide.with(Objects.requireNonNull(getActivity())).load(R.drawable.ic_user).into(imgProfilePic);
                    }
                } else {
                    llAfterLogin.setVisibility(View.GONE);
                    txtProfileUsername.setText("Hello Guest");
                    txtProfileEmail.setText("Please sign in");
                    txtProfileEmail.setTextColor(Color.parseColor("#FF0000"));
                    // Like the login-model guest path, this one also resets the avatar, so a
                    // photo left over from a previous user is cleared.
                    Glide.with(Objects.requireNonNull(getActivity())).load(R.drawable.ic_user).into(imgProfilePic);
                    txtProfileEmail.setClickable(true);
                    txtProfileEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    });
                }
            }
        }
    }


    /**
     * Binds every row to this fragment's onClick and shows any saved photo straight away.
     */
    private void initAction() {
        llActiveOffer.setOnClickListener(this);
        llEditProfile.setOnClickListener(this);
        llManageOrders.setOnClickListener(this);
        llRefereEarn.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        llChangePassword.setOnClickListener(this);

        // setViews in onResume loads the photo again, so whatever is shown here is replaced once
        // the fragment resumes.
        imagePath = AppConstants.sharedpreferences.getString("profie_image_saved", "");
        if (imagePath != null) {
            Glide.with(AccountFragment.this).load(new File(imagePath)).into(imgProfilePic);
        }
    }

    /**
     * Every id must exist in account_ftagment_layout, or later calls on these fields throw a
     * NullPointerException.
     */
    private void initViews() {
        llManageOrders = rootView.findViewById(R.id.llManageOrders);
        llWallet = rootView.findViewById(R.id.llWallet);
        llEditProfile = rootView.findViewById(R.id.llEditProfile);
        llRefereEarn = rootView.findViewById(R.id.llRefereEarn);
        llActiveOffer = rootView.findViewById(R.id.llActiveOffer);
        llLogout = rootView.findViewById(R.id.llLogout);
        llChangePassword = rootView.findViewById(R.id.llChangePassword);
        llAfterLogin = rootView.findViewById(R.id.llAfterLogin);

        imgProfilePic = rootView.findViewById(R.id.imgProfilePic);

        txtProfileUsername = rootView.findViewById(R.id.txtProfileUsername);
        txtProfileEmail = rootView.findViewById(R.id.txtProfileEmail);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Fills the menu with the shared menu_home entries.
        inflater.inflate(R.menu.menu_home, menu);
        menu.findItem(R.id.action_search);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True is returned for every item, so any selection counts as handled here and is not
        // passed on to the activity.
        item.getItemId();

        return true;
    }

    /**
     * Logout flips "isLogin" and forgets the profile image path, so the next user does not see the
     * photo. The stored models stay, but the views show them only while "isLogin" is true.
     */
    public void logout() {

        new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setTitle("Warning!")
                .setCancelable(false)
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Editor is also static in AppConstants. apply() writes to disk in the
                        // background, but the in-memory preferences show isLogin false to the next
                        // screen at once.
                        if (AppConstants.editor != null) {
                            AppConstants.editor.putBoolean("isLogin", false);
                            AppConstants.editor.remove("profie_image_saved");
                            AppConstants.editor.apply();
                        }
                        // Starting BottomNavigationActivity with FLAG_ACTIVITY_CLEAR_TOP and
                        // finishing the current host rebuilds the screens, so each fragment reads
                        // the guest state.
                        Intent i = new Intent(getActivity(), BottomNavigationActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        getActivity().finish();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id. The offer, referral and wallet rows only show a toast.
        switch (view.getId()) {
            case R.id.llEditProfile:
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
            case R.id.llLogout:
                logout();
                break;
            case R.id.llChangePassword:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.llManageOrders:
                startActivity(new Intent(getActivity(), ManageOrderActivity.class));
                break;
            case R.id.llActiveOffer:
                Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.llRefereEarn:
                Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.llWallet:
                Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
