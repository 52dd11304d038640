/*
 * Binds a list of pharmacy models to rows of search_pharmacy_list_item. Each row shows the name,
 * rating stars, address, distance, discount, hours and an image. Row taps, long presses,
 * view-details taps and place-order taps are forwarded as adapter positions to a listener declared
 * here. The host uses those positions to index the same list it passed in. Image URLs containing
 * the fixed API prefix load through Glide and open a full-size popup on tap. Any other value shows
 * a bundled placeholder.
 */
package com.caltelin.app.searchPharamacy.adapters;

import android.annotation.SuppressLint;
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

@SuppressWarnings("deprecation")
public class PharmacyListAdapter extends RecyclerView.Adapter<PharmacyListAdapter.MyViewHolder> {

    /**
     * This is the caller's list, held by reference. Binding and getItemCount read it directly, so
     * the caller's later changes show up only after a notify call.
     */
    private List<PharmacyModel> pharmacyModelList;
    private PharmacyListAdapterListner listener;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private Context mContext;
    /**
     * Overwritten on every bind, so it holds whichever item was bound last. Click handlers read
     * from the list by position instead.
     */
    private PharmacyModel pharmacyModel;

    public PharmacyListAdapter(Context context, List<PharmacyModel> pharmacyModelList,
                               PharmacyListAdapterListner listener) {
        mContext = context;
        this.pharmacyModelList = pharmacyModelList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_pharmacy_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        pharmacyModel = pharmacyModelList.get(position);
        holder.tvPharmacyName.setText(pharmacyModel.getPharmacyName());
        // The rating string, which may have a decimal part such as "4.5", sets how many stars are
        // filled.
        holder.rtPharmacy.setRating(Float.parseFloat(pharmacyModel.getPharmacyRating()));
        holder.tvPharmacyAddress.setText(pharmacyModel.getPharmacyAddress());
        // Parsed as a double and rounded to two decimals in the default locale. For example,
        // "3.14159" becomes "3.14km", though some locales print a comma instead of a point.
        String distance = String.format("%.2f", Double.parseDouble(pharmacyModel.getPharmacyDistance()));
        holder.tvPharmacyDistance.setText(distance + "km");
        holder.tvPharmacyDiscount.setText(pharmacyModel.getPharmacyDiscount() + "%");

        holder.tvBussinessHour.setText(pharmacyModel.getPharmacyOpens());
        holder.tvClosedOn.setText(pharmacyModel.getPharmacyCloses());
        // The image string must not be null. Only a non-empty value containing the API URL prefix
        // is loaded remotely.
        if (!pharmacyModel.getPharmacyImage().equalsIgnoreCase("") &&
                pharmacyModel.getPharmacyImage().contains("https://pharmacy-app.example/api")) {

            Glide.with(mContext).load(pharmacyModel.getPharmacyImage()).into(holder.ivPharmacyImage);
            // This listener captures the position from bind time. The buttons in applyClickEvents
            // read the holder's position when clicked instead.
            holder.ivPharmacyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checks the current list entry at click time before opening the full-size
                    // popup.
                    if (!pharmacyModelList.get(position).getPharmacyImage().equalsIgnoreCase("")) {
                        new PhotoFullPopupWindow(mContext, R.layout.popup_photo_full,
                                holder.ivPharmacyImage, pharmacyModelList.get(position).getPharmacyImage(),
                                null);
                    }
                }
            });
        } else {
            // Falls back to the bundled pharmacy image for an empty or foreign URL, which a tap
            // does not open, also when this row showed another pharmacy's image before.
            holder.ivPharmacyImage.setOnClickListener(null);
            Glide.with(mContext).
                    load(R.drawable.pharmacy_image).
                    into(holder.ivPharmacyImage);
        }
        applyClickEvents(holder, position);
    }

    private void applyClickEvents(final MyViewHolder holder, int position) {
        holder.llViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time so the index matches the current data.
                // It returns RecyclerView.NO_POSITION (-1) while the holder is being removed.
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });

        holder.tvViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onViewDetailsClicked(holder.getAdapterPosition());
            }
        });

        holder.tvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPlaceOrderClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return pharmacyModelList.size();
    }

    /**
     * Interface for this class
     */

    public interface PharmacyListAdapterListner {
        /**
         * Implemented by the host screen. Every method receives an adapter position into the list
         * given to this adapter.
         */
        void onRowClicked(int position);

        void onRowLongClicked(int position);

        void onViewDetailsClicked(int position);

        void onPlaceOrderClicked(int position);


    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items shift.
        return position;
    }

    /**
     * Caches the row's views once per inflated row so binding avoids repeated lookups.
     */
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
        private MaterialBadgeTextView tvViewDetails, tvPlaceOrder;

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
            tvPlaceOrder = view.findViewById(R.id.tvPlaceOrder);
            tvBussinessHour = view.findViewById(R.id.tvBussinessHour);
            tvClosedOn = view.findViewById(R.id.tvClosedOn);
            // The whole row is the long-press target, handled by onLongClick below.
            view.setOnLongClickListener(this);
        }

        // Called when the user long-clicks on someView
        @Override
        public boolean onLongClick(View view) {
            // The long press is forwarded to the listener with haptic feedback. Returning true
            // consumes the event, so no ordinary click fires after it.
            listener.onRowLongClicked(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // returns true to indicate the click was handled
            return true;
        }
    }
}
