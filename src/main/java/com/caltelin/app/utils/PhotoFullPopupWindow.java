package com.caltelin.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;

/**
 * Shows an image full size over the screen: the bitmap when given, else the path or URL loaded
 * with Glide. The close control or the back key dismisses it.
 */
public class PhotoFullPopupWindow extends PopupWindow {

    public PhotoFullPopupWindow(Context context, int layout, View anchor, String imageUrl, Bitmap bitmap) {
        super(LayoutInflater.from(context).inflate(layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        View view = getContentView();
        ImageView imageView = view.findViewById(R.id.ivPhotoFull);
        view.findViewById(R.id.tvClosePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (bitmap == null) {
            Glide.with(context).load(imageUrl).into(imageView);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
