/*
 * Shows a prescription image and lets the user order either the whole prescription or a set of
 * numbered items with a quantity for each, then uploads the compressed image with those choices.
 * initViews, initActions and then setViews run once in onCreate; setViews installs the radio and
 * grid listeners, starts the selection lists and loads the image path from shared preferences, so
 * the picks and strip counts stay when the screen comes back from another one. Tapping tvSelectPharmacy validates the choices and starts
 * CallAPIAsynctask, which blocks touches through showProgress and hands the request to
 * CallUploadPrescriptionApi with this activity as the callback. The success callback stores the
 * prescription id and moves on to address entry or the pharmacy list.
 */
package com.caltelin.app.medicineInformation;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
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
import com.caltelin.app.addreess.AddAddressActivity;
import com.caltelin.app.medicineInformation.adapters.GridViewAdapter;
import com.caltelin.app.medicineInformation.adapters.SequenceAdapter;
import com.caltelin.app.searchPharamacy.PharmacyListActivity;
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

/**
 * Acts as its own click listener for most views and as the UploadPrescriptionView whose callbacks
 * end the progress dialog.
 */
public class MedicineInformationActivity extends AppCompatActivity implements View.OnClickListener , UploadPrescriptionView {

    private TextView tvSearch;
    private TextView tvCart;
    private TextView tvViewTerms;
    private TextView tvCall;
    private TextView tvTitle;
    /**
     * Labels for the twelve grid cells; a tapped cell's label becomes an entry in stringList and
     * so one element of the comma-separated orderType sent on upload.
     */
    private static final String[] numbers = {"1", "2",
            "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12"};
    private MaterialBadgeTextView tvSelectPharmacy;
    private EditText etReason;
    private EditText etQuantity;
    private RadioButton rbSelectedNumber;
    private RadioButton rbAllMedicine;
    private LinearLayout llMedicineNumber;
    private GridView gvNumberView;
    private ImageView ivPriscription;
    private CheckBox cbTermsCondition;
    /**
     * Set inside doInBackground: "1" for the whole prescription, otherwise the chosen labels
     * joined by ", ".
     */
    private String orderType="" ;
    /**
     * Static, so it outlives any one instance; onCreate resets it to false, only the radio-button
     * listeners set it true, and uploadPrescription refuses to proceed while it is false.
     */
    public static boolean isMedicineQuantitySelected;
    public static boolean isAddressAdded;
    public static boolean isSearchPharmacySelected;
    private TextView tvStripe;
    private ImageView ivIncrease,ivDecrease;
    /**
     * File path read from shared preferences in setViews; used for the preview, the full-screen
     * popup and the upload.
     */
    private String imagePath;
    private String encodedImage;
    private String selectedItem;
    /**
     * Index within the grid adapter's selected positions, which is also the matching index in
     * stringList because both lists are appended to and removed from in step.
     */
    private int selectedIndex;
    SequenceAdapter sequenceAdapter;


    /**
     * Keeps the chosen labels in tap order and feeds SequenceAdapter; the checked option, not this
     * list, chooses the upload branch.
     */
    private List<String> stringList;
    private UploadPrescription uploadPrescription;
    private Dialog pdProgress;
    private RecyclerView lvDynamic;
    private LinearLayout llGonable;
    private LinearLayout llContainerAll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicine_information_activity_layout);
        Toolbar toolbar=findViewById(R.id.toolbar);
        // Cleared here so a choice made on an earlier instance of this screen cannot let the
        // upload skip the medicine-type check.
        isMedicineQuantitySelected=false;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        // initViews must run first because initActions attaches listeners to the views it looks
        // up.
        initActions();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs once, so returning from another screen keeps the grid and both selection
            // lists; the guard matches the @RequiresApi on setViews.
            setViews();
        }

    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setViews() {


        // These listeners replace the ones initActions set to this activity, since a view keeps
        // only its last click listener.
        rbAllMedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                  // Whole-prescription mode: the number grid is hidden and the single quantity
                  // stepper in llContainerAll is shown.
                  llMedicineNumber.setVisibility(View.GONE);
                  rbAllMedicine.setChecked(true);
                  isMedicineQuantitySelected=true;

                  tvSelectPharmacy.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                  rbSelectedNumber.setChecked(false);
                  llContainerAll.setVisibility(View.VISIBLE);
            }
        });

        rbSelectedNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Numbered mode: the grid is shown and the single stepper is hidden; quantities
                // then come from each SequenceAdapter row.
                llMedicineNumber.setVisibility(View.VISIBLE);
                  rbAllMedicine.setChecked(false);
                  tvSelectPharmacy.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                  rbSelectedNumber.setChecked(true);
                  isMedicineQuantitySelected=true;
                  llContainerAll.setVisibility(View.GONE);
            }
        });
        stringList =new ArrayList<>();
        sequenceAdapter =new SequenceAdapter(MedicineInformationActivity.this,stringList);
        lvDynamic.setAdapter(sequenceAdapter);
        final GridViewAdapter adapter = new GridViewAdapter(numbers, this);
        gvNumberView.setAdapter(adapter);

        gvNumberView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // Tapping a selected number deselects it; otherwise it is added to the sequence list
                selectedIndex = adapter.selectedPositions.indexOf(position);
                if (selectedIndex > -1)
                {
                    // Removing at the same index from selectedPositions and stringList keeps them
                    // aligned: after tapping 3 then 7 both hold entries for 3 and 7, and tapping 3
                    // again finds index 0 and removes index 0 from each, leaving only 7.
                    adapter.selectedPositions.remove(selectedIndex);
                    ((GridItemView) v).display(false);
                    stringList.remove(selectedIndex);
                    // Only that row goes; the others keep their views and so their strip counts.
                    sequenceAdapter.notifyItemRemoved(selectedIndex);
                }
                else
                {
                    adapter.selectedPositions.add(position);
                    selectedItem = adapter.getItem(position).toString();
                    ((GridItemView) v).display(true);
                    stringList.add(selectedItem);
                    // Only the new row is added, in tap order; the others keep their strip counts.
                    sequenceAdapter.notifyItemInserted(stringList.size() - 1);

                }
            }
        });

        try {
            // The empty default means no image, and the check below then skips loading the
            // preview.
            imagePath=AppConstants.sharedpreferences.getString("selected_image_saved","");
            if (imagePath != null && !imagePath.equalsIgnoreCase("")) {

                Glide.with(this).load(new File(imagePath)).into(ivPriscription);

            }

        }
        catch (Exception e){
            // Any failure reading preferences or starting the load is only logged, and the preview
            // stays empty.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen and returns to the previous one on the back
            // stack.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void initViews() {
        tvTitle=findViewById(R.id.tvTitle);
        tvCart=findViewById(R.id.tvCart);
        tvSearch=findViewById(R.id.tvSearch);
        tvViewTerms=findViewById(R.id.tvViewTerms);
        tvSelectPharmacy=findViewById(R.id.tvSelectPharmacy);
        etReason=findViewById(R.id.etReason);
        rbSelectedNumber=findViewById(R.id.rbSelectedNumber);
        rbAllMedicine=findViewById(R.id.rbAllMedicine);
        llMedicineNumber=findViewById(R.id.llMedicineNumber);
        gvNumberView=findViewById(R.id.gvNumberView);
        ivPriscription=findViewById(R.id.ivPriscription);
        cbTermsCondition=findViewById(R.id.cbTermsCondition);
        tvCall=findViewById(R.id.tvCall);
        lvDynamic=findViewById(R.id.lvDynamic);
        tvStripe = findViewById(R.id.tvStripe);
        ivDecrease=findViewById(R.id.ivDecrease);
        ivIncrease=findViewById(R.id.ivIncrease);
        llContainerAll=findViewById(R.id.llContainerAll);

        // The RecyclerView grows with each row, and a removed row's view (with its strip count) is
        // not kept for reuse by a later number.
        lvDynamic.setHasFixedSize(false);
        lvDynamic.getRecycledViewPool().setMaxRecycledViews(0, 0);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        lvDynamic.setLayoutManager(mLayoutManager);
        lvDynamic.setItemAnimator(new DefaultItemAnimator());
        lvDynamic.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));



    }
    private void initActions() {
        tvSearch.setOnClickListener(this);
        tvCart.setOnClickListener(this);
        tvSelectPharmacy.setOnClickListener(this);
        rbAllMedicine.setOnClickListener(this);
        rbSelectedNumber.setOnClickListener(this);
        ivPriscription.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvViewTerms.setOnClickListener(this);
        ivIncrease.setOnClickListener(this);
        ivDecrease.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPriscription:
                // Opens the full-screen viewer for the same imagePath that setViews loaded.
                new PhotoFullPopupWindow(this, R.layout.popup_photo_full, ivPriscription, imagePath, null);
                break;
            case R.id.tvCall:
                // When the permission is missing, this tap only triggers the request and returns
                // false, so no call is placed on it.
                if (isPermissionGranted()) {

                    call();
                }

                break;
            case R.id.tvSelectPharmacy:

                uploadPrescription();
                break;
            case R.id.tvViewTerms:
                startActivity(new Intent(this, TermsConditionActivity.class));

                break;
            case R.id.ivIncrease:

                // Steps the shown whole-prescription quantity up by one, e.g. 2 becomes 3; the
                // text must parse as an integer or parseInt throws NumberFormatException.
                tvStripe.setText(String.valueOf(Integer.parseInt(tvStripe.getText().toString()) + 1));

                break;
            case R.id.ivDecrease:

                // Same stepping in the other direction, e.g. 3 becomes 2.
                tvStripe.setText(String.valueOf(Integer.parseInt(tvStripe.getText().toString()) - 1));

                break;
            default:
                break;

        }

    }

    private void uploadPrescription() {
        // Checks run in order: a medicine-type option first, numbers for the numbered option, then
        // the terms checkbox; each failure shows a toast and nothing is uploaded.
        if (!isMedicineQuantitySelected) {
            Toast.makeText(this, "Please select anyone option of medicine type.", Toast.LENGTH_SHORT).show();
        } else if (rbSelectedNumber.isChecked() && stringList.isEmpty()) {
            Toast.makeText(this, "Please select the numbers of the medicines.", Toast.LENGTH_SHORT).show();
        } else {
            if (!cbTermsCondition.isChecked()) {
                Toast.makeText(this, "Please agree our terms and conditions", Toast.LENGTH_SHORT).show();
            } else {

                // Validation passed; the upload itself runs in CallAPIAsynctask.
                new CallAPIAsynctask().execute();
            }

        }
    }

    @Override
    public void onUploadPrescriptionSuccess(UploadPrescription uploadPrescription) {
        // Kept so the No button of chamgeAddressDialog can pass its prescription id on.
        this.uploadPrescription = uploadPrescription;
        hideProgress();
        // A null response only dismisses the progress dialog and leaves the user on this screen.
        if (uploadPrescription != null) {
            // Saved before any navigation so the next screens can read prescription_id from shared
            // preferences.
            AppConstants.editor.putString("prescription_id", uploadPrescription.getPrescriptionId());
            AppConstants.editor.apply();


            // With a saved address, the user chooses between editing it and going straight to
            // pharmacies; without one, address entry opens, tagged with an extra naming this
            // activity as the caller.
            if (AppConstants.sharedpreferences.getBoolean("isDeliveryAddressSaved",false)){
                chamgeAddressDialog();
            }else{
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("MedicineInfoActivity", "MedicineInformationActivity");
                startActivity(intent);
            }

        }
    }

    public void chamgeAddressDialog() {
        // Not cancelable, so the user must pick one of the two paths.
        new AlertDialog.Builder(Objects.requireNonNull(this))
                .setTitle("Information!")
                .setCancelable(false)
                .setMessage("Your delivery address is already saved.\nDo you want to change?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(MedicineInformationActivity.this, AddAddressActivity.class);
                        intent.putExtra("MedicineInfoActivity", "MedicineInformationActivity");
                        // The flag is written before AddAddressActivity starts, so that screen can
                        // see this is an edit of the saved address.
                        AppConstants.editor.putBoolean("isAddressUpdate", true);
                        AppConstants.editor.apply();
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MedicineInformationActivity.this, PharmacyListActivity.class);
                        // Relies on the uploadPrescription field, which
                        // onUploadPrescriptionSuccess set before this dialog was shown.
                        intent.putExtra("prescriptionId",uploadPrescription.getPrescriptionId());
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onUploadPrescriptionFailure(String message) {
         // The message is not shown; the only effect is that the screen becomes touchable again.
         hideProgress();
    }



    public void showProgress() {

        if (pdProgress == null) {
            // The dialog is created once and reused; FLAG_NOT_TOUCHABLE makes the window ignore
            // touches, so no second upload can be started while this one runs.
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void hideProgress() {

        // Clears the touch block only when a dialog was actually showing, so calling this with no
        // upload in progress does nothing.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Runs the image compression and API call off the main thread; onPostExecute closes the
     * progress dialog only when the image could not be compressed, otherwise the
     * UploadPrescriptionView callbacks do.
     */
    class CallAPIAsynctask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(MedicineInformationActivity.this, "Please wait while analyzing your prescription", Toast.LENGTH_SHORT).show();
            showProgress();
        }


        @Override
        protected String doInBackground(String... strings) {

            // The whole-prescription option means the whole prescription (the numbered option is
            // refused without numbers): orderType is "1" and the quantity is the stepper text in
            // tvStripe.
            if (rbAllMedicine.isChecked()){
               orderType="1";
                Bitmap  bitmap = null;
                try {
                    // If compression fails, e.g. the file is gone (Compressor then throws
                    // NullPointerException), nothing is sent and onPostExecute says so.
                    bitmap = new Compressor(MedicineInformationActivity.this).compressToBitmap(new File(imagePath));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Could not read the prescription photo, please upload it again.";
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encodes the bitmap as JPEG at quality 50, then as Base64 with flag 0
                // (DEFAULT), producing the string sent as the image.
                Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 50, stream);
                encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                CallUploadPrescriptionApi.handleUploadPrescriptionaRequest(AppConstants.sharedpreferences.getString("device_id",""), encodedImage, orderType, tvStripe.getText().toString().trim(), "agree", etReason.getText().toString().trim(), "", MedicineInformationActivity.this);
            } else{

                String orderTypeText = stringList.toString();
                // List.toString gives "[3, 7]" for labels 3 and 7; stripping the brackets sends
                // "3, 7".
                orderType = orderTypeText.substring(1, orderTypeText.length() - 1);
                List<String> quantityList = new ArrayList<>();
                for (int i = 0; i < stringList.size(); i++) {
                    // Reads each row's quantity by its place in the list, not among the child
                    // views (which still hold a removed row while it animates out), so quantityList
                    // follows stringList order; e.g. rows showing 2 and 1 give "2, 1".
                    View view = Objects.requireNonNull(lvDynamic.findViewHolderForAdapterPosition(i)).itemView;
                    TextView tv = view.findViewById(R.id.tvStripe);
                    quantityList.add(tv.getText().toString());
                }
                String quantityText = quantityList.toString();
                String quantityString = quantityText.substring(1, quantityText.length() - 1);
                Bitmap  bitmap = null;
                try {
                    bitmap = new Compressor(MedicineInformationActivity.this).compressToBitmap(new File(imagePath));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Could not read the prescription photo, please upload it again.";
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 50, stream);
                encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                // Same call as the whole-prescription branch, but with the joined item labels and
                // the per-row quantities.
                CallUploadPrescriptionApi.handleUploadPrescriptionaRequest(AppConstants.sharedpreferences.getString("device_id",""), encodedImage, orderType, quantityString, "agree", etReason.getText().toString().trim(), "", MedicineInformationActivity.this);
            }

            // Null tells onPostExecute that the request was sent.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                hideProgress();
                Toast.makeText(MedicineInformationActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isPermissionGranted() {
        // Runtime permission checks exist only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Objects.requireNonNull(this).checkSelfPermission(Manifest.permission.CALL_PHONE)
            == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG","Permission is granted");
                return true;
            } else {

                Log.v("TAG","Permission is revoked");
                // Request code 1 identifies this request in the permission result.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation

            Log.v("TAG","Permission is granted");
            return true;
        }
    }

    private void call(){

        try{
            Intent intent = new Intent(Intent.ACTION_CALL);

            // ACTION_CALL dials immediately rather than opening the dialer, which is why
            // CALL_PHONE is needed.
            intent.setData(Uri.parse("tel:" + "012 34567890"));
            // Checked again here so startActivity is never reached without CALL_PHONE, which would
            // otherwise throw SecurityException.
            if (ActivityCompat.checkSelfPermission(MedicineInformationActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
        catch (ActivityNotFoundException ex){
            // A device with no app to handle the call intent only logs the error.
            ex.printStackTrace();
        }
    }
}
