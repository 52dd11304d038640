/*
 * Previews a picked prescription image and lets the user enlarge it or continue. onCreate sets up
 * the toolbar, finds the two views, registers this activity as their click listener, and then
 * loads the image path from the Intent. Tapping the image opens it full screen in
 * PhotoFullPopupWindow, and Next starts MedicineInformationActivity.
 */
package com.caltelin.app.uploadPrescription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.medicineInformation.MedicineInformationActivity;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.caltelin.app.utils.PhotoFullPopupWindow;

import java.io.File;

/**
 * Previews the prescription whose file path arrives in the extra "selected_image". Next needs no
 * extras: MedicineInformationActivity reads the path saved under "selected_image_saved".
 */
public class UploadPrescriptionActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivPriscription;
    private MaterialBadgeTextView tvNext;
    /**
     * Read once in setViews and used again when the popup opens, so it holds whatever the extra
     * held, null included.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_prescription_activity_layout);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();
        // The listeners are attached before setViews, but clicks are delivered only after onCreate
        // returns, so imagePath is already set by the time onClick runs.
        initActions();
        setViews();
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
        ivPriscription = findViewById(R.id.ivPriscription);
        tvNext = findViewById(R.id.tvNext);
    }

    private void initActions() {
        ivPriscription.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    private void setViews() {
        imagePath = getIntent().getStringExtra("selected_image");
        // Loading is skipped when the extra is absent or empty, which leaves the image view as the
        // layout set it up.
        if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
            // Loads from a local File rather than a URL; Glide decodes it off the main thread and
            // places it in the view once ready.
            Glide.with(this).load(new File(imagePath)).into(ivPriscription);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                startActivity(new Intent(this, MedicineInformationActivity.class));
                break;
            case R.id.ivPriscription:
                // The popup shows itself from its constructor, so the object is not kept. Passing
                // a null bitmap makes it load imagePath with Glide.
                new PhotoFullPopupWindow(this, R.layout.popup_photo_full, ivPriscription, imagePath, null);
                break;
        }
    }
}
