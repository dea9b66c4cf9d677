/*
 * Binds the five views of a message row to VH_Message_List's fields by id, and clears them all
 * again in unbind.
 */
package com.selrorix.battery.activity.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class VH_Message_List_ViewBinding implements Unbinder {
  private VH_Message_List target;

  public VH_Message_List_ViewBinding(VH_Message_List target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from the row layout or has another type, and names
    // the field in the message, so message_list_item must contain all five ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'tv_title'", TextView.class);
    target.message_time_tv = Utils.findRequiredViewAsType(source, R.id.message_time_tv, "field 'message_time_tv'", TextView.class);
    target.message_content_tv = Utils.findRequiredViewAsType(source, R.id.message_content_tv, "field 'message_content_tv'", TextView.class);
    target.message_type_img = Utils.findRequiredViewAsType(source, R.id.message_type_img, "field 'message_type_img'", ImageView.class);
    target.unread_img = Utils.findRequiredViewAsType(source, R.id.unread_img, "field 'unread_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    VH_Message_List target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tv_title = null;
    target.message_time_tv = null;
    target.message_content_tv = null;
    target.message_type_img = null;
    target.unread_img = null;
  }
}
