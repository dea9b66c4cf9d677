/*
 * Binds a login layout's views into the target fragment's fields, sends clicks on three of them to
 * the fragment's onClick, and loads two string resources into its fields. unbind undoes all of
 * this. The constructor runs against an inflated view tree, and each required lookup throws if its
 * id is missing. unbind works only once. The click listeners are debouncing ButterKnife listeners,
 * so rapid repeat taps may be dropped rather than each reaching onClick.
 */
package com.selrorix.battery.activity.my;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Login_ViewBinding implements Unbinder {
  private FG_Login target;

  /**
   * The three views that got listeners are kept so unbind can remove those listeners after the
   * target's own fields have been nulled.
   */
  private View loginClickView;
  private View phonePreClickView;
  private View fetchCodeClickView;

  public FG_Login_ViewBinding(final FG_Login target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails here at bind time rather than later on use.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    View view;
    // A single lookup serves both the field and the listener, so the stored field and the
    // clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_pre, "field 'll_phone_pre' and method 'onClick'");
    target.ll_phone_pre = Utils.castView(view, R.id.ll_phone_pre, "field 'll_phone_pre'", LinearLayout.class);
    phonePreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_phone_pre = Utils.findRequiredViewAsType(source, R.id.tv_phone_pre, "field 'tv_phone_pre'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fetch_code, "field 'tv_fetch_code' and method 'onClick'");
    target.tv_fetch_code = Utils.castView(view, R.id.tv_fetch_code, "field 'tv_fetch_code'", TextView.class);
    fetchCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_protocl_hint = Utils.findRequiredViewAsType(source, R.id.tv_protocl_hint, "field 'tv_protocl_hint'", TextView.class);

    // The strings come from the source view's context, so they follow that context's current
    // locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.afterSecondSendVerificationCode = res.getString(R.string.after_second_send_verification_code);
    target.getVerificationCode = res.getString(R.string.refetch_check_code);
  }

  @Override
  public void unbind() {
    FG_Login target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvLogin = null;
    target.ll_phone_pre = null;
    target.tv_phone_pre = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_fetch_code = null;
    target.tv_protocl_hint = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment, so views that
    // outlive the fragment no longer reference it.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    phonePreClickView.setOnClickListener(null);
    phonePreClickView = null;
    fetchCodeClickView.setOnClickListener(null);
    fetchCodeClickView = null;
  }
}
