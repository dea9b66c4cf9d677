/*
 * Shows one car's detail screen: a Baidu map with a marker at the car's position, over a
 * collapsible bottom sheet that holds the car's lock state, GPS online state, rental contract and
 * photo strip. The car passed in through createBundle is read in initView. initData then fetches
 * the full record, fills the views and calls initMapLogic. On its first run initMapLogic builds
 * the map, places the marker and starts a handler loop that fetches the GPS position again five
 * seconds after each reply. Taps on the lock and find buttons send control commands keyed by the
 * car's GPS number, and a successful lock toggle flips the local state, redraws the button and
 * reloads the detail.
 */
package com.selrorix.battery.activity.car;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecycleViewItemClickListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_common.view.photoview.PhotoPreview;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.activity.car.adapter.AD_Car_Pic_RecycleView;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.bean.car.BN_CarPosition;
import com.selrorix.battery.bean.car.hm.HM_ControlCar;
import com.selrorix.battery.bean.car.hm.HM_QueryGpsCar;
import com.selrorix.battery.bean.et.ET_RentCar;
import com.selrorix.battery.utils.FinalData;
import com.selrorix.battery.utils.Utils_DateFormat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：车详情界面（定时刷新当前车位置）
 */
public class FG_CarDetail extends FG_BtBase {

    /**
     * Bound map view; its map object is taken once in initMapLogic, and its lifecycle is driven
     * from onPause, onResume, onDestroyView and onDestroy.
     */
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.fl_gps_status)
    FrameLayout mFlGpsStatus;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_lock_car)
    LinearLayout mLlLockCar;
    @BindView(R.id.ll_found_car)
    LinearLayout mLlFoundCar;
    @BindView(R.id.ll_expired)
    LinearLayout ll_expired;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottom_sheet;
    @BindView(R.id.rv_pics)
    RecyclerView mRvPics;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.tv_hire_to)
    TextView tv_hire_to;
    @BindView(R.id.tv_gps_status)
    TextView mTvGpsStatus;
    @BindView(R.id.iv_gps_status)
    ImageView mIvGpsStatus;
    /**
     * Its text, text colour and rounded background are chosen in initData from the lock status,
     * where "0" takes the first style and every other value, null included, takes the second.
     */
    @BindView(R.id.tv_car_lock_status)
    TextView tv_car_lock_status;//锁车状态
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;//车辆名称
    @BindView(R.id.tv_phone_no)
    TextView tv_phone_no;//电话
    @BindView(R.id.tv_gps_no)
    TextView tv_gps_no;//gps号
    @BindView(R.id.tv_car_scheme_no)
    TextView tv_car_scheme_no;//车架号
    @BindView(R.id.ll_hire_to)
    LinearLayout ll_hire_to;//雇佣给谁
    @BindView(R.id.tv_hire_expired)
    TextView tv_hire_expired;//合同到期时间
    /**图片适配器***/
    protected AD_Car_Pic_RecycleView mADCarPicRecycleView;
    @BindView(R.id.cl_chouti)
    CoordinatorLayout mClChouti;

    @BindView(R.id.iv_lock_car)
    ImageView iv_lock_car;//锁车图标
    @BindView(R.id.tv_lock_car)
    TextView tv_lock_car;//锁车

    /**
     * Null until the first initMapLogic call; being non-null is the guard that keeps map setup,
     * receiver registration and the first poll to a single run. showMap, the poll reply and the
     * location listener use it without a null check.
     */
    private BaiduMap mBaiduMap;
    /**
     * Starts as the car from the arguments, is replaced by the server record on each initData
     * success, and has its lock status flipped in place by a successful lock command.
     */
    protected BN_Car mCar;

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        /**
         * Reacts only to the two actions that initMapLogic registers for, with a different string
         * resource for each; any other action falls through both branches and does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            String st1 = getResources().getString(R.string.Network_error);
            if (s.equals("permission check error")) {
                String st2 = getResources().getString(R.string.please_check);
                Toast.makeText(SApplication.getContext(), st2, Toast.LENGTH_SHORT).show();
            } else if (s.equals("network error")) {
                Toast.makeText(SApplication.getContext(), st1, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created and registered only inside initMapLogic's first run. onDestroy unregisters it inside
     * a try, so the failure when it was never registered is caught and printed.
     */
    private BaiduSDKReceiver mBaiduReceiver;
    /**
     * Read only by MyLocationListenner, which dismisses it when it is non-null.
     */
    ProgressDialog progressDialog;
    /**
     * Delay in milliseconds between one reply, or error, and the next position request, so a poll
     * cycle lasts 5000 ms plus the request time.
     */
    protected static final int POLL_LOCATION_TIME = 5 * 1000;// 5秒后自动获取车位置
    /**
     * The message what used for every poll post and for the removal in onDestroy; handleMessage
     * ignores any other what.
     */
    protected static final int POLL_LOCATION = 34;// 5秒后自动获取车子位置
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Static, so it is shared by every instance of this fragment; onPause resets it to null, which
     * makes the first fix after a pause always redraw.
     */
    static BDLocation lastLocation = null;//上一次定位的位置
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment; each POLL_LOCATION message triggers one position request.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // One request per message; the loop keeps going only because both reply callbacks post
            // the next message.
            if (msg.what == POLL_LOCATION) {
                try {
                    HM_QueryGpsCar p = new HM_QueryGpsCar();
                    p.setGpsNo(mCar.getGpsNo());
                    API_ServiceHome.gpsPosition(getActivity(),
                            p,
                            new ProgressSubscriber<BN_CarPosition>(getActivity()) {
                                @Override
                                protected void _onNext(BN_CarPosition t) {
                                    // The reply's coordinates go to showMap, which treats them as
                                    // raw GPS values; the clear just before it drops the previous
                                    // marker, so only one car marker is shown.
                                    double lat = t.getLatitude();
                                    double longt = t.getLongitude();
                                    mBaiduMap.clear();
                                    showMap(lat, longt, "");
                                    // Every reply schedules the next poll, an error one too, so
                                    // a failed request does not end the polling; initMapLogic
                                    // never posts again once mBaiduMap is set.
                                    mHandler.sendEmptyMessageDelayed(
                                            POLL_LOCATION, POLL_LOCATION_TIME);
                                }

                                @Override
                                protected void _onError(BN_Exception error) {
                                    ToastUtil.toast(SApplication.getContext(), error.getErrorDesc());
                                    mHandler.sendEmptyMessageDelayed(
                                            POLL_LOCATION, POLL_LOCATION_TIME);
                                }
                            },false,mLifeCycleEvents);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Stores the car under the key "car", the same key initView reads back.
     */
    public static Bundle createBundle(BN_Car car) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("car", car);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs in onCreate, ahead of onCreateView, where the layout holding the MapView is
        // inflated.
        super.onCreate(savedInstanceState);
        // 向jni中传入globe context
        SDKInitializer.initialize(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The bound view fields are used by initView and initData, so both run after bindView; the
        // view returned to the system is the one addChildView gives back, built with the title
        // string.
        View parentView = bindView(R.layout.fg_car_detail, container);
        View childView = addChildView(parentView, getResources().getString(R.string.car_detail_hint_3));
        // initView must come first: it sets mCar from the arguments and creates the photo adapter,
        // and initData needs mCar.getId() and the adapter.
        initView();
        initData();
        return childView;
    }

    private void initData() {
        // Fetches the full record by id with a progress dialog; it runs again after each
        // successful lock toggle, and those later runs redraw the views but leave the already
        // built map alone.
        API_ServiceHome.carDetail(getActivity(),
                mCar.getId(),
                new ProgressSubscriber<BN_Car>(getActivity(), true) {

                    @Override
                    protected void _onNext(BN_Car car) {
                        mCar = car;
                        // Car status "0" hides the hire-to, contract and phone rows. No branch
                        // makes them visible again, so a later reload with another status leaves
                        // them hidden.
                        if ("0".equals(mCar.getCarStatus())) {//未租赁
                            ll_hire_to.setVisibility(View.GONE);
                            ll_expired.setVisibility(View.GONE);
                            ll_phone.setVisibility(View.GONE);
                        }
                        //0_未锁车 1_锁车
                        if ("0".equals(car.getLockStatus())) {
                            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_04), 0f, 6F);
                            tv_car_lock_status.setBackground(gradientDrawable);
                            tv_car_lock_status.setTextColor(getResources().getColor(R.color.color_03));
                            tv_car_lock_status.setText(getResources().getString(R.string.lock_status_1));
                        } else {
                            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_15), 0f, 6F);
                            tv_car_lock_status.setBackground(gradientDrawable);
                            tv_car_lock_status.setTextColor(getResources().getColor(R.color.color_15));
                            tv_car_lock_status.setText(getResources().getString(R.string.lock_status_2));
                        }
                        //0_未锁车 1_锁车
                        if ("1".equals(mCar.getLockStatus())) {
                            iv_lock_car.setImageResource(R.drawable.icon_details_locked);
                            tv_lock_car.setText(getResources().getString(R.string.car_detail_hint_1));
                            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_15), getResources().getColor(R.color.color_15), 0f, 20F);
                            mLlLockCar.setBackgroundDrawable(gradientDrawable);
                        } else {
                            iv_lock_car.setImageResource(R.drawable.icon_details_unlock);
                            tv_lock_car.setText(getResources().getString(R.string.car_detail_hint_0));
                            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0f, 20F);
                            mLlLockCar.setBackgroundDrawable(gradientDrawable);
                        }

                        // Plain setText calls, so a null field shows as empty text.
                        tv_gps_no.setText(mCar.getGpsNo());
                        tv_car_name.setText(mCar.getCarName());
                        tv_phone_no.setText(mCar.getMotorPhoneNo());
                        tv_car_scheme_no.setText(mCar.getChassisNo());

                        // String concatenation turns a null part into the text "null": a null real
                        // name with phone "123" shows "null 123".
                        tv_hire_to.setText(mCar.getRealName() + " " + mCar.getPhoneNo());
                        try {
                            // 合同到期时间只显示日期
                            String date = Utils_DateFormat.dateFormat(mCar.getContractEndTime(), Utils_DateFormat.YYYYMMDDHHMMSS_2);
                            String hireExpired = Utils_DateFormat.dateFormat(date, Utils_DateFormat.YYYYMMDD);
                            tv_hire_expired.setText(hireExpired);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //图片
                        String carInfoPics = mCar.getCarInfoPics();
                        String cardFront = mCar.getCardFront();
                        String cardContrary = mCar.getCardContrary();
                        // Order is ID front, ID back, then the car photos split on commas, with
                        // empty or null ID images left out. Front "f.jpg" with photos
                        // "a.jpg,b.jpg" gives [f.jpg, a.jpg, b.jpg]. String.split keeps empty
                        // middle parts, so "a,,b" adds an empty entry.
                        List<String> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(cardFront)){
                            list.add(cardFront);
                        }
                        if (!TextUtils.isEmpty(cardContrary)){
                            list.add(cardContrary);
                        }
                        if (!TextUtils.isEmpty(carInfoPics)) {
                            if (carInfoPics.contains(",")) {
                                list.addAll(Arrays.asList(carInfoPics.split(",")));
                            } else {
                                list.add(carInfoPics);
                            }
                        }
                        // Replaces the adapter's list and then redraws the strip; the item click
                        // handler reads this same list back.
                        mADCarPicRecycleView.setData(list);
                        mADCarPicRecycleView.notifyDataSetChanged();
                        //GPS的在线状态 0表示不在线 其他表示在线
                        if ("0".equals(mCar.getGpsStatus())) {
                            mIvGpsStatus.setImageResource(R.drawable.icon_details_offline);
                            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_04), getResources().getColor(R.color.color_04), 0f, 6F);
                            mFlGpsStatus.setBackground(gradientDrawable);
                            mTvGpsStatus.setText(getResources().getString(R.string.car_detail_hint_5));
                        } else {
                            mIvGpsStatus.setImageResource(R.drawable.icon_details_online);
                            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_15), getResources().getColor(R.color.color_15), 0f, 6F);
                            mFlGpsStatus.setBackground(gradientDrawable);
                            mTvGpsStatus.setText(getResources().getString(R.string.car_detail_hint_4));
                        }
                        // 地图初始化
                        initMapLogic();
                    }

                    @Override
                    protected void _onError(BN_Exception error) {
                        // Only a toast on failure; since initMapLogic is not reached, a failed
                        // first load leaves the map unset and no poll running.
                        ToastUtil.toast(SApplication.getContext(), error.getErrorDesc());
                    }

                }, false, mLifeCycleEvents);
    }

    /**
     * Parses the stored coordinates through BigDecimal. A failure keeps 0 for the value that
     * failed and for any value after it: latitude "30.5" with longitude "abc" gives showMap(30.5,
     * 0).
     */
    protected void initMapLogic() {
        double lat = 0;
        double lon = 0;
        try {
            lat = new BigDecimal(mCar.getLatitude()).doubleValue();
            lon = new BigDecimal(mCar.getLongitude()).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置成普通模式
        MyLocationConfiguration.LocationMode mCurrentMode1 = MyLocationConfiguration.LocationMode.NORMAL;
        // Later calls, such as the reload after a lock toggle, skip all of this, so after setup
        // the marker moves only through the poll.
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
            // 改变地图状态
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
            mBaiduMap.setMapStatus(mapStatusUpdate);
            initMapView();
            // Only an exact latitude of 0.0 counts as no stored position; the longitude is not
            // checked.
            if (lat == 0.0) {
                // With no stored position, no car marker is placed; the my-location layer is
                // enabled in NORMAL mode with a null custom marker.
                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode1, true,
                        null));
                showMapWithLocationClient();
            } else {
                showMap(lat, lon, "");
            }

            // 注册 SDK 广播监听者
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("permission check error");
            iFilter.addAction("network error");
            mBaiduReceiver = new BaiduSDKReceiver();
            // Registered on the host activity, paired with the unregister in onDestroy.
            getActivity().registerReceiver(mBaiduReceiver, iFilter);

            // First poll five seconds after map setup; every later one is posted from the poll
            // reply callbacks.
            mHandler.sendEmptyMessageDelayed(POLL_LOCATION, POLL_LOCATION_TIME);
        }
    }

    private void initMapView() {
        mMapView.setLongClickable(true);
    }


    private void showMapWithLocationClient() {
        // 定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        option.setScanSpan(30 * 1000);
        option.setAddrType("all");
    }

    /**
     * Converts a raw GPS point to the map's coordinates, adds a draggable marker at z-index 4, and
     * animates the camera to it at zoom 17. It does not clear the map, so callers clear first or
     * call it on a fresh map.
     */
    private void showMap(double tar_latItude, double tar_longitude, String address) {
        LatLng sourceLatLng = new LatLng(tar_latItude, tar_longitude);
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(sourceLatLng); // sourceLatLng待转换坐标点 LatLng类型
        // Both initMapLogic and the poll reply feed server values here, so they are converted from
        // the GPS type.
        converter.from(CoordinateConverter.CoordType.GPS);
        LatLng desLatLng = converter.convert();
        MarkerOptions oo = new MarkerOptions().position(desLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)).zIndex(4)
                .draggable(true);
        mBaiduMap.addOverlay(oo);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17.0f);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Reads the car passed through createBundle's key; without arguments mCar stays null and
     * initData's mCar.getId() throws.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCar = (BN_Car) bundle.getSerializable("car");
        }
        // 创建一个半圆角的Drawable
        float radius = Utils_Screen.getDensityDpi(getActivity())*8;
        GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_05),
                0f, new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        ll_content.setBackgroundDrawable(gradientDrawable);
        // 创建一个圆角的Drawable
        GradientDrawable gradientDrawable1 = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0f, 20f);
        mLlLockCar.setBackgroundDrawable(gradientDrawable1);
        mLlFoundCar.setBackgroundDrawable(gradientDrawable1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPics.setLayoutManager(linearLayoutManager);
        mADCarPicRecycleView = new AD_Car_Pic_RecycleView(getActivity(), this);
        mRvPics.setAdapter(mADCarPicRecycleView);
        mADCarPicRecycleView.setMyItemClickListener(new IRecycleViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each stored path gets FinalData.server_interface_api as a prefix to make the
                // preview URL. The index is kept, so the preview opens on the tapped image; an
                // empty list opens nothing.
                List<String> data = mADCarPicRecycleView.getData();
                List<String> strList = new ArrayList<String>();
                for (String s : data) {
                    strList.add(FinalData.server_interface_api + s);
                }
                if (strList !=null && strList.size()>0){
                    PhotoPreview photoPreview = new PhotoPreview(getActivity(), strList, position, false);
                    photoPreview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                    photoPreview.show();
                }
            }
        });
        // The sheet starts collapsed, leaving the map mostly visible.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);// 折叠状态
    }


    @OnClick({R.id.ll_expired, R.id.ll_found_car, R.id.ll_lock_car})
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses the renter's phone number, the same one shown in the hire-to row.
            case R.id.ll_expired:
                if (mCar != null) {
                    showPhone(mCar.getPhoneNo());
                }
                break;
            case R.id.ll_found_car:
                // Control type "3" is the find command; success only shows a toast and changes no
                // local state.
                HM_ControlCar p = new HM_ControlCar();
                p.setGpsNo(mCar.getGpsNo());
                p.setControlType("3");
                API_ServiceHome.gpsControl(getActivity(), p, new ProgressSubscriber<BN_BaseObj>(getActivity(), true) {
                    @Override
                    protected void _onNext(BN_BaseObj bn_carBaseObj) {
                        ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.operation_success));
                    }

                    @Override
                    protected void _onError(BN_Exception error) {
                        ToastUtil.toast(SApplication.getContext(), error.getErrorDesc());
                    }
                },false,mLifeCycleEvents);
                break;
            case R.id.ll_lock_car:
                if (mCar != null) {
                    // The command depends on the current state: "1" sends "1", anything else sends
                    // "2". Status "0" sends "2", and on success the local status becomes "1" and
                    // the locked icon is shown.
                    String controlType;
                    if ("1".equals(mCar.getLockStatus())) {
                        controlType = "1";
                    } else {
                        controlType = "2";
                    }

                    HM_ControlCar p2 = new HM_ControlCar();
                    p2.setGpsNo(mCar.getGpsNo());
                    p2.setControlType(controlType);
                    API_ServiceHome.gpsControl(getActivity(), p2, new ProgressSubscriber<BN_BaseObj>(getActivity(), true) {
                        @Override
                        protected void _onNext(BN_BaseObj bn_carBaseObj) {

                            // The local flip redraws the button at once; initData then replaces
                            // mCar with the server's record and redraws the badge and the button
                            // from it.
                            if ("1".equals(mCar.getLockStatus())) {
                                mCar.setLockStatus("0");
                            } else {
                                mCar.setLockStatus("1");
                            }

                            if ("1".equals(mCar.getLockStatus())) {
                                iv_lock_car.setImageResource(R.drawable.icon_details_locked);
                                tv_lock_car.setText(getResources().getString(R.string.car_detail_hint_1));
                                GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_15), getResources().getColor(R.color.color_15), 0f, 20F);
                                mLlLockCar.setBackgroundDrawable(gradientDrawable);
                            } else {
                                iv_lock_car.setImageResource(R.drawable.icon_details_unlock);
                                tv_lock_car.setText(getResources().getString(R.string.car_detail_hint_0));
                                GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0f, 20F);
                                mLlLockCar.setBackgroundDrawable(gradientDrawable);
                            }
                            initData();
                            // Lets any EventBus subscriber to ET_RentCar react to the change.
                            EventBus.getDefault().post(new ET_RentCar(ET_RentCar.TASKID_RETN_RETURN_COMPLETE));
                            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.operation_success));
                        }

                        @Override
                        protected void _onError(BN_Exception error) {
                            ToastUtil.toast(SApplication.getContext(), error.getErrorDesc());
                        }
                    },false,mLifeCycleEvents);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        // The map view is paused before the superclass call, as the map SDK's lifecycle rule
        // needs.
        super.onPause();
        // Clearing the shared last fix means the next location after a resume is never skipped as
        // a duplicate.
        lastLocation = null;
    }

    @Override
    public void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        // The map view is resumed before the superclass call, mirroring onPause.
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The shown map is destroyed while mMapView is still bound: the unbind in
        // super.onDestroyView clears the field, so onDestroy finds it null.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending poll messages are removed, since a poll arriving later would call into
        // mBaiduMap and the detached fragment.
        if (mHandler != null) {
            mHandler.removeMessages(POLL_LOCATION);
        }

        // Checked for null because the view field may no longer be bound when onDestroy runs after
        // onDestroyView.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(mBaiduReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * On each fix it dismisses the progress dialog if there is one, skips a fix with exactly the
     * same coordinates as the last, and otherwise redraws one marker centered at zoom 17.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }

            Log.d("map", "On location change received:" + location);
            Log.d("map", "addr:" + location.getAddrStr());

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Exact double comparison, so a fix that moves by even the smallest amount is redrawn.
            if (lastLocation != null) {
                if (lastLocation.getLatitude() == location.getLatitude()
                        && lastLocation.getLongitude() == location.getLongitude()) {
                    Log.d("map", "same location, skip refresh");
                    return;
                }
            }

            lastLocation = location;

            mBaiduMap.clear();

            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            CoordinateConverter converter = new CoordinateConverter();
            converter.coord(latLng); // sourceLatLng待转换坐标点 LatLng类型
            // Converts from the COMMON (GCJ-02) type, unlike showMap, which converts from GPS.
            converter.from(CoordinateConverter.CoordType.COMMON);
            LatLng desLatLng = converter.convert();
            MarkerOptions oo = new MarkerOptions().position(desLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)).zIndex(4)
                    .draggable(true);
            mBaiduMap.addOverlay(oo);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17.0f);
            mBaiduMap.animateMapStatus(u);
        }

        /**
         * Left empty; POI results are not handled.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


}
