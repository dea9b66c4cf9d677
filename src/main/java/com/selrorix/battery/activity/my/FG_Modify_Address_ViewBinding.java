/*
 * Binds the address screen's area label, detail field and confirm button into the fragment. Clicks
 * on both the label and the button go to one onClick, which tells them apart by view id. unbind
 * clears the fields and listeners, and a second call throws.
 */
package com.selrorix.battery.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Modify_Address_ViewBinding implements Unbinder {
  private FG_Modify_Address target;

  /**
   * Kept only so unbind can remove the listeners after the fragment's fields are nulled.
   */
  private View addressClickView;
  private View sureClickView;

  public FG_Modify_Address_ViewBinding(final FG_Modify_Address target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDetailInfo = Utils.findRequiredViewAsType(source, R.id.et_detail_info, "field 'etDetailInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FG_Modify_Address target = this.target;
    // A null target means unbind already ran, and a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.etDetailInfo = null;
    target.tvSure = null;

    addressClickView.setOnClickListener(null);
    addressClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
