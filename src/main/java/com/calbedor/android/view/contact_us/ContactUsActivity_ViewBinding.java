/*
 * Binds ContactUsActivity's annotated fields and its back-icon click, in the class that
 * ButterKnife.bind finds by the target class name plus _ViewBinding. The constructor looks up each
 * view under the source view and assigns it into the activity's package-visible fields. unbind
 * later nulls the same fields and detaches the click listener. One instance covers one bind and
 * unbind cycle: the activity keeps it as its Unbinder and calls it from onDestroy.
 */
package com.calbedor.android.view.contact_us;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.android.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared in unbind; a null value marks the bindings as already
     * released.
     */
    private ContactUsActivity target;

    /**
     * Kept only so that unbind can remove the click listener attached to the back icon.
     */
    private View iconBackView;

    /**
     * For an activity, the whole window's decor view is the search root, so any id in the content
     * layout can be found.
     */
    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field description if the id is absent or the view has
        // another type, so the layout must contain all of these ids with matching classes.
        target.headers = Utils.findRequiredViewAsType(source, R.id.headers, "field 'headers'", RelativeLayout.class);
        target.headers_text = Utils.findRequiredViewAsType(source, R.id.headers_text, "field 'headers_text'", TextView.class);
        target.swipe_refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refreshLayout, "field 'swipe_refreshLayout'", SwipeRefreshLayout.class);
        target.main_layer = Utils.findRequiredViewAsType(source, R.id.main_layer, "field 'main_layer'", ScrollView.class);
        target.layer_error = Utils.findRequiredViewAsType(source, R.id.layer_error, "field 'layer_error'", LinearLayout.class);
        target.text_error = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'text_error'", TextView.class);
        target.progress_bar_loading = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'progress_bar_loading'", ProgressBar.class);
        target.label_title_form = Utils.findRequiredViewAsType(source, R.id.label_title_form, "field 'label_title_form'", TextView.class);
        target.label_tell = Utils.findRequiredViewAsType(source, R.id.label_tell, "field 'label_tell'", TextView.class);
        target.label_email = Utils.findRequiredViewAsType(source, R.id.label_email, "field 'label_email'", TextView.class);
        target.email1 = Utils.findRequiredViewAsType(source, R.id.email1, "field 'email1'", TextView.class);
        target.email2 = Utils.findRequiredViewAsType(source, R.id.email2, "field 'email2'", TextView.class);
        target.tell = Utils.findRequiredViewAsType(source, R.id.tell, "field 'tell'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
        target.linkedin = Utils.findRequiredViewAsType(source, R.id.linkedin, "field 'linkedin'", ImageView.class);
        target.telegram = Utils.findRequiredViewAsType(source, R.id.telegram, "field 'telegram'", ImageView.class);
        target.instagram = Utils.findRequiredViewAsType(source, R.id.instagram, "field 'instagram'", ImageView.class);
        target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter, "field 'twitter'", ImageView.class);
        target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebook'", ImageView.class);
        target.gPlus = Utils.findRequiredViewAsType(source, R.id.gPlus, "field 'gPlus'", ImageView.class);
        target.name_family = Utils.findRequiredViewAsType(source, R.id.name_family, "field 'name_family'", TextInputEditText.class);
        target.mobile_number = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mobile_number'", TextInputEditText.class);
        target.email_address = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'email_address'", TextInputEditText.class);
        target.send_message = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'send_message'", Button.class);
        target.message_text = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'message_text'", EditText.class);
        // The back icon has no field; its click is wired straight to finish_page through a
        // debouncing listener, which drops rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.icon_back, "method 'finish_page'");
        iconBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish_page();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target is cleared
        // first and that check trips on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected along with the destroyed layout, so the
        // activity must not touch them after unbind.
        target.headers = null;
        target.headers_text = null;
        target.swipe_refreshLayout = null;
        target.main_layer = null;
        target.layer_error = null;
        target.text_error = null;
        target.progress_bar_loading = null;
        target.label_title_form = null;
        target.label_tell = null;
        target.label_email = null;
        target.email1 = null;
        target.email2 = null;
        target.tell = null;
        target.mobile = null;
        target.linkedin = null;
        target.telegram = null;
        target.instagram = null;
        target.twitter = null;
        target.facebook = null;
        target.gPlus = null;
        target.name_family = null;
        target.mobile_number = null;
        target.email_address = null;
        target.send_message = null;
        target.message_text = null;

        iconBackView.setOnClickListener(null);
        iconBackView = null;
    }
}
