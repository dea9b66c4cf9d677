/*
 * Assigns the sixteen view fields of VH_Car_List from a row's views and clears them again. The
 * constructor finds each id under source and checks its class; a missing id or a view of the wrong
 * class throws right away, with the field name in the message. unbind sets every field to null and
 * may run only once.
 */
package com.selrorix.battery.activity.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class VH_Car_List_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and marks the binding as already cleared.
   */
  private VH_Car_List target;

  public VH_Car_List_ViewBinding(VH_Car_List target, View source) {
    this.target = target;

    // Lookups run in field order, so if one fails, the fields before it are already assigned.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_gps_no = Utils.findRequiredViewAsType(source, R.id.tv_gps_no, "field 'tv_gps_no'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_hire_to = Utils.findRequiredViewAsType(source, R.id.tv_hire_to, "field 'tv_hire_to'", TextView.class);
    target.tv_hire_expired = Utils.findRequiredViewAsType(source, R.id.tv_hire_expired, "field 'tv_hire_expired'", TextView.class);
    target.ll_status_1 = Utils.findRequiredViewAsType(source, R.id.ll_status_1, "field 'll_status_1'", LinearLayout.class);
    target.tv_lock_car = Utils.findRequiredViewAsType(source, R.id.tv_lock_car, "field 'tv_lock_car'", TextView.class);
    target.tv_gps_status = Utils.findRequiredViewAsType(source, R.id.tv_gps_status, "field 'tv_gps_status'", TextView.class);
    target.tv_car_status = Utils.findRequiredViewAsType(source, R.id.tv_car_status, "field 'tv_car_status'", TextView.class);
    target.tv_change_car = Utils.findRequiredViewAsType(source, R.id.tv_change_car, "field 'tv_change_car'", TextView.class);
    target.tv_return_car = Utils.findRequiredViewAsType(source, R.id.tv_return_car, "field 'tv_return_car'", TextView.class);
    target.tv_continue_car = Utils.findRequiredViewAsType(source, R.id.tv_continue_car, "field 'tv_continue_car'", TextView.class);
    target.ll_status_2 = Utils.findRequiredViewAsType(source, R.id.ll_status_2, "field 'll_status_2'", LinearLayout.class);
    target.tv_hire_car = Utils.findRequiredViewAsType(source, R.id.tv_hire_car, "field 'tv_hire_car'", TextView.class);
    target.tv_money_month = Utils.findRequiredViewAsType(source, R.id.tv_money_month, "field 'tv_money_month'", TextView.class);
  }

  @Override
  public void unbind() {
    VH_Car_List target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call hits the check above and throws
    // IllegalStateException.
    this.target = null;

    // Drops the holder's references to the row's views.
    target.iv_bg = null;
    target.tv_gps_no = null;
    target.tv_status = null;
    target.tv_car_name = null;
    target.tv_hire_to = null;
    target.tv_hire_expired = null;
    target.ll_status_1 = null;
    target.tv_lock_car = null;
    target.tv_gps_status = null;
    target.tv_car_status = null;
    target.tv_change_car = null;
    target.tv_return_car = null;
    target.tv_continue_car = null;
    target.ll_status_2 = null;
    target.tv_hire_car = null;
    target.tv_money_month = null;
  }
}
