/*
 * Binds FG_RefreshListview's views the way ButterKnife does. The constructor looks up each
 * required view in source, assigns it to the target's fields and installs item click and
 * long-click listeners on the list that forward the position to the target. unbind reverses this
 * by clearing the fields and listeners, and it may run only once per binding.
 */
package com.selrorix.battery.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.android.library_common.util_common.view.xpull2refresh.PullRefreshLayout;
import com.common.android.library_common.util_common.view.xpull2refresh.XListView;
import com.selrorix.battery.R;

/**
 * butterknife 黄油刀的一个注解类，对于每个注解了@bindid的控件进行初始化。
 * <p/>
 * 黄油刀是按照编译时注解生成代码文件，然后在运行时进行反射构造方法调用绑定方法
 * <p/>
 */
public class FG_RefreshListview_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private FG_RefreshListview target;

  /**
   * Kept separately because unbind sets target.lv_refresh to null but still has to detach the
   * listeners from the list.
   */
  private View lvRefreshView;

  @UiThread
  public FG_RefreshListview_ViewBinding(final FG_RefreshListview target, View source) {
    this.target = target;

    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", PullRefreshLayout.class);
    // A missing view makes findRequiredView throw, and the description string names the field and
    // methods in that error.
    View view = Utils.findRequiredView(source, R.id.lv_refresh, "field 'lv_refresh', method 'onItemClick', and method 'onItemLongClick'");
    target.lv_refresh = Utils.castView(view, R.id.lv_refresh, "field 'lv_refresh'", XListView.class);
    lvRefreshView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The target's return value is passed straight to the list, so it decides whether the long
        // press is consumed.
        return target.onItemLongClick(position);
      }
    });
    target.ll_nothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'll_nothing'", LinearLayout.class);
    target.iv_nothing = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'iv_nothing'", ImageView.class);
    target.tv_nothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
    target.tv_nothing_desc = Utils.findRequiredViewAsType(source, R.id.tv_nothing_desc, "field 'tv_nothing_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    FG_RefreshListview target = this.target;
    // A second unbind call fails with this exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_container = null;
    target.lv_refresh = null;
    target.ll_nothing = null;
    target.iv_nothing = null;
    target.tv_nothing = null;
    target.tv_nothing_desc = null;

    ((AdapterView<?>) lvRefreshView).setOnItemClickListener(null);
    ((AdapterView<?>) lvRefreshView).setOnItemLongClickListener(null);
    // Releases the last reference to the list view held by this binding.
    lvRefreshView = null;
  }
}
