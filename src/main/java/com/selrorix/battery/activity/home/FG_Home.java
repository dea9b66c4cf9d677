/*
 * Home tab that shows a title with the user's nickname, embeds a banner fragment, and loads three
 * card images scaled to the screen width. Taps on six views open other screens hosted in
 * AC_ContainFGBase. When the view is created it requests camera, storage and fine-location
 * permissions if any is missing. The result arrives through the host activity, on which onCreate
 * registers this fragment as listener. A denial shows a dialog whose button or cancel finishes the
 * activity. The dialog field is shared between the denial path and the grant path.
 */
package com.selrorix.battery.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_common.tools.Utils_Bitmap;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.common.android.library_imageloader.BitmapLoadingListener;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.google.zxing.client.android.FinishListener;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.car.FG_CarToLib;
import com.selrorix.battery.activity.car.FG_Car_ManagerHome;
import com.selrorix.battery.activity.car.FG_RentCar;
import com.selrorix.battery.activity.intro.FG_DataIntro;
import com.selrorix.battery.activity.tab.FG_Tab;

public class FG_Home extends FG_Tab implements OnActivityForPermissionListener {

    @BindView(R.id.ll_car_manager)
    LinearLayout mLlCarManager;
    @BindView(R.id.ll_car_data)
    LinearLayout mLlCarData;
    @BindView(R.id.ll_car_to_lib)
    LinearLayout ll_car_to_lib;
    @BindView(R.id.iv_hire_car)
    ImageView iv_hire_car;
    @BindView(R.id.iv_continue_car)
    ImageView iv_continue_car;
    @BindView(R.id.iv_return_car)
    ImageView iv_return_car;
    @BindView(R.id.rl_banner)
    RelativeLayout llBanner;
    @BindView(R.id.sv_view)
    ScrollView sv_view;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;


    /**
     * Child fragment placed into rl_banner by initView.
     */
    FG_HomePageBanner banner;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host other than AC_Main is cast to AC_ContainFGBase, so any other host type throws
        // ClassCastException. Registering lets the activity pass permission results on to this
        // fragment.
        if (getActivity() instanceof AC_Main) {
            ((AC_Main) getActivity()).setOnActivityForPermissionListener(this);
        } else {
            ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = bindView(R.layout.fg_home, container);
        View view = addChildView(contentView, "");
        // initView runs before initData, so the screen is set up before any permission prompt
        // appears.
        initView();
        initData();
        return view;
    }


    private void initData() {
        // If any one of the three permissions is missing, all three are requested together.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is made on the activity, so its result reaches this fragment only
            // through the listener registered in onCreate.
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST);
        }
    }

    /**
     * Width is the screen width minus a margin times the density, divided by type. For example,
     * with width 1080, density 3 and type 2: (1080 - 44*3) / 2 = 474. Any type other than 1 or 2
     * leaves the width at 0.
     */
    protected void resetImage(ImageView target, Bitmap bitmap, int type) {
        int reqWidth = 0;
        if (type == 1) {
            reqWidth = (int) (Utils_Screen.getScreenWidth(getActivity()) - 32.0f * Utils_Screen.getDensityDpi(getActivity()));
        } else if (type == 2) {
            reqWidth = (int) (Utils_Screen.getScreenWidth(getActivity()) - 44.0f * Utils_Screen.getDensityDpi(getActivity()));
        }
        Utils_Bitmap.setScale(bitmap, target, reqWidth / type);
    }


    AlertDialog dialog;
    /**
     * Request code that onRequestPermissionsResult matches; as a constant final field it can serve
     * as a case label.
     */
    public final int MY_PERMISSIONS_REQUEST = 1;


    private void initView() {
        // A null or empty nickname gives the plain title; otherwise the nickname follows it in
        // parentheses.
        if (TextUtils.isEmpty(NICKNAME)) {
            tv_home_title.setText(getResources().getString(R.string.home_title));
        } else {
            tv_home_title.setText(getResources().getString(R.string.home_title) + "(" + NICKNAME + ")");
        }
        banner = new FG_HomePageBanner();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.rl_banner, banner);
        // Allows the commit even after the activity state is saved; the change is then not kept if
        // the state is restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Each card image is shown and then scaled with type 2. On a load error the view is left
        // as it was.
        ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(), R.drawable.bg_home_rent, iv_hire_car, new BitmapLoadingListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                iv_hire_car.setImageBitmap(bitmap);
                resetImage(iv_hire_car, bitmap, 2);
            }

            @Override
            public void onError() {
            }
        });
        ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(), R.drawable.bg_home_return, iv_return_car, new BitmapLoadingListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                iv_return_car.setImageBitmap(bitmap);
                resetImage(iv_return_car, bitmap, 2);
            }

            @Override
            public void onError() {
            }
        });
        ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(), R.drawable.bg_home_renew, iv_continue_car, new BitmapLoadingListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                iv_continue_car.setImageBitmap(bitmap);
                resetImage(iv_continue_car, bitmap, 2);
            }

            @Override
            public void onError() {
            }
        });

        // Resets the scroll view to the top half a second after setup, once the banner and the
        // loaded images may have changed the layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv_view.scrollTo(0, 0);
            }
        }, 500);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST:
                // All three results must be granted. Empty results, as from a cancelled request,
                // take the denial path.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    // Dismisses a denial dialog that may still be showing from an earlier request.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    displayFrameworkBugMessageAndExit();
                }
                return;
        }
    }

    /**
     * Shows the storage permission hint. Both the button and cancelling finish the activity
     * through FinishListener. The dialog is stored so that a later grant can dismiss it.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.sdcard_permission_hint));
        builder.setPositiveButton("确定", new FinishListener(getActivity()));
        builder.setOnCancelListener(new FinishListener(getActivity()));
        dialog = builder.create();
        dialog.show();
    }

    @OnClick({R.id.ll_car_manager, R.id.ll_car_data, R.id.ll_car_to_lib, R.id.iv_hire_car, R.id.iv_continue_car, R.id.iv_return_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_car_manager:
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Car_ManagerHome.class.getName(), ""));
                break;
            case R.id.ll_car_data:
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_DataIntro.class.getName(), ""));
                break;
            case R.id.ll_car_to_lib:
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_CarToLib.class.getName(), ""));
                break;
            case R.id.iv_hire_car:
                //租赁
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_RentCar.class.getName(), ""));
                break;
            case R.id.iv_return_car:
                // Return and renew both open the manager home with the same bundle value, 1.
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Car_ManagerHome.class.getName(), "", FG_Car_ManagerHome.createBundle(1)));
                break;
            case R.id.iv_continue_car:
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Car_ManagerHome.class.getName(), "", FG_Car_ManagerHome.createBundle(1)));
                break;
            default:
                break;
        }
    }
}
