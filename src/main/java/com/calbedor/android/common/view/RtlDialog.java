/*
 * Base for a two-button dialog: every constructor inflates dialog_rtl at full width, fills the
 * title and message views and routes the done and cancel buttons to the abstract done and cancell,
 * which subclasses implement. Neither button dismisses the dialog by itself, so closing it is up
 * to those methods.
 */
package com.calbedor.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.R;

public abstract class RtlDialog extends Dialog {
    private String title, message;

    public RtlDialog(@NonNull Context context) {
        super(context);
        bindViews(this);
    }

    protected RtlDialog(@NonNull Context context, String title, String msg) {
        super(context);
        this.title = title;
        this.message = msg;
        // Title and message are assigned before bindViews reads them; the other constructors leave
        // both null, so their text views get no text.
        bindViews(this);
    }

    public RtlDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        bindViews(this);
    }

    public RtlDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        bindViews(this);
    }

    /**
     * Called from each constructor after the superclass has built the dialog, so findViewById
     * looks up views from dialog_rtl.
     */
    private void bindViews(Dialog dialog) {
        dialog.setContentView(R.layout.dialog_rtl);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = dialog.findViewById(R.id.textView_dialog_rtl_title),
                tvMessage = dialog.findViewById(R.id.textView_dialog_rtl_message),
                tvDone = dialog.findViewById(R.id.textView_dialog_rtl_done),
                tvCancel = dialog.findViewById(R.id.textView_dialog_rtl_cancel);

        tvTitle.setText(title);
        tvMessage.setText(message);
        tvDone.setOnClickListener(v -> {
            done();
        });
        tvCancel.setOnClickListener(v -> {
            cancell();
        });
    }

    public abstract void done();

    public abstract void cancell();
}
