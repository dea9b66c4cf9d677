/*
 * Lets the user rebind a battery by sending an old bar code, taken from the fragment arguments,
 * and a new one, typed or scanned, to the eqpBand service call. Scanning opens FG_Scan with a task
 * id, and the scanned code comes back on the main thread as an ET_QueryBattery event that fills
 * the input field. On success the fragment posts a change-success event, shows a toast and closes
 * its activity. On failure it shows the error description and stays open. Event delivery depends
 * on registration being enabled in onCreate.
 */
package com.selrorix.battery.activity.home;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.eventtypes.ET_QueryBattery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Change_Battery extends FG_BtBase {

    protected String bar_code;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.ll_input_bg)
    LinearLayout llInputBg;
    @BindView(R.id.tv_query)
    TextView tvQuery;

    /**
     * Read from the arguments in initView; stays null when there are no arguments, and is then
     * passed to eqpBand as it is.
     */
    protected String oldBarCode;

    /**
     * The key "oldBarCode" must match the key that initView reads back.
     */
    public static Bundle createBundle(String oldBarCode) {
        Bundle bundle = new Bundle();
        bundle.putString("oldBarCode", oldBarCode);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the scan result event reach onEventMainThread.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = bindView(R.layout.fg_change_battery, container);
        View view = addChildView(contentView, getResources().getString(R.string.query_exp_hint_10));
        // Runs after the layout is inflated because it sets up the bound views.
        initView();
        return view;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            oldBarCode = bundle.getString("oldBarCode");
        }
        GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0.0f, 5.0f);
        tvQuery.setBackgroundDrawable(gradientDrawable);

        GradientDrawable gradientInputDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_03), 1.0f, 5.0f);
        llInputBg.setBackgroundDrawable(gradientInputDrawable);

        tvQuery.setText(getResources().getString(R.string.query_exp_hint_9));
        tv_title.setText(getResources().getString(R.string.query_exp_hint_11));

    }

    @OnClick({R.id.iv_scan, R.id.tv_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // Passes TASKID_SCAN_BARCODE_CHANGE so the scan result comes back with the task id
                // that onEventMainThread filters on.
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Scan.class.getName(), "",
                        FG_Scan.createBundle(true, ET_QueryBattery.TASKID_SCAN_BARCODE_CHANGE)));
                break;
            case R.id.tv_query:
                // Only null or zero-length text is rejected, so input of spaces alone is still
                // sent.
                if (TextUtils.isEmpty(etInputCode.getText().toString())) {
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.query_battery_hint_2));
                    return;
                }
                handleBatteryChange(etInputCode.getText().toString());
                break;
        }
    }

    protected void handleBatteryChange(final String newBarCode) {
        // Both bar codes go to the service together, old first; the callbacks below run with the
        // result.
        API_ServiceHome.eqpBand(getActivity(), oldBarCode, newBarCode, new ProgressSubscriber(getActivity(), true) {
            @Override
            protected void _onNext(Object o) {
                // Announces the change to other subscribers. This fragment also receives the
                // event, but onEventMainThread ignores it because the task id differs.
                EventBus.getDefault().post(new ET_QueryBattery(ET_QueryBattery.TASKID_BARCODE_CHANGE_SUCCESS));
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.change_success));
                finishActivity();
            }

            @Override
            protected void _onError(BN_Exception bnException) {
                // On error the screen stays open, so the user can edit the code and retry.
                ToastUtil.toast(SApplication.getContext(), bnException.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_QueryBattery eventType) {
        // Only scan results for this screen are handled; other ET_QueryBattery task ids are
        // ignored.
        if (eventType.taskId == ET_QueryBattery.TASKID_SCAN_BARCODE_CHANGE) {
            String barCode = eventType.barCode;
            etInputCode.setText(barCode);
        }
    }
}
