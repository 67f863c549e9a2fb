/*
 * Binds AboutActivity's annotated fields to views and wires its click handler. The constructor
 * looks up each view by id under the source root, casts it and stores it in the target's field. It
 * also attaches finish_page to the back image through a debouncing listener. unbind reverses all
 * of this by nulling every field and removing the listener. It may be called only once per
 * binding.
 */
package com.calbedor.android.view.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.android.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so it also marks whether the bindings are still live.
   */
  private AboutActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View finishPageView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The window's decor view is used as the search root, so the layout must already be set;
    // AboutActivity calls setContentView before bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The description string
    // names the field in that error.
    target.headers = Utils.findRequiredViewAsType(source, R.id.headers, "field 'headers'", RelativeLayout.class);
    target.headers_text = Utils.findRequiredViewAsType(source, R.id.headers_text, "field 'headers_text'", TextView.class);
    target.SwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'SwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.main_layer = Utils.findRequiredViewAsType(source, R.id.main_layer, "field 'main_layer'", LinearLayout.class);
    target.layer_error = Utils.findRequiredViewAsType(source, R.id.layer_error, "field 'layer_error'", LinearLayout.class);
    target.text_error = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'text_error'", TextView.class);
    target.textView_act_about_logo = Utils.findRequiredViewAsType(source, R.id.textView_act_about_logo, "field 'textView_act_about_logo'", ImageView.class);
    target.slogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", TextView.class);
    target.main_scroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'main_scroll'", ScrollView.class);
    target.layer_background = Utils.findRequiredViewAsType(source, R.id.layer_background, "field 'layer_background'", RelativeLayout.class);
    target.text_about = Utils.findRequiredViewAsType(source, R.id.textview_act_about_text_about, "field 'text_about'", TextView.class);
    target.about_certificate = Utils.findRequiredViewAsType(source, R.id.imageView_act_about_certificate, "field 'about_certificate'", ImageView.class);
    target.textView_act_about_calbedor_law = Utils.findRequiredViewAsType(source, R.id.textView_act_about_calbedor_law, "field 'textView_act_about_calbedor_law'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_activity_ticket_back, "method 'finish_page'");
    finishPageView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on a later
    // main-thread post, so a fast double tap calls finish_page only once.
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
    AboutActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headers = null;
    target.headers_text = null;
    target.SwipeRefreshLayout = null;
    target.main_layer = null;
    target.layer_error = null;
    target.text_error = null;
    target.textView_act_about_logo = null;
    target.slogan = null;
    target.main_scroll = null;
    target.layer_background = null;
    target.text_about = null;
    target.about_certificate = null;
    target.textView_act_about_calbedor_law = null;

    // Removing the listener drops the view's reference to the target.
    finishPageView.setOnClickListener(null);
    finishPageView = null;
  }
}
