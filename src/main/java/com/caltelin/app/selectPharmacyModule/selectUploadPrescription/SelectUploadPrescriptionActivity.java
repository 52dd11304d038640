/*
 * Previews a prescription image whose file path arrives in the intent extra "selected_image". The
 * user can tap it to open it full size, or continue to the medicine-information screen. onCreate
 * binds the views, wires the clicks and then loads the image. imagePath is the state shared
 * between loading and the tap handler. Two helpers sit beside this flow: one inserts a bitmap into
 * the media store, and one turns Base64 text into a bitmap.
 */
package com.caltelin.app.selectPharmacyModule.selectUploadPrescription;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.selectPharmacyModule.selectMedicineInformation.SelectMedicineInformationActivity;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.caltelin.app.utils.PhotoFullPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SelectUploadPrescriptionActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvTitle, tvSearch, tvCart, tvValidPrescription;
    private MaterialBadgeTextView tvNext;
    private ImageView ivPriscription;
    /**
     * Null when the intent has no "selected_image" extra; a tap on the image then passes null as
     * the path.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_upload_prescription_activity_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();
        initActions();
        // Runs last because it draws into ivPriscription, which initViews must have bound.
        setViews();
    }

    private void setViews() {
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("selected_image");

            // A missing or empty path skips loading, so the image view keeps its layout content.
            if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                Glide.with(this)
                        .load(new File(imagePath))
                        .into(ivPriscription);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvCart = findViewById(R.id.tvCart);
        tvSearch = findViewById(R.id.tvSearch);
        tvValidPrescription = findViewById(R.id.tvValidPrescription);
        tvNext = findViewById(R.id.tvNext);
        ivPriscription = findViewById(R.id.ivPriscription);
    }

    private void initActions() {
        tvSearch.setOnClickListener(this);
        tvCart.setOnClickListener(this);
        // Only tvNext and ivPriscription have cases in onClick; taps on the other registered views
        // do nothing there.
        tvValidPrescription.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivPriscription.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                // Starts the next screen with no extras attached.
                startActivity(new Intent(this, SelectMedicineInformationActivity.class));
                break;
            case R.id.ivPriscription:
                new PhotoFullPopupWindow(this, R.layout.popup_photo_full, ivPriscription, imagePath, null);
                break;
        }
    }

    /**
     * MediaStore.Images.Media.insertImage stores the bitmap under the title "Title" and returns
     * the new entry's URI as text, or null if the insert fails.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    public static Bitmap decodeBase64(String input) {
        // Flag 0 is Base64.DEFAULT. Malformed Base64 makes decode throw IllegalArgumentException,
        // and bytes that are not an image make decodeByteArray return null.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
