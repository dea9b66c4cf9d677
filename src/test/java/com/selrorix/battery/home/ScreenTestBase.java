package com.selrorix.battery.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.AppTestBase;
import com.selrorix.battery.R;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts library-hosted screens and follows the screens they open. */
abstract class ScreenTestBase extends AppTestBase {

    AC_ContainFGBase open(Class<?> fragment, Bundle args) {
        return start(AC_ContainFGBase.createIntent(app(), fragment.getName(), "", args));
    }

    /** Starts the screen the given activity asked for last and returns its host. */
    AC_ContainFGBase follow(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    static String fragmentOf(Intent intent) {
        return intent.getStringExtra(AC_ContainFGBase.EXTRA_FRAGMENT_NAME);
    }

    AC_ContainFGBase start(Intent intent) {
        AC_ContainFGBase host = Robolectric.buildActivity(AC_ContainFGBase.class, intent).setup().get();
        idle();
        return host;
    }

    /** Taps the form's scan icon while the camera sees a QR code of the text; the scan screen reads it and closes. */
    void scan(AC_ContainFGBase form, String text) throws Exception {
        click(form.findViewById(R.id.iv_scan));
        cameraSees(text);
        AC_ContainFGBase scan = follow(form);
        letCameraStart();
        assertTrue(scan.isFinishing());
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
