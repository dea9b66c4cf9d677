/*
 * Shows a rented car's details and lets the user return it with a written note and photos. On view
 * creation the car passed in the arguments is read and then fetched again from the server. The
 * result fills the text fields and a horizontal strip of existing pictures, with the ID card sides
 * first and then the car photos. Photos are picked through Matisse into a grid whose trailing
 * empty-URL item acts as the add button, and picker results and delete events keep that item in
 * place. Submitting compresses the chosen files, uploads them, then sends the return record with
 * the uploaded URLs; on success it posts a completion event and closes the screen.
 */
package com.selrorix.battery.activity.car;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecycleViewItemClickListener;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Dialog;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_common.view.MyGridView;
import com.common.android.library_common.util_common.view.photoview.PhotoPreview;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.common.android.library_common.util_ui.OnActivityForResultListener;
import com.google.zxing.client.android.FinishListener;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.activity.car.adapter.AD_Car_Pic_RecycleView;
import com.selrorix.battery.activity.car.adapter.AD_Task_Pic_Grid;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.bean.car.BN_Upload_Img;
import com.selrorix.battery.bean.car.hm.HM_ReturnCar;
import com.selrorix.battery.bean.et.ET_ChoosePicDelete;
import com.selrorix.battery.bean.et.ET_RentCar;
import com.selrorix.battery.utils.FinalData;
import com.selrorix.battery.utils.Utils_DateFormat;
import com.selrorix.battery.utils.Utils_File;
import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类名：退车
 */
public class FG_Return_Car extends FG_BtBase implements OnActivityForResultListener, OnActivityForPermissionListener {
    @BindView(R.id.tv_gps_no)
    TextView tv_gps_no;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_car_scheme_no)
    TextView tv_car_scheme_no;
    @BindView(R.id.tv_phone_no)
    TextView tv_phone_no;
    @BindView(R.id.tv_hire_to)
    TextView tv_hire_to;
    @BindView(R.id.tv_hire_expired)
    TextView tv_hire_expired;
    @BindView(R.id.tv_money_month)
    TextView tv_money_month;
    @BindView(R.id.et_return_content)
    EditText et_return_content;
    @BindView(R.id.rv_pics)
    RecyclerView mRvPics;
    /**
     * Adapter for the read-only strip of pictures already stored for the car; filled in initData,
     * and a tap on any item opens a preview.
     */
    protected AD_Car_Pic_RecycleView mADCarPicRecycleView;
    @BindView(R.id.gv_upload_pics)
    MyGridView mGvUploadPics;
    /**
     * Adapter for the upload grid; its list ends with an empty-URL placeholder item that serves as
     * the add button, except when nine photos fill it.
     */
    protected AD_Task_Pic_Grid mADTaskPicGrid;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Starts as the car from the arguments, whose id is used for the fetch, and is replaced by the
     * server copy in initData; submitting reads carInfoId from it.
     */
    protected BN_Car mCar;
    /**
     * Initial list handed to the grid adapter, seeded in initView with the single placeholder;
     * later changes go through mADTaskPicGrid.getTs().
     */
    protected List<BN_Upload_Img> data = new ArrayList<>();

    /**
     * Builds the arguments this fragment expects; the key "car" must match the one read in
     * initView.
     */
    public static Bundle createBundle(BN_Car car) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("car", car);
        return bundle;
    }


    /**
     * Passed to Matisse.forResult and checked in activityForResultHandler to recognise the
     * picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Request code for the camera, storage and location request made from the grid click; checked
     * in onRequestPermissionsResult.
     */
    public final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // Only the first result decides, which is the camera entry in the requested array; on
            // grant an open denial dialog is dismissed, and the picker is not reopened, so the
            // user taps the add button again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (dialogPermiss != null)
                    dialogPermiss.dismiss();
            } else {
                // 被禁止后弹框提醒并退出应用
                displayFrameworkBugMessageAndExit();
            }
        }
    }

    /***
     * 权限被拒后的提示框
     */
    AlertDialog dialogPermiss;

    /**
     * Both the OK button and cancelling use zxing's FinishListener, which closes the host
     * activity; the dialog is kept in dialogPermiss so a later grant can dismiss it.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.sdcard_permission_hint));
        builder.setPositiveButton("确定", new FinishListener(getActivity()));
        builder.setOnCancelListener(new FinishListener(getActivity()));
        dialogPermiss = builder.create();
        dialogPermiss.show();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on event-bus use in the base class, which onEventMainThread depends on; the casts
        // below require the host to be an AC_ContainFGBase or they throw ClassCastException.
        setNeedEventBus(true);
        ((AC_ContainFGBase) getActivity()).setOnActivityForResultListener(this);
        ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View bindView = bindView(R.layout.fg_return_car, container);
        View view = addChildView(bindView, getResources().getString(R.string.hire_hint_30_2));
        // initView must run first: it reads mCar from the arguments and creates
        // mADCarPicRecycleView, and initData uses both.
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Views are filled only when this request succeeds; on failure the error description is
        // toasted and the fields keep their layout contents.
        API_ServiceHome.carDetail(getActivity(), mCar.getId(), new ProgressSubscriber<BN_Car>(getActivity(), true) {
            @Override
            protected void _onNext(BN_Car car) {
                // The server copy replaces the argument copy, so the submit step reads
                // getCarInfoId from fresh data.
                mCar = car;
                // The status label gets fixed text and styling, not a value derived from the car.
                tv_status.setText(getResources().getString(R.string.car_manager_hint_2_2));
                GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.transparent), getResources().getColor(R.color.color_05), 1, 5);
                tv_status.setBackgroundDrawable(gradientDrawable);

                tv_gps_no.setText(mCar.getGpsNo());
                tv_car_name.setText(mCar.getCarName());
                tv_phone_no.setText(mCar.getPhoneNo());
                tv_car_scheme_no.setText(mCar.getChassisNo());
                tv_hire_to.setText(mCar.getRealName() + " " + mCar.getPhoneNo());
                try {
                    // Parses the contract end time with the YYYYMMDDHHMMSS_2 pattern and formats
                    // it again as YYYYMMDD, dropping the time; if either step throws, the trace is
                    // printed and the expiry field is left unset.
                    String expired = Utils_DateFormat.dateFormat(Utils_DateFormat.dateFormat(mCar.getContractEndTime(), Utils_DateFormat.YYYYMMDDHHMMSS_2), Utils_DateFormat.YYYYMMDD);
                    tv_hire_expired.setText(expired);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_money_month.setText(getResources().getString(R.string.hire_hint_29_2, String.valueOf(mCar.getMonthRent())));
                String carInfoPics = mCar.getCarInfoPics();
                List<String> carPics = new ArrayList<>();
                String cardFront = mCar.getCardFront();
                String cardContrary = mCar.getCardContrary();

                // Picture order in the strip is ID front, ID back, then car photos; empty values
                // are skipped.
                if (!TextUtils.isEmpty(cardFront)) {
                    carPics.add(cardFront);
                }
                if (!TextUtils.isEmpty(cardContrary)) {
                    carPics.add(cardContrary);
                }
                if (!TextUtils.isEmpty(carInfoPics)) {
                    // Car photos arrive as one comma-separated string, e.g. "a.jpg,b.jpg" gives
                    // two entries; a string without a comma is added as a single entry.
                    if (carInfoPics.contains(",")) {
                        String[] split = carInfoPics.split(",");
                        carPics.addAll(Arrays.asList(split));
                    } else {
                        carPics.add(carInfoPics);
                    }
                }
                mADCarPicRecycleView.setData(carPics);
                mADCarPicRecycleView.notifyDataSetChanged();

            }

            @Override
            protected void _onError(BN_Exception e) {
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
            }

        }, false, mLifeCycleEvents);
    }

    private void initView() {
        // Precondition: arguments from createBundle must be set, because initData calls
        // mCar.getId() right after this method.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCar = (BN_Car) arguments.getSerializable("car");
        }

        GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0, 5);
        mTvSure.setBackgroundDrawable(gradientDrawable);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal so the existing pictures scroll sideways in one row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvPics.setLayoutManager(linearLayoutManager);
        mADCarPicRecycleView = new AD_Car_Pic_RecycleView(getActivity(), this);
        mRvPics.setAdapter(mADCarPicRecycleView);
        mADCarPicRecycleView.setMyItemClickListener(new IRecycleViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Each stored path is prefixed with FinalData.server_interface_api to build the
                // URL the preview loads; the tapped position is passed unchanged because the two
                // lists have the same order.
                List<String> data = mADCarPicRecycleView.getData();
                List<String> pathList = new ArrayList<>();
                for (String path : data) {
                    pathList.add(FinalData.server_interface_api + path);
                }
                // An empty strip opens no preview.
                if (pathList.size() > 0) {
                    Dialog dialog = new PhotoPreview(getActivity(), pathList, position, false);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    dialog.show();
                }
            }
        });

        mADTaskPicGrid = new AD_Task_Pic_Grid(getActivity());
        mGvUploadPics.setAdapter(mADTaskPicGrid);

        // The empty-URL item is the add button and the grid's only cell until photos are chosen.
        data.add(new BN_Upload_Img(""));
        mADTaskPicGrid.setData(data);
        mGvUploadPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // All three permissions must be granted before the picker opens; if any is
                // missing, all three are requested and this tap does nothing else.
                boolean isCameraAllowed = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean isWriteExternalStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean isLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;


                if (isCameraAllowed && isWriteExternalStorage && isLocation) {
                    // 最后一项为添加按钮，已选图片数为 size
                    int size = mADTaskPicGrid.getTs().size() - 1;
                    // Only a tap on the trailing placeholder opens the picker, and taps on chosen
                    // photos are ignored here. Example: with three photos the list has four items,
                    // size is 3, tapping position 3 allows 9 - 3 = 6 more picks.
                    if (position == size && TextUtils.isEmpty(mADTaskPicGrid.getTs().get(size).getUrl())) {
                        // Picker setup: images only, numbered selection, camera capture through
                        // the given FileProvider authority into myimages, GifSizeFilter limits of
                        // 320x320 and 5*K*K bytes, portrait only, original size capped by
                        // maxOriginalSize(10).
                        Matisse.from(getActivity())
                                .choose(MimeType.ofImage(), false)

                                .countable(true)
                                .capture(true)
                                .maxSelectablePerMediaType(size == 0 ? 9 : 9 - size, 1)
                                .captureStrategy(
                                        new CaptureStrategy(true, "com.selrorix.car.manager.fileProvider", "myimages"))

                                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.sbl_dip_120))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new PicassoEngine())
                                .setOnSelectedListener((uriList, pathList) -> {

                                    // Both listeners only log; the chosen paths are read from the
                                    // activity result instead.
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
                    String[] permissions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(getActivity(), permissions, MY_PERMISSIONS_REQUEST_CAMERA);
                }


            }
        });
    }

    /**
     * Validates, then chains three async steps: compress, upload, and post the return record. A
     * blank note, or a grid holding only the placeholder, stops with a toast before any request.
     */
    @OnClick({R.id.tv_sure})
    public void onClick() {
        String content = et_return_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.car_return_hint_1));
            return;
        }
        List<BN_Upload_Img> ts = mADTaskPicGrid.getTs();
        if (ts.size() == 1 && TextUtils.isEmpty(ts.get(0).getUrl())) {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_221));
            return;
        }

        // Placeholder entries are skipped, so uploadUrls holds only chosen file paths, in grid
        // order.
        List<String> uploadUrls = new ArrayList<>();
        for (BN_Upload_Img bn : ts) {
            if (!TextUtils.isEmpty(bn.getUrl())) {
                uploadUrls.add(bn.getUrl());
            }
        }
        // The dialog stays up through compression and upload and is dismissed on compression
        // failure, on an upload error, or once the return request has been issued.
        Utils_Dialog.showProgressDialog(getActivity());
        Utils_File.compress(getActivity(), uploadUrls, new Utils_File.ImgCompressResult() {
            @Override
            public void compressResult(List<String> nImgList) {
                // Compression counts as failed unless it returns one file per input; a partial
                // result is not uploaded.
                if (nImgList.size() != uploadUrls.size()) {
                    ToastUtil.toast(SApplication.getContext(), "压缩失败，请重新提交");
                    Utils_Dialog.dismessProgressDialog();
                } else {
                    API_ServiceHome.uploadImages(getActivity(), nImgList, new ProgressSubscriber<List<String>>(getActivity()) {
                        @Override
                        protected void _onNext(List<String> strings) {
                            // Appends a comma after every returned URL, e.g. [x, y] becomes
                            // "x,y,".
                            String imageUrlStr = "";
                            for (String ss : strings) {
                                imageUrlStr += ss + ",";
                            }

                            HM_ReturnCar hmReturnCar = new HM_ReturnCar();
                            hmReturnCar.setBackRecord(et_return_content.getText().toString());
                            // Uses carInfoId from the server copy loaded in initData, not the id
                            // used for the fetch.
                            hmReturnCar.setCarInfoId(mCar.getCarInfoId());
                            hmReturnCar.setCarInfoPics(imageUrlStr);
                            API_ServiceHome.backCar(getActivity(), hmReturnCar, new ProgressSubscriber<BN_BaseObj>(getActivity()) {
                                @Override
                                protected void _onNext(BN_BaseObj bn_baseObj) {
                                    //车辆退车成功后关闭界面
                                    EventBus.getDefault().post(new ET_RentCar(ET_RentCar.TASKID_RETN_RETURN_COMPLETE));
                                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.operation_success));

                                    finishActivity();
                                }

                                @Override
                                protected void _onError(BN_Exception e) {
                                    ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                                }
                            }, false, mLifeCycleEvents);
                            // Runs right after backCar is issued, not when it completes; backCar's
                            // own subscriber handles its outcome.
                            Utils_Dialog.dismessProgressDialog();
                        }

                        @Override
                        protected void _onError(BN_Exception e) {
                            ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                            // Wrapped so an exception from the dismissal cannot escape the error
                            // handler.
                            try {
                                Utils_Dialog.dismessProgressDialog();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }, false, mLifeCycleEvents);
                }
            }
        });

    }


    @Override
    public void activityForResultHandler(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful picker result; other request codes and cancellations leave the
        // grid unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // 获取选择图片的地址
            List<String> mSelectedPathList = Matisse.obtainPathResult(data);
            List<BN_Upload_Img> tempList = new ArrayList<>();
            for (String path : mSelectedPathList) {
                tempList.add(new BN_Upload_Img(path));
            }

            // Rebuilds the list in place: drop the trailing placeholder, append the picks, and add
            // a placeholder back unless there are nine items. Example: [a, b, c, +] with two picks
            // gives [a, b, c, d, e, +]; six picks on three photos give nine and no placeholder.
            List<BN_Upload_Img> ts = mADTaskPicGrid.getTs();
            ts.remove(ts.size() - 1);
            ts.addAll(tempList);
            if (ts.size() != 9) {
                ts.add(new BN_Upload_Img(""));
            }
            mADTaskPicGrid.notifyDataSetChanged();
        }
    }

    /**
     * Removes a deleted photo from the upload grid, on the main thread because it changes the
     * adapter's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_ChoosePicDelete event) {
        if (event.taskId == ET_ChoosePicDelete.TASKID_CHOOSE_PIC_DEL) {
                String url = event.mUploadImg.getUrl();
                List<BN_Upload_Img> ts = mADTaskPicGrid.getTs();

                // A full grid of nine has no placeholder, so one is appended first; removing a
                // photo then leaves eight photos plus the add button.
                boolean isHave = false;

                for (BN_Upload_Img it : ts) {
                    if (TextUtils.isEmpty(it.getUrl())) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    ts.add(new BN_Upload_Img(""));
                }

                // Removes only the first item whose URL matches, and the break ends the for-each
                // right after the removal, so the iterator never advances over the changed list.
                for (BN_Upload_Img it : ts) {
                    if (it.getUrl().equals(url)) {
                        ts.remove(it);
                        break;
                    }
                }
                mADTaskPicGrid.notifyDataSetChanged();
        }
    }


}
