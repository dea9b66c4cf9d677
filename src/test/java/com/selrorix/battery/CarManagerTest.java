/*
 * Exercises the car manager: three `FG_Car_List` pages nested in child fragments (type 0 all cars,
 * 1 rented, 2 not rented), their search and paging, row actions, and the car detail screen with
 * its Baidu map. `page` finds a list by walking every fragment manager, `row` and `gpsNos` read
 * the rows laid out in its ListView, and `openDetail` clicks a row and follows the activity it
 * starts. The tests rely on cars seeded in `server.store` (ids "1003" and "1004") and change that
 * store to drive the screens. The tall screen qualifier on the class lets every row be laid out,
 * since only laid-out rows are ListView children.
 */
package com.selrorix.battery;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.common.android.library_common.util_common.view.photoview.PhotoPreview;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.car.FG_Car_List;
import com.selrorix.battery.activity.car.FG_Continue_Car;
import com.selrorix.battery.activity.car.FG_RentCar;
import com.selrorix.battery.activity.car.FG_Return_Car;
import com.selrorix.battery.bean.car.BN_Car;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car list by status and search, row actions, car detail with its map, lock / find from the detail. */
@Config(qualifiers = "w400dp-h2000dp")
public class CarManagerTest extends AppTestBase {

    private AC_ContainFGBase openCarManager() {
        return openFromHome(R.id.ll_car_manager);
    }

    /**
     * Builds the home activity, clicks the tile, then starts the intent the home activity asked to
     * start. The container activity it returns hosts the tile's screen.
     */
    private AC_ContainFGBase openFromHome(int tile) {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        click(main.findViewById(tile));
        return start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Adds each fragment before its own children, depth-first. The list pages sit inside child
     * managers, so the top-level manager alone would not reach them.
     */
    private static void collect(FragmentManager fm, List<Fragment> into) {
        for (Fragment f : fm.getFragments()) {
            into.add(f);
            collect(f.getChildFragmentManager(), into);
        }
    }

    /**
     * Picks the list page by its "type" argument. If no page has that type, it throws an
     * AssertionError so a missing page fails the test with the type in the message.
     */
    private static View page(FragmentActivity ac, int type) {
        List<Fragment> all = new ArrayList<>();
        collect(ac.getSupportFragmentManager(), all);
        for (Fragment f : all) {
            if (f instanceof FG_Car_List && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no list page " + type);
    }

    /**
     * Searches only rows currently laid out as children. Children without `tv_gps_no` are skipped,
     * and the method throws when no row has the number.
     */
    private static View row(View page, String gpsNo) {
        ListView lv = page.findViewById(R.id.lv_refresh);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_gps_no);
            if (t != null && t.getText().toString().equals(gpsNo)) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + gpsNo);
    }

    /**
     * Container activities host their content fragment under the tag "fg_content", which
     * `assertOpens` and the detail test use to reach it.
     */
    private static Fragment hosted(FragmentActivity ac) {
        return ac.getSupportFragmentManager().findFragmentByTag("fg_content");
    }

    private AC_ContainFGBase openDetail(AC_ContainFGBase manager, int type, String gpsNo) {
        View page = page(manager, type);
        // The page is looked up again on each poll because the list may be refilled while loading.
        waitUntil(() -> gpsNos(page(manager, type)).contains(gpsNo));
        ListView lv = page.findViewById(R.id.lv_refresh);
        View r = row(page, gpsNo);
        // `performItemClick` needs the adapter position, not the child index. For example, the
        // third child (index 2) of a list whose first visible position is 5 is item 7.
        int pos = lv.indexOfChild(r) + lv.getFirstVisiblePosition();
        lv.performItemClick(r, pos, lv.getItemIdAtPosition(pos));
        shadowOf(Looper.getMainLooper()).idle();
        AC_ContainFGBase detail = follow(manager);
        // The detail loads the car asynchronously, so the test waits until it shows the clicked
        // GPS number before returning it.
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_gps_no).equals(gpsNo));
        return detail;
    }

    private static LatLng bd09(double lat, double lon) {
        // Converts a GPS-type coordinate with Baidu's CoordinateConverter. Markers are compared
        // against this converted point, not against the raw latitude and longitude in the store.
        return new CoordinateConverter().coord(new LatLng(lat, lon)).from(CoordinateConverter.CoordType.GPS).convert();
    }

    private static LatLng marker(BaiduMap map) {
        // Requires exactly one overlay on the map and casts it to a Marker to read its position.
        assertEquals(1, map.getOverlays().size());
        return ((Marker) map.getOverlays().get(0)).getPosition();
    }

    /**
     * Depth-first search for any TextView whose whole text equals the given text.
     */
    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void clickDialogButton2() {
        // Clicks the second button of the library's latest dialog. In these tests that confirms
        // the call prompt, after which a "tel:" intent is started.
        click(ShadowDialog.getLatestDialog().findViewById(com.common.android.library_common.R.id.lib_nifty_button2));
    }

    /**
     * Lists the GPS numbers of the laid-out rows in child order, skipping children without
     * `tv_gps_no`.
     */
    private static List<String> gpsNos(View page) {
        ListView lv = page.findViewById(R.id.lv_refresh);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_gps_no);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void carsByStatusAndSearch() {
        loginAsAdmin();
        AC_ContainFGBase ac = openCarManager();
        // Waits until the not-rented page has its two rows. The seeded split is then four cars on
        // page 0, GPS0003 and GPS0004 rented on page 1, and GPS0001 and GPS0002 on page 2.
        waitUntil(() -> gpsNos(page(ac, 2)).size() == 2);
        assertEquals(List.of("GPS0001", "GPS0002", "GPS0003", "GPS0004"), gpsNos(page(ac, 0)));
        assertEquals(List.of("GPS0003", "GPS0004"), gpsNos(page(ac, 1)));
        assertEquals(List.of("GPS0001", "GPS0002"), gpsNos(page(ac, 2)));

        View rented = page(ac, 1);
        View r = row(rented, "GPS0003");
        assertEquals("爱玛 A500", text(r, R.id.tv_car_name));
        assertEquals("张三 13900000001", text(r, R.id.tv_hire_to));
        assertEquals("已出租", text(r, R.id.tv_status));
        assertEquals("月租金：300.0元", text(r, R.id.tv_money_month));
        // The expiry shows the first ten characters of `contractEndTime`, the date part of
        // "yyyy-MM-dd HH:mm:ss".
        assertEquals(server.store.cars.get("1003").contractEndTime.substring(0, 10), text(r, R.id.tv_hire_expired));
        assertEquals("离线", text(row(rented, "GPS0004"), R.id.tv_gps_status));
        assertEquals("未出租", text(row(page(ac, 2), "GPS0001"), R.id.tv_status));
        assertEquals("已锁车", text(row(page(ac, 2), "GPS0001"), R.id.tv_car_status));

        // Search is triggered through the IME search action on the rented page. A renter name
        // narrows the list to that renter's car, and text matching nothing empties the list and
        // shows `ll_nothing`.
        EditText search = rented.findViewById(R.id.et_search);
        search.setText("李四");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> gpsNos(page(ac, 1)).equals(List.of("GPS0004")));
        search.setText("nothing");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> gpsNos(page(ac, 1)).isEmpty());
        assertTrue(rented.findViewById(R.id.ll_nothing).isShown());

        // Opening the return-car tile is expected to land the tab pager on item 1, the rented
        // page.
        ViewPager tabs = openFromHome(R.id.iv_return_car).findViewById(R.id.tab1ViewPager);
        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void loadMoreAddsTheNextPageOnce() {
        loginAsAdmin();
        // Adds 21 cars, GPS0010 to GPS0030, to the two seeded not-rented cars, so page 2 should
        // hold 23 in all, more than the first load of at least 20.
        for (int i = 10; i < 31; i++) {
            server.store.recordCarInfo("", "新车" + i, "", "GPS00" + i, "");
        }
        AC_ContainFGBase ac = openCarManager();
        ListView lv = page(ac, 2).findViewById(R.id.lv_refresh);
        // The adapter count may include header and footer entries, so at least 20 only shows that
        // a first page has arrived.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 20);
        List<Fragment> all = new ArrayList<>();
        collect(ac.getSupportFragmentManager(), all);
        // Calls `onLoadMore` directly on the type-2 page, which asks for the next page.
        for (Fragment f : all) {
            if (f instanceof FG_Car_List && f.getArguments().getInt("type") == 2) {
                ((FG_Car_List) f).onLoadMore();
            }
        }
        // Distinct ids are rebuilt on each poll. Both the distinct ids and the rows (adapter count
        // minus header and footer views) must be 23. A page added twice would push the row count
        // above 23 while the distinct ids stay at 23.
        java.util.Set<String> ids = new java.util.HashSet<>();
        waitUntil(() -> {
            ids.clear();
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                Object item = lv.getAdapter().getItem(i);
                if (item instanceof BN_Car) {
                    ids.add(((BN_Car) item).getId());
                }
            }
            return ids.size() == 23 && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 23;
        });
    }

    @Test
    public void rowLockCallAndScreens() {
        loginAsAdmin();
        AC_ContainFGBase ac = openCarManager();
        waitUntil(() -> gpsNos(page(ac, 0)).size() == 4);
        assertEquals("锁车", text(row(page(ac, 1), "GPS0003"), R.id.tv_lock_car));
        // Locking from the rented page must show on the all-cars page too, in the store
        // (`lockStatus` "1") and on both pages' buttons, which switch to "解锁".
        click(row(page(ac, 1), "GPS0003").findViewById(R.id.tv_lock_car));
        waitUntil(() -> text(row(page(ac, 0), "GPS0003"), R.id.tv_car_status).equals("已锁车"));
        assertEquals("1", server.store.cars.get("1003").lockStatus);
        assertEquals("解锁", text(row(page(ac, 1), "GPS0003"), R.id.tv_lock_car));
        assertEquals("解锁", text(row(page(ac, 0), "GPS0003"), R.id.tv_lock_car));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Tapping the renter opens a prompt, and confirming it starts a dial intent carrying the
        // renter's phone number.
        click(row(page(ac, 1), "GPS0003").findViewById(R.id.tv_hire_to));
        clickDialogButton2();
        Intent call = shadowOf(ac).getNextStartedActivity();
        assertEquals("tel:13900000001", call.getDataString());

        // Each row button opens a container whose hosted fragment has the matching class and
        // carries the clicked car as the serializable "car" argument.
        click(row(page(ac, 1), "GPS0003").findViewById(R.id.tv_return_car));
        assertOpens(ac, FG_Return_Car.class, "GPS0003");
        click(row(page(ac, 1), "GPS0004").findViewById(R.id.tv_continue_car));
        assertOpens(ac, FG_Continue_Car.class, "GPS0004");
        click(row(page(ac, 2), "GPS0002").findViewById(R.id.tv_hire_car));
        assertOpens(ac, FG_RentCar.class, "GPS0002");
    }

    /**
     * Follows the activity started from `from`, then checks the class of its "fg_content" fragment
     * and the GPS number of the car passed to it.
     */
    private void assertOpens(AC_ContainFGBase from, Class<?> screen, String gpsNo) {
        AC_ContainFGBase opened = follow(from);
        Fragment f = hosted(opened);
        assertEquals(screen, f.getClass());
        assertEquals(gpsNo, ((BN_Car) f.getArguments().getSerializable("car")).getGpsNo());
    }

    @Test
    public void rowLockRefusedKeepsState() {
        loginAsAdmin();
        AC_ContainFGBase ac = openCarManager();
        waitUntil(() -> gpsNos(page(ac, 1)).size() == 2);
        // GPS0004 is offline, so the lock command is refused with a toast, and both the button
        // text and the stored `lockStatus` stay unchanged.
        click(row(page(ac, 1), "GPS0004").findViewById(R.id.tv_lock_car));
        waitUntil(() -> "设备离线，指令无法下发".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("锁车", text(row(page(ac, 1), "GPS0004"), R.id.tv_lock_car));
        assertEquals("0", server.store.cars.get("1004").lockStatus);
    }

    @Test
    public void detailShowsCarPhotosAndMovingMarker() {
        loginAsAdmin();
        AC_ContainFGBase detail = openDetail(openCarManager(), 1, "GPS0003");
        View v = detail.getWindow().getDecorView();
        assertEquals("爱玛 A500", text(v, R.id.tv_car_name));
        assertEquals("AM2023000003", text(v, R.id.tv_car_scheme_no));
        assertEquals("14700000003", text(v, R.id.tv_phone_no));
        assertEquals("张三 13900000001", text(v, R.id.tv_hire_to));
        assertEquals("未锁车", text(v, R.id.tv_car_lock_status));
        assertEquals("在线", text(v, R.id.tv_gps_status));
        assertEquals(server.store.cars.get("1003").contractEndTime.substring(0, 10), text(v, R.id.tv_hire_expired));

        RecyclerView pics = v.findViewById(R.id.rv_pics);
        // The car has three photos. Clicking the second opens a showing PhotoPreview whose index
        // text reads "2/3".
        assertEquals(3, pics.getAdapter().getItemCount());
        click(pics.getChildAt(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoPreview);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2/3"));

        BaiduMap map = ((MapView) v.findViewById(R.id.bmapView)).getMap();
        // The single marker sits on the converted seeded position, and the map zoom is expected to
        // be exactly 17.
        LatLng start = bd09(23.1311, 113.2664);
        assertEquals(start.latitude, marker(map).latitude, 1e-9);
        assertEquals(start.longitude, marker(map).longitude, 1e-9);
        assertEquals(17f, map.getMapStatus().zoom, 0);

        // The car is moved in the store, then the main looper advances five seconds. The screen is
        // expected to pick up the new position in that time and move both the marker and the map
        // centre to the converted point.
        server.store.cars.get("1003").latitude = 23.1500;
        server.store.cars.get("1003").longitude = 113.2800;
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        LatLng moved = bd09(23.15, 113.28);
        waitUntil(() -> Math.abs(marker(map).latitude - moved.latitude) < 1e-9);
        assertEquals(moved.longitude, marker(map).longitude, 1e-9);
        assertEquals(moved.latitude, map.getMapStatus().target.latitude, 1e-9);

        // closing the detail destroys the map it showed
        detail.getSupportFragmentManager().beginTransaction().remove(hosted(detail)).commitNow();
        // Once the hosted fragment is removed, the map that fragment showed is expected to hold no
        // overlays.
        assertTrue(map.getOverlays().isEmpty());
    }

    @Test
    public void detailLockFindAndCallRenter() {
        loginAsAdmin();
        AC_ContainFGBase manager = openCarManager();
        AC_ContainFGBase detail = openDetail(manager, 1, "GPS0003");
        View v = detail.getWindow().getDecorView();
        assertEquals("锁车", text(v, R.id.tv_lock_car));
        // The detail's lock button toggles the lock. Each state change is checked on screen and in
        // the store, and the manager's all-cars page must follow the detail's lock.
        click(v.findViewById(R.id.ll_lock_car));
        waitUntil(() -> text(v, R.id.tv_car_lock_status).equals("已锁车"));
        assertEquals("解锁", text(v, R.id.tv_lock_car));
        assertEquals("1", server.store.cars.get("1003").lockStatus);
        waitUntil(() -> text(row(page(manager, 0), "GPS0003"), R.id.tv_lock_car).equals("解锁"));

        click(v.findViewById(R.id.ll_lock_car));
        waitUntil(() -> text(v, R.id.tv_car_lock_status).equals("未锁车"));
        assertEquals("0", server.store.cars.get("1003").lockStatus);

        click(v.findViewById(R.id.ll_found_car));
        // Finding the car records a non-empty `lastFindTime` in the store before the success toast
        // is checked.
        waitUntil(() -> !server.store.cars.get("1003").lastFindTime.isEmpty());
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        // The expiry row opens the same call prompt as the list, leading to the renter's number.
        click(v.findViewById(R.id.ll_expired));
        clickDialogButton2();
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailRefusalsAndCarWithoutPosition() {
        loginAsAdmin();
        // A latitude of 0 is treated as having no position. The map then carries no marker, but
        // its location configuration is still set.
        server.store.cars.get("1004").latitude = 0;
        AC_ContainFGBase detail = openDetail(openCarManager(), 1, "GPS0004");
        View v = detail.getWindow().getDecorView();
        assertEquals("离线", text(v, R.id.tv_gps_status));
        BaiduMap map = ((MapView) v.findViewById(R.id.bmapView)).getMap();
        assertTrue(map.getOverlays().isEmpty());
        assertNotNull(map.getLocationConfigeration());
        // A broadcast with the action "network error" is expected to produce the
        // connection-failure toast on this screen.
        detail.sendBroadcast(new Intent("network error"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());

        click(v.findViewById(R.id.ll_found_car));
        waitUntil(() -> "设备离线，指令无法下发".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toasts so the next wait cannot be satisfied by the identical toast
        // left by the find attempt.
        ShadowToast.reset();
        click(v.findViewById(R.id.ll_lock_car));
        waitUntil(() -> "设备离线，指令无法下发".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("锁车", text(v, R.id.tv_lock_car));
        assertEquals("0", server.store.cars.get("1004").lockStatus);
    }
}
