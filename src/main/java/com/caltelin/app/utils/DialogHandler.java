/*
 * Hands out one shared instance that builds a new progress dialog on each call: a Dialog with no
 * title whose only content is an indeterminate ProgressBar.
 */
package com.caltelin.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Builds the progress dialog that screens show while a request runs.
 */
public class DialogHandler {
    private static DialogHandler instance;

    public static DialogHandler getInstance() {
        if (instance == null) {
            instance = new DialogHandler();
        }
        return instance;
    }

    public Dialog createProgress(Context context) {
        // Each call returns a new dialog that is not yet shown, so the caller must show and
        // dismiss it.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Only touches outside the dialog are blocked; the back key can still cancel it, because
        // setCancelable stays at its default of true.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
