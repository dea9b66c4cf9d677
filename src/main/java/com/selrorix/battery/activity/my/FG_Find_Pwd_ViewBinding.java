/*
 * Connects an FG_Find_Pwd to its inflated layout. The constructor looks up every required view by
 * id in source and assigns it to the matching field of the target. It also wires the views with
 * ids iv_back, tv_login, tv_submit_pwd and tv_sure to target.onClick through debouncing listeners.
 * unbind reverses this by nulling every field and removing those four listeners, and it may be
 * called only once per binding.
 */
package com.selrorix.battery.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

public class FG_Find_Pwd_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards; the null is how unbind detects a second call.
     */
    private FG_Find_Pwd target;

    /**
     * These clickable views are kept so unbind can detach their listeners. Each field is paired
     * with its id only through the assignments in the constructor.
     */
    private View view7f09012c;
    private View view7f09031a;
    private View view7f09034a;
    private View view7f09034b;

    /**
     * Must run on an already inflated layout. Each lookup throws an exception naming the field if
     * its id is absent from source, so a renamed or removed id in the layout fails here at bind
     * time rather than later.
     */
    public FG_Find_Pwd_ViewBinding(final FG_Find_Pwd target, View source) {
        this.target = target;

        View view;
        // Clickable views are fetched untyped first, so the same View can be cast for the field,
        // kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f09012c = view;
        // The debouncing listener ignores a click that arrives while a previous one is still
        // pending, so a fast double tap reaches onClick once. All four views share target.onClick,
        // which has to tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'tvHint1'", TextView.class);
        target.viewHint2 = Utils.findRequiredView(source, R.id.view_hint_2, "field 'viewHint2'");
        target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'tvHint2'", TextView.class);
        target.viewHint22 = Utils.findRequiredView(source, R.id.view_hint_2_2, "field 'viewHint22'");
        target.tvHint22 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2_2, "field 'tvHint22'", TextView.class);
        target.viewHint3 = Utils.findRequiredView(source, R.id.view_hint_3, "field 'viewHint3'");
        target.tvHint3 = Utils.findRequiredViewAsType(source, R.id.tv_hint_3, "field 'tvHint3'", TextView.class);
        target.viewHint33 = Utils.findRequiredView(source, R.id.view_hint_3_3, "field 'viewHint33'");
        target.tvHint33 = Utils.findRequiredViewAsType(source, R.id.tv_hint_3_3, "field 'tvHint33'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view7f09031a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.ll_step_1 = Utils.findRequiredViewAsType(source, R.id.ll_step_1, "field 'll_step_1'", LinearLayout.class);
        target.ll_step_2 = Utils.findRequiredViewAsType(source, R.id.ll_step_2, "field 'll_step_2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit_pwd, "field 'tv_submit_pwd' and method 'onClick'");
        target.tv_submit_pwd = Utils.castView(view, R.id.tv_submit_pwd, "field 'tv_submit_pwd'", TextView.class);
        view7f09034a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_step_3 = Utils.findRequiredViewAsType(source, R.id.ll_step_3, "field 'll_step_3'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view7f09034b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before any other work. A second
        // unbind then hits the null check and throws, instead of touching the views again.
        FG_Find_Pwd target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code in FG_Find_Pwd that still reads these fields sees null, so it must
        // not run once the binding is released.
        target.ivBack = null;
        target.tvHint1 = null;
        target.viewHint2 = null;
        target.tvHint2 = null;
        target.viewHint22 = null;
        target.tvHint22 = null;
        target.viewHint3 = null;
        target.tvHint3 = null;
        target.viewHint33 = null;
        target.tvHint33 = null;
        target.etAccount = null;
        target.etUsername = null;
        target.etPwd = null;
        target.etPhone = null;
        target.tvLogin = null;
        target.scrollView = null;
        target.ll_step_1 = null;
        target.ll_step_2 = null;
        target.tv_submit_pwd = null;
        target.ll_step_3 = null;
        target.tv_sure = null;

        // Each anonymous listener holds the target. Removing them stops a view that outlives the
        // binding from keeping the fragment reachable or calling onClick on it.
        view7f09012c.setOnClickListener(null);
        view7f09012c = null;
        view7f09031a.setOnClickListener(null);
        view7f09031a = null;
        view7f09034a.setOnClickListener(null);
        view7f09034a = null;
        view7f09034b.setOnClickListener(null);
        view7f09034b = null;
    }
}
