/*
 * Binds the nickname field and submit button into the fragment and sends submit clicks to its
 * no-argument onClick. unbind clears the fields and listener, and it works only once.
 */
package com.selrorix.battery.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Modify_Nickname_ViewBinding implements Unbinder {
  private FG_Modify_Nickname target;

  private View submitClickView;

  public FG_Modify_Nickname_ViewBinding(final FG_Modify_Nickname target, View source) {
    this.target = target;

    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FG_Modify_Nickname target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
    target.tvSubmit = null;

    // Removing the listener drops its reference to the fragment, so the button no longer holds it.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
