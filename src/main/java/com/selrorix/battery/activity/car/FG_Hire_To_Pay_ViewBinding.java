/*
 * Connects FG_Hire_To_Pay's view fields and click handler to an inflated layout, and disconnects
 * them later. The constructor looks up each id in source, casts the view to the field's type and
 * assigns it to the target. The three payment rows and the pay button also get a debouncing
 * listener that forwards to target.onClick. unbind reverses all of this and may run only once for
 * each binding.
 */
package com.selrorix.battery.activity.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Hire_To_Pay_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  private FG_Hire_To_Pay target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the target
   * fields are nulled.
   */
  private View llWeixinView;
  private View llAlipayView;
  private View llOfflineView;
  private View tvPayView;

  public FG_Hire_To_Pay_ViewBinding(final FG_Hire_To_Pay target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field if the id is missing from
    // the layout or has another view type, so the layout and the fields must stay in step.
    target.mTvHireTitle = Utils.findRequiredViewAsType(source, R.id.tv_hire_title, "field 'mTvHireTitle'", TextView.class);
    target.mTvHireMoney = Utils.findRequiredViewAsType(source, R.id.tv_hire_money, "field 'mTvHireMoney'", TextView.class);
    target.mIvWeixinSelect = Utils.findRequiredViewAsType(source, R.id.iv_weixin_select, "field 'mIvWeixinSelect'", ImageView.class);
    // Lookup and cast are done as separate steps so that one view serves both the field and the
    // click listener. The message names both for the error case.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'mLlWeixin' and method 'onClick'");
    target.mLlWeixin = Utils.castView(view, R.id.ll_weixin, "field 'mLlWeixin'", LinearLayout.class);
    llWeixinView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap on a
    // row or on pay does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'mIvAlipaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'mLlAlipay' and method 'onClick'");
    target.mLlAlipay = Utils.castView(view, R.id.ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvOfflineSelect = Utils.findRequiredViewAsType(source, R.id.iv_offline_select, "field 'mIvOfflineSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_offline, "field 'mLlOffline' and method 'onClick'");
    target.mLlOffline = Utils.castView(view, R.id.ll_offline, "field 'mLlOffline'", LinearLayout.class);
    llOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    FG_Hire_To_Pay target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding no longer holds the fragment.
    this.target = null;

    target.mTvHireTitle = null;
    target.mTvHireMoney = null;
    target.mIvWeixinSelect = null;
    target.mLlWeixin = null;
    target.mIvAlipaySelect = null;
    target.mLlAlipay = null;
    target.mIvOfflineSelect = null;
    target.mLlOffline = null;
    target.mTvPay = null;
    target.mScrollView = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llOfflineView.setOnClickListener(null);
    llOfflineView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
