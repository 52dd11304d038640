/*
 * Screen for starting a medicine order. The toolbar's up arrow closes it, the search control opens
 * the pharmacy list, and the upload control shows a bottom popup of upload options. The camera
 * option in that popup launches the file picker for a single photo. onActivityResult takes the
 * chosen path, saves it in shared preferences and opens one of two prescription screens. The
 * choice depends on the "isPharmacySelected" flag, which is cleared when it was set. A static
 * helper decodes an image Uri into a Bitmap.
 */
package com.caltelin.app.orderMedicine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.searchPharamacy.PharmacyListActivity;
import com.caltelin.app.selectPharmacyModule.selectUploadPrescription.SelectUploadPrescriptionActivity;
import com.caltelin.app.uploadPrescription.UploadPrescriptionActivity;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.MaterialBadgeTextView;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import java.util.Objects;

public class OrderMedicineActivity extends AppCompatActivity implements View.OnClickListener {

	private TextView tvTitle, tvCart, tvSearch;
	private MaterialBadgeTextView tvUploadPrescription;
	private TextView tvSearchMedicine;
	private String selectedImagePath;
	PopupWindow popupWindow;
	private String encodedImageString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_order_activity_layout);

		// The toolbar becomes the action bar with its title hidden and the up arrow shown; the
		// arrow's clicks arrive in onOptionsItemSelected.
		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// initViews must run first, because initActions registers listeners on the fields it fills
		// and would otherwise hit null views.
		initViews();
		initActions();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// android.R.id.home is the id of the up arrow; finishing returns to whatever activity
			// is below this one.
			case android.R.id.home:
				this.finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews() {
		tvTitle = findViewById(R.id.tvTitle);
		tvCart = findViewById(R.id.tvCart);
		tvSearch = findViewById(R.id.tvSearch);
		tvUploadPrescription = findViewById(R.id.tvUploadPrescription);
		tvSearchMedicine = findViewById(R.id.tvSearchMedicine);
	}

	private void initActions() {
		tvSearch.setOnClickListener(this);
		tvCart.setOnClickListener(this);
		tvUploadPrescription.setOnClickListener(this);
		tvSearchMedicine.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// One listener serves every registered view, so the branch is picked by the clicked view's
		// id; ids without a case do nothing.
		switch (view.getId()) {
			case R.id.tvSearch:
				startActivity(new Intent(OrderMedicineActivity.this, PharmacyListActivity.class));
				break;
			case R.id.tvCart:
				break;
			case R.id.tvUploadPrescription:
				uploadOptionMenu();
				break;
		}
	}

	/**
	 * Inflates the upload options and shows them as a full-width popup anchored to the bottom of
	 * the window. Each close handler dismisses the popup it belongs to; the field holds the newest.
	 */
	private void uploadOptionMenu() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null root, so its size comes from the PopupWindow
		// constructor below. requireNonNull throws if the inflater service is unavailable.
		View viewPopUp = Objects.requireNonNull(layoutInflater).inflate(R.layout.upload_options_layout, null);
		RelativeLayout llCamera = viewPopUp.findViewById(R.id.llCamera);
		RelativeLayout llClose = viewPopUp.findViewById(R.id.llClose);

		popupWindow = new PopupWindow(viewPopUp,
				  ViewGroup.LayoutParams.FILL_PARENT,
				  ViewGroup.LayoutParams.WRAP_CONTENT);
		final PopupWindow shownPopup = popupWindow;

		popupWindow.showAtLocation(tvUploadPrescription, Gravity.BOTTOM, 0, 0);

		llClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shownPopup.dismiss();
			}
		});

		llCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup stays open. The picked photo comes back through onActivityResult under
				// FilePickerConst.REQUEST_CODE_PHOTO.
				openChooser();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the photo request code is handled; results for any other request are ignored after
		// the superclass call.
		switch (requestCode) {
			case FilePickerConst.REQUEST_CODE_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					// Checks for a null intent, a null list and an empty list before reading, so a
					// cancelled pick or an empty selection leaves everything unchanged.
					if (data != null && data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA) != null && data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA).size() > 0) {
						// The picker is limited to one item by setMaxCount(1), so the first entry
						// is the whole selection.
						selectedImagePath = data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA).get(0);
						// The flag defaults to false when it was never stored. Both branches save
						// the path under "selected_image_saved" and pass it as the
						// "selected_image" extra. Only the destination activity differs.
						if (!AppConstants.sharedpreferences.getBoolean("isPharmacySelected", false)) {
							AppConstants.editor.putString("selected_image_saved", selectedImagePath);
							AppConstants.editor.apply();
							Intent intent = new Intent(this, UploadPrescriptionActivity.class);
							intent.putExtra("selected_image", selectedImagePath);
							startActivity(intent);
						} else {
							AppConstants.editor.putString("selected_image_saved", selectedImagePath);
							// Clearing the flag here means the next pick goes to
							// UploadPrescriptionActivity unless something sets the flag again.
							AppConstants.editor.putBoolean("isPharmacySelected", false);
							AppConstants.editor.apply();
							Intent intent = new Intent(this, SelectUploadPrescriptionActivity.class);
							intent.putExtra("selected_image", selectedImagePath);
							startActivity(intent);
						}
					}
				}
				break;
		}
	}

	private void openChooser() {
		// Allows one photo, offers the camera as a source, and starts the picker for a result on
		// this activity.
		FilePickerBuilder.getInstance().setMaxCount(1)
				  .enableCameraSupport(true)
				  .pickPhoto(this);

	}


	/**
	 * Parse Uri to Bitmap.
	 *
	 * @param context the context
	 * @param uri     the uri of Image
	 * @return Bitmap
	 */
	public static Bitmap getBitmapFromUri(Context context, Uri uri) {
		// Any exception during decoding is caught and printed, so the method returns null on
		// failure and callers must check for it.
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}


}
