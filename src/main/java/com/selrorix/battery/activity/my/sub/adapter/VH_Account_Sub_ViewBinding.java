/*
 * Wires VH_Account_Sub's three text views to a row view and later releases them. The constructor
 * looks each one up by id in source and stores it in the holder, failing if a view is missing.
 * unbind nulls the fields so the holder no longer references the row.
 */
package com.selrorix.battery.activity.my.sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class VH_Account_Sub_ViewBinding implements Unbinder {
  private VH_Account_Sub target;

  public VH_Account_Sub_ViewBinding(VH_Account_Sub target, View source) {
    this.target = target;

    target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
    target.tv_phone_no = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'tv_phone_no'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    VH_Account_Sub target = this.target;
    // Because target is cleared below, a second unbind call fails here instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_real_name = null;
    target.tv_phone_no = null;
    target.tv_status = null;
  }
}
