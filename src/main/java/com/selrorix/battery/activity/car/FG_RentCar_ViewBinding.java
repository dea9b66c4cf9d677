/*
 * Wires an FG_RentCar instance to the views of its inflated layout and clears that wiring again.
 * The constructor looks up every required view by id, casts it where a concrete type is needed,
 * and stores it into the target's fields. It also copies two string resources into the target. For
 * fourteen clickable views it installs a debouncing listener that forwards to the single
 * target.onClick, and keeps its own reference to each of those views. unbind must run at most once
 * after construction; it nulls the target's fields and detaches the listeners through those kept
 * references.
 */
package com.selrorix.battery.activity.car;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Holds the only state needed to undo the binding: the target and the views that received click
 * listeners.
 */
public class FG_RentCar_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value is how unbind detects that it
   * already ran.
   */
  private FG_RentCar target;

  /**
   * Kept so unbind can remove the click listener from each view. The matching target fields are
   * already nulled by then, and some clickable views are not stored on the target as View at all.
   */
  private View ivAdd1View;
  private View ivAdd2View;
  private View ivAdd3View;
  private View ivAdd4View;
  private View ivAdd5View;
  private View ivAdd6View;
  private View ivScanView;
  private View tvNext1View;
  private View tvFetchCodeView;
  private View llFrontIdcardView;
  private View llBackIdcardView;
  private View tvNext2View;
  private View tvRentTypeView;
  private View tvNext3View;

  /**
   * Every lookup is required, so a layout missing any of these ids makes construction throw
   * IllegalStateException. The description string (for example "field 'iv_add_1'") names the
   * failing binding in the message. Nothing is assigned after the failing line.
   */
  public FG_RentCar_ViewBinding(final FG_RentCar target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable binding assigns it inside the findRequiredView call
    // so the same uncast View can be stored in a listener field and given its listener.
    View view;
    // findRequiredView returns a plain View; castView then checks it against ImageView and throws
    // IllegalStateException with the field description if the layout declares another type.
    target.iv_add_1 = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_add_1, "field 'iv_add_1' and method 'onClick'"), R.id.iv_add_1, "field 'iv_add_1'", ImageView.class);
    ivAdd1View = view;
    // Every listener here forwards the clicked view to the same target.onClick, so onClick has to
    // branch on the view's id. Example: tapping iv_add_3 calls doClick, then target.onClick with a
    // view whose getId() is R.id.iv_add_3. DebouncingOnClickListener drops repeated clicks that
    // arrive before its re-enable step runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_add_2 = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_add_2, "field 'iv_add_2' and method 'onClick'"), R.id.iv_add_2, "field 'iv_add_2'", ImageView.class);
    ivAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_add_3 = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_add_3, "field 'iv_add_3' and method 'onClick'"), R.id.iv_add_3, "field 'iv_add_3'", ImageView.class);
    ivAdd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_add_4 = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_add_4, "field 'iv_add_4' and method 'onClick'"), R.id.iv_add_4, "field 'iv_add_4'", ImageView.class);
    ivAdd4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_add_5 = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_add_5, "field 'iv_add_5' and method 'onClick'"), R.id.iv_add_5, "field 'iv_add_5'", ImageView.class);
    ivAdd5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_add_6 = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_add_6, "field 'iv_add_6' and method 'onClick'"), R.id.iv_add_6, "field 'iv_add_6'", ImageView.class);
    ivAdd6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views that take no click handler are fetched and cast in one call with
    // findRequiredViewAsType; no reference is kept in this class for them.
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'mTvHint1'", TextView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.mViewHint2 = Utils.findRequiredView(source, R.id.view_hint_2, "field 'mViewHint2'");
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'mTvHint2'", TextView.class);
    target.mViewHint22 = Utils.findRequiredView(source, R.id.view_hint_2_2, "field 'mViewHint22'");
    target.mTvHint22 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2_2, "field 'mTvHint22'", TextView.class);
    target.mViewHint3 = Utils.findRequiredView(source, R.id.view_hint_3, "field 'mViewHint3'");
    target.mTvHint3 = Utils.findRequiredViewAsType(source, R.id.tv_hint_3, "field 'mTvHint3'", TextView.class);
    target.mViewHint33 = Utils.findRequiredView(source, R.id.view_hint_3_3, "field 'mViewHint33'");
    target.mTvHint33 = Utils.findRequiredViewAsType(source, R.id.tv_hint_3_3, "field 'mTvHint33'", TextView.class);
    target.mEtGpsNo = Utils.findRequiredViewAsType(source, R.id.et_gps_no, "field 'mEtGpsNo'", EditText.class);
    // Same pattern as the add images: cast to ImageView and also routed to onClick, so the target
    // sees both a typed field and click events for the scan icon.
    target.mIvScan = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onClick'"), R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEtCarName = Utils.findRequiredViewAsType(source, R.id.et_car_name, "field 'mEtCarName'", EditText.class);
    target.mEtCarSchemeNo = Utils.findRequiredViewAsType(source, R.id.et_car_scheme_no, "field 'mEtCarSchemeNo'", EditText.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    // MyGridView is a library view type; the cast fails at bind time if the layout uses a
    // different class for gv_car_pic.
    target.mGvCarPic = Utils.findRequiredViewAsType(source, R.id.gv_car_pic, "field 'mGvCarPic'", MyGridView.class);
    target.mTvNext1 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_next_1, "field 'mTvNext1' and method 'onClick'"), R.id.tv_next_1, "field 'mTvNext1'", TextView.class);
    tvNext1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The three step containers ll_step_1, ll_step_2 and ll_step_3 are bound as LinearLayout; the
    // layout must declare each of them with that type or castView throws.
    target.mLlStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step_1, "field 'mLlStep1'", LinearLayout.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtRealIdcard = Utils.findRequiredViewAsType(source, R.id.et_real_idcard, "field 'mEtRealIdcard'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'mEtPhoneCode'", EditText.class);
    // This is the one clickable field named in lower_snake form on the target; the binding treats
    // it exactly like the others.
    target.tv_fetch_code = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_fetch_code, "field 'tv_fetch_code' and method 'onClick'"), R.id.tv_fetch_code, "field 'tv_fetch_code'", TextView.class);
    tvFetchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The binding casts these click targets to LinearLayout; the matching image views
    // iv_front_card and iv_back_card are bound separately further down without listeners.
    target.mLlFrontIdcard = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_front_idcard, "field 'mLlFrontIdcard' and method 'onClick'"), R.id.ll_front_idcard, "field 'mLlFrontIdcard'", LinearLayout.class);
    llFrontIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlBackIdcard = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_back_idcard, "field 'mLlBackIdcard' and method 'onClick'"), R.id.ll_back_idcard, "field 'mLlBackIdcard'", LinearLayout.class);
    llBackIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvNext2 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_next_2, "field 'mTvNext2' and method 'onClick'"), R.id.tv_next_2, "field 'mTvNext2'", TextView.class);
    tvNext2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step_2, "field 'mLlStep2'", LinearLayout.class);
    target.mEtCarRentMoney = Utils.findRequiredViewAsType(source, R.id.et_car_rent_money, "field 'mEtCarRentMoney'", EditText.class);
    // A TextView that is also clickable; its clicks reach the same onClick as the next buttons.
    target.mTvRentType = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_rent_type, "field 'mTvRentType' and method 'onClick'"), R.id.tv_rent_type, "field 'mTvRentType'", TextView.class);
    tvRentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvFirstRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_first_rent_money, "field 'mTvFirstRentMoney'", TextView.class);
    target.mTvRecentValid = Utils.findRequiredViewAsType(source, R.id.tv_recent_valid, "field 'mTvRecentValid'", TextView.class);
    target.mTvNext3 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_next_3, "field 'mTvNext3' and method 'onClick'"), R.id.tv_next_3, "field 'mTvNext3'", TextView.class);
    tvNext3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step_3, "field 'mLlStep3'", LinearLayout.class);
    // The remaining lookups have no listeners and are cleared in unbind only through the target's
    // fields.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.iv_front_card = Utils.findRequiredViewAsType(source, R.id.iv_front_card, "field 'iv_front_card'", ImageView.class);
    target.iv_back_card = Utils.findRequiredViewAsType(source, R.id.iv_back_card, "field 'iv_back_card'", ImageView.class);
    target.view_step_1_right_line = Utils.findRequiredView(source, R.id.view_step_1_right_line, "field 'view_step_1_right_line'");

    // Resources come from the context of the source view, so the strings follow that view's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These are copied as plain strings into the target; unbind does not clear them, since they
    // hold no view references.
    target.afterSecondSendVerificationCode = res.getString(R.string.after_second_send_verification_code);
    target.getVerificationCode = res.getString(R.string.refetch_check_code);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before any other work.
    FG_RentCar target = this.target;
    // A second unbind call finds null here and throws, because the first call cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the nulling below so that a later unbind fails fast rather than repeating
    // work on a half-cleared target.
    this.target = null;

    // Nulling the target's view fields drops its references to the view tree, so the target no
    // longer holds those views after unbind.
    target.iv_add_1 = null;
    target.iv_add_2 = null;
    target.iv_add_3 = null;
    target.iv_add_4 = null;
    target.iv_add_5 = null;
    target.iv_add_6 = null;
    target.mTvHint1 = null;
    target.mViewHint2 = null;
    target.mTvHint2 = null;
    target.mViewHint22 = null;
    target.mTvHint22 = null;
    target.mViewHint3 = null;
    target.mTvHint3 = null;
    target.mViewHint33 = null;
    target.mTvHint33 = null;
    target.mEtGpsNo = null;
    target.mIvScan = null;
    target.mEtCarName = null;
    target.mEtCarSchemeNo = null;
    target.mEtUserPhone = null;
    target.mGvCarPic = null;
    target.mTvNext1 = null;
    target.mLlStep1 = null;
    target.mEtRealName = null;
    target.mEtRealIdcard = null;
    target.mEtPhone = null;
    target.mEtPhoneCode = null;
    target.tv_fetch_code = null;
    target.mLlFrontIdcard = null;
    target.mLlBackIdcard = null;
    target.mTvNext2 = null;
    target.mLlStep2 = null;
    target.mEtCarRentMoney = null;
    target.mTvRentType = null;
    target.mTvFirstRentMoney = null;
    target.mTvRecentValid = null;
    target.mTvNext3 = null;
    target.mLlStep3 = null;
    target.mScrollView = null;
    target.iv_front_card = null;
    target.iv_back_card = null;
    target.view_step_1_right_line = null;

    // Detaching each listener removes the anonymous listener's reference to the target from the
    // view. That view is then dropped from this binding too.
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
    tvFetchCodeView.setOnClickListener(null);
    tvFetchCodeView = null;
    llFrontIdcardView.setOnClickListener(null);
    llFrontIdcardView = null;
    llBackIdcardView.setOnClickListener(null);
    llBackIdcardView = null;
    tvNext2View.setOnClickListener(null);
    tvNext2View = null;
    tvRentTypeView.setOnClickListener(null);
    tvRentTypeView = null;
    // After this last pair, the binding holds no references to views or to the target.
    tvNext3View.setOnClickListener(null);
    tvNext3View = null;
  }
}
