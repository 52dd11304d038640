// Stand-in for FancyGifDialog of the library com.shashank.sony.fancygifdialoglib (FancyGifDialog).
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builder of a dialog with an image, title, message and two coloured buttons; build() shows it. */
public class FancyGifDialog {

    public static class Builder {
        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText, positiveBtnColor, negativeBtnColor;
        private int gifResource;
        private boolean cancellable;
        private FancyGifDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positiveBtnText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeBtnText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(String color) {
            positiveBtnColor = color;
            return this;
        }

        public Builder setNegativeBtnBackground(String color) {
            negativeBtnColor = color;
            return this;
        }

        public Builder setGifResource(int gifResource) {
            this.gifResource = gifResource;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener listener) {
            negativeListener = listener;
            return this;
        }

        public AlertDialog build() {
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(activity);
            // An ImageView draws a GIF resource as a still image in this stub, unlike the
            // library's dialog, which plays the GIF as an animation.
            image.setImageResource(gifResource);
            image.setAdjustViewBounds(true);
            layout.addView(image);
            TextView tvTitle = new TextView(activity);
            tvTitle.setText(title);
            tvTitle.setTextSize(20);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setPadding(0, pad, 0, pad / 2);
            layout.addView(tvTitle);
            TextView tvMessage = new TextView(activity);
            tvMessage.setText(message);
            tvMessage.setPadding(0, 0, 0, pad);
            layout.addView(tvMessage);
            LinearLayout buttons = new LinearLayout(activity);
            layout.addView(buttons);
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(cancellable).create();
            buttons.addView(button(dialog, negativeBtnText, negativeBtnColor, negativeListener));
            buttons.addView(button(dialog, positiveBtnText, positiveBtnColor, positiveListener));
            dialog.show();
            return dialog;
        }

        private Button button(final AlertDialog dialog, String text, String color, final FancyGifDialogListener listener) {
            Button button = new Button(activity);
            button.setText(text);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.parseColor(color));
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.OnClick();
                }
            });
            return button;
        }
    }
}
