/*
 * Launches the app from its launcher intent under Robolectric and checks the home screen and the
 * bottom tabs. launch() builds AC_Main from that same intent. The tests drive the tabs with
 * AppTestBase's click and the back key with back(), then read the tab colours, the fragments by
 * tag and the toast. From another tab, back returns to home. On home, the first back only shows a
 * toast and the second finishes the activity.
 */
package com.selrorix.battery;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.application.BtApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Launch, tabs and back key. */
public class AppStartTest extends AppTestBase {

    /**
     * The assertion proves the package's launch intent names AC_Main before that intent is used to
     * build it; setup() takes the activity through create, start and resume, so its views exist
     * and can be shown.
     */
    private AC_Main launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(AC_Main.class.getName(), intent.getComponent().getClassName());
        ActivityController<AC_Main> controller = Robolectric.buildActivity(AC_Main.class, intent).setup();
        return controller.get();
    }

    @Test
    public void launchShowsHomeWithTitleBannerAndTiles() {
        // The session is stored before launch, so the activity starts logged in; the expected
        // title is home_title with the "(管理员)" suffix.
        loginAsAdmin();
        AC_Main main = launch();
        assertTrue(app() instanceof BtApplication);
        assertTrue(Hawk.isBuilt());
        TextView title = main.findViewById(R.id.tv_home_title);
        assertEquals(main.getString(R.string.home_title) + "(管理员)", title.getText().toString());
        assertTrue(main.findViewById(R.id.rlScrlooView).isShown());
        assertTrue(main.findViewById(R.id.ll_car_manager).isShown());
        assertTrue(main.findViewById(R.id.iv_hire_car).isShown());
    }

    @Test
    public void tabsSwapAndBackReturnsHomeThenExitsOnSecondPress() {
        AC_Main main = launch();
        TextView home = main.findViewById(R.id.tv_tab_1);
        TextView messages = main.findViewById(R.id.tv_tab_2);
        // color_06 is the text colour a selected tab label carries, compared below with each
        // label's current colour.
        int active = main.getResources().getColor(R.color.color_06);

        click(main, R.id.ll_tab_2);
        assertEquals(active, messages.getCurrentTextColor());
        // Each tab is a fragment found by its tag; only the selected one is visible.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_message").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab_home").isVisible());

        click(main, R.id.ll_tab_3);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_my").isVisible());

        // Back from the "my" tab returns to home and selects its label instead of leaving.
        back(main);
        assertEquals(active, home.getCurrentTextColor());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_home").isVisible());
        assertFalse(main.isFinishing());

        // On home the first back only shows the toast; the third back in this test finishes.
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Calls onKeyDown directly instead of dispatching through the window, so only the activity's
     * own back handling runs.
     */
    private static void back(AC_Main main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
