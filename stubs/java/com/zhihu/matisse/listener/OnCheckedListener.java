// Stand-in for the Matisse image picker (not served by any registry): told when the "original
// image" option of Matisse's own grid is toggled; Android's picker has no such option.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
