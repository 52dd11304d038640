/*
 * Binds order models to rows of order_list_items and fully shows only orders whose active status
 * is "4", as cancelled, while every other row is collapsed. A shown row gets a "DKP"-prefixed
 * order id, the created value split into date and time, the pharmacy name and a prescription image
 * loaded with Glide that opens a full-size popup when tapped. Row taps and long presses go to the
 * listener with the holder's adapter position at the moment of the touch.
 */
package com.caltelin.app.account.manageOrders.cancelOrder.adapters;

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

public class CanceledOrderAdapter extends RecyclerView.Adapter<CanceledOrderAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Kept by reference from the caller; getItemCount reads its size on every call.
     */
    private List<AllOrderModel> allOrderModelList;
    private AddressAdapterListner listener;
    /**
     * Overwritten on every bind and read only within that bind; click handlers index the list
     * instead, since this field holds whichever row was bound last.
     */
    private AllOrderModel allOrderModel;

    public CanceledOrderAdapter(Context mContext, List<AllOrderModel> allOrderModelList, AddressAdapterListner listener) {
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

        // Positions index the full list, so collapsed rows still count toward positions and the
        // item count.
        allOrderModel = allOrderModelList.get(position);

        // getActive must not be null; the compare ignores case, though "4" has no case.
        if (allOrderModel.getActive().equalsIgnoreCase("4")){

            // A recycled holder may have been hidden for another status, so it is shown again.
            holder.rlViewContainer.setVisibility(View.VISIBLE);
            holder.tvOrderId.setVisibility(View.VISIBLE);
            holder.tvDateTime.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvDPharmacyName.setVisibility(View.VISIBLE);
            holder.ivPrescriptionImage.setVisibility(View.VISIBLE);
            // The id only gets a fixed prefix; for example, order id 120 shows as "DKP120".
            holder.tvOrderId.setText("DKP" + allOrderModel.getOrderId());
            // Expects "date time" separated by one space, e.g. "2019-05-01 14:30:00" shows as
            // "2019-05-01 at 14:30:00"; a value with no space shows as it is.
            String[] parts = allOrderModel.getCreated().split(" ");
            holder.tvDateTime.setText(parts.length > 1 ? parts[0] + " at " + parts[1] : parts[0]);
            // The status text is fixed here and not read from the model.
            holder.tvStatus.setText("Cancelled by user");

            // An empty image string clears the image and click handler a recycled holder may
            // still carry from another order.
            if (!allOrderModel.getPrescriptionImage().equalsIgnoreCase("")) {
                Glide.with(mContext).load(allOrderModel.getPrescriptionImage()).into(holder.ivPrescriptionImage);
                holder.ivPrescriptionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position captured at bind time, not the current adapter
                        // position, and checks the image string again at tap time.
                        if (!allOrderModelList.get(position).getPrescriptionImage().equalsIgnoreCase("")) {
                            new PhotoFullPopupWindow(mContext, R.layout.popup_photo_full, holder.ivPrescriptionImage, allOrderModelList.get(position).getPrescriptionImage(), null);
                        }

                    }
                });
            } else {
                Glide.clear(holder.ivPrescriptionImage);
                holder.ivPrescriptionImage.setOnClickListener(null);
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
            // Hidden rows still take a slot in the list; the status "4" branch makes a recycled
            // holder visible again.
            holder.rlViewContainer.setVisibility(View.GONE);
            holder.rlViewContainer.setPadding(0, 0, 0,0);

            holder.tvOrderId.setVisibility(View.GONE);
            holder.tvDateTime.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvDPharmacyName.setVisibility(View.GONE);
            holder.ivPrescriptionImage.setVisibility(View.GONE);
        }

        // Runs for both branches, so collapsed rows get a fresh container click handler too.
        applyClickEvents(holder, position);

    }

    private void applyClickEvents(final MyViewHolder holder, final int position) {
        holder.rlViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when tapped, so it follows moves since bind; it can be
                // RecyclerView.NO_POSITION (-1) while a removal is pending.
                listener.onRowClicked(holder.getAdapterPosition());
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
