/*
 * Binds each OrderModel to a card showing pharmacy name, rating, address, discount, which
 * prescription items were ordered and the prescription image. The active field picks the banner:
 * "0" means waiting for the pharmacy, "1" means waiting for the user and also loads a pharmacy
 * image. Taps on the container and long presses on the whole item are passed to the listener with
 * the holder's current adapter position.
 */
package com.caltelin.app.cartOperation.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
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
import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {

    private Context mContext;
    private List<OrderModel> orderModelList;
    private NewCartAdapterListner listener;
    /**
     * Overwritten on every bind, so it holds only the most recently bound order.
     */
    private OrderModel orderModel;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CartAdapter(Context mContext, List<OrderModel> orderModelList, NewCartAdapterListner listener) {
        this.mContext = mContext;
        this.orderModelList = orderModelList;
        this.listener = listener;

    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_cart_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        try {
            orderModel = orderModelList.get(position);

            // Compared as text ignoring case; only "0" and "1" set any row content.
            if (orderModel.getActive().equalsIgnoreCase("0")) {
                /** WAITING TO CONFIRM **/
                holder.tvOrderConfirm.setVisibility(View.VISIBLE);
                holder.tvOrderConfirm.setText("Waiting for Pharmacy to confirm your order");
                holder.tvPharmacyName.setText(orderModel.getPharmacyName());
                holder.tvPharmacyAddress.setText(orderModel.getPharmacyAddress());
                // A discount of "10" is shown as "10%".
                holder.tvPharmacyDiscount.setText(orderModel.getDiscount() + "%");
                // Order type "1" means the whole prescription; any other value is shown as a
                // prefix, e.g. "2" gives "2 Sequence mentioned in prescription".
                if (orderModel.getOrderType().equalsIgnoreCase("1")){
                    holder.tvOrderedMedicineType.setText("All medicine mentioned in prescriptiom");
                } else {
                    holder.tvOrderedMedicineType.setText(orderModel.getOrderType() + " Sequence mentioned in prescription");
                }
                // Loaded only for a non-null, non-empty value; otherwise the view is cleared of
                // the image a recycled row showed.
                if (orderModel.getPrescriptionImage() != null && !orderModel.getPrescriptionImage().equalsIgnoreCase("")) {
                    Glide.with(mContext).load(orderModel.getPrescriptionImage()).into(holder.ivPrecriptionImage);
                } else {
                    Glide.clear(holder.ivPrecriptionImage);
                }
                // The rating, such as "4" or "4.5", is set last, so one that is not a number
                // (empty or missing) leaves only the stars empty.
                holder.rtPharmacy.setRating(Float.parseFloat(String.valueOf(orderModel.getRating())));

            } else if (orderModel.getActive().equalsIgnoreCase("1")) {
                /** WAITING TO USER CONFIRM **/
                holder.tvOrderConfirm.setVisibility(View.VISIBLE);
                holder.tvOrderConfirm.setText("Pharmacy waiting for your confirmation");
                holder.tvPharmacyName.setText(orderModel.getPharmacyName());
                holder.tvPharmacyAddress.setText(orderModel.getPharmacyAddress());
                holder.tvPharmacyDiscount.setText(orderModel.getDiscount() + "%");
                if (orderModel.getOrderType().equalsIgnoreCase("1")){
                    holder.tvOrderedMedicineType.setText("All medicine mentioned in prescriptiom");
                } else {
                    holder.tvOrderedMedicineType.setText(orderModel.getOrderType() + " Sequence mentioned in prescription");
                }
                if (orderModel.getPrescriptionImage() != null && !orderModel.getPrescriptionImage().equalsIgnoreCase("")) {
                    Glide.with(mContext).load(orderModel.getPrescriptionImage()).into(holder.ivPrecriptionImage);
                } else {
                    Glide.clear(holder.ivPrecriptionImage);
                }
                // A server URL is loaded directly; an empty or other value falls back to the
                // bundled pharmacy drawable.
                if (!orderModel.getPharmacyImage().equalsIgnoreCase("") && orderModel.getPharmacyImage().contains("https://app-server.example/api")){
                    Glide.with(mContext).load(orderModel.getPharmacyImage()).into(holder.ivPharmacyImage);
                } else {
                    Glide.with(mContext).load(R.drawable.pharmacy_image).into(holder.ivPharmacyImage);
                }
                holder.rtPharmacy.setRating(Float.parseFloat(String.valueOf(orderModel.getRating())));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.rtPharmacy.setRating(0);
        }


        // Placed outside the try so the click listener is attached even when parsing fails.
        applyClickEvents(holder, position);
    }

    private void applyClickEvents(final MyViewHolder holder, int position) {

        holder.llViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, so it reflects inserts or removals made after
                // binding.
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderModelList.size();
    }

    @Override
    public long getItemId(int pos) {
        // The item id is just the row position.
        return pos;
    }

    /**
     * Decodes standard Base64 text into a Bitmap; decodeByteArray returns null when the bytes are
     * not an image.
     */
    public static Bitmap decodeBase64(String encodedImage) {
        byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * An inner class so it can reach the adapter's listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public TextView tvPharmacyName, tvMinimumOrder, tvPharmacyAddress, tvOrderConfirm;
        private ImageView ivPharmacyImage, ivPrecriptionImage;
        public TextView tvPharmacyDistance, tvPharmacyDiscount, tvOrderedMedicineType;
        private RatingBar rtPharmacy;
        private LinearLayout llViewContainer;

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
            ivPrecriptionImage = view.findViewById(R.id.ivPrecriptionImage);
            tvOrderedMedicineType = view.findViewById(R.id.tvOrderedMedicineType);
            tvOrderConfirm = view.findViewById(R.id.tvOrderConfirm);
            // Long press is set on the whole item view once per holder, while the tap is set on
            // llViewContainer on every bind.
            view.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onRowLongClicked(getAdapterPosition());
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    /**
     * Callbacks receive the adapter position of the touched row.
     */
    public interface NewCartAdapterListner {
        void onRowClicked(int position);

        void onRowLongClicked(int position);
    }
}
