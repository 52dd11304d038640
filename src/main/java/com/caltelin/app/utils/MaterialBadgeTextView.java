package com.caltelin.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with a rounded background, used for buttons and the cart-count badge. A plain colour
 * background (from XML or setBackgroundColor) is drawn with rounded corners; none gives red.
 */
public class MaterialBadgeTextView extends TextView {

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        if (background == null || background instanceof ColorDrawable) {
            setBackgroundColor(background == null ? Color.RED : ((ColorDrawable) background).getColor());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(10 * getResources().getDisplayMetrics().density);
        shape.setColor(color);
        setBackground(shape);
    }
}
