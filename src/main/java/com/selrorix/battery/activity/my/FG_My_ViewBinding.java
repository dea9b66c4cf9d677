package com.selrorix.battery.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

/**
 * Binds FG_My's views from fg_my; the five menu rows go to onClick. Every lookup is required, so a
 * missing id or a wrong view type throws during binding.
 */
public class FG_My_ViewBinding implements Unbinder {
  private FG_My target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View llSetView;

  private View llCashView;

  private View llLogoutView;

  private View llAboutView;

  private View llChildAccountManangerView;

  public FG_My_ViewBinding(final FG_My target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAcountName = Utils.findRequiredViewAsType(source, R.id.tv_acount_name, "field 'tvAcountName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onClick'");
    target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    llSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cash, "field 'll_cash' and method 'onClick'");
    target.ll_cash = Utils.castView(view, R.id.ll_cash, "field 'll_cash'", LinearLayout.class);
    llCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onClick'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_child_account_mananger, "field 'llChildAccountMananger' and method 'onClick'");
    target.llChildAccountMananger = Utils.castView(view, R.id.ll_child_account_mananger, "field 'llChildAccountMananger'", LinearLayout.class);
    llChildAccountManangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FG_My target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvNickname = null;
    target.tvAcountName = null;
    target.llSet = null;
    target.ll_cash = null;
    target.llLogout = null;
    target.llAbout = null;
    target.llChildAccountMananger = null;

    // Detaching the listeners stops the views from keeping the fragment reachable.
    llSetView.setOnClickListener(null);
    llSetView = null;
    llCashView.setOnClickListener(null);
    llCashView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llChildAccountManangerView.setOnClickListener(null);
    llChildAccountManangerView = null;
  }
}
