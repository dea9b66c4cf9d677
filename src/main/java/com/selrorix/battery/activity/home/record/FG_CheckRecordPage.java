/*
 * Builds the maintenance-record screen: the base fragment's frame titled with home_module_2,
 * wrapping fg_check_record_page, into whose ll_record container a FG_CheckRecordTab is placed.
 */
package com.selrorix.battery.activity.home.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;

/*
电池管理 —— 维保记录
 */
public class FG_CheckRecordPage extends FG_BtBase {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by super is not used; addChildView yields the view this method
        // returns.
        super.onCreateView(inflater, container, savedInstanceState);
        View m_ChildView = bindView(R.layout.fg_check_record_page, container);
        View m_view = addChildView(m_ChildView, getResources().getString(R.string.home_module_2));
        initView();

        return m_view;
    }

    /**
     * 加载维保记录标签页
     */
    private void initView() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_record, new FG_CheckRecordTab());
        // commitAllowingStateLoss lets the replace go through even after the host's state was
        // saved, at the cost of the change not being restored with that state.
        transaction.commitAllowingStateLoss();
    }
}
