/*
 * Binds et_phone and forwards debounced taps on tv_submit_pwd to
 * FG_Modify_SubAccount_Phone.onClick. unbind, allowed once, clears the field and removes the
 * listener.
 */
package com.selrorix.battery.activity.my;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Modify_SubAccount_Phone_ViewBinding implements Unbinder {
  private FG_Modify_SubAccount_Phone target;

  private View viewfea;

  public FG_Modify_SubAccount_Phone_ViewBinding(final FG_Modify_SubAccount_Phone target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The fragment has no field for the submit view, only the click method, so viewfea is the only
    // reference kept to it.
    viewfea = Utils.findRequiredView(source, R.id.tv_submit_pwd, "method 'onClick'");
    viewfea.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FG_Modify_SubAccount_Phone target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;

    viewfea.setOnClickListener(null);
    viewfea = null;
  }
}
