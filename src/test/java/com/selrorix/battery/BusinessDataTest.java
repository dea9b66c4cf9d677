/*
 * Drives the month business-data screen, opened from a home tile, through Robolectric. It reads
 * the figures and the per-day list for the current month, then for May 2024 after orders are
 * written into the test server's store, and then for June 2024. `pickMonth` switches months
 * through the year/month picker dialog. `paid` writes orders straight into `server.store.orders`,
 * so they only reach the screen once a month is picked again and the screen reloads. A second test
 * checks how `Utils_Math.prettyDouble` rounds under a locale that writes a decimal comma.
 */
package com.selrorix.battery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.backend.Model;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.utils.Utils_Math;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business data of a month. */
public class BusinessDataTest extends AppTestBase {

    /**
     * Reads each child of `ll_di_days` as a row whose first two children are TextViews and joins
     * their texts with one space. A row with a date and "900.00元" therefore reads "2024-05-03
     * 900.00元", the form the assertions use.
     */
    private static List<String> days(View v) {
        LinearLayout list = v.findViewById(R.id.ll_di_days);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            out.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
        }
        return out;
    }

    /**
     * Walks the view tree depth-first and adds NumberPickers in layout order. `pickMonth` relies
     * on this order putting the year picker first and the month picker second.
     */
    private static void collectPickers(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectPickers(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    private void pickMonth(View v, int year, int month) {
        v.findViewById(R.id.ll_di_month).performClick();
        // Idling the main looper lets the dialog opened by the click be shown, so
        // `getLatestAlertDialog` returns it and not an earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button, so the new month is applied before the
        // caller starts waiting for figures.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an order on car "1003" and stores it under its order number, replacing any order
     * already stored under the same number. The time uses "yyyy-MM-dd HH:mm:ss", and an empty time
     * or pay way is allowed.
     */
    private void paid(String orderNo, String riderId, String rentType, double amount, String way, String time) {
        Model.Order o = new Model.Order();
        o.orderNo = orderNo;
        o.carId = "1003";
        o.riderId = riderId;
        o.rentType = rentType;
        o.orderAmount = amount;
        o.payWay = way;
        o.payTime = time;
        server.store.orders.put(orderNo, o);
    }

    @Test
    public void monthFiguresAndDays() {
        loginAsAdmin();
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        click(main, R.id.ll_car_data);
        AC_ContainFGBase ac = follow(main);
        View v = ac.getWindow().getDecorView();
        LocalDate today = LocalDate.now();
        // The month label starts at the current month and writes the month number without zero
        // padding, so year 2024 and month 5 read "2024年5月".
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(v, R.id.tv_di_month));
        // The figures load asynchronously, so the test waits on the total before reading the rest.
        // For the seeded current month, 260.00 online plus 900.00 offline gives 1160.00.
        waitUntil(() -> text(v, R.id.tv_di_total).equals("1160.00"));
        assertEquals("260.00", text(v, R.id.tv_di_online));
        assertEquals("900.00", text(v, R.id.tv_di_offline));
        assertEquals("1160.00", text(v, R.id.tv_di_rent_amount));
        assertEquals("2", text(v, R.id.tv_di_rent_user));
        assertEquals("0.00", text(v, R.id.tv_di_relet_amount));
        assertEquals("2", text(v, R.id.tv_di_rent_car));
        assertEquals("2", text(v, R.id.tv_di_unuse_car));
        // The current month is expected to show exactly one day row, dated today and holding the
        // whole total.
        assertEquals(List.of(today + " 1160.00元"), days(v));

        // ZC1 (900, wxpay, rent type "1") and ZC2 (260.5, offline, rent type "0") carry May 2024
        // pay times. ZC3 has no pay way and no time, and the expected total of 900 + 260.50 =
        // 1160.50 shows it is not counted.
        paid("ZC1", "1", "1", 900, "wxpay", "2024-05-03 10:00:00");
        paid("ZC2", "2", "0", 260.5, "offline", "2024-05-20 18:30:00");
        paid("ZC3", "2", "0", 100, "", "");
        pickMonth(v, 2024, 5);
        assertEquals("2024年5月", text(v, R.id.tv_di_month));
        waitUntil(() -> text(v, R.id.tv_di_total).equals("1160.50"));
        assertEquals("900.00", text(v, R.id.tv_di_online));
        assertEquals("260.50", text(v, R.id.tv_di_offline));
        // ZC1 is the only rent type "1" order, so it alone makes the 900.00 relet amount and the
        // one relet user. ZC2 gives the one rent user.
        assertEquals("900.00", text(v, R.id.tv_di_relet_amount));
        assertEquals("1", text(v, R.id.tv_di_relet_user));
        assertEquals("1", text(v, R.id.tv_di_rent_user));
        // One row per day that has a payment, in date order.
        assertEquals(List.of("2024-05-03 900.00元", "2024-05-20 260.50元"), days(v));

        pickMonth(v, 2024, 6);
        // No order falls in June 2024, so the total drops to 0.00, the list empties and the empty
        // view shows.
        waitUntil(() -> text(v, R.id.tv_di_total).equals("0.00"));
        assertTrue(days(v).isEmpty());
        assertTrue(v.findViewById(R.id.tv_di_days_empty).isShown());
    }

    /** An amount rounds to two decimals under a default locale that writes a decimal comma too. */
    @Test
    public void prettyDoubleUnderACommaLocale() {
        // The default locale is process-wide, so it is restored in `finally` to keep the German
        // locale from leaking into later tests even when the assertion fails.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // 260.499 rounded to two decimals is 260.50. A zero delta demands exactly the double
            // 260.5, so a locale-formatted "260,50" must not change the value.
            assertEquals(260.5, Utils_Math.prettyDouble(260.499), 0);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
