package com.caltelin.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.caltelin.app.R;

/**
 * One cell of the sequence-number grid: the number on a grey background, or on the primary
 * colour when selected.
 */
public class GridItemView extends TextView {

    public GridItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        display(false);
    }

    public void display(boolean selected) {
        setBackgroundColor(selected ? getResources().getColor(R.color.colorPrimary) : Color.LTGRAY);
        setTextColor(selected ? Color.WHITE : Color.BLACK);
    }
}
