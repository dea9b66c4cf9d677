package com.selrorix.battery.home;

import android.content.Intent;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.AppTestBase;
import com.selrorix.battery.R;

import static org.junit.Assert.assertTrue;

/** Helpers of the home screens' tests: the screen an intent opens, and a form's scan icon. */
abstract class ScreenTestBase extends AppTestBase {

    static String fragmentOf(Intent intent) {
        return intent.getStringExtra(AC_ContainFGBase.EXTRA_FRAGMENT_NAME);
    }

    /** Taps the form's scan icon while the camera sees a QR code of the text; the scan screen reads it and closes. */
    void scan(AC_ContainFGBase form, String text) throws Exception {
        click(form.findViewById(R.id.iv_scan));
        cameraSees(text);
        AC_ContainFGBase scan = follow(form);
        letCameraStart();
        assertTrue(scan.isFinishing());
    }
}
