/*
 * Binds a list of strings into rows of the sequence_row layout. Each row has a text label and a
 * counter that two image buttons step down or up by one. The counter lives only in the row's
 * tvStripe view and nothing is written back to the list. Long-pressing a row gives haptic
 * feedback.
 */
package com.caltelin.app.medicineInformation.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelin.app.R;

import java.util.List;

/**
 * Rows map one-to-one to the strings in sequenceList, which is held by reference, so the item
 * count and the bound text follow whatever that list holds.
 */
public class SequenceAdapter extends RecyclerView.Adapter<SequenceAdapter.MyViewHolder> {
    private List<String> sequenceList;
    private Context mContext;

    public SequenceAdapter(Context mContext, List<String> sequenceList ){
        this.mContext = mContext;
        this.sequenceList = sequenceList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sequence_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        holder.tvItemSelected.setText(sequenceList.get(position));


        // Each bind attaches fresh listeners, replacing those set for the row's previous position.
        // The handler reads the counter text, trims it, parses it as an int and writes back one
        // less, so "3" becomes "2".
        holder.ivDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.tvStripe.setText(String.valueOf(Integer.parseInt(holder.tvStripe.getText().toString().trim())-1));


            }
        });





        // Works like the decrease handler but adds one instead, so "3" becomes "4".
        holder.ivIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                holder.tvStripe.setText(String.valueOf(Integer.parseInt(holder.tvStripe.getText().toString().trim())+1));

            }
        });

    }

    @Override
    public int getItemCount() {
        return sequenceList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, e.g. the third row has id 2.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
        private ImageView ivRemove;
        private TextView tvItemSelected;
        private TextView tvStripe;
        private ImageView ivDecrease;
        private ImageView ivIncrease;
        private LinearLayout llContainer;

        public MyViewHolder(View view) {
            super(view);
            tvItemSelected       = view.findViewById(R.id.tvItemSelected);
            tvStripe        = view.findViewById(R.id.tvStripe);
            ivDecrease        = view.findViewById(R.id.ivDecrease);
            ivIncrease        = view.findViewById(R.id.ivIncrease);
            llContainer        = view.findViewById(R.id.llContainer);


            // The holder itself receives long presses for the whole row view.
            view.setOnLongClickListener(this);
        }

        /**
         * Plays long-press haptic feedback and returns true to mark the long click as consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            return true;
        }
    }


    }
