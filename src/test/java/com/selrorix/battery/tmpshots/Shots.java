package com.selrorix.battery.tmpshots;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.AccountTestBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.AC_Main;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Throwaway: screenshots of screens (not committed). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Shots extends AccountTestBase {

    static void save(View root, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("target/shots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    AC_ContainFGBase fromHome(AC_Main main, int tile) {
        click(main, tile);
        Intent i = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AC_ContainFGBase.class, i).setup().get();
    }

    @Test
    public void shots() throws Exception {
        String which = System.getProperty("shots", "");
        loginAsAdmin();
        AC_Main main = build(AC_Main.class, null).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (which.contains("data")) {
            AC_ContainFGBase d = fromHome(main, R.id.ll_car_data);
            waitUntil(() -> ((android.widget.TextView) d.findViewById(R.id.tv_di_total)).getText().length() > 0);
            save(d.getWindow().getDecorView(), "data");
        }
        if (which.contains("cars")) {
            AC_ContainFGBase d = fromHome(main, R.id.ll_car_manager);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitUntil(() -> true);
            save(d.getWindow().getDecorView(), "cars");
        }
        for (String spec : which.split(",")) {
            if (spec.startsWith("fg:")) {
                String cls = spec.substring(3);
                AC_ContainFGBase a = open(Class.forName(cls), null);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                save(a.getWindow().getDecorView(), cls.substring(cls.lastIndexOf('.') + 1));
            }
        }
    }
}
