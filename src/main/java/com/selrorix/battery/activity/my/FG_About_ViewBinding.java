/*
 * Connects FG_About to its inflated layout. The constructor looks up each annotated view in source
 * and stores typed references in the fragment's fields. It also installs debounced click listeners
 * that all call the fragment's single onClick, which switches on the view id. The five clickable
 * views are also kept here so that unbind can detach their listeners. unbind clears the fragment's
 * fields, which is why callbacks in FG_About test newVersionHintTxt for null.
 */
package com.selrorix.battery.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_About_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null makes a second unbind throw.
   */
  private FG_About target;

  /**
   * Kept only so that unbind can remove its listener.
   */
  private View newVersionCheckLayoutView;

  private View tvTelView;

  private View tvCustomTelView;

  /**
   * The two protocol links have no field in FG_About, only a click handler, so they are referenced
   * only here.
   */
  private View userProtocolView;

  private View privateProtocolView;

  public FG_About_ViewBinding(final FG_About target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or has another type, and
    // names the field in its message.
    target.versionIdTv = Utils.findRequiredViewAsType(source, R.id.version_id_tv, "field 'versionIdTv'", TextView.class);
    target.newVersionHintTxt = Utils.findRequiredViewAsType(source, R.id.new_version_hint_txt, "field 'newVersionHintTxt'", TextView.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", Button.class);
    // Looked up once and cast separately, because the same view serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.new_version_check_layout, "field 'newVersionCheckLayout' and method 'onClick'");
    target.newVersionCheckLayout = Utils.castView(view, R.id.new_version_check_layout, "field 'newVersionCheckLayout'", LinearLayout.class);
    newVersionCheckLayoutView = view;
    // The debouncing listener drops taps that come too quickly after one another, then forwards
    // the clicked view to onClick, whose id selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onClick'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.changeFirstLayoutEdit = Utils.findRequiredViewAsType(source, R.id.change_first_layout_edit, "field 'changeFirstLayoutEdit'", LinearLayout.class);
    target.changeFirstTapLayout = Utils.findRequiredViewAsType(source, R.id.change_first_tap_layout, "field 'changeFirstTapLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_custom_tel, "field 'tv_custom_tel' and method 'onClick'");
    target.tv_custom_tel = Utils.castView(view, R.id.tv_custom_tel, "field 'tv_custom_tel'", TextView.class);
    tvCustomTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only a listener is needed for this view, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.tv_user_protocl, "method 'onClick'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_protocl, "method 'onClick'");
    privateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FG_About target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionIdTv = null;
    target.newVersionHintTxt = null;
    target.downloadBtn = null;
    target.newVersionCheckLayout = null;
    target.tvTel = null;
    target.changeFirstLayoutEdit = null;
    target.changeFirstTapLayout = null;
    target.tv_custom_tel = null;

    // Removing the listeners stops taps on views that are still attached from reaching the
    // fragment after unbinding.
    newVersionCheckLayoutView.setOnClickListener(null);
    newVersionCheckLayoutView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    tvCustomTelView.setOnClickListener(null);
    tvCustomTelView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    privateProtocolView.setOnClickListener(null);
    privateProtocolView = null;
  }
}
