/*
 * The constructor copies each view found under source into a field of target. For each of the
 * three clickable rows it first finds the plain View, casts it for the field, keeps it in a
 * private field and attaches a debouncing listener that forwards to target.onClick. unbind undoes
 * all of this once: it clears target, nulls every field it set, then removes the three listeners.
 * Calls must come in the order constructor, then a single unbind; a null target field marks an
 * unbind that has already run.
 */
package com.selrorix.battery.activity.car;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.selrorix.battery.R;

/**
 * Binds FG_CarDetail's views from fg_car_detail; the expired, find-car and lock rows go to onClick.
 * Every lookup is required, so a missing id or a wrong view type throws during binding.
 */
public class FG_CarDetail_ViewBinding implements Unbinder {
  private FG_CarDetail target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View llLockCarView;

  /**
   * Like llLockCarView, kept for unbind.
   */
  private View llFoundCarView;

  private View llExpiredView;

  public FG_CarDetail_ViewBinding(final FG_CarDetail target, View source) {
    this.target = target;

    // Reused for each clickable row: it holds the uncast View that both gets the listener and is
    // saved for unbind.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.mFlGpsStatus = Utils.findRequiredViewAsType(source, R.id.fl_gps_status, "field 'mFlGpsStatus'", FrameLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // Lookup and cast are split so the same View can receive the listener; the description names
    // both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_lock_car, "field 'mLlLockCar' and method 'onClick'");
    target.mLlLockCar = Utils.castView(view, R.id.ll_lock_car, "field 'mLlLockCar'", LinearLayout.class);
    llLockCarView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same target.onClick; only the View argument tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_found_car, "field 'mLlFoundCar' and method 'onClick'");
    target.mLlFoundCar = Utils.castView(view, R.id.ll_found_car, "field 'mLlFoundCar'", LinearLayout.class);
    llFoundCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_expired, "field 'll_expired' and method 'onClick'");
    target.ll_expired = Utils.castView(view, R.id.ll_expired, "field 'll_expired'", LinearLayout.class);
    llExpiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", RelativeLayout.class);
    target.mRvPics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'mRvPics'", RecyclerView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.tv_hire_to = Utils.findRequiredViewAsType(source, R.id.tv_hire_to, "field 'tv_hire_to'", TextView.class);
    target.mTvGpsStatus = Utils.findRequiredViewAsType(source, R.id.tv_gps_status, "field 'mTvGpsStatus'", TextView.class);
    target.mIvGpsStatus = Utils.findRequiredViewAsType(source, R.id.iv_gps_status, "field 'mIvGpsStatus'", ImageView.class);
    target.tv_car_lock_status = Utils.findRequiredViewAsType(source, R.id.tv_car_lock_status, "field 'tv_car_lock_status'", TextView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_phone_no = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'tv_phone_no'", TextView.class);
    target.tv_gps_no = Utils.findRequiredViewAsType(source, R.id.tv_gps_no, "field 'tv_gps_no'", TextView.class);
    target.tv_car_scheme_no = Utils.findRequiredViewAsType(source, R.id.tv_car_scheme_no, "field 'tv_car_scheme_no'", TextView.class);
    target.ll_hire_to = Utils.findRequiredViewAsType(source, R.id.ll_hire_to, "field 'll_hire_to'", LinearLayout.class);
    target.tv_hire_expired = Utils.findRequiredViewAsType(source, R.id.tv_hire_expired, "field 'tv_hire_expired'", TextView.class);
    target.mClChouti = Utils.findRequiredViewAsType(source, R.id.cl_chouti, "field 'mClChouti'", CoordinatorLayout.class);
    target.iv_lock_car = Utils.findRequiredViewAsType(source, R.id.iv_lock_car, "field 'iv_lock_car'", ImageView.class);
    target.tv_lock_car = Utils.findRequiredViewAsType(source, R.id.tv_lock_car, "field 'tv_lock_car'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared before the fragment's fields are nulled.
    FG_CarDetail target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call fails the check above.
    this.target = null;

    // Nulling these stops the fragment from holding the views it was bound to.
    target.mMapView = null;
    target.mFlGpsStatus = null;
    target.ll_content = null;
    target.mLlLockCar = null;
    target.mLlFoundCar = null;
    target.ll_expired = null;
    target.bottom_sheet = null;
    target.mRvPics = null;
    target.ll_phone = null;
    target.tv_hire_to = null;
    target.mTvGpsStatus = null;
    target.mIvGpsStatus = null;
    target.tv_car_lock_status = null;
    target.tv_car_name = null;
    target.tv_phone_no = null;
    target.tv_gps_no = null;
    target.tv_car_scheme_no = null;
    target.ll_hire_to = null;
    target.tv_hire_expired = null;
    target.mClChouti = null;
    target.iv_lock_car = null;
    target.tv_lock_car = null;

    // Detaching the listeners stops the views from keeping the fragment reachable.
    llLockCarView.setOnClickListener(null);
    // The binding drops its own references to the rows as well.
    llLockCarView = null;
    llFoundCarView.setOnClickListener(null);
    llFoundCarView = null;
    llExpiredView.setOnClickListener(null);
    llExpiredView = null;
  }
}
