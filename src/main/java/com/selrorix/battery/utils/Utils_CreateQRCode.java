/*
 * Encodes text as a QR code with ZXing using UTF-8 and no quiet zone. It copies only the rectangle
 * around the dark modules into an ARGB bitmap of black and white pixels, then stretches that
 * bitmap back to size x size when cropping made it smaller.
 */
package com.selrorix.battery.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class Utils_CreateQRCode {

    /**
     * 生成去掉白边的二维码：编码后裁掉四周的空白，再缩放到 size x size
     *
     * @param content 二维码内容
     * @param size    边长（像素）
     */
    public static Bitmap createQRCodeWithCutPadding(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

        // 编码结果按整数倍放大后居中，四周可能仍有空白，只取黑色模块的外接矩形
        int[] rect = matrix.getEnclosingRectangle();
        // rect holds left, top, width and height. For size 300 and a 29-module code, the writer
        // scales each module to 10 pixels (290) and centres it with 5 pixels on each side, so a
        // 290x290 area is copied.
        int left = rect[0], top = rect[1], width = rect[2], height = rect[3];
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(left + x, top + y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (width == size && height == size) {
            return bitmap;
        }
        // Filtering is off, so the upscale keeps module edges hard instead of blurring them into
        // grey.
        return Bitmap.createScaledBitmap(bitmap, size, size, false);
    }
}
