/*
 * Robolectric tests of the main activity. The first test logs in as admin, launches the activity
 * and checks the runtime permission request, the admin suffix on the title and the two-page
 * banner. It then taps each dashboard tile in turn. The second test feeds back a denied camera
 * result and checks that the hint dialog's positive button finishes the activity. Both helpers
 * click a tile, take the intent the shadow activity recorded, start it and read back which
 * fragment or tab it shows.
 */
package com.selrorix.battery.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.car.FG_CarToLib;
import com.selrorix.battery.activity.car.FG_Car_ManagerHome;
import com.selrorix.battery.activity.car.FG_RentCar;
import com.selrorix.battery.activity.intro.FG_DataIntro;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home dashboard. */
public class HomeTest extends ScreenTestBase {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void homeAsksPermissionsShowsNicknameBannerAndTilesOpenTheirScreens() {
        loginAsAdmin();
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        idle();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        assertEquals(main.getString(R.string.home_title) + "(管理员)", text(main, R.id.tv_home_title));
        RelativeLayout banner = main.findViewById(R.id.rlScrlooView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Two is the count of real banner pages, not of the pages the infinite layout wraps around
        // them.
        assertEquals(2, ((InfiniteIndicatorLayout) banner.getChildAt(0)).getRealCount());
        assertEquals(View.GONE, main.findViewById(R.id.lib_banner_default_img).getVisibility());

        // The car-manager screen opens on tab 0 from its own tile, and on tab 1 from the return
        // and continue tiles.
        assertEquals(0, carManagerTab(main, R.id.ll_car_manager));
        assertEquals(1, carManagerTab(main, R.id.iv_return_car));
        assertEquals(1, carManagerTab(main, R.id.iv_continue_car));
        assertEquals(FG_DataIntro.class.getName(), opened(main, R.id.ll_car_data));
        assertEquals(FG_CarToLib.class.getName(), opened(main, R.id.ll_car_to_lib));
        assertEquals(FG_RentCar.class.getName(), opened(main, R.id.iv_hire_car));
    }

    @Test
    public void deniedCameraShowsHintAndClosesTheApp() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        idle();
        // Only index 0, CAMERA, is denied; the other two results are granted.
        main.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.sdcard_permission_hint), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    private String opened(AC_Main main, int tile) {
        click(main.findViewById(tile));
        // Each call takes one intent off the shadow's queue, so every tap is matched with the
        // activity that tap started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A tile passes only if the started container really adds its content fragment under the
        // tag "fg_content".
        assertTrue(start(intent).getSupportFragmentManager().findFragmentByTag("fg_content").isAdded());
        return fragmentOf(intent);
    }

    private int carManagerTab(AC_Main main, int tile) {
        click(main.findViewById(tile));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FG_Car_ManagerHome.class.getName(), fragmentOf(intent));
        return ((ViewPager) start(intent).findViewById(R.id.tab1ViewPager)).getCurrentItem();
    }
}
