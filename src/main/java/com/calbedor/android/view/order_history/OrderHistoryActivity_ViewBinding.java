/*
 * Connects OrderHistoryActivity's view fields and its back-button handler to views in a layout,
 * and undoes that in unbind. The constructor looks up each required view by id, assigns it to the
 * activity's package-visible fields, and wires the toolbar back view to finish_page. unbind clears
 * the same fields and the listener, and may run only once.
 */
package com.calbedor.android.view.order_history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.android.R;
import com.calbedor.android.common.view.CustomViewPager;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
  private OrderHistoryActivity target;

  private View toolbarBackView;

  @UiThread
  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
    // Without a given root, the activity window's decor view is searched, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the string names the field in that error message.
    target.headers_text = Utils.findRequiredViewAsType(source, R.id.headers_text, "field 'headers_text'", TextView.class);
    target.headers = Utils.findRequiredViewAsType(source, R.id.headers, "field 'headers'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_fragment_flight, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_fragment_flight, "field 'tabLayout'", TabLayout.class);
    target.swipe_refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refreshLayout, "field 'swipe_refreshLayout'", SwipeRefreshLayout.class);
    target.main_layer = Utils.findRequiredViewAsType(source, R.id.main_layer, "field 'main_layer'", RelativeLayout.class);
    target.layer_error = Utils.findRequiredViewAsType(source, R.id.layer_error, "field 'layer_error'", LinearLayout.class);
    target.text_error = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'text_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'finish_page'");
    toolbarBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // finish_page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finish_page();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headers_text = null;
    target.headers = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.swipe_refreshLayout = null;
    target.main_layer = null;
    target.layer_error = null;
    target.text_error = null;

    // The stored view reference is needed here because the activity has no field for the back
    // view.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
