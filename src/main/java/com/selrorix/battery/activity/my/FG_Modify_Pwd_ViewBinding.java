/*
 * Connects FG_Modify_Pwd's annotated fields to views in the inflated layout and forwards taps on
 * the submit view to its onClick. unbind clears those fields and the click listener, and may run
 * only once per binding.
 */
package com.selrorix.battery.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Modify_Pwd_ViewBinding implements Unbinder {
  private FG_Modify_Pwd target;

  private View viewfea;

  public FG_Modify_Pwd_ViewBinding(final FG_Modify_Pwd target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    // The submit view is kept in viewfea so that unbind can remove its listener later.
    viewfea = Utils.findRequiredView(source, R.id.tv_submit_pwd, "field 'tvSubmitPwd' and method 'onClick'");
    target.tvSubmitPwd = Utils.castView(viewfea, R.id.tv_submit_pwd, "field 'tvSubmitPwd'", TextView.class);
    // DebouncingOnClickListener ignores rapid repeat taps, so one press normally triggers a single
    // submit request.
    viewfea.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    target.ll_old_pwd = Utils.findRequiredViewAsType(source, R.id.ll_old_pwd, "field 'll_old_pwd'", LinearLayout.class);
    target.view_old_line = Utils.findRequiredView(source, R.id.view_old_line, "field 'view_old_line'");
    target.et_pwd_old = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'et_pwd_old'", EditText.class);
  }

  @Override
  public void unbind() {
    FG_Modify_Pwd target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etPwdAgain = null;
    target.tvSubmitPwd = null;

    target.ll_old_pwd =null;
    target.view_old_line =null;
    target.et_pwd_old = null;


    // Removing the listener drops the anonymous listener's reference to the fragment held by the
    // view.
    viewfea.setOnClickListener(null);
    viewfea = null;
  }
}
