/*
 * Reads the screen width in pixels and the density scale factor from the context's display
 * metrics; multiply a dp value by the density to get pixels, e.g. 10dp at density 2.0 is 20px.
 */
package com.common.android.library_common.util_common.screen;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class Utils_Screen {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕密度比例（DisplayMetrics.density，如 320dpi 为 2.0），用于 dp 换算像素
     */
    public static float getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
