/*
 * Connects an OfflineFragment to its view. The constructor finds the try-again button, which must
 * exist, and attaches a debouncing listener that forwards taps to invokeTryAgain. unbind removes
 * that listener and drops both references, so the view no longer calls into the fragment.
 */
package com.calbedor.android.view.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.android.R;

public class OfflineFragment_ViewBinding implements Unbinder {
    private OfflineFragment target;

    private View view;

    @UiThread
    public OfflineFragment_ViewBinding(final OfflineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the source view; the description
        // string names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.button_act_offline_try_again, "method 'invokeTryAgain'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.invokeTryAgain();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view.setOnClickListener(null);
        view = null;
    }
}
