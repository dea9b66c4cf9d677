/*
 * Callback for a tap on a list item, given the view and its position.
 */
package com.selrorix.battery.customview;

import android.view.View;

/**
 * 功能: 条目点击接口
 */
public interface MyItemClickListener {
    void onItemClick(View view, int postion);
}
