/*
 * Robolectric tests of the check-record page and one record's detail screen, run against records
 * seeded in `server.store`. The page has two refreshable list tabs. In the seeded data, records
 * without a fault code appear in `FG_CheckRecordList_1` and records with one appear in
 * `FG_CheckRecordList_2`. Each list puts a month header row, with the record count, above that
 * month's records, newest first; each record row shows a warranty label and colour. `record` adds
 * a record through the store's detection call and then overrides its repair time. `tab`, `list`
 * and `rows` dig the list views and unwrapped adapters out of the nested fragments.
 */
package com.selrorix.battery.home;

import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_common.view.xpull2refresh.PullRefreshLayout;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.backend.Model;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_RefreshListview;
import com.selrorix.battery.activity.home.record.FG_CheckRecordList_1;
import com.selrorix.battery.activity.home.record.FG_CheckRecordList_2;
import com.selrorix.battery.activity.home.record.FG_CheckRecordPage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Check record lists, one check record. */
public class CheckRecordTest extends ScreenTestBase {

    /**
     * No-load readings as JSON; the detail screen shows each entry on its own line, as
     * `总电压:53.2V\n最低单体:3.30V\n`.
     */
    private static final String NO_LOAD = "{\"总电压\":\"53.2V\",\"最低单体\":\"3.30V\"}";

    @Test
    public void listsGroupRecordsByMonthWithWarrantyColours() {
        loginAsAdmin();
        // Clearing the store means only the records seeded below appear.
        server.store.checkRecords.clear();
        record("BT2023000001", "", "2024-04-11 09:00:00");
        record("BT2021000002", "E01", "2024-05-08 15:00:00");
        record("BT2022000003", "", "2024-05-03 10:00:00");
        record("BT2023000001", "", "2024-05-20 16:30:00");
        AC_ContainFGBase page = open(FG_CheckRecordPage.class, null);
        ListView normal = list(page, FG_CheckRecordList_1.class);
        ListView abnormal = list(page, FG_CheckRecordList_2.class);
        waitUntil(() -> rows(normal).getCount() > 0 && rows(abnormal).getCount() > 0);
        // May comes before April and the 20th before the 3rd. The label and colour follow the
        // battery: green within 15 months, `rgb(218, 156, 97)` past 15 months, red when expired.
        // Colours are compared as their int values.
        assertEquals(Arrays.asList("共维修：2组电池 2024年05月",
                "05月20日 电池条码：BT2023000001 检验员：管理员 广东省广州市天河区 (15个月内) " + Color.GREEN,
                "05月03日 电池条码：BT2022000003 检验员：管理员 广东省广州市天河区 (超15个月) " + Color.rgb(218, 156, 97),
                "共维修：1组电池 2024年04月",
                "04月11日 电池条码：BT2023000001 检验员：管理员 广东省广州市天河区 (15个月内) " + Color.GREEN), shown(normal));
        assertEquals(Arrays.asList("共维修：1组电池 2024年05月",
                "05月08日 电池条码：BT2021000002 检验员：管理员 广东省广州市天河区 过保电池 " + Color.RED), shown(abnormal));
    }

    @Test
    public void loadingMoreAddsTheNextPageToItsMonth() {
        loginAsAdmin();
        server.store.checkRecords.clear();
        // 25 records, all in May, which is more than the first page holds.
        for (int day = 1; day <= 25; day++) {
            record("BT2023000001", "", String.format("2024-05-%02d 10:00:00", day));
        }
        AC_ContainFGBase page = open(FG_CheckRecordPage.class, null);
        ListView normal = list(page, FG_CheckRecordList_1.class);
        // The first page gives 21 rows, a header plus 20 records; loading more gives 26, still
        // with one header whose count reads 25, so the new page joins the existing month.
        waitUntil(() -> rows(normal).getCount() == 21);
        tab(page, FG_CheckRecordList_1.class).onLoadMore();
        waitUntil(() -> rows(normal).getCount() == 26);
        assertEquals("共维修：25组电池 2024年05月", shown(normal).get(0));
        assertEquals(page.getString(R.string.lib_xlv_footer_no_more), footer(normal));
    }

    @Test
    public void aRowRecycledFromAnExpiredRecordShowsTheWarrantyLabel() {
        loginAsAdmin();
        server.store.checkRecords.clear();
        record("BT2021000002", "", "2024-05-08 15:00:00");
        record("BT2023000001", "", "2024-05-20 16:30:00");
        AC_ContainFGBase page = open(FG_CheckRecordPage.class, null);
        ListView normal = list(page, FG_CheckRecordList_1.class);
        waitUntil(() -> rows(normal).getCount() == 3);
        // Row 2 is the expired record (header, then the 20th, then the 8th); it is built fresh and
        // then passed as the recycled view for row 1.
        View expired = rows(normal).getView(2, null, normal);
        assertEquals("过保电池", text(expired, R.id.service_status_txt));
        View recycled = rows(normal).getView(1, expired, normal);
        // The rebound row must show the in-warranty label and a visible `out_of_service_txt`, so
        // nothing from the expired binding carries over.
        assertEquals("(15个月内)", text(recycled, R.id.service_status_txt));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.out_of_service_txt).getVisibility());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() {
        loginAsAdmin();
        AC_ContainFGBase page = open(FG_CheckRecordPage.class, null);
        waitUntil(() -> rows(list(page, FG_CheckRecordList_1.class)).getCount() > 0 && rows(list(page, FG_CheckRecordList_2.class)).getCount() > 0);
        // With the server stopped every refresh fails; the spinner is set by hand first, and each
        // tab must clear it anyway.
        server.stop();
        for (Class<?> tab : Arrays.asList(FG_CheckRecordList_1.class, FG_CheckRecordList_2.class)) {
            PullRefreshLayout swipe = tab(page, tab).getView().findViewById(R.id.swipe_container);
            swipe.setRefreshing(true);
            tab(page, tab).onRefresh();
            waitUntil(() -> !swipe.isRefreshing());
        }
    }

    @Test
    public void emptyListsShowTheNoDataPanel() {
        loginAsAdmin();
        server.store.checkRecords.clear();
        AC_ContainFGBase page = open(FG_CheckRecordPage.class, null);
        for (Class<?> tab : Arrays.asList(FG_CheckRecordList_1.class, FG_CheckRecordList_2.class)) {
            // The no-data panel sits two parents above the list view.
            View panel = ((View) list(page, tab).getParent().getParent()).findViewById(R.id.ll_nothing);
            waitUntil(() -> panel.getVisibility() == View.VISIBLE);
            assertEquals(page.getString(R.string.no_more_data), ((TextView) panel.findViewById(R.id.tv_nothing)).getText().toString());
        }
    }

    @Test
    public void recordShowsItsFieldsAndReadings() {
        loginAsAdmin();
        new Utils_SharedPreferences(app(), "USER_INFO").put("check", "[2001, 2002]");
        server.store.checkRecords.clear();
        record("BT2023000001", "", "2024-05-20 16:30:00");
        // This record's no-load data is a plain string, not JSON, and its detail screen shows
        // empty readings.
        record("BT2021000002", "E01", "2024-05-08 15:00:00").no_load_data = "53.2V";
        // Index 0 holds the record added last, so the replacement code goes on the faulty record.
        server.store.checkRecords.get(0).new_bar_code = "BT2024000004";
        AC_ContainFGBase page = open(FG_CheckRecordPage.class, null);
        ListView normal = list(page, FG_CheckRecordList_1.class);
        ListView abnormal = list(page, FG_CheckRecordList_2.class);
        waitUntil(() -> rows(normal).getCount() > 0 && rows(abnormal).getCount() > 0);

        // Row 1 is the first record under the month header.
        AC_ContainFGBase ok = tap(page, normal, 1);
        assertEquals(ok.getString(R.string.record_tab_detail_1), text(ok, R.id.app_head_tv_title));
        assertEquals("BT2023000001 48V20Ah-LFP 2024-05-20 16:30:00 15个月以内 DET-01 管理员 广东省广州市天河区 13800000000",
                fields(ok, R.id.battery_num_tv, R.id.battery_product_num_tv, R.id.maintain_time_tv, R.id.battery_maintain_status_tv,
                        R.id.battery_id_tv, R.id.maintain_user_tv, R.id.maintain_city_tv, R.id.maintain_people_phone));
        assertEquals(View.GONE, ok.findViewById(R.id.ll_replace_battery).getVisibility());
        assertEquals("总电压:53.2V\n最低单体:3.30V\n", text(ok, R.id.maintain_resul_tv));
        assertEquals("总电压:51.8V\n", text(ok, R.id.maintain_resul_load_tv));
        assertEquals(View.VISIBLE, ok.findViewById(R.id.fourth_part_layout).getVisibility());

        AC_ContainFGBase fault = tap(page, abnormal, 1);
        assertEquals(fault.getString(R.string.record_tab_detail_2), text(fault, R.id.app_head_tv_title));
        assertEquals("BT2021000002 电芯压差过大 BT2024000004",
                fields(fault, R.id.battery_num_tv, R.id.error_code_tv, R.id.replace_battery_tv));
        assertEquals(View.VISIBLE, fault.findViewById(R.id.ll_replace_battery).getVisibility());
        assertEquals("", text(fault, R.id.maintain_resul_tv));
    }

    private Model.CheckRecord record(String barCode, String faultCode, String time) {
        Model.Account admin = server.store.accounts.values().iterator().next();
        // The first stored account is used as the inspector; fault text is given only when a fault
        // code is.
        server.store.eqpDetectionResult(admin, 0, barCode, "", faultCode.isEmpty() ? "" : "电芯压差过大", "52.1", "",
                "DET-01", NO_LOAD, "{\"总电压\":\"51.8V\"}", faultCode);
        // New records go in at index 0, so this is the record just added; its repair time is then
        // set so month grouping and order are known.
        Model.CheckRecord r = server.store.checkRecords.get(0);
        r.repair_time = time;
        return r;
    }

    private static FG_RefreshListview<?> tab(AC_ContainFGBase page, Class<?> tab) {
        // Path: the page fragment under `fg_content`, then its first child, whose children are the
        // tabs; an `AssertionError` is thrown if the tab isn't among them.
        Fragment tabs = page.getSupportFragmentManager().findFragmentByTag("fg_content")
                .getChildFragmentManager().getFragments().get(0);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                return (FG_RefreshListview<?>) f;
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    private static ListView list(AC_ContainFGBase page, Class<?> tab) {
        return tab(page, tab).getView().findViewById(R.id.lv_refresh);
    }

    private static ListAdapter rows(ListView list) {
        // The list wraps its adapter in a `HeaderViewListAdapter` for header and footer views;
        // unwrapping gives counts and positions of data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Each row as the user sees it: a month header, or date, bar code, inspector, city, warranty bucket and its colour. */
    private static List<String> shown(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            View row = rows(list).getView(i, null, list);
            // A visible `maintain_title` marks a month header row.
            if (row.findViewById(R.id.maintain_title).getVisibility() == View.VISIBLE) {
                out.add(fields(row, R.id.maintain_title_num, R.id.maintain_title_month));
            } else {
                TextView status = row.findViewById(R.id.service_status_txt);
                out.add(fields(row, R.id.time_txt, R.id.battery_barcode_txt, R.id.user_name_txt, R.id.address_txt,
                        R.id.service_status_txt) + " " + status.getCurrentTextColor());
            }
        }
        return out;
    }

    private AC_ContainFGBase tap(AC_ContainFGBase page, ListView list, int row) {
        // The position is offset by the header views, so `row` counts data rows only; idling lets
        // the detail screen start before `follow`.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
        idle();
        return follow(page);
    }

    private static String fields(Object root, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            View v = root instanceof View ? ((View) root).findViewById(id) : ((AC_ContainFGBase) root).findViewById(id);
            // Texts are joined with single spaces; `root` may be a view or the container activity.
            sb.append(sb.length() == 0 ? "" : " ").append(((TextView) v).getText());
        }
        return sb.toString();
    }
}
