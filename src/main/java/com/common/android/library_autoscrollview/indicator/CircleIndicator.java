/*
 * Draws a row of dots, one per page, each filled with the page color and ringed by a stroke when
 * the stroke width is positive. It then draws one dot in the fill color at the current position.
 * The position comes from onPageScrolled as a page plus a fraction. By default the fill dot slides
 * between dots, while snap mode moves it in one jump at the halfway point. The setters change a
 * paint or a flag and redraw.
 */
package com.common.android.library_autoscrollview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：未选中的页画 pageColor 圆点(可带描边)，选中页的 fillColor 圆点随滑动移动
 */
public class CircleIndicator extends View implements PageIndicator {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mGap;
    private boolean mCentered = true;
    // 为 true 时选中点不随滑动移动，直接跳到下一页
    private boolean mSnap;
    private int mCount;
    private int mPosition;
    private float mOffset;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: 3dp radius, 6dp gap, 1dp stroke and 4dp padding.
        mRadius = 3 * density;
        mGap = 6 * density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(0x80FFFFFF);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(0xFFDDDDDD);
        mPaintStroke.setStrokeWidth(density);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xFFFFFFFF);
        int pad = (int) (4 * density);
        setPadding(pad, pad, pad, pad);
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPage.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    @Override
    public void setPageCount(int count) {
        mCount = count;
        // When the count drops to or below the current page, the indicator resets to page 0, so
        // the fill dot stays on the row.
        if (mPosition >= count) {
            mPosition = 0;
            mOffset = 0;
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the padding, plus n dot diameters, plus n-1 gaps; Math.max keeps zero pages
        // from giving a negative gap. For example, 4 pages at density 1 give 8 + 24 + 18 + 1 = 51
        // px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + mCount * 2 * mRadius + Math.max(0, mCount - 1) * mGap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        // step is the distance between dot centres, for example 12 px at density 1.
        float step = 2 * mRadius + mGap;
        float contentWidth = mCount * 2 * mRadius + (mCount - 1) * mGap;
        float left = getPaddingLeft();
        // When not centred, the row starts at the left padding.
        if (mCentered) {
            left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        }
        float cy = getPaddingTop() + mRadius;
        float strokeWidth = mPaintStroke.getStrokeWidth();
        for (int i = 0; i < mCount; i++) {
            float cx = left + mRadius + i * step;
            canvas.drawCircle(cx, cy, mRadius, mPaintPage);
            if (strokeWidth > 0) {
                // The ring's radius is cut by half the stroke width, so the stroke stays inside
                // the dot's edge.
                canvas.drawCircle(cx, cy, mRadius - strokeWidth / 2f, mPaintStroke);
            }
        }
        // 最后一页滑向第一页(无限循环)时不越界，过半后直接落到第一页
        float pos;
        if (mSnap) {
            // For example, page 1 at offset 0.6 draws at dot 2; the modulo sends the last page to
            // dot 0.
            pos = mOffset >= 0.5f ? (mPosition + 1) % mCount : mPosition;
        } else if (mPosition == mCount - 1 && mOffset > 0) {
            // For example, with 4 pages at page 3, offset 0.3 keeps the dot at 3 and offset 0.6
            // puts it at 0.
            pos = mOffset >= 0.5f ? 0 : mPosition;
        } else {
            pos = mPosition + mOffset;
        }
        // A fractional pos puts the fill dot between two neighbours; for example, pos 1.5 is
        // halfway between dots 1 and 2.
        canvas.drawCircle(left + mRadius + pos * step, cy, mRadius, mPaintFill);
    }
}
