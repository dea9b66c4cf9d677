/*
 * Connects FG_CheckRecordDetail's annotated fields to the views of its layout and clears them
 * again. The constructor looks up each of the 22 ids with a required lookup, so the layout must
 * contain every one with a matching type or binding fails when the view is created. unbind may run
 * once: it nulls the held target first, so a second call throws, and then sets every bound field
 * back to null so the fragment keeps no views after teardown. No click handlers are bound for this
 * fragment, so there are no listeners to remove.
 */
package com.selrorix.battery.activity.home.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_CheckRecordDetail_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private FG_CheckRecordDetail target;

  /**
   * Must be called on the UI thread with the inflated layout as source; the quoted field names end
   * up in the error message when a lookup fails.
   */
  @UiThread
  public FG_CheckRecordDetail_ViewBinding(FG_CheckRecordDetail target, View source) {
    this.target = target;

    target.batteryNumTv = Utils.findRequiredViewAsType(source, R.id.battery_num_tv, "field 'batteryNumTv'", TextView.class);
    target.batteryProductNumTv = Utils.findRequiredViewAsType(source, R.id.battery_product_num_tv, "field 'batteryProductNumTv'", TextView.class);
    target.errorCodeTv = Utils.findRequiredViewAsType(source, R.id.error_code_tv, "field 'errorCodeTv'", TextView.class);
    target.maintainTimeTv = Utils.findRequiredViewAsType(source, R.id.maintain_time_tv, "field 'maintainTimeTv'", TextView.class);
    target.batteryMaintainStatusTv = Utils.findRequiredViewAsType(source, R.id.battery_maintain_status_tv, "field 'batteryMaintainStatusTv'", TextView.class);
    target.returnFactoryStatusTv = Utils.findRequiredViewAsType(source, R.id.return_factory_status_tv, "field 'returnFactoryStatusTv'", TextView.class);
    target.replaceBatteryTv = Utils.findRequiredViewAsType(source, R.id.replace_battery_tv, "field 'replaceBatteryTv'", TextView.class);
    target.batteryIdTv = Utils.findRequiredViewAsType(source, R.id.battery_id_tv, "field 'batteryIdTv'", TextView.class);
    target.forgotpwdLayoutEdit = Utils.findRequiredViewAsType(source, R.id.forgotpwd_layout_edit, "field 'forgotpwdLayoutEdit'", LinearLayout.class);
    target.maintainUserTv = Utils.findRequiredViewAsType(source, R.id.maintain_user_tv, "field 'maintainUserTv'", TextView.class);
    target.maintainCityTv = Utils.findRequiredViewAsType(source, R.id.maintain_city_tv, "field 'maintainCityTv'", TextView.class);
    target.maintainPeoplePhone = Utils.findRequiredViewAsType(source, R.id.maintain_people_phone, "field 'maintainPeoplePhone'", TextView.class);
    target.secondPartLayout = Utils.findRequiredViewAsType(source, R.id.second_part_layout, "field 'secondPartLayout'", LinearLayout.class);
    target.maintainResulTv = Utils.findRequiredViewAsType(source, R.id.maintain_resul_tv, "field 'maintainResulTv'", TextView.class);
    target.maintainResulLoadTv = Utils.findRequiredViewAsType(source, R.id.maintain_resul_load_tv, "field 'maintainResulLoadTv'", TextView.class);
    target.fourthPartLayout = Utils.findRequiredViewAsType(source, R.id.fourth_part_layout, "field 'fourthPartLayout'", LinearLayout.class);
    // The divider lines are plain View fields, so they are found without a type check, unlike the
    // LinearLayout and TextView fields around them.
    target.view_replace_battery_line = Utils.findRequiredView(source, R.id.view_replace_battery_line, "field 'view_replace_battery_line'");
    target.ll_replace_battery = Utils.findRequiredViewAsType(source, R.id.ll_replace_battery, "field 'll_replace_battery'", LinearLayout.class);
    target.view_factory_status_line = Utils.findRequiredView(source, R.id.view_factory_status_line, "field 'view_factory_status_line'");
    target.ll_factory_status = Utils.findRequiredViewAsType(source, R.id.ll_factory_status, "field 'll_factory_status'", LinearLayout.class);
    target.view_fault_name_line = Utils.findRequiredView(source, R.id.view_fault_name_line, "field 'view_fault_name_line'");
    target.ll_fault_name = Utils.findRequiredViewAsType(source, R.id.ll_fault_name, "field 'll_fault_name'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FG_CheckRecordDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch its bound views; they stay null until a new binding
    // is made.
    target.batteryNumTv = null;
    target.batteryProductNumTv = null;
    target.errorCodeTv = null;
    target.maintainTimeTv = null;
    target.batteryMaintainStatusTv = null;
    target.returnFactoryStatusTv = null;
    target.replaceBatteryTv = null;
    target.batteryIdTv = null;
    target.forgotpwdLayoutEdit = null;
    target.maintainUserTv = null;
    target.maintainCityTv = null;
    target.maintainPeoplePhone = null;
    target.secondPartLayout = null;
    target.maintainResulTv = null;
    target.maintainResulLoadTv = null;
    target.fourthPartLayout = null;
    target.view_replace_battery_line = null;
    target.ll_replace_battery = null;
    target.view_factory_status_line = null;
    target.ll_factory_status = null;
    target.view_fault_name_line = null;
    target.ll_fault_name = null;
  }
}
