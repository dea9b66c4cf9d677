/*
 * Connects FG_Query_Exp's eleven view fields to the inflated layout. It routes clicks on the scan
 * icon, the query text and the upload button to the fragment's onClick, which switches on the view
 * id. Those three clickable views are kept here so that unbind() can detach their listeners after
 * the fragment's fields are cleared. unbind() works only once and throws IllegalStateException if
 * called again.
 */
package com.selrorix.battery.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Query_Exp_ViewBinding implements Unbinder {
  private FG_Query_Exp target;

  /**
   * Held only so unbind() can remove this view's listener; tvQueryView and serviceNextTapView
   * serve the same purpose for their views.
   */
  private View ivScanView;

  private View tvQueryView;

  private View serviceNextTapView;

  public FG_Query_Exp_ViewBinding(final FG_Query_Exp target, View source) {
    this.target = target;

    View view;
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    // Debounced, so a quick second tap does not open a second scan screen or send a second query.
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
    target.tvHadUsed = Utils.findRequiredViewAsType(source, R.id.tv_had_used, "field 'tvHadUsed'", TextView.class);
    target.tvFactoryDate = Utils.findRequiredViewAsType(source, R.id.tv_factory_date, "field 'tvFactoryDate'", TextView.class);
    target.tvExpDate = Utils.findRequiredViewAsType(source, R.id.tv_exp_date, "field 'tvExpDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_next_tap, "field 'serviceNextTap' and method 'onClick'");
    target.serviceNextTap = Utils.castView(view, R.id.service_next_tap, "field 'serviceNextTap'", Button.class);
    serviceNextTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    FG_Query_Exp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else lets the null check above catch a repeated call.
    this.target = null;

    target.etInputCode = null;
    target.ivScan = null;
    target.llInputBg = null;
    target.tvQuery = null;
    target.tvHadUsed = null;
    target.tvFactoryDate = null;
    target.tvExpDate = null;
    target.tvStatus = null;
    target.serviceNextTap = null;
    target.ll_result = null;
    target.tv_title = null;

    // Each listener captures target, so removing it stops the view from keeping the fragment
    // reachable after unbinding.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvQueryView.setOnClickListener(null);
    tvQueryView = null;
    serviceNextTapView.setOnClickListener(null);
    serviceNextTapView = null;
  }
}
