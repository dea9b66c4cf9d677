// Stand-in for the QiYu customer-service SDK (not served by any registry): its screen-size helper
// (obfuscated names kept, as c.java calls them).
package com.qiyukf.nimlib.l.e;

import android.content.res.Resources;

public final class e {

    private e() {
    }

    /**
     * dp to pixels for the screen's density, rounded to the nearest pixel.
     */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
