/*
 * Wraps an OrgianSelector in a dialog pinned to the bottom of the screen, full width and 350 dp
 * tall. Every constructor calls init, which creates the selector and sizes the window, so the
 * selector exists before any setter runs. All the public setters hand their listener, colour, text
 * size or preselected area straight to that selector.
 */
package com.selrorix.battery.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selrorix.battery.R;

import java.util.List;

/**
 * 地址选择dialog
 */
public class BottomDialog extends Dialog {


    /**
     * 地址列表
     */
    private OrgianSelector selector;

    public BottomDialog(Context context, List<BN_Orgian> list) {
        // Uses the bottom_dialog style when no theme is given.
        super(context, R.style.bottom_dialog);
        init(context, list);
    }

    public BottomDialog(Context context, int themeResId, List<BN_Orgian> list) {
        super(context, themeResId);
        init(context, list);
    }

    public BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, List<BN_Orgian> list) {
        super(context, cancelable, cancelListener);
        init(context, list);
    }

    /**
     * The content view is set before the window attributes are changed, and the selector created
     * here is the one every setter uses.
     */
    private void init(Context context, List<BN_Orgian> list) {
        selector = new OrgianSelector(context, list);
        setContentView(selector.getView());

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is fixed in dp and converted per device; for example, a density of 2.0 gives
        // 700 px.
        params.height = dp2px(context, 350);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * dp转成px
     *
     * @param context 上下文
     */
    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds up, so fractional results never shrink: at density 1.5, 1 dp gives 2 px and 350
        // dp gives 525 px.
        return (int) Math.ceil(metrics.density * dp);
    }

    /**
     * 选择器监听
     */
    public void setOnAddressSelectedListener(OnOrgainSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    /**
     * 取消监听
     */
    public void setDialogDismisListener(OrgianSelector.OnDialogCloseListener listener) {
        selector.setOnDialogCloseListener(listener);
    }


    /**
     * 监听器，返回页面点击坐标和数据实体
     */
    public void setSelectorAreaPositionListener(OrgianSelector.onSelectorAreaPositionListener listener) {
        selector.setOnSelectorAreaPositionListener(listener);
    }

    /**
     * 设置选中颜色
     */
    public void setTextSelectedColor(int color) {
        selector.setTextSelectedColor(color);
    }

    /**
     * 设置未选中颜色
     */
    public void setTextUnSelectedColor(int color) {
        selector.setTextUnSelectedColor(color);
    }

    /**
     * 设置lV标题字体大小
     */
    public void setTextSize(float size){
        selector.setTextSize(size);
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(int color) {
        selector.setBackgroundColor(color);
    }

    /**
     * 设置指示器颜色
     */
    public void setIndicatorBackgroundColor(int color) {
        selector.setIndicatorBackgroundColor(color);
    }

    /**
     * 设置指示器颜色
     */
    public void setIndicatorBackgroundColor(String color) {
        selector.setIndicatorBackgroundColor(color);
    }

    /**
     * 设置所选区域
     */
    public void setDisplaySelectorArea(String one, int itemoneId, String two, int itemTwoId, String three, int itemThreeId, String four, int itemFourId) {
        // Passes four name and id pairs to the selector in the order given, so the selector opens
        // with that area already chosen.
        selector.getSelectedArea(one, itemoneId, two, itemTwoId, three, itemThreeId, four, itemFourId);

    }

}
