/*
 * Shows and closes one title-less, transparent-background dialog built from before_dialog; the
 * Builder holds the activity and the cancelable flag, show() creates and displays a new dialog,
 * and dismiss() closes it if it is still showing. The dialog lives in a static field, so each
 * show() replaces it and any Builder's dismiss() acts on the latest one.
 */
package com.zennelio.cast.mirroringplayer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class LoadingDialog {

    // Shared so that dismiss() closes the dialog shown last
    private static Dialog dialog;
    private static Activity activity;

    private LoadingDialog(Builder builder) {
        this.activity = builder.activity;

    }

    static public class Builder {

        private boolean cancleable;

        private Activity activity;

        public Builder(Activity activity) {

            this.activity = activity;

        }

        public LoadingDialog show() {

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancleable);
            dialog.setContentView(R.layout.before_dialog);
            dialog.show();

            return new LoadingDialog(this);
        }

        public void dismiss() {
            // dialog stays null until some show() has run.
            if (dialog.isShowing())
                dialog.dismiss();
        }


        public Builder setCancelable(boolean value) {
            this.cancleable = value;
            return this;
        }

    }

}
