/*
 * Wires AC_Main's bound fields and tab click handlers to views found under a source view, and
 * undoes the wiring in unbind. The constructor looks up each required id and casts it. For the
 * three tab layouts it also sets a DebouncingOnClickListener that forwards to target.onClick and
 * keeps each view for later cleanup. unbind nulls target first, so a second call throws
 * IllegalStateException, then clears every bound field and removes the three listeners.
 */
package com.selrorix.battery.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class AC_Main_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as cleared.
   */
  private AC_Main target;

  /**
   * Each tab view is kept so unbind can detach the listener installed on it.
   */
  private View tab1ClickTarget;

  private View tab2ClickTarget;

  private View tab3ClickTarget;

  public AC_Main_ViewBinding(AC_Main target) {
    // Using the decor view as the root lets ids anywhere in the window be found.
    this(target, target.getWindow().getDecorView());
  }

  public AC_Main_ViewBinding(final AC_Main target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or has the wrong type, and quotes the description
    // string in the message.
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_1, "field 'll_tab_1' and method 'onClick'");
    target.ll_tab_1 = Utils.castView(view, R.id.ll_tab_1, "field 'll_tab_1'", LinearLayout.class);
    tab1ClickTarget = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_2, "field 'll_tab_2' and method 'onClick'");
    target.ll_tab_2 = Utils.castView(view, R.id.ll_tab_2, "field 'll_tab_2'", LinearLayout.class);
    tab2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_3, "field 'll_tab_3' and method 'onClick'");
    target.ll_tab_3 = Utils.castView(view, R.id.ll_tab_3, "field 'll_tab_3'", LinearLayout.class);
    tab3ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_tab_1 = Utils.findRequiredViewAsType(source, R.id.iv_tab_1, "field 'iv_tab_1'", ImageView.class);
    target.iv_tab_2 = Utils.findRequiredViewAsType(source, R.id.iv_tab_2, "field 'iv_tab_2'", ImageView.class);
    target.iv_tab_3 = Utils.findRequiredViewAsType(source, R.id.iv_tab_3, "field 'iv_tab_3'", ImageView.class);
    target.tv_tab_1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tv_tab_1'", TextView.class);
    target.tv_tab_2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tv_tab_2'", TextView.class);
    target.tv_tab_3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_3, "field 'tv_tab_3'", TextView.class);
    target.tv_cart_count = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tv_cart_count'", TextView.class);
  }

  @Override
  public void unbind() {
    AC_Main target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_main = null;
    target.ll_bottom = null;
    target.ll_tab_1 = null;
    target.ll_tab_2 = null;
    target.ll_tab_3 = null;
    target.iv_tab_1 = null;
    target.iv_tab_2 = null;
    target.iv_tab_3 = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.tv_tab_3 = null;
    target.tv_cart_count = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    tab1ClickTarget.setOnClickListener(null);
    tab1ClickTarget = null;
    tab2ClickTarget.setOnClickListener(null);
    tab2ClickTarget = null;
    tab3ClickTarget.setOnClickListener(null);
    tab3ClickTarget = null;
  }
}
