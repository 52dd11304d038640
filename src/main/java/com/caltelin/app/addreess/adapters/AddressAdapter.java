/*
 * Lists saved delivery addresses in a RecyclerView, one row per AddressModel, with a single-choice
 * radio plus edit, delete and long-press actions. Binding fills the row's texts and checks the
 * radio only where the row index equals selectedPosition; a tap on the radio or the row stores
 * that index and rebinds every row. Rebinding the selected row sets the static isAddressSelected
 * flag, recolours the static delivery-preference view of AddressOperationActivity and calls the
 * listener's onRowClicked. Edit and long press go to the listener by adapter position, while a
 * delete is confirmed and applied to the list here.
 */
package com.caltelin.app.addreess.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.addreess.AddressOperationActivity;
import com.caltelin.app.addreess.model.response.core.AddressModel;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {

    /**
     * Index of the chosen row, or NO_POSITION (-1) when there is none, so no radio is checked
     * until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Static, so it is shared across all adapter instances and reset whenever a new adapter is
     * built; it turns true once the selected row is bound, and false when that row is deleted.
     */
    public static boolean isAddressSelected;
    private Context mContext;
    private List<AddressModel> addressModelList;
    /**
     * Overwritten on each bind with the row being filled and read only within onBindViewHolder.
     */
    private AddressModel addressModel;

    private AddressAdapterListner listener;

    public AddressAdapter(Context context, List<AddressModel> addressModelList, AddressAdapterListner listener) {
        this.mContext = context;
        this.addressModelList = addressModelList;
        this.listener = listener;
        // Clears the shared flag so that a freshly built list starts with nothing recorded as
        // selected.
        isAddressSelected = false;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes its layout params from parent but is added to
        // the list by RecyclerView rather than by the inflater.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_address_list_items, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        addressModel = addressModelList.get(position);
        holder.tvCutomerName.setText(addressModel.getCustomerName());
        // For house 12, street Main Rd, pincode 560001 and landmark Park this shows " 12, Main Rd,
        // Pincode - 560001, near to Park "; a null field is printed as the text null.
        holder.tvFullAddress.setText(String.format(" %s, %s, Pincode - %s, near to %s ", addressModel.getCustomerHouseNo(), addressModel.getCustomerStreetName(), addressModel.getCustomerPincode(), addressModel.getCustomerLandmark()));
        holder.tvLandMark.setText("Landmark: " + addressModel.getCustomerLandmark());
        holder.tvMobileNumber.setText(addressModel.getCustomerMobileNumber());
        // The check is set on every bind because holders are recycled, and a reused holder would
        // otherwise keep the check of the row it showed before.
        holder.rbAddressSelect.setChecked(selectedPosition == position);

        // Runs on each bind of the selected row, not only on the tap, so the listener can get
        // onRowClicked again whenever that row is rebound, for example after a delete.
        if (selectedPosition == position) {
            holder.rbAddressSelect.setChecked(true);
            isAddressSelected = true;
            AddressOperationActivity.tvSelectDeliveryPrefrence.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            listener.onRowClicked(holder.getAdapterPosition());
        } else {
            holder.rbAddressSelect.setChecked(false);
        }

        holder.rbAddressSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time, and the refresh below lets the old
                // row uncheck. Example: with row 2 chosen, tapping row 0 stores 0, row 2 rebinds
                // unchecked, and row 0 rebinds checked and calls the listener.
                selectedPosition = position;
                notifyItemRangeChanged(0, addressModelList.size());
                notifyItemChanged(position);
                notifyDataSetChanged();
            }
        });

        applyClickEvents(holder, position);
    }

    private void applyClickEvents(final MyViewHolder holder, final int position) {
        holder.llViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row selects it as its radio does, so the radio and the chosen
                // address stay the same row.
                holder.rbAddressSelect.performClick();
            }
        });

        holder.tvDeleteAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's adapter position at click time rather than the index captured
                // at bind time.
                deleteAddress(holder.getAdapterPosition());
            }
        });

        holder.tvEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditAddressClcked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressModelList.size();
    }

    /**
     * Asks for confirmation first; only the local list changes, the listener is not told (there is
     * no delete request to send). selectedPosition follows the selected row, or is cleared with it.
     */
    public void deleteAddress(final int position) {
        // Not cancelable, so the back key or a tap outside cannot close it; only Delete or Cancel
        // does.
        new AlertDialog.Builder(mContext)
                .setTitle("Warning!")
                .setCancelable(false)
                .setMessage("Are you sure you want to delete the address?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        addressModelList.remove(position);
                        // Example with row 3 selected: deleting row 1 moves the selection to index
                        // 2, deleting row 3 clears it, and deleting row 5 leaves it at 3.
                        if (position < selectedPosition) {
                            selectedPosition--;
                        } else if (position == selectedPosition) {
                            selectedPosition = RecyclerView.NO_POSITION;
                            isAddressSelected = false;
                        }
                        // A full refresh rebinds every row, so the positions captured by the click
                        // listeners match the shortened list.
                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void itemCheckChanged(View v) {
        // Expects the view's tag to hold the row index as an Integer; a null tag or a tag of
        // another type throws.
        selectedPosition = (Integer) v.getTag();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when a row above it is deleted.
        return position;
    }

    /**
     * Holds one row's views, looked up once per holder, and handles a long press on the whole row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private TextView tvCutomerName, tvFullAddress, tvLandMark, tvMobileNumber, tvEditAddress, tvDeleteAddress;
        private LinearLayout llViewContainer;
        private RadioButton rbAddressSelect;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCutomerName = itemView.findViewById(R.id.tvCutomerName);
            tvFullAddress = itemView.findViewById(R.id.tvFullAddress);
            tvLandMark = itemView.findViewById(R.id.tvLandMark);
            tvMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
            tvMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
            tvEditAddress = itemView.findViewById(R.id.tvEditAddress);
            tvDeleteAddress = itemView.findViewById(R.id.tvDeleteAddress);
            llViewContainer = itemView.findViewById(R.id.llViewContainer);
            rbAddressSelect = itemView.findViewById(R.id.rbAddressSelect);

            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onRowLongClicked(getAdapterPosition());
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Returning true marks the long press as handled.
            return true;
        }
    }

    /**
     * Callbacks the host implements; each position passed is the holder's adapter position at the
     * time of the event.
     */
    public interface AddressAdapterListner {
        void onRowLongClicked(int position);

        void onRowClicked(int position);

        void onDeleteAddressClicked(int position);

        void onEditAddressClcked(int position);

        void onAddressSelect(int position);
    }
}
