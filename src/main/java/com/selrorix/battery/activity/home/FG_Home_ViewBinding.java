/*
 * Connects the home fragment's views to its fields and clicks to its handler, and later undoes
 * both. The constructor looks up each view by id in the given root and casts it into the matching
 * fragment field. Six of those views also get a debouncing click listener that forwards every
 * click to the fragment's single onClick, which must tell the views apart by id. Those six views
 * are kept in this object so that unbind() can detach their listeners after the fragment's fields
 * have been nulled. unbind() works only once; a second call throws IllegalStateException.
 */
package com.selrorix.battery.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Home_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; it becomes null in unbind(), which is how a repeated
   * unbind() is detected.
   */
  private FG_Home target;

  /**
   * Held only so unbind() can remove this view's click listener; the other five View fields below
   * serve the same purpose for their own views.
   */
  private View ivHireCarView;

  private View ivReturnCarView;

  private View ivContinueCarView;

  private View llCarToLibView;

  private View llCarManagerView;

  private View llCarDataView;

  /**
   * source must contain every id looked up here with the expected view type, or ButterKnife's
   * Utils throws; the quoted description names the field and method in that error message.
   */
  public FG_Home_ViewBinding(final FG_Home target, View source) {
    this.target = target;

    View view;
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'llBanner'", RelativeLayout.class);
    target.sv_view = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'sv_view'", ScrollView.class);
    // The view is stored both in the target's field and in ivHireCarView, because unbind() nulls
    // the target's field but still needs the view to clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_hire_car, "field 'iv_hire_car' and method 'onClick'");
    target.iv_hire_car = Utils.castView(view, R.id.iv_hire_car, "field 'iv_hire_car'", ImageView.class);
    ivHireCarView = view;
    // A DebouncingOnClickListener ignores a click that comes too soon after another debounced
    // click, so a fast double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return_car, "field 'iv_return_car' and method 'onClick'");
    target.iv_return_car = Utils.castView(view, R.id.iv_return_car, "field 'iv_return_car'", ImageView.class);
    ivReturnCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_continue_car, "field 'iv_continue_car' and method 'onClick'");
    target.iv_continue_car = Utils.castView(view, R.id.iv_continue_car, "field 'iv_continue_car'", ImageView.class);
    ivContinueCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_to_lib, "field 'll_car_to_lib' and method 'onClick'");
    target.ll_car_to_lib = Utils.castView(view, R.id.ll_car_to_lib, "field 'll_car_to_lib'", LinearLayout.class);
    llCarToLibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_manager, "field 'mLlCarManager' and method 'onClick'");
    target.mLlCarManager = Utils.castView(view, R.id.ll_car_manager, "field 'mLlCarManager'", LinearLayout.class);
    llCarManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_data, "field 'mLlCarData' and method 'onClick'");
    target.mLlCarData = Utils.castView(view, R.id.ll_car_data, "field 'mLlCarData'", LinearLayout.class);
    llCarDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This title view is bound only as a field; it has no listener and so needs no cleanup beyond
    // nulling the field.
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
  }

  @Override
  public void unbind() {
    FG_Home target = this.target;
    // Reading target and then clearing it before any other work means a second call hits this
    // check rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBanner = null;
    target.sv_view = null;
    target.iv_hire_car = null;
    target.iv_return_car = null;
    target.iv_continue_car = null;
    target.ll_car_to_lib = null;
    target.mLlCarManager = null;
    target.mLlCarData = null;
    target.tv_home_title = null;

    // The listeners are removed through the views held here because the fragment's fields are
    // already null; each anonymous listener captures target, so leaving it attached would keep the
    // fragment reachable from the view.
    ivHireCarView.setOnClickListener(null);
    ivHireCarView = null;
    ivReturnCarView.setOnClickListener(null);
    ivReturnCarView = null;
    ivContinueCarView.setOnClickListener(null);
    ivContinueCarView = null;
    llCarToLibView.setOnClickListener(null);
    llCarToLibView = null;
    llCarManagerView.setOnClickListener(null);
    llCarManagerView = null;
    llCarDataView.setOnClickListener(null);
    llCarDataView = null;
  }
}
