package com.selrorix.battery.h5.utils;

import android.content.Context;
import android.content.Intent;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.h5.ui.activity.home.FG_WebviewPage;

/**
 * 打开H5页面（FG_WebviewPage）
 */
public class H5_PageForward {

    /**
     * @param url               页面地址，相对地址会加上接口地址
     * @param title             标题
     * @param pageType          页面类型，见 PluginParams（PAGE_OUTER_LINLK 跳转外链）
     * @param progressBarCanUse 是否显示加载进度条
     */
    public static void h5ForwardToH5Page(Context context, String url, String title, int pageType, boolean progressBarCanUse) {
        h5ForwardToH5Page(context, url, title, pageType, progressBarCanUse, null);
    }

    /**
     * 非 Activity 的 Context 由 AC_ContainFGBase.createIntent 加上新任务栈标记
     *
     * @param fromPage 来源，H5页面打开新页面时为 FinalData.H5_HYBIRD
     */
    public static void h5ForwardToH5Page(Context context, String url, String title, int pageType, boolean progressBarCanUse, String fromPage) {
        Intent intent = AC_ContainFGBase.createIntent(context, FG_WebviewPage.class.getName(), title,
                FG_WebviewPage.createBundle(url, title, pageType, progressBarCanUse, fromPage));
        context.startActivity(intent);
    }
}
