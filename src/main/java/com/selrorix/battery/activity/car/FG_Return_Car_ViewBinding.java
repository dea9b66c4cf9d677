/*
 * Connects FG_Return_Car to its layout: the constructor looks up each view by id in source and
 * stores it in the matching field of the fragment, and unbind clears those fields again. Lookups
 * use findRequiredViewAsType, which throws when a view is missing or has the wrong type, so the
 * layout must contain every listed id. The confirm button is the only view with a listener; taps
 * reach target.onClick through a DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.selrorix.battery.activity.car;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.android.library_common.util_common.view.MyGridView;
import com.selrorix.battery.R;

public class FG_Return_Car_ViewBinding implements Unbinder {
  private FG_Return_Car target;

  /**
   * Kept separately so unbind can detach the click listener after the fragment's field has been
   * cleared.
   */
  private View tvSureView;

  @UiThread
  public FG_Return_Car_ViewBinding(final FG_Return_Car target, View source) {
    this.target = target;

    target.tv_gps_no = Utils.findRequiredViewAsType(source, R.id.tv_gps_no, "field 'tv_gps_no'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_car_scheme_no = Utils.findRequiredViewAsType(source, R.id.tv_car_scheme_no, "field 'tv_car_scheme_no'", TextView.class);
    target.tv_phone_no = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'tv_phone_no'", TextView.class);
    target.tv_hire_to = Utils.findRequiredViewAsType(source, R.id.tv_hire_to, "field 'tv_hire_to'", TextView.class);
    target.tv_hire_expired = Utils.findRequiredViewAsType(source, R.id.tv_hire_expired, "field 'tv_hire_expired'", TextView.class);
    target.tv_money_month = Utils.findRequiredViewAsType(source, R.id.tv_money_month, "field 'tv_money_month'", TextView.class);
    target.et_return_content = Utils.findRequiredViewAsType(source, R.id.et_return_content, "field 'et_return_content'", EditText.class);
    target.mRvPics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'mRvPics'", RecyclerView.class);
    target.mGvUploadPics = Utils.findRequiredViewAsType(source, R.id.gv_upload_pics, "field 'mGvUploadPics'", MyGridView.class);
    View view;
    // The button is found once and serves both the mTvSure field and the click listener, so
    // castView follows a plain lookup here.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  /**
   * Clears every bound field and the click listener so the fragment keeps no views; target is set
   * to null first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FG_Return_Car target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gps_no = null;
    target.tv_status = null;
    target.tv_car_name = null;
    target.tv_car_scheme_no = null;
    target.tv_phone_no = null;
    target.tv_hire_to = null;
    target.tv_hire_expired = null;
    target.tv_money_month = null;
    target.et_return_content = null;
    target.mRvPics = null;
    target.mGvUploadPics = null;
    target.mTvSure = null;
    target.iv_bg = null;
    target.mScrollView = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
