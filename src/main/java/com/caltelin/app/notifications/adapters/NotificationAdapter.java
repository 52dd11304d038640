/*
 * Binds NotificationModel items into notification_list_items rows. It splits each item's created
 * value at spaces into a date label and a time label, and shows the item's message. The list is
 * held by reference and sets the adapter's size. Long-pressing a row gives haptic feedback.
 */
package com.caltelin.app.notifications.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.notifications.models.response.core.NotificationModel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    public static boolean isAddressSelected;
    private NotificationModel notificationModel;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private List<NotificationModel> notificationModelList;
    private Context mContext;

    public NotificationAdapter(Context mContext, List<NotificationModel> notificationModelList ){
        this.mContext = mContext;
        this.notificationModelList = notificationModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_items, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // notificationModel is a shared field overwritten on every bind, so it always holds the item
        // bound most recently.
        notificationModel = notificationModelList.get(position);

        // split(" ") breaks the created value at spaces: "A B" puts "A" in the date label and "B"
        // in the time label, and any further tokens are dropped. A value without a space leaves
        // the time label empty.
        String[] dateAndTime = notificationModel.getCreated().split(" ");
        if (dateAndTime!=null){

            holder.tvNotificationDate.setText(dateAndTime[0]);
            holder.tvNotificationTime.setText(dateAndTime.length > 1 ? dateAndTime[1] : "");

        }

        holder.tvNotificationMessage.setText(notificationModel.getNotificationMessage());


    }

    @Override
    public int getItemCount() {
        return notificationModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
        private TextView tvNotificationDate;
        private TextView tvNotificationTime;
        private TextView tvNotificationMessage;

        public MyViewHolder(View view) {
            super(view);
            tvNotificationDate       = view.findViewById(R.id.tvNotificationDate);
            tvNotificationTime        = view.findViewById(R.id.tvNotificationTime);
            tvNotificationMessage        = view.findViewById(R.id.tvNotificationMessage);

            // Long presses anywhere on the row go to this holder.
            view.setOnLongClickListener(this);
        }

        /**
         * Plays long-press haptic feedback and returns true so the long click counts as consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);


            return true;
        }
    }

}
