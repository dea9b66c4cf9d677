package com.selrorix.battery.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrorix.battery.AppTestBase;

import org.junit.After;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Starts library-hosted screens, follows the screens they open, and points the scanner's camera at a QR image. */
abstract class ScreenTestBase extends AppTestBase {

    @After
    public void clearFrame() {
        System.clearProperty("zxing.frame");
    }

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

    /** The camera sees a QR code of the text from now on. */
    static void cameraSees(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File f = File.createTempFile("frame", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        System.setProperty("zxing.frame", f.getPath());
    }

    /** FG_Scan starts its camera 500 ms after it opens. */
    static void letCameraStart() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
