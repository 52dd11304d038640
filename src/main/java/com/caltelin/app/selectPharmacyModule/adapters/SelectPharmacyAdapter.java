/*
 * RecyclerView adapter that turns each PharmacyModel into a list row. It formats rating, distance
 * and discount, and loads the pharmacy image with Glide or falls back to a bundled drawable.
 * Button taps and long presses are forwarded to a SelectPharmacyAdapterListner along with the
 * row's current adapter position. The listener, SelectPharmacyActivity in this module, maps that
 * position back into its own copy of the same list. The adapter keeps a reference to the caller's
 * list rather than a copy.
 */
package com.caltelin.app.selectPharmacyModule.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.searchPharamacy.model.response.core.PharmacyModel;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.caltelin.app.utils.PhotoFullPopupWindow;

import java.util.List;

public class SelectPharmacyAdapter extends RecyclerView.Adapter<SelectPharmacyAdapter.MyViewHolder> {

    private Context mContext;
    private List<PharmacyModel> pharmacyModelList;
    /**
     * Overwritten on every bind, so it only ever holds the record of the row bound last; nothing
     * should rely on it outside onBindViewHolder.
     */
    private PharmacyModel pharmacyModel;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SelectPharmacyAdapterListner listener;

    /**
     * The list is stored by reference, so the caller and adapter share it, and positions mean the
     * same thing on both sides.
     */
    public SelectPharmacyAdapter(final Context mContext, final List<PharmacyModel> pharmacyModelList, final SelectPharmacyAdapterListner listner) {
        this.mContext = mContext;
        this.pharmacyModelList = pharmacyModelList;
        this.listener = listner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself; passing the parent
        // still lets the row use its layout parameters.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_pharmacy_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        pharmacyModel = pharmacyModelList.get(position);

        holder.tvPharmacyName.setText(pharmacyModel.getPharmacyName());
        // The rating sets how many of the bar's stars are filled, e.g. "4" fills four; it may
        // have a decimal part.
        holder.rtPharmacy.setRating(Float.parseFloat(pharmacyModel.getPharmacyRating()));
        holder.tvPharmacyAddress.setText(pharmacyModel.getPharmacyAddress());
        // Distance is rounded to two decimals and suffixed with "km", e.g. "3.456" becomes
        // "3.46km". String.format uses the default locale, so some devices show a comma as the
        // decimal separator.
        holder.tvPharmacyDistance.setText(String.format("%skm", String.format("%.2f", Double.parseDouble(pharmacyModel.getPharmacyDistance()))));
        // "%%" emits a literal percent sign, so "10" is shown as "10%".
        holder.tvPharmacyDiscount.setText(String.format("%s%%", pharmacyModel.getPharmacyDiscount()));
        holder.tvBussinessHour.setText(pharmacyModel.getPharmacyOpens());
        holder.tvClosedOn.setText(pharmacyModel.getPharmacyCloses());

        // A remote image is loaded only when the URL is non-empty and contains the expected API
        // host string; anything else shows the placeholder drawable.
        if (!pharmacyModel.getPharmacyImage().equalsIgnoreCase("") && pharmacyModel.getPharmacyImage().contains("https://pharmacy-api.example/api")) {
            Glide.with(mContext).load(pharmacyModel.getPharmacyImage()).into(holder.ivPharmacyImage);
            holder.ivPharmacyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // This looks the image up again with the position captured at bind time, then
                    // opens it full-size in a popup anchored on the row's image view.
                    if (!pharmacyModelList.get(position).getPharmacyImage().equalsIgnoreCase("")) {
                        new PhotoFullPopupWindow(mContext, R.layout.popup_photo_full, holder.ivPharmacyImage, pharmacyModelList.get(position).getPharmacyImage(), null);
                    }
                }
            });
        } else {
            // A recycled row must not keep the tap that opened another pharmacy's image.
            holder.ivPharmacyImage.setOnClickListener(null);
            Glide.with(mContext).load(R.drawable.pharmacy_image).into(holder.ivPharmacyImage);
        }

        applyClickEvents(holder, position);
    }

    /**
     * Clicks report holder.getAdapterPosition() at click time instead of the bind-time index, so
     * the reported position reflects where the row is now.
     */
    private void applyClickEvents(final MyViewHolder holder, final int position) {
        holder.llViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });

        holder.tvViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onViewDetailsClicked(holder.getAdapterPosition());
            }
        });

        holder.tvUploadPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onUploadPrescriptionClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so the list must be non-null from
        // construction on.
        return pharmacyModelList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * All positions passed to these methods are adapter positions into the list given to the
     * constructor.
     */
    public interface SelectPharmacyAdapterListner {

        void onRowClicked(final int position);

        void onRowLongClicked(final int position);

        void onViewDetailsClicked(final int position);

        void onUploadPrescriptionClicked(final int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        public TextView tvPharmacyName;
        public TextView tvMinimumOrder;
        public TextView tvPharmacyAddress;
        public TextView tvPharmacyDistance;
        public TextView tvPharmacyDiscount;
        public TextView tvBussinessHour;
        public TextView tvClosedOn;
        private LinearLayout llViewContainer;
        private ImageView ivPharmacyImage;
        private RatingBar rtPharmacy;
        private MaterialBadgeTextView tvViewDetails;
        private MaterialBadgeTextView tvUploadPrescription;

        /**
         * Views are looked up once per holder and reused across binds; the holder registers itself
         * to receive long presses on the whole row.
         */
        public MyViewHolder(View view) {
            super(view);

            tvPharmacyName = view.findViewById(R.id.tvPharmacyName);
            tvMinimumOrder = view.findViewById(R.id.tvMinimumOrder);
            tvPharmacyAddress = view.findViewById(R.id.tvPharmacyAddress);
            tvPharmacyDistance = view.findViewById(R.id.tvPharmacyDistance);
            tvPharmacyDiscount = view.findViewById(R.id.tvPharmacyDiscount);
            llViewContainer = view.findViewById(R.id.llViewContainer);
            ivPharmacyImage = view.findViewById(R.id.ivPharmacyImage);
            rtPharmacy = view.findViewById(R.id.rtPharmacy);
            tvViewDetails = view.findViewById(R.id.tvViewDetails);
            tvUploadPrescription = view.findViewById(R.id.tvUploadPrescription);
            tvBussinessHour = view.findViewById(R.id.tvBussinessHour);
            tvClosedOn = view.findViewById(R.id.tvClosedOn);

            view.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(final View view) {
            listener.onRowLongClicked(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
    }
}
