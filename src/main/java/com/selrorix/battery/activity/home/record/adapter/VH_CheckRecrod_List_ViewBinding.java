/*
 * Binds the list row's views into a VH_CheckRecrod_List and releases them again. The constructor
 * looks up each view by ID in the row's root view and assigns it to the holder's matching field;
 * unbind nulls those same fields. unbind may run only once per binding.
 */
package com.selrorix.battery.activity.home.record.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class VH_CheckRecrod_List_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null once unbind has run.
   */
  private VH_CheckRecrod_List target;

  public VH_CheckRecrod_List_ViewBinding(VH_CheckRecrod_List target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view is of another type; the
    // quoted field name goes into that error message.
    target.maintain_title = Utils.findRequiredViewAsType(source, R.id.maintain_title, "field 'maintain_title'", LinearLayout.class);
    target.maintain_title_month = Utils.findRequiredViewAsType(source, R.id.maintain_title_month, "field 'maintain_title_month'", TextView.class);
    target.maintain_title_num = Utils.findRequiredViewAsType(source, R.id.maintain_title_num, "field 'maintain_title_num'", TextView.class);
    target.ll_record_content = Utils.findRequiredViewAsType(source, R.id.ll_record_content, "field 'll_record_content'", LinearLayout.class);
    target.time_txt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'time_txt'", TextView.class);
    target.address_txt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'address_txt'", TextView.class);
    target.battery_barcode_txt = Utils.findRequiredViewAsType(source, R.id.battery_barcode_txt, "field 'battery_barcode_txt'", TextView.class);
    target.user_name_txt = Utils.findRequiredViewAsType(source, R.id.user_name_txt, "field 'user_name_txt'", TextView.class);
    target.error_code_txt = Utils.findRequiredViewAsType(source, R.id.error_code_txt, "field 'error_code_txt'", TextView.class);
    target.out_of_service_txt = Utils.findRequiredViewAsType(source, R.id.out_of_service_txt, "field 'out_of_service_txt'", TextView.class);
    target.service_status_txt = Utils.findRequiredViewAsType(source, R.id.service_status_txt, "field 'service_status_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    VH_CheckRecrod_List target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the holder before clearing it, so it holds no reference afterwards.
    this.target = null;

    // Nulling each field lets the row's views be released while the holder object itself lives on.
    target.maintain_title = null;
    target.maintain_title_month = null;
    target.maintain_title_num = null;
    target.ll_record_content = null;
    target.time_txt = null;
    target.address_txt = null;
    target.battery_barcode_txt = null;
    target.user_name_txt = null;
    target.error_code_txt = null;
    target.out_of_service_txt = null;
    target.service_status_txt = null;
  }
}
