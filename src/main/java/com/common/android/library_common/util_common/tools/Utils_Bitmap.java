/*
 * Sizes an ImageView to a given width and the bitmap's aspect ratio, without setting the bitmap on
 * it.
 */
package com.common.android.library_common.util_common.tools;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片工具
 */
public class Utils_Bitmap {

    /**
     * 按图片宽高比设置 ImageView 尺寸：宽为 targetWidth，高为 targetWidth * 图高 / 图宽
     * （图片本身仍由调用方 setImageBitmap）
     */
    public static void setScale(Bitmap bitmap, ImageView imageView, int targetWidth) {
        // Null inputs, a non-positive target width or a zero-width bitmap leave the view
        // unchanged; the last check also guards the division below.
        if (bitmap == null || imageView == null || targetWidth <= 0 || bitmap.getWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(targetWidth, 0);
        }
        params.width = targetWidth;
        // The product is taken as a long before dividing so large sizes cannot overflow int, e.g.
        // width 1080 with a 400x300 image gives 1080*300/400 = 810.
        params.height = (int) ((long) targetWidth * bitmap.getHeight() / bitmap.getWidth());
        imageView.setLayoutParams(params);
    }
}
