/*
 * Binds FG_Valide_Phone's two inputs and two clickable text views from its inflated layout, and
 * reads the two bound strings. Both clickable views get debounced listeners that forward to the
 * fragment's onClick. unbind may be called once; it clears the view fields and detaches both
 * listeners.
 */
package com.selrorix.battery.activity.my;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Valide_Phone_ViewBinding implements Unbinder {
  private FG_Valide_Phone target;

  private View tvFetchCodeClickView;
  private View tvSubmitClickView;

  public FG_Valide_Phone_ViewBinding(final FG_Valide_Phone target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fetch_code, "field 'tv_fetch_code' and method 'onClick'");
    target.tv_fetch_code = Utils.castView(view, R.id.tv_fetch_code, "field 'tv_fetch_code'", TextView.class);
    tvFetchCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // String resources are read once from the source view's context at bind time, so the
    // fragment's two string fields hold fixed text.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.afterSecondSendVerificationCode = res.getString(R.string.after_second_send_verification_code);
    target.getVerificationCode = res.getString(R.string.refetch_check_code);
  }

  /**
   * Clears the four view fields and detaches both listeners; the two strings stay set, and a
   * second call throws.
   */
  @Override
  public void unbind() {
    FG_Valide_Phone target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_phone_code = null;
    target.tv_fetch_code = null;
    target.mTvSubmit = null;

    tvFetchCodeClickView.setOnClickListener(null);
    tvFetchCodeClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
