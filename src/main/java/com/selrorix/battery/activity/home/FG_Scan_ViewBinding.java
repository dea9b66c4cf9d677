/*
 * Binds FG_Scan's annotated fields to the views in its layout and wires three click targets to its
 * onClick, then undoes both in unbind. The constructor must run on the UI thread with the inflated
 * layout as source. Every lookup is required, so a missing id or wrong view type fails there
 * rather than later. unbind may be called once: it nulls the target first, then clears each field
 * and detaches the listeners kept in the View fields.
 */
package com.selrorix.battery.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Scan_ViewBinding implements Unbinder {
  private FG_Scan target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View tvQueryView;
  private View rlScanView;
  private View rlInputView;

  @UiThread
  public FG_Scan_ViewBinding(final FG_Scan target, View source) {
    this.target = target;

    View view;
    target.llFragmentScan = Utils.findRequiredViewAsType(source, R.id.ll_fragment_scan, "field 'llFragmentScan'", LinearLayout.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    target.llInputBg = Utils.findRequiredViewAsType(source, R.id.ll_input_bg, "field 'llInputBg'", LinearLayout.class);
    // tv_query is both a bound field and a click target, so it is found once as a plain View for
    // the listener and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onClick'");
    target.tvQuery = Utils.castView(view, R.id.tv_query, "field 'tvQuery'", TextView.class);
    tvQueryView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.ivScan1 = Utils.findRequiredViewAsType(source, R.id.iv_scan_1, "field 'ivScan1'", ImageView.class);
    target.tvScanTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_scan_title_1, "field 'tvScanTitle1'", TextView.class);
    target.ivScan2 = Utils.findRequiredViewAsType(source, R.id.iv_scan_2, "field 'ivScan2'", ImageView.class);
    target.tvScanTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_scan_title_2, "field 'tvScanTitle2'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // rl_scan and rl_input have no field on the fragment, only the onClick binding, so they are
    // held only in this class.
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onClick'");
    rlScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_input, "method 'onClick'");
    rlInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FG_Scan target = this.target;
    // A second unbind throws instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFragmentScan = null;
    target.etInputCode = null;
    target.llInputBg = null;
    target.tvQuery = null;
    target.llInput = null;
    target.ivScan1 = null;
    target.tvScanTitle1 = null;
    target.ivScan2 = null;
    target.tvScanTitle2 = null;
    target.ll_bottom = null;

    // Listeners are removed so the views no longer call into a fragment whose fields are now null.
    tvQueryView.setOnClickListener(null);
    tvQueryView = null;
    rlScanView.setOnClickListener(null);
    rlScanView = null;
    rlInputView.setOnClickListener(null);
    rlInputView = null;
  }
}
