/*
 * Wraps FG_Car_Manager in a titled page: it inflates its own layout, adds the title, and puts the
 * manager fragment into the ll_car_manager container. The "pos" argument is read and passed
 * through unchanged, so callers can open a specific tab.
 */
package com.selrorix.battery.activity.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;

/**
 * 车型管理首页
 */
public class FG_Car_ManagerHome extends FG_BtBase {

    protected int pos;

    public static Bundle createBundle(int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by the base call is not used; the page is built from bindView and
        // addChildView instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_car_manager_home_page, container);
        View baseView = addChildView(view, getResources().getString(R.string.car_manager_hint_10));
        initView();
        return baseView;
    }

    private void initView(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            pos = bundle.getInt("pos");
        }
        FG_Car_Manager mFGCarManager = new FG_Car_Manager();
        mFGCarManager.setArguments(FG_Car_Manager.createBundle(pos));

        // replace removes any fragment already in the container, so rebuilding the view does not
        // stack a second manager. commitAllowingStateLoss does not throw if the state has already
        // been saved, but the change may be lost in that case.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.ll_car_manager, mFGCarManager);
        ft.commitAllowingStateLoss();
    }
}
