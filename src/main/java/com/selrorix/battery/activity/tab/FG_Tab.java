/*
 * Tab fragment that builds its view through FG_BtBase and then hides the header by passing
 * View.GONE to setHeadViewVisable.
 */
package com.selrorix.battery.activity.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrorix.battery.activity.FG_BtBase;

public class FG_Tab extends FG_BtBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Called after super.onCreateView, on the view the base class has already built.
        setHeadViewVisable(View.GONE);
        return view;
    }

}
