/*
 * Binds order models to rows of order_list_items and fully shows only orders whose active status
 * is "3", as delivered, while every other row is collapsed. A shown row gets a "DKP"-prefixed
 * order id, the created value split into date and time, the pharmacy name and a prescription image
 * loaded with Glide. The prescription image's click handler is set twice per bind, and the later
 * one from applyClickEvents is the one that stays. Row taps and long presses reach the listener
 * with the holder's adapter position at the moment of the touch.
 */
package com.caltelin.app.account.manageOrders.completeOrder.adapters;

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

public class CompleteOrderAdapter extends RecyclerView.Adapter<CompleteOrderAdapter.MyViewHolder>{
    private Context mContext;
    /**
     * Kept by reference from the caller; positions index it directly, collapsed rows included.
     */
    private List<AllOrderModel> allOrderModelList;
    private AddressAdapterListner listener;
    /**
     * Overwritten on every bind and read only within that bind; click handlers index the list
     * instead.
     */
    private AllOrderModel allOrderModel;

    public CompleteOrderAdapter(Context mContext, List<AllOrderModel> allOrderModelList, AddressAdapterListner listener) {
        this.mContext = mContext;
        this.allOrderModelList = allOrderModelList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_list_items, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        allOrderModel = allOrderModelList.get(position);

        // getActive must not be null; the compare ignores case, though "3" has no case.
        if (allOrderModel.getActive().equalsIgnoreCase("3")){

            // A recycled holder may have been hidden for another status, so it is shown again.
            holder.rlViewContainer.setVisibility(View.VISIBLE);
            holder.tvOrderId.setVisibility(View.VISIBLE);
            holder.tvDateTime.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvDPharmacyName.setVisibility(View.VISIBLE);
            holder.ivPrescriptionImage.setVisibility(View.VISIBLE);
            // The id only gets a fixed prefix; for example, order id 57 shows as "DKP57".
            holder.tvOrderId.setText("DKP" + allOrderModel.getOrderId());
            // Expects "date time" with a single space, e.g. "2019-05-01 14:30:00" shows as
            // "2019-05-01 at 14:30:00"; a value with no space shows as it is.
            String[] parts = allOrderModel.getCreated().split(" ");
            holder.tvDateTime.setText(parts.length > 1 ? parts[0] + " at " + parts[1] : parts[0]);
            // The status text is fixed here and not read from the model.
            holder.tvStatus.setText("Delivered");

            // An empty image string clears whatever a recycled holder last loaded.
            if (!allOrderModel.getPrescriptionImage().equalsIgnoreCase("")) {
                Glide.with(mContext).load(allOrderModel.getPrescriptionImage()).into(holder.ivPrescriptionImage);
                holder.ivPrescriptionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!allOrderModelList.get(position).getPrescriptionImage().equalsIgnoreCase("")) {
                            new PhotoFullPopupWindow(mContext, R.layout.popup_photo_full, holder.ivPrescriptionImage, allOrderModelList.get(position).getPrescriptionImage(), null);
                        }
                    }
                });
            } else {
                Glide.clear(holder.ivPrescriptionImage);
            }

            // An empty name is written as "" so a recycled holder does not keep the previous
            // order's name.
            if (!allOrderModel.getPharmacyName().equalsIgnoreCase("")){
                holder.tvDPharmacyName.setText(allOrderModel.getPharmacyName());
            } else {
                holder.tvDPharmacyName.setText("");
            }

        }
        else {
            // The status "3" branch makes a recycled hidden holder visible again.
            holder.rlViewContainer.setVisibility(View.GONE);
            holder.rlViewContainer.setPadding(0, 0, 0,0);

            holder.tvOrderId.setVisibility(View.GONE);
            holder.tvDateTime.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvDPharmacyName.setVisibility(View.GONE);
            holder.ivPrescriptionImage.setVisibility(View.GONE);
        }

        // Runs for both branches, so collapsed rows get click handlers too.
        applyClickEvents(holder, position);

    }

    private void applyClickEvents(final MyViewHolder holder, final int position) {
        holder.rlViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when tapped; it can be RecyclerView.NO_POSITION (-1) while
                // a removal is pending.
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });

        // A view keeps one click listener, so this replaces the one set during bind, on every row;
        // a tap opens the popup only if the image string at the bind-time position is non-empty.
        holder.ivPrescriptionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!allOrderModelList.get(position).getPrescriptionImage().equalsIgnoreCase("")) {
                    new PhotoFullPopupWindow(mContext, R.layout.popup_photo_full, holder.ivPrescriptionImage, allOrderModelList.get(position).getPrescriptionImage(), null);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return allOrderModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes whenever the list shifts.
        return position;
    }

    /**
     * Both callbacks receive adapter positions, which index the list passed to the constructor.
     */
    public interface AddressAdapterListner{
        void onRowClicked(int position);
        void onRowLongClicked(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private TextView tvOrderId, tvDPharmacyName, tvStatus, tvDateTime;
        private ImageView ivPrescriptionImage;
        private RelativeLayout rlViewContainer;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvDPharmacyName = itemView.findViewById(R.id.tvDPharmacyName);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            ivPrescriptionImage = itemView.findViewById(R.id.ivPrescriptionImage);
            rlViewContainer = itemView.findViewById(R.id.rlViewContainer);
            // The long press is registered on the whole item view, apart from the container's
            // click handler.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onRowLongClicked(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
