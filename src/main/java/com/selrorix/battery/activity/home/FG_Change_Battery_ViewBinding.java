/*
 * Connects FG_Change_Battery to its layout by assigning its five view fields from the source view,
 * and sends clicks on the scan icon and the query button to its onClick. Calling unbind clears
 * those fields and listeners, and a second call throws.
 */
package com.selrorix.battery.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Change_Battery_ViewBinding implements Unbinder {
  private FG_Change_Battery target;

  private View ivScanView;
  private View tvQueryView;

  public FG_Change_Battery_ViewBinding(final FG_Change_Battery target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // Kept so unbind can remove the listener it sets.
    ivScanView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llInputBg = Utils.findRequiredViewAsType(source, R.id.ll_input_bg, "field 'llInputBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onClick'");
    target.tvQuery = Utils.castView(view, R.id.tv_query, "field 'tvQuery'", TextView.class);
    tvQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FG_Change_Battery target = this.target;
    // Clearing the target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.etInputCode = null;
    target.ivScan = null;
    target.llInputBg = null;
    target.tvQuery = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvQueryView.setOnClickListener(null);
    tvQueryView = null;
  }
}
