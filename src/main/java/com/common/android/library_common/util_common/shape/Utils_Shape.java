/*
 * Builds solid-color GradientDrawable backgrounds with a border. Both public overloads go through
 * create, which sets the shape and fill and converts the stroke width from dp to whole pixels. One
 * overload then applies a single corner radius given in dp; the other passes per-corner radii,
 * already in pixels, straight through.
 */
package com.common.android.library_common.util_common.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成纯色形状背景
 */
public class Utils_Shape {

    /**
     * Maps a shape choice onto the GradientDrawable shape constant; only a rectangle is offered.
     */
    public enum ShapeType {
        RECTANGLE(GradientDrawable.RECTANGLE);

        final int shape;

        ShapeType(int shape) {
            this.shape = shape;
        }
    }

    /**
     * @param fillColor   填充色
     * @param strokeColor 边框色
     * @param strokeWidth 边框宽度（dp）
     * @param radius      圆角弧度（dp）
     */
    public static GradientDrawable getGradientDrawable(Context context, ShapeType shapeType, int fillColor,
                                                       int strokeColor, float strokeWidth, float radius) {
        GradientDrawable drawable = create(context, shapeType, fillColor, strokeColor, strokeWidth);
        // The radius is in dp and is scaled by density here, e.g. 4dp at density 3.0 becomes 12px
        // on every corner.
        drawable.setCornerRadius(radius * density(context));
        return drawable;
    }

    /**
     * @param strokeWidth 边框宽度（dp）
     * @param radii       四个角的弧度（像素），依次为左上、右上、右下、左下，每个角 x、y 两个值
     */
    public static GradientDrawable getGradientDrawable(Context context, ShapeType shapeType, int fillColor,
                                                       int strokeColor, float strokeWidth, float[] radii) {
        GradientDrawable drawable = create(context, shapeType, fillColor, strokeColor, strokeWidth);
        // These radii are not scaled; GradientDrawable expects eight values, an x and a y radius
        // for each corner.
        drawable.setCornerRadii(radii);
        return drawable;
    }

    private static GradientDrawable create(Context context, ShapeType shapeType, int fillColor,
                                           int strokeColor, float strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shapeType.shape);
        drawable.setColor(fillColor);
        // The stroke width is rounded to the nearest pixel, e.g. 0.5dp at density 3.0 is 1.5 and
        // rounds to 2px.
        drawable.setStroke(Math.round(strokeWidth * density(context)), strokeColor);
        return drawable;
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
