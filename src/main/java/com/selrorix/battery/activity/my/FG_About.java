/*
 * Shows the installed version, asks the server whether a newer one exists, and routes taps to an
 * update check, to two phone numbers or to two in-app web pages. Dialing needs CALL_PHONE. A tap
 * records in customTel which number was chosen and requests the permission if it is missing.
 * onRequestPermissionsResult then reads customTel back to dial that same number. The host activity
 * must be an AC_ContainFGBase, since onCreate registers this fragment as its permission listener
 * before any request can be answered.
 */
package com.selrorix.battery.activity.my;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.google.zxing.client.android.FinishListener;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.system.API_ServiceSystem;
import com.selrorix.battery.bean.system.BN_AppVersion;
import com.selrorix.battery.h5.plugin.PluginParams;
import com.selrorix.battery.h5.utils.H5_PageForward;
import com.selrorix.battery.upgrade.Common;
import com.selrorix.battery.upgrade.UpdateManager;

public class FG_About extends FG_BtBase implements OnActivityForPermissionListener {

    @BindView(R.id.version_id_tv)
    TextView versionIdTv;
    @BindView(R.id.new_version_hint_txt)
    TextView newVersionHintTxt;
    @BindView(R.id.download_btn)
    Button downloadBtn;
    @BindView(R.id.new_version_check_layout)
    LinearLayout newVersionCheckLayout;
    @BindView(R.id.tv_tel)
    TextView tvTel;

    @BindView(R.id.change_first_layout_edit)
    LinearLayout changeFirstLayoutEdit;
    @BindView(R.id.change_first_tap_layout)
    LinearLayout changeFirstTapLayout;
    @BindView(R.id.tv_custom_tel)
    TextView tv_custom_tel;

    /**
     * Request code given to requestPermissions and matched in onRequestPermissionsResult. Both
     * dial paths share it, so customTel, not the code, tells them apart.
     */
    public final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * True when the last dial tap came from tv_custom_tel and false for tvTel. It is read after
     * the asynchronous permission result to pick the number.
     */
    protected boolean customTel;
    /**
     * The refusal alert, kept so that a later grant can dismiss it before dialing.
     */
    AlertDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = addChildView(bindView(R.layout.fg_about, container), getResources().getString(R.string.about_app));
        // Runs after bindView because initView writes to the bound views.
        initView();
        return view;
    }

    private void initView() {
        // Shows the local version name at once, without waiting for the server reply.
        versionIdTv.setText(getResources().getString(R.string.version_hint, Utils_Common.getVersionName(getActivity())));
        // Sends the local version name to the server. The reply's update flag picks which hint
        // text and color are shown.
        API_ServiceSystem.sysVersion(getActivity(), Utils_Common.getVersionName(SApplication.getContext()), new ProgressSubscriber<BN_AppVersion>(getActivity()) {
            @Override
            protected void _onNext(BN_AppVersion appVersion) {
                if (appVersion.isUpdateFlag()) {
                    // Only a reply that reports an update is passed to Common.setVersionInfo.
                    Common.setVersionInfo(appVersion);
                    // The reply can arrive after the binding's unbind has set this field to null,
                    // so the view is touched only while bound.
                    if (newVersionHintTxt != null) {
                        newVersionHintTxt.setText(getResources().getString(R.string.check_new_version));
                        newVersionHintTxt.setTextColor(getResources().getColor(R.color.color_06));
                        newVersionHintTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (newVersionHintTxt != null) {
                        newVersionHintTxt.setText(getResources().getString(R.string.is_newest_version));
                        newVersionHintTxt.setTextColor(getResources().getColor(R.color.color_03));
                        newVersionHintTxt.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void _onError(BN_Exception ex) {
                // getResources throws once the fragment is detached, so a late error is dropped
                // here.
                if (getActivity() == null) return;
                if (newVersionHintTxt != null) {
                    // A failed check shows the same up-to-date hint and color as a reply without
                    // an update.
                    newVersionHintTxt.setText(getResources().getString(R.string.is_newest_version));
                    newVersionHintTxt.setTextColor(getResources().getColor(R.color.color_03));
                    newVersionHintTxt.setVisibility(View.VISIBLE);
                }
            }

        }, false, mLifeCycleEvents);
    }

    @OnClick({R.id.new_version_check_layout, R.id.tv_tel, R.id.tv_user_protocl, R.id.tv_private_protocl, R.id.tv_custom_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_version_check_layout:
                // Without a network the tap is ignored and no message is shown.
                if (Utils_Network.isNetworkAvaiable(getActivity())) {
                    UpdateManager.getUpdateManager(getActivity()).checkAppUpdate(false);
                }
                break;
            case R.id.tv_tel:
                // A blank or whitespace-only number makes the tap do nothing.
                if (tvTel.getText().toString().trim().equals("")) {

                } else {
                    // Set before the permission request so that the asynchronous result dials this
                    // number and not the custom one.
                    customTel = false;
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // The answer comes back through onRequestPermissionsResult with request
                        // code 1.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    } else {
                        // Android version is lesser than 6.0 or the permission is already granted.
                        telPhone(tvTel.getText().toString().trim());
                    }
                }
                break;
            case R.id.tv_custom_tel:
                if (tv_custom_tel.getText().toString().trim().equals("")) {

                } else {
                    // Set before the request so that the result dials the custom number.
                    customTel = true;
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    } else {
                        // Android version is lesser than 6.0 or the permission is already granted.
                        telPhone(tv_custom_tel.getText().toString().trim());
                    }
                }
                break;
            case R.id.tv_user_protocl:
                // Opens the user agreement as an H5 page titled with login_hint_9.
                H5_PageForward.h5ForwardToH5Page(
                        getActivity(),
                        "http://app.example/document/userAgreement"
                        , getResources().getString(R.string.login_hint_9)
                        , PluginParams.PAGE_OUTER_LINLK
                        , true);

                break;
            case R.id.tv_private_protocl:
                // Opens the privacy policy the same way, titled with login_hint_10.
                H5_PageForward.h5ForwardToH5Page(
                        getActivity(),
                        "http://app.example/document/privacyPolicy",
                        getResources().getString(R.string.login_hint_10)
                        , PluginParams.PAGE_OUTER_LINLK
                        , true);
                break;
        }
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE granted. Both callers check for
     * the permission or wait for the grant first.
     */
    protected void telPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 1 is handled. Any other code leaves the switch without effect.
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Removes a refusal alert left over from an earlier denial before dialing.
                    if (dialog != null) dialog.dismiss();
                    // The number is read and trimmed again here, so customTel chooses whichever
                    // view was tapped, with its current text.
                    telPhone(customTel ? tv_custom_tel.getText().toString().trim() : tvTel.getText().toString().trim());

                } else {

                    // Both a denial and a cancelled request, which gives an empty result array,
                    // end here.
                    displayFrameworkBugMessageAndExit();
                }
                return;
            }
        }
    }

    /**
     * Builds the refusal alert. The positive button and cancelling both hand off to a
     * FinishListener bound to the activity, and the dialog is stored so that a later grant can
     * dismiss it.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.call_phone_permission_hint));
        builder.setPositiveButton("确定", new FinishListener(getActivity()));
        builder.setOnCancelListener(new FinishListener(getActivity()));
        dialog = builder.create();
        dialog.show();
    }
}
