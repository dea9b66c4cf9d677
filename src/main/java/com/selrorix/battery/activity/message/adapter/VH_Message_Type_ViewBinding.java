/*
 * Binds VH_Message_Type's single name field to the tv_name view and clears it again in unbind.
 */
package com.selrorix.battery.activity.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class VH_Message_Type_ViewBinding implements Unbinder {
  private VH_Message_Type target;

  public VH_Message_Type_ViewBinding(VH_Message_Type target, View source) {
    this.target = target;

    // Throws if message_type_item has no TextView with this id.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    VH_Message_Type target = this.target;
    // Calling unbind twice throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
