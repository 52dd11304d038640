package com.caltelin.app.medicineInformation.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caltelin.app.utils.GridItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the sequence-number grid with GridItemView cells. The screens keep the chosen positions
 * in selectedPositions, and each cell is drawn selected when its position is in it.
 */
public class GridViewAdapter extends BaseAdapter {
    public List<Integer> selectedPositions = new ArrayList<>();
    private String[] strings;
    private Context mContext;

    public GridViewAdapter(String[] strings, Context mContext) {
        this.strings = strings;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public String getItem(int position) {
        return strings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemView view = convertView == null ? new GridItemView(mContext) : (GridItemView) convertView;
        view.setText(strings[position]);
        view.display(selectedPositions.contains(position));
        return view;
    }
}
