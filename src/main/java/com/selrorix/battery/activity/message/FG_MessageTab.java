/*
 * Hosts the message list as a tab: after binding its own layout, it places a new FG_MessageList
 * into the ll_message container through a child fragment transaction.
 */
package com.selrorix.battery.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.selrorix.battery.R;
import com.selrorix.battery.activity.tab.FG_Tab;

public class FG_MessageTab extends FG_Tab {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View _BindView = bindView(R.layout.fg_message_tab, container);
        _BindView = addChildView(_BindView, "");
        initView();
        return _BindView;
    }

    private void initView() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FG_MessageList fragment = new FG_MessageList();
        // replace swaps out any fragment already in the container, so a second onCreateView does
        // not stack two lists.
        transaction.replace(R.id.ll_message, fragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // at the cost that this change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
