/*
 * Builds two non-cancelable dialogs that fill the screen width: a message that closes itself after
 * a delay, and a titled message that only its button closes. Each call inflates a fresh Dialog
 * from a layout, fills its TextViews and shows it, and nothing is kept between calls.
 */
package com.calbedor.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.R;

public class CustomDialog {

    public static void Toast(Context context, String Message, int time, int animation) {

        final Dialog toastDialog = new Dialog(context);
        toastDialog.setContentView(R.layout.dialog_toast);
        toastDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toastDialog.setCancelable(false);

        TextView tvMessage = (TextView) toastDialog.findViewById(R.id.text_message);

        tvMessage.setText(Message);

        toastDialog.show();

        // The no-argument Handler binds to the calling thread's Looper, so Toast must be called
        // from a thread that has one, normally the UI thread. time is in milliseconds, so 2000
        // closes the dialog two seconds after show.
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                toastDialog.dismiss();
            }
        }, time);
    }

    public static void DialogOk(Context context, String Title, String Message, int animation) {

        final Dialog dialogOk = new Dialog(context);
        dialogOk.setContentView(R.layout.dialog_ok);
        dialogOk.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogOk.setCancelable(false);

        TextView tvTitle = (TextView) dialogOk.findViewById(R.id.text_title);
        TextView tvMessage = (TextView) dialogOk.findViewById(R.id.text_message);
        TextView tvOk = (TextView) dialogOk.findViewById(R.id.btn_close);

        tvTitle.setText(Title);
        tvMessage.setText(Message);

        // The dialog is not cancelable, so back presses and outside taps do nothing and this
        // listener is the only way it closes.
        tvOk.setOnClickListener(view -> {

            dialogOk.dismiss();
        });
        dialogOk.show();
    }
}
