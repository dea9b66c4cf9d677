/*
 * Connects an FG_Register instance to the views of its inflated layout, and later releases them.
 * The constructor looks up each required view id under the source view and stores it in the
 * matching target field. For seven of those views it also attaches a debounced click listener that
 * forwards to the target's single onClick method. Those seven views are also kept in this binder
 * so that unbind, which may be called once, can clear every target field and then detach every
 * listener it attached.
 */
package com.selrorix.battery.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class FG_Register_ViewBinding implements Unbinder {
  private FG_Register target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these
   * references to remove the listeners.
   */
  private View ivBackClickView;
  private View tvAddressClickView;
  private View ivSelectClickView;
  private View tvProtoclHintClickView;
  private View tvLoginClickView;
  private View tvActiveClickView;
  private View tvSureClickView;

  /**
   * The source must already hold a layout with every id below. Each lookup throws an exception
   * naming the field when the id is absent or the view has the wrong type, so a layout change
   * fails here rather than as a later null.
   */
  public FG_Register_ViewBinding(final FG_Register target, View source) {
    this.target = target;

    View view;
    // Found first as a plain View so that the same reference can be cast into the target field and
    // also remembered for listener removal; each clickable view below repeats this pattern.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so a double tap reaches onClick once. The forwarded view is the one
    // tapped, and onClick must tell the seven apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'tvHint1'", TextView.class);
    // Views bound without a type argument stay plain View fields, so any View subclass in the
    // layout is accepted for them.
    target.viewHint2 = Utils.findRequiredView(source, R.id.view_hint_2, "field 'viewHint2'");
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'tvHint2'", TextView.class);
    target.viewHint22 = Utils.findRequiredView(source, R.id.view_hint_2_2, "field 'viewHint22'");
    target.tvHint22 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2_2, "field 'tvHint22'", TextView.class);
    target.viewHint3 = Utils.findRequiredView(source, R.id.view_hint_3, "field 'viewHint3'");
    target.tvHint3 = Utils.findRequiredViewAsType(source, R.id.tv_hint_3, "field 'tvHint3'", TextView.class);
    target.viewHint33 = Utils.findRequiredView(source, R.id.view_hint_3_3, "field 'viewHint33'");
    target.tvHint33 = Utils.findRequiredViewAsType(source, R.id.tv_hint_3_3, "field 'tvHint33'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocl_hint, "field 'tvProtoclHint' and method 'onClick'");
    target.tvProtoclHint = Utils.castView(view, R.id.tv_protocl_hint, "field 'tvProtoclHint'", TextView.class);
    tvProtoclHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Containers and inputs without click handling are typed lookups only and need no cleanup
    // beyond nulling the field in unbind.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ll_step_1 = Utils.findRequiredViewAsType(source, R.id.ll_step_1, "field 'll_step_1'", LinearLayout.class);
    target.ll_step_2 = Utils.findRequiredViewAsType(source, R.id.ll_step_2, "field 'll_step_2'", LinearLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_active, "field 'tv_active' and method 'onClick'");
    target.tv_active = Utils.castView(view, R.id.tv_active, "field 'tv_active'", TextView.class);
    tvActiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_step_3 = Utils.findRequiredViewAsType(source, R.id.ll_step_3, "field 'll_step_3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_detail_info = Utils.findRequiredViewAsType(source, R.id.et_detail_info, "field 'et_detail_info'", EditText.class);
  }

  /**
   * Ends the binding; a second call throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the work, so the steps below
    // still reach the target while the binder already reports itself as cleared.
    FG_Register target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be collected even while the fragment object
    // lives on.
    target.ivBack = null;
    target.tvHint1 = null;
    target.viewHint2 = null;
    target.tvHint2 = null;
    target.viewHint22 = null;
    target.tvHint22 = null;
    target.viewHint3 = null;
    target.tvHint3 = null;
    target.viewHint33 = null;
    target.tvHint33 = null;
    target.etAccount = null;
    target.etUsername = null;
    target.etPwd = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.ivSelect = null;
    target.tvProtoclHint = null;
    target.tvLogin = null;
    target.scrollView = null;
    target.ll_step_1 = null;
    target.ll_step_2 = null;
    target.et_code = null;
    target.tv_active = null;
    target.ll_step_3 = null;
    target.tv_sure = null;
    target.et_detail_info = null;

    // Removing each listener breaks the path from the view back to the target through the
    // anonymous listener; after that the binder's own view reference is dropped.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    ivSelectClickView.setOnClickListener(null);
    ivSelectClickView = null;
    tvProtoclHintClickView.setOnClickListener(null);
    tvProtoclHintClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    tvActiveClickView.setOnClickListener(null);
    tvActiveClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
  }
}
