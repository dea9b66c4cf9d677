/*
 * Scan tests: a code decoded from the car form's scan icon lands in its GPS number field, and
 * querying with an empty manual code shows a toast without closing the scan screen.
 */
package com.selrorix.battery.home;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.car.FG_CarToLib;
import com.selrorix.battery.activity.home.FG_Scan;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Scanning a code. */
public class ScanTest extends ScreenTestBase {

    @Test
    public void scanFromCarFormFillsItsGpsNumber() throws Exception {
        loginAsAdmin();
        AC_ContainFGBase form = open(FG_CarToLib.class, null);
        // The scan helper asserts that the scan screen finishes once it has read the code.
        scan(form, "GPS0001");
        assertEquals("GPS0001", text(form, R.id.et_gps_no));
    }

    @Test
    public void manualQueryWithEmptyCodeShowsHint() {
        AC_ContainFGBase scan = open(FG_Scan.class, FG_Scan.createBundle(false));
        click(scan.findViewById(R.id.rl_input));
        // The query is tapped with nothing typed into the manual input.
        click(scan.findViewById(R.id.tv_query));
        assertEquals(scan.getString(R.string.input_barcode_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }
}
