/*
 * Connects FG_MessageDetail's two text view fields to views in its inflated layout by id, and
 * clears them again on unbind.
 */
package com.selrorix.battery.activity.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_MessageDetail_ViewBinding implements Unbinder {
  private FG_MessageDetail target;

  public FG_MessageDetail_ViewBinding(FG_MessageDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
    // layout and the field types must stay in step.
    target.mMessageTimeTv = Utils.findRequiredViewAsType(source, R.id.message_time_tv, "field 'mMessageTimeTv'", TextView.class);
    target.mMessageContentTv = Utils.findRequiredViewAsType(source, R.id.message_content_tv, "field 'mMessageContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FG_MessageDetail target = this.target;
    // unbind may run only once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTimeTv = null;
    target.mMessageContentTv = null;
  }
}
