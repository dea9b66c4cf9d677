/*
 * Fragment for putting a car into inventory. The user fills in a GPS number, car name, chassis
 * number and phone number, and adds pictures to six fixed slots. Each slot picture is compressed
 * and uploaded as soon as it is picked, and its returned URL is stored in uploadUrls under the
 * slot index. When Next is tapped, the fields are checked, the slot URLs are joined and an
 * HM_InsertCar record is posted; on success the activity finishes. A GPS number that arrives by
 * losing focus or from a scan event triggers a lookup that prefills the other fields. A separate
 * grid keeps a list of picked pictures that ends in an empty add cell.
 */
package com.selrorix.battery.activity.car;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Dialog;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_common.view.MyGridView;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.common.android.library_common.util_ui.OnActivityForResultListener;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.google.zxing.client.android.FinishListener;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.activity.car.adapter.AD_Task_Pic_Grid;
import com.selrorix.battery.activity.home.FG_Scan;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.bean.car.BN_Upload_Img;
import com.selrorix.battery.bean.car.BN_UserRider;
import com.selrorix.battery.bean.car.hm.HM_InsertCar;
import com.selrorix.battery.bean.et.ET_ChoosePicDelete;
import com.selrorix.battery.bean.et.ET_RentCar;
import com.selrorix.battery.utils.Utils_File;
import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_CarToLib extends FG_BtBase implements OnActivityForResultListener, OnActivityForPermissionListener, OnKeyDownListener {


    @BindView(R.id.ll_step_1)
    LinearLayout mLlStep1;


    @BindView(R.id.tv_next_1)
    TextView mTvNext1;

    // 填写信息
    @BindView(R.id.et_car_scheme_no)
    EditText mEtCarSchemeNo;
    @BindView(R.id.et_car_name)
    EditText mEtCarName;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.et_gps_no)
    EditText mEtGpsNo;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.iv_add_1)
    ImageView iv_add_1;
    @BindView(R.id.iv_add_2)
    ImageView iv_add_2;
    @BindView(R.id.iv_add_3)
    ImageView iv_add_3;
    @BindView(R.id.iv_add_4)
    ImageView iv_add_4;
    @BindView(R.id.iv_add_5)
    ImageView iv_add_5;
    @BindView(R.id.iv_add_6)
    ImageView iv_add_6;

    protected BN_UserRider userRider;
    protected BN_Car car;

    protected int step = 1;

    /**
     * One handler serves the scan icon, the six picture slots and the Next button; each slot's
     * position 0..5 becomes its picker request code.
     */
    @OnClick({R.id.iv_scan,
            R.id.tv_next_1, R.id.iv_add_1, R.id.iv_add_2,
            R.id.iv_add_3, R.id.iv_add_4, R.id.iv_add_5,
            R.id.iv_add_6})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_scan:
                // Opens the scanner fragment inside the shared container activity; this fragment
                // does not wait for a result here.
                getActivity().startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Scan.class.getName(), "",
                        FG_Scan.createBundle(true)));
                break;
            case R.id.iv_add_1:
                selectAndUploadPic(0);
                break;
            case R.id.iv_add_2:
                selectAndUploadPic(1);
                break;
            case R.id.iv_add_3:
                selectAndUploadPic(2);
                break;
            case R.id.iv_add_4:
                selectAndUploadPic(3);
                break;
            case R.id.iv_add_5:
                selectAndUploadPic(4);
                break;
            case R.id.iv_add_6:
                selectAndUploadPic(5);
                break;

            case R.id.tv_next_1:
                // Checks run in order and stop at the first failure: GPS number, then car name,
                // then at least one uploaded slot picture. Chassis number and phone may be empty.
                if (TextUtils.isEmpty(mEtGpsNo.getText().toString()))
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_15));
                else if (TextUtils.isEmpty(mEtCarName.getText().toString()))
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_17));
                else if (uploadUrls.size() == 0)
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_221));
                else {
                    // Joins the non-empty slot URLs in the map's insertion order with a trailing
                    // comma; for example, slots 2 and 0 uploaded in that order give "u2,u0,".
                    // Re-uploading a slot keeps that slot's original position, because put on an
                    // existing key does not reorder a LinkedHashMap.
                    String picUrls = "";
                    for (Integer index : uploadUrls.keySet()) {
                        String url = uploadUrls.get(index);
                        if (!TextUtils.isEmpty(url))
                            picUrls += url + ",";
                    }
                    requestStep1(picUrls, mEtCarName.getText().toString(), mEtCarSchemeNo.getText().toString(),
                            mEtGpsNo.getText().toString(), mEtUserPhone.getText().toString());
                }
                break;
        }
    }

    /**
     * Opens a single-image picker with camera capture only when camera, storage and fine location
     * are all granted. The slot index is passed to forResult, so activityForResultHandler can tell
     * which slot replied. If any permission is missing, it requests all three under
     * MY_PERMISSIONS_REQUEST_CAMERA and does not reopen the picker after a grant; the user has to
     * tap the slot again.
     */
    private void selectAndUploadPic(int index) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            Matisse.from(getActivity())
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.selrorix.car.manager.fileProvider", "myimages"))
                    .maxSelectable(1)
                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.sbl_dip_120))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new PicassoEngine())
                    .setOnSelectedListener((uriList, pathList) -> {
                        // The selection and check listeners only log; the picked paths are read
                        // from the result intent instead.
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    })
                    .showSingleMediaType(true)
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .autoHideToolbarOnSingleTap(true)
                    .setOnCheckedListener(isChecked -> {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    })
                    .forResult(index);
        else
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    /**
     * Loads a local path or URL into the given view, with resId shown as the placeholder image.
     */
    protected void showImg(String img, ImageView iv, int resId) {
        ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(), img, iv, resId);
    }

    /**
     * Maps slot index 0..5 to the server URL of its uploaded picture. An entry is written only
     * after a successful upload, so an empty map blocks the Next step.
     */
    protected LinkedHashMap<Integer, String> uploadUrls = new LinkedHashMap<>();

    /**
     * Reads the picked paths, compresses them, then uploads only the first compressed file. On
     * success it shows that local compressed file in the matching slot view and records the
     * returned URL. An empty pick does nothing and shows no dialog.
     */
    protected void uploadImg(Intent data, int index) {
        List<String> mSelected = Matisse.obtainPathResult(data);
        if (mSelected.size() > 0) {
            Utils_Dialog.showProgressDialog(getActivity());
            Utils_File.compress(getActivity(), mSelected, compressList -> {
                API_ServiceHome.uploadCertificate(getActivity(), compressList.get(0), new ProgressSubscriber<List<String>>(getActivity()) {
                    @Override
                    protected void _onNext(List<String> urls) {
                        // Only the first URL from the response is kept, matching the single file
                        // that was uploaded.
                        String newUrl = urls.get(0);
                        if (index == 0) {
                            showImg(compressList.get(0), iv_add_1, R.drawable.icon_add_car_1);
                        } else if (index == 1) {
                            showImg(compressList.get(0), iv_add_2, R.drawable.icon_add_car_2);
                        } else if (index == 2) {
                            showImg(compressList.get(0), iv_add_3, R.drawable.icon_add_car_3);
                        } else if (index == 3) {
                            showImg(compressList.get(0), iv_add_4, R.drawable.icon_add_car_4);
                        } else if (index == 4) {
                            showImg(compressList.get(0), iv_add_5, R.drawable.icon_add_car_5);
                        } else if (index == 5) {
                            showImg(compressList.get(0), iv_add_6, R.drawable.icon_add_car_6);
                        }
                        // The progress dialog opened before compression is dismissed here on
                        // success, and the URL is recorded only after the slot image is set.
                        Utils_Dialog.dismessProgressDialog();
                        uploadUrls.put(index, newUrl);
                    }

                    @Override
                    protected void _onError(BN_Exception e) {
                        // On failure only a toast is shown; uploadUrls is untouched, so the slot
                        // keeps any URL from an earlier successful upload.
                        ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);
            });
        }
    }

    /**
     * Grid picker request code; it sits outside 0..5 so it cannot be mistaken for a slot reply.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    protected AD_Task_Pic_Grid mADTaskPicGrid;
    @BindView(R.id.gv_car_pic)
    MyGridView mGvCarPic;
    /**
     * Backing list handed to the grid adapter; after initView it always holds the empty add cell
     * as its first entry.
     */
    protected List<BN_Upload_Img> data = new ArrayList<>();
    /**
     * Request code for the camera, storage and location permission request, which the grid and the
     * slots both use.
     */
    public final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    /**
     * Holds the exit dialog so that a later granted result can dismiss it.
     */
    AlertDialog dialogPermiss;

    /**
     * Builds the arguments that initView reads back under the key "car" to prefill the form.
     */
    public static Bundle createBundle(BN_Car car) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("car", car);
        return bundle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result (CAMERA) is checked, so a denied storage or location permission
        // still takes the granted branch.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant only closes a pending exit dialog; it does not reopen the picker.
                if (dialogPermiss != null) dialogPermiss.dismiss();
            } else {
                displayFrameworkBugMessageAndExit();
            }
        }
    }

    /**
     * Shows a dialog explaining the needed permission. Both its button and a cancel close the
     * activity through FinishListener, so a refusal ends the screen.
     */
    private void displayFrameworkBugMessageAndExit() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(getString(R.string.app_name));
        dialogBuilder.setMessage(getResources().getString(R.string.sdcard_permission_hint));
        dialogBuilder.setPositiveButton("确定", new FinishListener(getActivity()));
        dialogBuilder.setOnCancelListener(new FinishListener(getActivity()));
        dialogPermiss = dialogBuilder.create();
        dialogPermiss.show();
    }

    /**
     * Registers this fragment with the host container so that activity results, permission results
     * and key presses are forwarded to the handlers below. The key listener is set only after an
     * instanceof check, inside a try block.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
        ((AC_ContainFGBase) getActivity()).setOnActivityForResultListener(this);
        ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
        try {
            if (getActivity() instanceof AC_ContainFGBase) {
                ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must be bound before initView runs, because initView reads the bound views.
        View root = addChildView(bindView(R.layout.fg_car_to_lib, container),
                getResources().getString(R.string.car_into_lib));
        initView();
        return root;
    }

    /**
     * Prefills the form from the optional car argument, styles the Next button, and seeds the grid
     * with one empty add cell. It also wires up the grid taps and the GPS focus lookup.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (null != bundle)
            car = (BN_Car) bundle.getSerializable("car");


        if (car != null) {
            mEtGpsNo.setText(car.getGpsNo());
            mEtCarSchemeNo.setText(car.getChassisNo());
            mEtCarName.setText(car.getCarName());
            mEtUserPhone.setText(car.getMotorPhoneNo());
        }

        GradientDrawable shape = Utils_Shape.getGradientDrawable(getActivity(),
                Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_06),
                getResources().getColor(R.color.color_06),
                0,
                5);
        mTvNext1.setBackgroundDrawable(shape);

        mADTaskPicGrid = new AD_Task_Pic_Grid(getActivity());
        mGvCarPic.setAdapter(mADTaskPicGrid);
        // An item with an empty URL is the add cell; the code keeps it last while the grid holds
        // fewer than 9 pictures.
        data.add(new BN_Upload_Img(""));
        mADTaskPicGrid.setData(data);

        mGvCarPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // While the add cell is present, lastIndex equals the number of real pictures.
                    int lastIndex = mADTaskPicGrid.getTs().size() - 1;
                    // Only a tap on the empty last cell opens the picker; taps on filled pictures,
                    // or on the last cell of a full grid of 9, do nothing here.
                    if (position == lastIndex && TextUtils.isEmpty(mADTaskPicGrid.getTs().get(lastIndex).getUrl())) {
                        // The per-type cap keeps the total at 9; for example, 3 pictures plus the
                        // add cell give lastIndex 3, which allows 6 more images and 1 video.
                        Matisse.from(getActivity())
                                .choose(MimeType.ofImage(), false)
                                .countable(true)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, "com.selrorix.car.manager.fileProvider", "myimages"))
                                .maxSelectablePerMediaType(lastIndex != 0 ? 9 - lastIndex : 9, 1)
                                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.sbl_dip_120))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new PicassoEngine())
                                .setOnSelectedListener((uriList, pathList) -> {
                                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                                })
                                .showSingleMediaType(true)
                                .originalEnable(true)
                                .maxOriginalSize(10)
                                .autoHideToolbarOnSingleTap(true)
                                .setOnCheckedListener(isChecked -> {
                                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                })
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_CAMERA);
                }

            }
        });

        // Leaving the GPS field runs a lookup with its text, so typing a number and moving on
        // prefills the rest of the form.
        mEtGpsNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus && mEtGpsNo != null)
                        refreshCarInfo(mEtGpsNo.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up a car by GPS number and overwrites all four fields when a car comes back. An empty
     * number shows a hint toast; when no network is available it returns silently, with no request
     * and no toast.
     */
    protected void refreshCarInfo(String gpsNo) {
        if (!TextUtils.isEmpty(gpsNo)) {
            if (Utils_Network.isNetworkAvaiable(getActivity())) {
                API_ServiceHome.queryCarInfobyGpsNo(getActivity(), gpsNo, new ProgressSubscriber<BN_Car>(getActivity()) {
                    @Override
                    protected void _onNext(BN_Car bn_car) {
                        if (bn_car != null) {
                            // Setting the GPS text here does not re-run the lookup, because the
                            // listener reacts to focus changes, not to text changes.
                            mEtGpsNo.setText(bn_car.getGpsNo());
                            mEtCarSchemeNo.setText(bn_car.getChassisNo());
                            mEtCarName.setText(bn_car.getCarName());
                            mEtUserPhone.setText(bn_car.getMotorPhoneNo());
                        }
                    }

                    @Override
                    protected void _onError(BN_Exception e) {
                        ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);
            }
        } else {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.current_account_null_hint));
        }
    }


    /**
     * The toolbar back action and the hardware back key both route to backHandle.
     */
    @Override
    public void onBackEvent() {
        backHandle();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backHandle();
        }
    }

    boolean backing = false;

    /**
     * Sets the backing flag before finishing the activity, so it is already true when
     * finishActivity runs.
     */
    protected void backHandle() {
        backing = true;
        finishActivity();
    }

    /**
     * Posts the record with the comma-joined slot URLs. On success it shows a toast and closes the
     * screen; on error it only shows a toast, so the form stays as it was for a retry. Pictures
     * picked in the grid are not part of this request.
     */
    protected void requestStep1(String carInfoPics, String carName, String chassisNo,
                                String gpsNo, String motorPhoneNo) {
        HM_InsertCar hmInsertCar = new HM_InsertCar();
        hmInsertCar.setCarInfoPics(carInfoPics);
        hmInsertCar.setCarName(carName);
        hmInsertCar.setChassisNo(chassisNo);
        hmInsertCar.setGpsNo(gpsNo);
        hmInsertCar.setMotorPhoneNo(motorPhoneNo);

        API_ServiceHome.recordCarInfo(getActivity(), hmInsertCar, new ProgressSubscriber<BN_Car>(getActivity(), true) {
            @Override
            protected void _onNext(BN_Car bn_car) {
                ToastUtil.toast(SApplication.getContext(), "入库成功");
                finishActivity();
            }

            @Override
            protected void _onError(BN_Exception e) {
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    @Override
    public void activityForResultHandler(int requestCode, int resultCode, Intent data) {
        // Request codes 0..5 are the single picture slots, a cancelled pick carries no result
        if (requestCode >= 0 && requestCode <= 5) {
            // A slot reply is uploaded only on RESULT_OK, and the slot index comes back as the
            // request code.
            if (resultCode == Activity.RESULT_OK)
                uploadImg(data, requestCode);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // Grid pick: wraps each picked path as an image item.
            List<BN_Upload_Img> imgs = new ArrayList<>();
            List<String> urls = Matisse.obtainPathResult(data);
            for (String url : urls) {
                imgs.add(new BN_Upload_Img(url));
            }
            List<BN_Upload_Img> ts = mADTaskPicGrid.getTs();
            // Drops the trailing add cell, appends the new pictures, and re-adds the add cell only
            // when the total is not exactly 9; for example, 3 pictures plus the add cell plus 6
            // picked gives 9, with no add cell.
            ts.remove(ts.size() - 1);
            ts.addAll(imgs);
            if (ts.size() != 9)
                ts.add(new BN_Upload_Img(""));
            mADTaskPicGrid.notifyDataSetChanged();
        }
    }

    /**
     * Removes a deleted grid picture by URL. First it restores an add cell if none exists, as in a
     * full grid of 9, so the grid can accept new picks again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_ChoosePicDelete et_choosePicDelete) {
        if (et_choosePicDelete.taskId == ET_ChoosePicDelete.TASKID_CHOOSE_PIC_DEL) {
            String url = et_choosePicDelete.mUploadImg.getUrl();
            List<BN_Upload_Img> ts = mADTaskPicGrid.getTs();
            boolean flag = false;
            for (BN_Upload_Img img : ts) {
                if (TextUtils.isEmpty(img.getUrl())) {
                    flag = true;
                    break;
                }
            }
            if (!flag)
                ts.add(new BN_Upload_Img(""));

            // Removes only the first item whose URL matches, then breaks at once so the for-each
            // loop never steps past a modified list.
            for (BN_Upload_Img img : ts) {
                if (img.getUrl().equals(url)) {
                    ts.remove(img);
                    break;
                }
            }

            mADTaskPicGrid.notifyDataSetChanged();
        }
    }

    /**
     * A scan event puts the scanned GPS number into the field and runs the same lookup as losing
     * focus; a rent-complete event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_RentCar et) {
        if (et.taskId == ET_RentCar.TASKID_SCAN_GPS_NO) {
            String gpsNo = et.gpsNo;
            mEtGpsNo.setText(gpsNo);
            refreshCarInfo(mEtGpsNo.getText().toString());
        } else if (et.taskId == ET_RentCar.TASKID_RETN_COMPLETE) {
            finishActivity();
        }
    }
}
