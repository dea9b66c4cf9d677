/*
 * Assigns the two ImageView fields of VH_Task_Pic_Grid from a cell's views and sets them back to
 * null on unbind.
 */
package com.selrorix.battery.activity.car.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

/**
 * Binds iv_pic and iv_close; a missing id or a non-ImageView in item_task_pic throws
 * at bind time.
 */
public class VH_Task_Pic_Grid_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and marks the binding as already cleared.
   */
  private VH_Task_Pic_Grid target;

  public VH_Task_Pic_Grid_ViewBinding(VH_Task_Pic_Grid target, View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    VH_Task_Pic_Grid target = this.target;
    // A second unbind throws IllegalStateException because target is set to null before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.iv_close = null;
  }
}
