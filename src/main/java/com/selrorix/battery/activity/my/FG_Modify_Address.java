/*
 * Lets the user pick a province, city and county from a bottom dialog, enter a detail line, and
 * send both to the server. Tapping the address label parses area.json into province lists, turns
 * them into a three-level BN_Orgian tree, and shows the dialog. The dialog reports the chosen
 * nodes through onOrgainSelected and their indexes through selectorAreaPosition, and it closes
 * through either of those paths. The one/two/three/four fields remember past picks for presetting
 * the dialog, while the province/city/county fields hold what is submitted. Submit needs an area
 * and a detail line, and it finishes the activity only on success.
 */
package com.selrorix.battery.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_BaseMsg;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.my.city.BN_Area;
import com.selrorix.battery.bean.my.city.BN_City;
import com.selrorix.battery.bean.my.city.BN_Provice;
import com.selrorix.battery.utils.BN_Orgian;
import com.selrorix.battery.utils.BottomDialog;
import com.selrorix.battery.utils.OnOrgainSelectedListener;
import com.selrorix.battery.utils.OrgianSelector;
import com.selrorix.battery.utils.Utils_Logic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FG_Modify_Address extends FG_BtBase
        implements OnOrgainSelectedListener, OrgianSelector.OnDialogCloseListener
        , OrgianSelector.onSelectorAreaPositionListener {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_detail_info)
    EditText etDetailInfo;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Built on the first tap and reused after that, so later taps show the dialog with the list it
     * was first built with.
     */
    private BottomDialog bottomDialog = null;
    /**
     * 上次选择的地址，用于选择器初始定位 */
    protected String oneCode;
    protected String oneName;
    protected int onePosition;
    protected String twoCode;
    protected String twoName;
    protected int twoPosition;
    protected String threeCode;
    protected String threeName;
    protected int threePosition;
    protected String fourCode;
    protected String fourName;
    protected int fourPosition;
    /**
     * 用户选择的数据*/
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = bindView(R.layout.fg_modify_address, container);
        rootView = addChildView(rootView, getResources().getString(R.string.my_detail_hint_5));

        initView();
        return rootView;
    }

    private void initView() {
        // ADDRESS and INFO only fill the text. provinceCode stays null until the user picks in the
        // dialog, so submitting still asks for an area even when an address is shown.
        tvAddress.setText(ADDRESS);
        etDetailInfo.setText(INFO);
    }

    @OnClick({R.id.tv_address, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address: {
                // The file is read and parsed on every tap, but showCityDialog uses the list only
                // when it creates the dialog.
                String city = Utils_Logic.getJson("area.json", getActivity());
                Type listType = new TypeToken<List<BN_Provice>>() {
                }.getType();
                Gson gson = new Gson();
                List<BN_Provice> orgians = gson.fromJson(city, listType);
                List<BN_Orgian> orgians_change = createCityDate(orgians);
                showCityDialog(orgians_change);
            }
            break;
            case R.id.tv_sure: {
                // The code is null before any pick. After a pick with no province it is "0", which
                // is not empty and so passes this check.
                if (TextUtils.isEmpty(provinceCode)) {
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_area_null));
                    return;
                }
                if (TextUtils.isEmpty(etDetailInfo.getText().toString())) {
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_detail_null));
                    return;
                }
                // The full area name is the three names joined with nothing between them, so "A",
                // "B", "C" give "ABC", while the label uses spaces.
                API_ServiceHome.updateUserAddress(getActivity(), provinceCode, cityCode
                        , countyCode, provinceName + cityName + countyName, etDetailInfo.getText().toString()
                        , new ProgressSubscriber<BN_BaseMsg>(getActivity(), true) {
                            @Override
                            protected void _onNext(BN_BaseMsg o) {
                                finishActivity();
                            }

                            // On failure the screen stays open and keeps its input, so the user
                            // can retry.
                            @Override
                            protected void _onError(BN_Exception e) {

                            }
                        }, false, mLifeCycleEvents);
            }
            break;
        }
    }

    /**
     * 将省市区数据转换为选择器使用的层级数据
     *
     * @param list 省市区数据
     */
    protected List<BN_Orgian> createCityDate(List<BN_Provice> list) {
        List<BN_Orgian> provinceList = new ArrayList<BN_Orgian>();
        if (list != null) {
            for (BN_Provice bean : list) {
                BN_Orgian province = new BN_Orgian();
                province.setId(String.valueOf(bean.getId()));
                province.setName(bean.getName());
                List<BN_City> cityList = bean.getCities();
                if (cityList != null) {
                    List<BN_Orgian> childernCity = new ArrayList<BN_Orgian>();
                    for (BN_City city : cityList) {
                        BN_Orgian childeCity = new BN_Orgian();
                        childeCity.setId(String.valueOf(city.getId()));
                        childeCity.setName(city.getName());
                        List<BN_Area> areaList = city.getAreas();
                        if (areaList != null) {
                            List<BN_Orgian> childrenCountry = new ArrayList<BN_Orgian>();
                            for (BN_Area conutry : areaList) {
                                BN_Orgian province1 = new BN_Orgian();
                                province1.setId(String.valueOf(conutry.getId()));
                                province1.setName(conutry.getName());
                                childrenCountry.add(province1);
                            }
                            childeCity.setChild(childrenCountry);
                        }
                        childernCity.add(childeCity);
                    }
                    province.setChild(childernCity);
                }
                provinceList.add(province);
            }
        }
        return provinceList;
    }

    protected void showCityDialog(List<BN_Orgian> list) {
        if (bottomDialog != null) {
            bottomDialog.show();
        } else {
            bottomDialog = new BottomDialog(getActivity(), list);
            bottomDialog.setOnAddressSelectedListener(this);
            bottomDialog.setDialogDismisListener(this);
            bottomDialog.setTextSize(14.0F);
            bottomDialog.setIndicatorBackgroundColor(R.color.color_04);
            bottomDialog.setTextSelectedColor(R.color.color_01);
            bottomDialog.setTextUnSelectedColor(R.color.color_06);
            // This branch runs only when the dialog is first built. A reused dialog keeps whatever
            // preset it had, so oneCode must already be set before the first tap to take effect.
            if (!TextUtils.isEmpty(oneCode)) {
                // 设置指定 初始值定位
                bottomDialog.setDisplaySelectorArea(oneCode, onePosition, twoCode, twoPosition
                        , threeCode, threePosition, fourCode, fourPosition);
            }
            bottomDialog.setSelectorAreaPositionListener(this);
            bottomDialog.show();
        }
    }

    @Override
    public void onOrgainSelected(BN_Orgian oneOrg, BN_Orgian twoOrg, BN_Orgian threeOrg, BN_Orgian fouOrg) {
        if (oneOrg != null) {
            oneCode = oneOrg.getId();
            oneName = oneOrg.getName();

            // String concatenation turns a null id into the text "null" rather than leaving it
            // null.
            provinceCode = "" + oneCode;
            provinceName = oneName;
        } else {
            provinceCode = "0";
            provinceName = "";
        }
        if (twoOrg != null) {
            twoCode = twoOrg.getId();
            twoName = twoOrg.getName();

            cityCode = "" + twoCode;
            cityName = twoName;
        } else {
            cityCode = "0";
            cityName = "";
        }
        if (threeOrg != null) {
            threeCode = threeOrg.getId();
            threeName = threeOrg.getName();

            countyCode = threeCode;
            countyName = threeName;
        } else {
            countyCode = "0";
            countyName = "";
        }
        if (fouOrg != null) {
            fourCode = fouOrg.getId();
            fourName = fouOrg.getName();
        }

        // The names are joined with spaces, so an empty county leaves a trailing space, as in "P C
        // ".
        tvAddress.setText(provinceName + " " + cityName + " " + countyName);
    }

    @Override
    public void dialogclose() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    /**
     * 记录用户最后选择的位置
     */
    @Override
    public void selectorAreaPosition(int onePosition, int twoPosition, int threePosition, int fourPosition) {
        // These indexes feed setDisplaySelectorArea through the remembered one/two/three/four
        // fields. The method then refreshes the label and closes the dialog, so a pick can end
        // here rather than through dialogclose.
        this.onePosition = onePosition;
        this.twoPosition = twoPosition;
        this.threePosition = threePosition;
        this.fourPosition = fourPosition;

        tvAddress.setText(provinceName + " " + cityName + " " + countyName);

        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }
}
