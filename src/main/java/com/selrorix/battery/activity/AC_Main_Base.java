/*
 * Base activity that registers with the event bus in onCreate, unregisters it before
 * super.onDestroy, and forwards permission results to an optional listener. initAirthLogic and the
 * ET_AC_Main_Base handler do nothing here, so subclasses can override them.
 */
package com.selrorix.battery.activity;

import android.os.Bundle;

import com.common.android.library_common.util_common.eventtype.EventType;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.selrorix.battery.bean.eventtypes.ET_AC_Main_Base;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AC_Main_Base extends AC_Base {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventType.registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        EventType.unRegisterEventBus(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_AC_Main_Base event) {

    }

    /**
     * Single listener slot: setting a new one replaces the old, and null turns forwarding off.
     */
    OnActivityForPermissionListener onActivityForPermissionListener;

    public OnActivityForPermissionListener getOnActivityForPermissionListener() {
        return onActivityForPermissionListener;
    }

    public void setOnActivityForPermissionListener(OnActivityForPermissionListener onActivityForPermissionListener) {
        this.onActivityForPermissionListener = onActivityForPermissionListener;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass handles the result first; the listener then receives the same arguments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (null != onActivityForPermissionListener) {
            onActivityForPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    protected void initAirthLogic() {

    }
}
