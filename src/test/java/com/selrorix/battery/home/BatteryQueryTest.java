/*
 * Robolectric tests of `FG_Query_Exp` and `FG_Change_Battery` against the fake backend in
 * `server.store`. `FG_Query_Exp` works in two modes: a plain warranty look-up, or a detection
 * upload built by `upload`. In upload mode the screen looks up its code when it opens. Its next
 * button then posts the detection, shows the after-sales verdict, and confirming that opens the
 * replacement screen. The replacement screen takes a new bar code, retires the old battery and
 * closes the screens before it.
 */
package com.selrorix.battery.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.backend.Model;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.home.FG_Change_Battery;
import com.selrorix.battery.activity.home.FG_Query_Exp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Warranty look-up, detection upload, bar-code replacement. */
public class BatteryQueryTest extends ScreenTestBase {

    /**
     * Dates appear on screen in this pattern, for example `2024年05月03日`.
     */
    private static final DateTimeFormatter CN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    /**
     * Load readings passed as the upload's load data and expected back unchanged in the stored
     * record.
     */
    private static final String LOAD = "{\"总电压\":\"51.8V\"}";

    @Test
    public void lookUpShowsFactoryDateExpiryTimeInUseAndStatus() {
        loginAsAdmin();
        // 800 days splits as 2×365 + 2×30 + 10, which matches the expected time in use of
        // `2年2个月10天`; expiry is the factory date plus 24 months.
        LocalDate factory = LocalDate.now().minusDays(800);
        server.store.batteries.get("BT2022000003").exFactoryDate = factory.toString();
        AC_ContainFGBase query = open(FG_Query_Exp.class, FG_Query_Exp.createQueryBundle(true));
        // In look-up mode the upload button is hidden.
        assertEquals(View.GONE, query.findViewById(R.id.service_next_tap).getVisibility());
        queryCode(query, "BT2022000003");
        waitUntil(() -> query.findViewById(R.id.ll_result).isShown());
        assertEquals(factory.format(CN), text(query, R.id.tv_factory_date));
        assertEquals(factory.plusMonths(24).format(CN), text(query, R.id.tv_exp_date));
        assertEquals("2年2个月10天", text(query, R.id.tv_had_used));
        assertEquals("在用", text(query, R.id.tv_status));
    }

    @Test
    public void unknownCodeShowsServerMessageAndScanFillsAndQueriesTheCode() throws Exception {
        loginAsAdmin();
        AC_ContainFGBase query = open(FG_Query_Exp.class, FG_Query_Exp.createQueryBundle(true));
        queryCode(query, "BT0000000000");
        waitUntil(() -> "未找到该电池：BT0000000000".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code shows the server's message and keeps the result panel hidden.
        assertFalse(query.findViewById(R.id.ll_result).isShown());

        // Scanning fills the input and starts the look-up without a tap on query.
        scan(query, "BT2021000002");
        assertEquals("BT2021000002", text(query, R.id.et_input_code));
        waitUntil(() -> query.findViewById(R.id.ll_result).isShown());
        assertEquals("故障", text(query, R.id.tv_status));
    }

    @Test
    public void uploadShowsAfterSalesVerdictAndOkOpensReplacement() {
        loginAsAdmin();
        AC_ContainFGBase change = uploadAndConfirm(open(FG_Query_Exp.class, upload("BT2022000003")));
        Model.CheckRecord stored = server.store.checkRecords.get(0);
        // Ties the upload arguments to the stored fields: type 1, the bar code, fault `E02`,
        // detector `DET-02` and the load JSON.
        assertEquals("1 BT2022000003 E02 DET-02 " + LOAD, stored.type + " " + stored.bar_code + " " + stored.fault_code + " " + stored.detector + " " + stored.load_data);
        assertTrue(change.getSupportFragmentManager().findFragmentByTag("fg_content") instanceof FG_Change_Battery);
    }

    @Test
    public void uploadRefusedByServerShowsItsMessageAndNoDialog() {
        loginAsAdmin();
        AC_ContainFGBase upload = open(FG_Query_Exp.class, upload("BT0000000000"));
        // Upload mode looks up its code on opening; that first toast is cleared so the wait below
        // sees only the upload's message.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        ShadowToast.reset();
        click(upload.findViewById(R.id.service_next_tap));
        waitUntil(() -> "未找到该电池：BT0000000000".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(verdict());
    }

    @Test
    public void replacementMovesTheRecordAndClosesLookUpAndUpload() throws Exception {
        loginAsAdmin();
        AC_ContainFGBase query = open(FG_Query_Exp.class, FG_Query_Exp.createQueryBundle(true));
        AC_ContainFGBase upload = open(FG_Query_Exp.class, upload("BT2022000003"));
        AC_ContainFGBase change = uploadAndConfirm(upload);
        // The scan fills only the replacement screen's input; the look-up screen's input must stay
        // empty.
        scan(change, "BT2024000004");
        assertEquals("BT2024000004", text(change, R.id.et_input_code));
        assertEquals("", text(query, R.id.et_input_code));
        click(change.findViewById(R.id.tv_query));
        waitUntil(change::isFinishing);
        assertEquals(change.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        // One successful replacement closes all three screens, and the old and new batteries
        // change status on the server.
        assertTrue(upload.isFinishing() && query.isFinishing());
        assertEquals("已更换", server.store.batteries.get("BT2022000003").status);
        assertEquals("在用", server.store.batteries.get("BT2024000004").status);
        assertEquals("BT2024000004", server.store.checkRecords.get(0).new_bar_code);
    }

    @Test
    public void replacementRefusesEmptyAndSameCode() {
        loginAsAdmin();
        AC_ContainFGBase change = open(FG_Change_Battery.class, FG_Change_Battery.createBundle("BT2022000003"));
        // Querying with an empty input shows the hint without contacting the server.
        click(change.findViewById(R.id.tv_query));
        assertEquals(change.getString(R.string.query_battery_hint_2), ShadowToast.getTextOfLatestToast());
        queryCode(change, "BT2022000003");
        // Using the old code as the new one is refused; the screen stays open and the old battery
        // keeps its status.
        waitUntil(() -> "新旧电池条码相同".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertEquals("在用", server.store.batteries.get("BT2022000003").status);
    }

    private static android.os.Bundle upload(String barCode) {
        // The argument order matters: 1 is the type, `DET-02` the detector, `LOAD` the load data
        // and `E02` the fault code; the `超出15个月` text comes back as the verdict dialog's message.
        return FG_Query_Exp.createBundle(1, barCode, "60V24Ah-NCM", "温度过高保护", "52.1", "53.0",
                "超出15个月，仍在质保期内", "DET-02", "{\"总电压\":\"53.2V\"}", LOAD, "E02");
    }

    /** Uploads from the screen, checks the after-sales dialog and confirms it; returns the replacement screen. */
    private AC_ContainFGBase uploadAndConfirm(AC_ContainFGBase upload) {
        // The upload is tapped only after the screen's own look-up has shown its result.
        waitUntil(() -> upload.findViewById(R.id.ll_result).isShown());
        click(upload.findViewById(R.id.service_next_tap));
        waitUntil(() -> verdict() != null);
        AlertDialog dialog = verdict();
        assertEquals("厂家授权售后服务", shadowOf(dialog).getTitle().toString());
        assertEquals("超出15个月，仍在质保期内", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return follow(upload);
    }

    /** The after-sales dialog, not the progress dialog the requests show. */
    private static AlertDialog verdict() {
        // `ProgressDialog` extends `AlertDialog`, so it must be excluded by name; returns the
        // first other alert dialog shown, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static void queryCode(AC_ContainFGBase screen, String code) {
        ((EditText) screen.findViewById(R.id.et_input_code)).setText(code);
        click(screen.findViewById(R.id.tv_query));
    }
}
