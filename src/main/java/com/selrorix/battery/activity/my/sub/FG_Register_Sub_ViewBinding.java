/*
 * Connects FG_Register_Sub's view fields to the views in its layout and routes taps on tv_sure to
 * its onClick. The constructor looks up each view and fails if a required one is missing. unbind
 * clears those fields and the click listener, so the fragment no longer holds the views.
 */
package com.selrorix.battery.activity.my.sub;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Register_Sub_ViewBinding implements Unbinder {
  private FG_Register_Sub target;

  private View tvSureView;

  public FG_Register_Sub_ViewBinding(final FG_Register_Sub target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_sure, "field 'tvLogin'", TextView.class);
    tvSureView = view;
    // The debouncing listener drops extra clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override public void unbind() {
    FG_Register_Sub target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPhone = null;
    target.tvLogin = null;
    target.scrollView = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
