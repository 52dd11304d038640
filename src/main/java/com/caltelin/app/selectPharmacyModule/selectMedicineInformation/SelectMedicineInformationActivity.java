/*
 * Lets the user review a saved prescription image, choose between ordering all medicines or only
 * chosen numbered items with per-item quantities, and send the order to the server. onCreate binds
 * views and default click routing, then installs the radio, number grid and image handling,
 * replacing the radio listeners. Grid taps keep three lists in step: the adapter's
 * selected positions, selectedStrings and stringList, which backs the quantity rows in lvDynamic.
 * Placing an order checks the mode flag and the terms box, then a background task compresses and
 * encodes the image and calls the upload API, whose success callback stores the returned
 * prescription id and opens the address screen.
 */
package com.caltelin.app.selectPharmacyModule.selectMedicineInformation;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.addreess.AddressOperationActivity;
import com.caltelin.app.medicineInformation.adapters.SequenceAdapter;
import com.caltelin.app.medicineInformation.adapters.GridViewAdapter;
import com.caltelin.app.servers.apiCall.CallUploadPrescriptionApi;
import com.caltelin.app.termsCondition.TermsConditionActivity;
import com.caltelin.app.uploadPrescription.model.response.core.UploadPrescription;
import com.caltelin.app.uploadPrescription.viewInterfaces.UploadPrescriptionView;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.GridItemView;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.caltelin.app.utils.PhotoFullPopupWindow;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectMedicineInformationActivity extends AppCompatActivity
        implements View.OnClickListener, UploadPrescriptionView {

    /**
     * Labels for the 14 grid cells; a tapped cell's text is what goes into stringList and, joined,
     * into orderType.
     */
    private static final String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14"};
    private TextView tvTitle, tvCart, tvSearch, tvViewTerms, tvCall, tvStripe;
    private MaterialBadgeTextView tvPlaceOrder;
    private EditText etReason, etQuantity;
    private RadioButton rbSelectedNumber, rbAllMedicine;
    private LinearLayout llMedicineNumber, llContainerAll, llGonable;
    private GridView gvNumberView;
    private ImageView ivPriscription, ivIncrease, ivDecrease;
    private CheckBox cbTermsCondition;
    private RecyclerView lvDynamic;
    private Dialog pdProgress;
    /**
     * orderType is overwritten by the background task: "1" on the all-medicine path, or the
     * comma-joined chosen numbers otherwise.
     */
    private String imagePath, selectedItem, orderType = "";
    private int selectedIndex;
    /**
     * Public and static, so every instance shares it; it records that one of the two radio options
     * was tapped and gates uploadPrescription.
     */
    public static boolean isMedicineQuantitySelected;
    /**
     * Both lists get the same string on each selection; stringList stays index-aligned with the
     * adapter's selectedPositions and feeds the quantity rows.
     */
    private ArrayList<String> selectedStrings;
    private List<String> stringList;
    /**
     * Made once in setViews around stringList, and told of each added or removed selection.
     */
    SequenceAdapter sequenceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_medicine_information_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Reset here because the static flag would otherwise carry over the choice made on an
        // earlier instance of this screen.
        isMedicineQuantitySelected = false;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Views must be bound before initActions registers listeners on them.
        initViews();
        initActions();
        // setViews is annotated for API 21, so on older devices the radio handlers, number grid
        // and prescription preview are never set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs once, so the picks and strip counts stay when the screen returns from the
            // terms screen.
            setViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setViews() {
        // Because this runs after initActions, these listeners replace the activity-wide ones
        // initActions gave both radio buttons; onClick has no radio case.
        rbAllMedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llMedicineNumber.setVisibility(View.GONE);

                // Each handler checks its own button and unchecks the other by hand, which makes
                // the two act as mutually exclusive choices.
                rbAllMedicine.setChecked(true);
                isMedicineQuantitySelected = true;
                tvPlaceOrder.setBackgroundColor(getResources()
                        .getColor(R.color.colorPrimary));
                rbSelectedNumber.setChecked(false);
                // All-medicine mode shows the single stripe counter, which becomes medicinePieces
                // in the upload, and hides the number grid.
                llContainerAll.setVisibility(View.VISIBLE);
            }
        });

        rbSelectedNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llMedicineNumber.setVisibility(View.VISIBLE);
                rbAllMedicine.setChecked(false);
                tvPlaceOrder.setBackgroundColor(getResources()
                        .getColor(R.color.colorPrimary));
                rbSelectedNumber.setChecked(true);
                isMedicineQuantitySelected = true;
                // Hiding the single counter leaves the per-item counters in lvDynamic as the
                // source of quantities.
                llContainerAll.setVisibility(View.GONE);
            }
        });

        selectedStrings = new ArrayList<>();
        stringList = new ArrayList<>();
        sequenceAdapter = new SequenceAdapter(SelectMedicineInformationActivity.this, stringList);
        lvDynamic.setAdapter(sequenceAdapter);

        final GridViewAdapter adapter = new GridViewAdapter(numbers, this);
        gvNumberView.setAdapter(adapter);
        gvNumberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // indexOf tells whether the tapped cell is already chosen and where it sits in the
                // selection order; -1 means not chosen.
                int index = adapter.selectedPositions.indexOf(position);

                if (index > -1) {
                    // index is an int, so this removes by position. The same index then removes
                    // from stringList, which works because both lists are appended in the same
                    // order: picking cells 3 then 6 gives selectedPositions [2, 5] and stringList
                    // ["3", "6"], and tapping 6 again finds index 1 and drops "6" from both.
                    adapter.selectedPositions.remove(index);
                    ((GridItemView) view).display(false);
                    // Removes by value, taking out the first equal string.
                    selectedStrings.remove(parent.getItemAtPosition(position));
                    stringList.remove(index);
                    // Only that row goes; the others keep their views and so their strip counts.
                    sequenceAdapter.notifyItemRemoved(index);
                } else {
                    adapter.selectedPositions.add(position);
                    selectedItem = adapter.getItem(position).toString();
                    ((GridItemView) view).display(true);
                    selectedStrings.add((String) parent.getItemAtPosition(position));
                    stringList.add(selectedItem);
                    // Only the new row is added; the others keep their strip counts.
                    sequenceAdapter.notifyItemInserted(stringList.size() - 1);
                }
            }
        });
        // The preview path comes from shared preferences under selected_image_saved; an empty
        // result leaves the preview blank.
        imagePath = AppConstants.sharedpreferences
                .getString("selected_image_saved", "");

        if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
            Glide.with(this)
                    .load(new File(imagePath))
                    .into(ivPriscription);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvCart = findViewById(R.id.tvCart);
        tvSearch = findViewById(R.id.tvSearch);
        tvViewTerms = findViewById(R.id.tvViewTerms);
        tvPlaceOrder = findViewById(R.id.tvPlaceOrder);
        etReason = findViewById(R.id.etReason);
        rbSelectedNumber = findViewById(R.id.rbSelectedNumber);
        rbAllMedicine = findViewById(R.id.rbAllMedicine);
        llMedicineNumber = findViewById(R.id.llMedicineNumber);
        gvNumberView = findViewById(R.id.gvNumberView);
        ivPriscription = findViewById(R.id.ivPriscription);
        cbTermsCondition = findViewById(R.id.cbTermsCondition);
        tvCall = findViewById(R.id.tvCall);
        lvDynamic = findViewById(R.id.lvDynamic);
        llContainerAll = findViewById(R.id.llContainerAll);
        tvStripe = findViewById(R.id.tvStripe);
        ivDecrease = findViewById(R.id.ivDecrease);
        ivIncrease = findViewById(R.id.ivIncrease);

        // lvDynamic shows one row per chosen number, stacked in the layout manager's default
        // vertical orientation, with dividers. It grows with each row, and a removed row's view
        // (with its strip count) is not kept for reuse by a later number.
        lvDynamic.setHasFixedSize(false);
        lvDynamic.getRecycledViewPool().setMaxRecycledViews(0, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lvDynamic.setLayoutManager(linearLayoutManager);
        lvDynamic.setItemAnimator(new DefaultItemAnimator());
        lvDynamic.addItemDecoration(
                new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * Sends these views to onClick; tvSearch, tvCart and the two radio buttons have no case there,
     * so onClick ignores their taps.
     */
    private void initActions() {
        tvSearch.setOnClickListener(this);
        tvCart.setOnClickListener(this);
        tvPlaceOrder.setOnClickListener(this);
        rbAllMedicine.setOnClickListener(this);
        rbSelectedNumber.setOnClickListener(this);
        ivPriscription.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvViewTerms.setOnClickListener(this);
        ivIncrease.setOnClickListener(this);
        ivDecrease.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDecrease:
                // The count is parsed from the label's current text, so the label must hold a
                // plain integer or parseInt throws NumberFormatException; "3" becomes "2".
                int stripeDecreaseInt = Integer.parseInt(tvStripe.getText().toString());
                stripeDecreaseInt--;
                tvStripe.setText(String.valueOf(stripeDecreaseInt));
                break;

            case R.id.ivIncrease:
                // Same round trip as the decrease case, so "3" becomes "4".
                int stripeIncreaseInt = Integer.parseInt(tvStripe.getText().toString());
                stripeIncreaseInt++;
                tvStripe.setText(String.valueOf(stripeIncreaseInt));
                break;

            case R.id.ivPriscription:
                // Opens a full-size view of the same imagePath that setViews loaded into the
                // preview.
                new PhotoFullPopupWindow(SelectMedicineInformationActivity.this,
                        R.layout.popup_photo_full, ivPriscription, imagePath, null);
                break;

            case R.id.tvCall:
                // If permission is not yet held, isPermissionGranted starts the request and
                // returns false, so this tap places no call.
                if (isPermissionGranted()) {
                    call();
                }
                break;

            case R.id.tvPlaceOrder:
                uploadPrescription();
                break;

            case R.id.tvViewTerms:
                startActivity(new Intent(this, TermsConditionActivity.class));
                break;
        }
    }

    private void uploadPrescription() {
        // Checked first: without a mode choice the user gets a prompt and the terms box is not
        // examined.
        if (!isMedicineQuantitySelected) {
            Toast.makeText(this, "Please select anyone option of medicine type.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rbSelectedNumber.isChecked() && stringList.isEmpty()) {
            Toast.makeText(this, "Please select the numbers of the medicines.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cbTermsCondition.isChecked()) {
            Toast.makeText(this, "Please agree our terms and conditions", Toast.LENGTH_SHORT).show();
        } else {
            // The upload runs off the main thread, and its outcome arrives through the
            // UploadPrescriptionView callbacks; onPostExecute reports only an image that could not
            // be read.
            new CallAPIAsynctask().execute();
        }
    }

    @Override
    public void onUploadPrescriptionSuccess(UploadPrescription uploadPrescription) {
        hideProgress();
        if (uploadPrescription != null) {
            AppConstants.editor.putString("prescription_id", uploadPrescription.getPrescriptionId());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next screen can already read the id.
            AppConstants.editor.apply();
            startActivity(new Intent(this, AddressOperationActivity.class));
        }
    }

    @Override
    public void onUploadPrescriptionFailure(String errorMsg) {
        hideProgress();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /*
     * Used to call api
     * */
    class CallAPIAsynctask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(SelectMedicineInformationActivity.this, "Please wait while analyzing your prescription"
                    , Toast.LENGTH_SHORT).show();
            // Blocks touches on the window until one of the upload callbacks calls hideProgress.
            showProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            // The checked radio option decides the path; picks left in the grid do not count on
            // the all-medicine path.
            if (rbAllMedicine.isChecked()) {
                // This path sends the fixed order type "1" together with the single stripe count.
                orderType = "1";
                Bitmap bitmap = null;
                try {
                    // If compression fails, e.g. the file is gone (Compressor then throws
                    // NullPointerException), onPostExecute reports it and nothing is uploaded.
                    bitmap = new Compressor(SelectMedicineInformationActivity.this)
                            .compressToBitmap(new File(imagePath));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Could not read the prescription photo, please upload it again.";
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 50 is then Base64-encoded with DEFAULT flags, which puts line
                // breaks into the encoded text.
                Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 50, baos);
                String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                String medicinePieces = tvStripe.getText().toString().trim();
                // The terms value is a constant because uploadPrescription starts this task only
                // when the box is checked.
                String isAgreedTermsAndConditions = "agree";
                String reason = etReason.getText().toString().trim();
                String pharmacyId = AppConstants.sharedpreferences.getString("pharmacy_id", "");

                // Device id and pharmacy id come from shared preferences and default to empty
                // strings when missing.
                CallUploadPrescriptionApi.handleUploadPrescriptionaRequest(
                        AppConstants.sharedpreferences.getString("device_id", "")
                        , encodedImage, orderType, medicinePieces, isAgreedTermsAndConditions, reason, pharmacyId,
                        SelectMedicineInformationActivity.this);
            } else {
                // List.toString gives "[3, 6]"; cutting the first and last characters leaves "3,
                // 6" as the order type.
                String orderTypeText = stringList.toString();
                orderType = orderTypeText.substring(1, orderTypeText.length() - 1);

                List<String> stringQuantityList = new ArrayList<>();
                // Reads each row's own counter by its place in the list, not among the child views
                // (which still hold a removed row while it animates out), so the nth quantity pairs
                // with the nth entry of stringList. The layout lays out every row.
                for (int index = 0; index < stringList.size(); index++) {
                    View currentView = Objects.requireNonNull(lvDynamic.findViewHolderForAdapterPosition(index)).itemView;
                    // This local shadows the field tvStripe and refers to the counter inside that
                    // row.
                    TextView tvStripe = currentView.findViewById(R.id.tvStripe);

                    stringQuantityList.add(tvStripe.getText().toString());
                }

                String dataString = stringQuantityList.toString();
                // Same bracket stripping: row values 2 and 1 become "2, 1".
                String quantity = dataString.substring(1, dataString.length() - 1);

                Bitmap bitmap = null;
                try {
                    bitmap = new Compressor(SelectMedicineInformationActivity.this)
                            .compressToBitmap(new File(imagePath));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Could not read the prescription photo, please upload it again.";
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 50, baos);
                String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                String isAgreedTermsAndConditions = "agree";
                String reason = etReason.getText().toString().trim();
                String pharmacyId = AppConstants.sharedpreferences.getString("pharmacy_id", "");

                CallUploadPrescriptionApi.handleUploadPrescriptionaRequest(
                        AppConstants.sharedpreferences.getString("device_id", "")
                        , encodedImage, orderType, quantity, isAgreedTermsAndConditions, reason, pharmacyId,
                        SelectMedicineInformationActivity.this);
            }
            // null means the request went out; its outcome comes through the callbacks.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                onUploadPrescriptionFailure(result);
            }
        }

    }

    /*
    * Used to show progress
    * */
    public void showProgress() {
        // The dialog is created once per activity and reused on later calls.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            // FLAG_NOT_TOUCHABLE makes the activity window ignore touches, so the order button
            // cannot be tapped again while the upload runs.
            Objects.requireNonNull(this).getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /*
    * Used to hide progress
    * */
    public void hideProgress() {
        // Does nothing if the dialog was never created or is already hidden, so repeated calls
        // have no effect.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /*
    * Used to check permission*/
    public boolean isPermissionGranted() {
        // Runtime permissions start at API 23; below that the install-time grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Objects.requireNonNull(this).checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {
                Log.v("TAG", "Permission is revoked");
                // Request code 1 identifies this request in the permission result callback.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /*
    * Used to call
    * */
    private void call() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:000 00000000"));

            // Checked again just before startActivity because ACTION_CALL without CALL_PHONE
            // raises SecurityException; here the method simply returns instead.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            // Reached when no app on the device handles ACTION_CALL; the tap then has no visible
            // effect.
            activityException.printStackTrace();
        }

    }

}
