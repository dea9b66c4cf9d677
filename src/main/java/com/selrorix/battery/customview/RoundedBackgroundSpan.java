package com.selrorix.battery.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 功能:绘制带圆角背景色的文字。
 */

public class RoundedBackgroundSpan extends ReplacementSpan {
    /**
     * Corner radius in pixels, used for both the x and y radius.
     */
    private static int CORNER_RADIUS = 5;
    private int backgroundColor = 0;
    private int textColor = 0;

    public RoundedBackgroundSpan(int bgColor, int txtColor) {
        super();
        backgroundColor = bgColor;
        textColor = txtColor;
    }

    /**
     * The background is drawn before the text so the text stays on top. The rect starts at x, the
     * text 5 px after it, and the rect ends 10 px past the text's right edge, within the width
     * getSize reports. The shared paint is left set to textColor.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        RectF rect = new RectF(x, top-fm.top/4, x + measureText(paint, text, start, end)
                + 15, top + fm.bottom - fm.top + 10);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 5, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + 15);
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
