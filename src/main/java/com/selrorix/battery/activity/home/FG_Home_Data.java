/*
 * Shows the home data screen. The fragment inflates fg_home_data, adds it through the inherited
 * addChildView and hides the view built by FG_BtBase. It asks for EventBus in onCreate and
 * receives ET_HomePageDataSpecailLogic events on the main thread, checking their task id.
 */
package com.selrorix.battery.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.bean.eventtypes.ET_HomePageDataSpecailLogic;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Home_Data extends FG_BtBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNeedEventBus(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View baseView =  super.onCreateView(inflater, container, savedInstanceState);
        // Returns the view that addChildView gives back, not baseView.
        View view = addChildView(bindView(R.layout.fg_home_data,container),"");
        // The base view is hidden after the child is added; the returned child view is what gets
        // shown.
        baseView.setVisibility(View.GONE);

        return view;
    }


    /**
     * 各种特殊处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(ET_HomePageDataSpecailLogic specailLogic) {

        if (specailLogic.taskId == ET_HomePageDataSpecailLogic.TASKID_FETCH_MESSAGE_LIST) {

        } else if (specailLogic.taskId == ET_HomePageDataSpecailLogic.TASKID_FETCH_PERSON_INFO) {

        }
    }

}
