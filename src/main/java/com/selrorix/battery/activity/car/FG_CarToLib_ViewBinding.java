/*
 * Connects the views of an inflated FG_CarToLib layout to the fragment's fields, and routes their
 * clicks to the fragment's onClick. The constructor looks up each required view by id, checks its
 * type, stores it on the target, and puts a click listener on the eight clickable views. unbind
 * reverses this once: it nulls the target's fields and removes the listeners, so the views no
 * longer reach the fragment. The constructor must run before unbind, and unbind may be called only
 * once per binding.
 */
package com.selrorix.battery.activity.car;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.android.library_common.util_common.view.MyGridView;
import com.selrorix.battery.R;

public class FG_CarToLib_ViewBinding implements Unbinder {
  private FG_CarToLib target;

  /**
   * These hold the clickable views so that unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View ivAdd1View;
  private View ivAdd2View;
  private View ivAdd3View;
  private View ivAdd4View;
  private View ivAdd5View;
  private View ivAdd6View;
  private View ivScanView;
  private View tvNext1View;

  /**
   * source is the root of the inflated layout. A missing id, or a view of the wrong class, throws
   * an IllegalStateException here, and the message string names the field involved.
   */
  public FG_CarToLib_ViewBinding(final FG_CarToLib target, View source) {
    this.target = target;

    View view;
    // The message text is used only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_add_1, "field 'iv_add_1' and method 'onClick'");
    target.iv_add_1 = Utils.castView(view, R.id.iv_add_1, "field 'iv_add_1'", ImageView.class);
    ivAdd1View = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the last one, so a fast
    // double tap calls onClick once. All eight clickable views share the same handler, which tells
    // them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_2, "field 'iv_add_2' and method 'onClick'");
    target.iv_add_2 = Utils.castView(view, R.id.iv_add_2, "field 'iv_add_2'", ImageView.class);
    ivAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_3, "field 'iv_add_3' and method 'onClick'");
    target.iv_add_3 = Utils.castView(view, R.id.iv_add_3, "field 'iv_add_3'", ImageView.class);
    ivAdd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_4, "field 'iv_add_4' and method 'onClick'");
    target.iv_add_4 = Utils.castView(view, R.id.iv_add_4, "field 'iv_add_4'", ImageView.class);
    ivAdd4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_5, "field 'iv_add_5' and method 'onClick'");
    target.iv_add_5 = Utils.castView(view, R.id.iv_add_5, "field 'iv_add_5'", ImageView.class);
    ivAdd5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_6, "field 'iv_add_6' and method 'onClick'");
    target.iv_add_6 = Utils.castView(view, R.id.iv_add_6, "field 'iv_add_6'", ImageView.class);
    ivAdd6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The EditText fields, the grid, the step layout and the scroll view get no listener, so
    // findRequiredViewAsType does the lookup and type check in one call, and no View is kept for
    // them.
    target.mEtGpsNo = Utils.findRequiredViewAsType(source, R.id.et_gps_no, "field 'mEtGpsNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onClick'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtCarName = Utils.findRequiredViewAsType(source, R.id.et_car_name, "field 'mEtCarName'", EditText.class);
    target.mEtCarSchemeNo = Utils.findRequiredViewAsType(source, R.id.et_car_scheme_no, "field 'mEtCarSchemeNo'", EditText.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    target.mGvCarPic = Utils.findRequiredViewAsType(source, R.id.gv_car_pic, "field 'mGvCarPic'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_1, "field 'mTvNext1' and method 'onClick'");
    target.mTvNext1 = Utils.castView(view, R.id.tv_next_1, "field 'mTvNext1'", TextView.class);
    tvNext1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step_1, "field 'mLlStep1'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local and then nulling it makes a second unbind fail with "Bindings
    // already cleared." rather than clearing things twice.
    FG_CarToLib target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references stops it from holding on to views whose layout has been
    // destroyed.
    target.iv_add_1 = null;
    target.iv_add_2 = null;
    target.iv_add_3 = null;
    target.iv_add_4 = null;
    target.iv_add_5 = null;
    target.iv_add_6 = null;
    target.mEtGpsNo = null;
    target.mIvScan = null;
    target.mEtCarName = null;
    target.mEtCarSchemeNo = null;
    target.mEtUserPhone = null;
    target.mGvCarPic = null;
    target.mTvNext1 = null;
    target.mLlStep1 = null;
    target.mScrollView = null;

    // Each listener closes over the target, so removing it keeps a retained view from calling
    // onClick on a fragment that is already unbound.
    ivAdd1View.setOnClickListener(null);
    ivAdd1View = null;
    ivAdd2View.setOnClickListener(null);
    ivAdd2View = null;
    ivAdd3View.setOnClickListener(null);
    ivAdd3View = null;
    ivAdd4View.setOnClickListener(null);
    ivAdd4View = null;
    ivAdd5View.setOnClickListener(null);
    ivAdd5View = null;
    ivAdd6View.setOnClickListener(null);
    ivAdd6View = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvNext1View.setOnClickListener(null);
    tvNext1View = null;
  }
}
