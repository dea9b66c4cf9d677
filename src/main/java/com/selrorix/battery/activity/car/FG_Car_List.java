/*
 * Shows a paged, pull-to-refresh list of cars, filtered by a status type from the arguments and by
 * free text from a search box in the list header. getData builds a page query from page, pageSize,
 * type and searchValue, and the result goes to loadFinishLogic, which either appends the page or
 * replaces the list. Searching and a completed-return event both reset to page 1 before reloading.
 * A refresh-car event fetches a single car instead, and patches its status fields in the loaded
 * list without reloading it. Tapping an item opens FG_CarDetail for that car.
 */
package com.selrorix.battery.activity.car;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_RefreshListview;
import com.selrorix.battery.activity.car.adapter.AD_Car_List;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.bean.car.BN_Car_List;
import com.selrorix.battery.bean.car.hm.HM_Query_Car;
import com.selrorix.battery.bean.et.ET_RentCar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车列表
 */
public class FG_Car_List extends FG_RefreshListview<BN_Car> {

    /**
     * Status filter read from the "type" argument. It stays 0 when no arguments are given, and 0
     * means no status filter.
     */
    protected int type;

    protected EditText et_search;
    /**
     * Remains null until the first search, so earlier queries send a null search value.
     */
    protected String searchValue;

    /**
     * Builds the arguments that onCreate reads back under the same "type" key.
     */
    public static Bundle createBundle(int type) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        return b;
    }

    /**
     * Must run after the base onCreateView, because it adds the header to lv_refresh.
     */
    protected void initHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fg_car_list_header, null);
        LinearLayout ll_search_bg = (LinearLayout) headerView.findViewById(R.id.ll_search_bg);
        et_search = (EditText) headerView.findViewById(R.id.et_search);
        ll_search_bg.setBackgroundDrawable(Utils_Shape.getGradientDrawable(getActivity(),
                Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_11),
                getResources().getColor(R.color.color_11),
                0.0F, 15.0F));
        // As a header, the search box scrolls with the list instead of sitting above it.
        lv_refresh.addHeaderView(headerView);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Returning true consumes it,
                // and returning false for any other action leaves that action to its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchCars();
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Takes the current text, which may be empty, and reloads from the first page with append set
     * to false, so stale pages from an older search are not kept.
     */
    private void searchCars() {
        searchValue = et_search.getText().toString();
        page = 1;
        getData(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            type = b.getInt("type");
        }
        // Turned on here so that onEventMainThread below can receive ET_RentCar events.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class sets up the views first. setNothingUI and initHeader rely on lv_refresh
        // already existing.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setNothingUI(R.drawable.nodata, R.string.no_more_data, 0);
        initHeader();
        lv_refresh.setBackgroundColor(getResources().getColor(R.color.color_19));
        return view;
    }

    @Override
    protected void initAdapter() {
        mADLive = new AD_Car_List(getActivity());
    }

    @Override
    protected void getData(boolean append) {
        HM_Query_Car hm = new HM_Query_Car();
        hm.setPageNo(page);
        hm.setPageSize(pageSize);

        HM_Query_Car.ParamBean pb = new HM_Query_Car.ParamBean();
        // Maps type to the carStatus filter: 0 gives "" (no filter), 1 gives "1", and any other
        // value gives "0". For example, type 2 sends "0".
        pb.setCarStatus(type == 0 ? "" : type == 1 ? "1" : "0");
        pb.setSearchValue(searchValue);
        hm.setParam(pb);

        API_ServiceHome.selectCarPage(getActivity(), hm,
                new ProgressSubscriber<BN_Car_List>(getActivity()) {
                    @Override
                    protected void _onNext(BN_Car_List bn_car_list) {
                        // append is passed through unchanged, so a search or reset (false)
                        // replaces the list and a later page (true) extends it.
                        loadFinishLogic(bn_car_list.getList(), append);
                    }

                    @Override
                    protected void _onError(BN_Exception e) {
                        // A failed request only shows the server's error text. The list keeps what
                        // it already had.
                        ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);
    }

    @Override
    protected void onViewItemClick(BN_Car bn_car) {
        startActivity(AC_ContainFGBase.createIntent(getActivity(),
                FG_CarDetail.class.getName(),
                "",
                FG_CarDetail.createBundle(
                        bn_car)));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_RentCar et) {
        // A completed return can change any car's state, so the whole list is reloaded from page
        // 1.
        if (et.taskId == ET_RentCar.TASKID_RETN_RETURN_COMPLETE) {

            page = 1;
            getData(false);

        } else if (et.taskId == ET_RentCar.TASKID_REFRESH_CAR_INFO) {

            // Copied to a final local so that the anonymous subscriber can compare ids after the
            // network call returns.
            final String carId = et.carId;
            API_ServiceHome.carDetail(getActivity(),
                    et.carId,
                    new ProgressSubscriber<BN_Car>(getActivity(), true) {
                        @Override
                        protected void _onNext(BN_Car bn_car) {
                            List<BN_Car> mList = mADLive.getTs();
                            // Only the first entry whose id matches is updated; the loop stops
                            // there. If the car is not in the loaded pages, nothing changes.
                            for (int i = 0; i < mList.size(); i++) {
                                BN_Car b = mList.get(i);
                                if (b.getId().equals(carId)) {
                                    b.setLockStatus(bn_car.getLockStatus());
                                    b.setGpsStatus(bn_car.getGpsStatus());
                                    b.setCarStatus(bn_car.getCarStatus());
                                    break;
                                }
                            }
                            // Called whether or not a match was found, so the list redraws with
                            // any updated status.
                            mADLive.notifyDataSetChanged();
                        }

                        @Override
                        protected void _onError(BN_Exception e) {
                            ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                        }
                    }, false, mLifeCycleEvents);
        }
    }
}
