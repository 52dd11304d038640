/*
 * Binds the whole order list to rows. Only orders whose status is "2" (compared ignoring case) are
 * shown; every other row is collapsed with its views set to GONE. A shown row has the order id
 * with a "DKP" prefix, the created date and time, a fixed "On the way" status, the pharmacy name,
 * and a prescription image that Glide loads and that opens in a PhotoFullPopupWindow when tapped.
 * Taps on the row container and long presses on the row are passed to the AddressAdapterListner as
 * adapter positions, which index the same list the caller holds.
 */
package com.caltelin.app.account.manageOrders.runningOrders.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.account.manageOrders.models.AllOrderModel;
import com.caltelin.app.utils.PhotoFullPopupWindow;

import java.util.List;

public class RunningOrderAdapter extends RecyclerView.Adapter<RunningOrderAdapter.MyViewHolder> {

    /**
     * Kept as the caller passed it, so row positions match the caller's list and the item count
     * includes hidden rows.
     */
    private List<AllOrderModel> allOrderModelList;
    private Context mContext;
    /**
     * Overwritten on every bind, so it holds only the most recently bound order; click handlers
     * read the list by position instead.
     */
    private AllOrderModel allOrderModel;
    private AddressAdapterListner listener;


    public RunningOrderAdapter(Context mContext, List<AllOrderModel> allOrderModelList, AddressAdapterListner listener) {
        this.mContext = mContext;
        this.allOrderModelList = allOrderModelList;
        this.listener = listener;
    }


    /*  View holder for a single order row*/
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        private TextView  tvOrderId, tvDPharmacyName, tvStatus, tvDateTime;
        private ImageView ivPrescriptionImage;
        private RelativeLayout rlViewContainer;

        public MyViewHolder(View view) {
            super(view);
            tvOrderId = view.findViewById(R.id.tvOrderId);
            tvDPharmacyName = view.findViewById(R.id.tvDPharmacyName);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvDateTime = view.findViewById(R.id.tvDateTime);
            ivPrescriptionImage = view.findViewById(R.id.ivPrescriptionImage);

            // Acts as the tap target in applyClickEvents and is collapsed for rows that are not
            // running.
            rlViewContainer = view.findViewById(R.id.rlViewContainer);

            // Long presses are caught on the whole row view, while plain taps are caught only on
            // rlViewContainer.
            view.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Reads the holder's position at the time of the press, not the position it was bound
            // at.
            listener.onRowLongClicked(getAdapterPosition());
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Returning true consumes the long press, so no plain click is fired after it.
            return true;
        }
    }



    /*  Callbacks for row clicks and long clicks*/
    public interface AddressAdapterListner {
        /**
         * Receives an index into the list given to the constructor.
         */
        void onRowClicked(int position);

        void onRowLongClicked(int position);
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_list_items, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        allOrderModel = allOrderModelList.get(position);

        if(allOrderModel.getActive().equalsIgnoreCase("2")) {
            // A recycled holder may have been hidden for another status, so it is shown again.
            holder.rlViewContainer.setVisibility(View.VISIBLE);
            holder.tvOrderId.setVisibility(View.VISIBLE);
            holder.tvDateTime.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvDPharmacyName.setVisibility(View.VISIBLE);
            holder.ivPrescriptionImage.setVisibility(View.VISIBLE);
            // For example, order id 105 is shown as "DKP105".
            holder.tvOrderId.setText("DKP"+allOrderModel.getOrderId());

            // created is expected to hold a date and a time separated by a space, for example
            // "2019-01-05 10:30:00" shows as "2019-01-05 at 10:30:00"; a value without a space
            // shows as it is.
            String[] date = allOrderModel.getCreated().split(" ");
            holder.tvDateTime.setText(date.length > 1 ? date[0]+" at "+date[1] : date[0]);
            // The status text is fixed because only status "2" orders reach this branch.
            holder.tvStatus.setText("On the way");

            // An empty prescription URL clears the image and tap-to-enlarge popup a recycled
            // holder may still carry from another order.
            if(!allOrderModel.getPrescriptionImage().equalsIgnoreCase("")) {
                // Glide loads the URL in the background and sets the image into the view when the
                // load finishes.
                Glide.with(mContext).load(allOrderModel.getPrescriptionImage()).into(holder.ivPrescriptionImage);

                holder.ivPrescriptionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the order from the list by the captured position when tapped,
                        // because the allOrderModel field may by then hold a different order.
                        if(!allOrderModelList.get(position).getPrescriptionImage().equalsIgnoreCase("")) {
                            new PhotoFullPopupWindow(mContext, R.layout.popup_photo_full, holder.ivPrescriptionImage, allOrderModelList.get(position).getPrescriptionImage(), null);
                        }
                    }
                });
            } else {
                // Cancels any pending Glide load for this view, so an earlier order's image does
                // not arrive after the rebind.
                Glide.clear(holder.ivPrescriptionImage);
                holder.ivPrescriptionImage.setOnClickListener(null);
            }

            if(!allOrderModel.getPharmacyName().equalsIgnoreCase("")) {
                holder.tvDPharmacyName.setText(allOrderModel.getPharmacyName());
            } else {
                // Clears the text so a recycled holder does not keep the pharmacy name of an
                // earlier order.
                holder.tvDPharmacyName.setText("");
            }

        } else {
            holder.rlViewContainer.setVisibility(View.GONE);
            // Zeroing the padding together with GONE makes the row take no space in the list.
            holder.rlViewContainer.setPadding(0, 0, 0, 0);
            holder.tvOrderId.setVisibility(View.GONE);
            holder.tvDateTime.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvDPharmacyName.setVisibility(View.GONE);
            holder.ivPrescriptionImage.setVisibility(View.GONE);
        }


        // Set on every bind; in collapsed rows the container is GONE, so it cannot be tapped.
        applyClickEvents(holder, position);
    }


    /*  this method is performed the click action of adapter item*/
    private void applyClickEvents(final MyViewHolder holder, final int position) {
        holder.rlViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the current adapter position so the reported index follows the row if it
                // has moved since binding.
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts every order, including the ones bound as collapsed rows.
        return allOrderModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it belongs to the position and not to a particular order.
        return position;
    }
}
