/*
 * Connects FG_Hire_Weixin_Pay's back button, labels, QR image and confirm button to an inflated
 * layout, and undoes that in unbind. The back button and tv_sure are found, cast, stored and given
 * debouncing listeners that forward to target.onClick. The other views are only looked up and
 * assigned.
 */
package com.selrorix.battery.activity.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Hire_Weixin_Pay_ViewBinding implements Unbinder {
  private FG_Hire_Weixin_Pay target;

  /**
   * Kept so unbind can detach their listeners after the target fields are cleared.
   */
  private View ivBackView;
  private View tvSureView;

  public FG_Hire_Weixin_Pay_ViewBinding(final FG_Hire_Weixin_Pay target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws an exception that quotes the field name, so the
    // layout ids must match these.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHireTitle = Utils.findRequiredViewAsType(source, R.id.tv_hire_title, "field 'mTvHireTitle'", TextView.class);
    target.mTvHireMoney = Utils.findRequiredViewAsType(source, R.id.tv_hire_money, "field 'mTvHireMoney'", TextView.class);
    target.tv_pay_hint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'tv_pay_hint'", TextView.class);
    target.iv_pay_code = Utils.findRequiredViewAsType(source, R.id.iv_pay_code, "field 'iv_pay_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FG_Hire_Weixin_Pay target = this.target;
    // Unbinding twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as used and drops its hold on the fragment.
    this.target = null;

    target.mIvBack = null;
    target.mTvHireTitle = null;
    target.mTvHireMoney = null;
    target.tv_pay_hint = null;
    target.iv_pay_code = null;
    target.mTvSure = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose view fields are
    // now null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
