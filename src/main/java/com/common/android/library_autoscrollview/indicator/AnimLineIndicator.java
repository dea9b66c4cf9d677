/*
 * Draws one rounded bar per page in a row in faint white, then draws a solid white bar over the
 * selected page. The selected page's bar is longer, and while a scroll is in progress it shrinks
 * as the next page's bar grows, so the row keeps one total width. The owner sets the page count
 * through setPageCount and feeds the page and fraction through onPageScrolled; both calls redraw.
 */
package com.common.android.library_autoscrollview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 线条指示器(IndicatorType.AnimLine)：每页一段短线，选中的一段加长并随滑动平移
 */
public class AnimLineIndicator extends View implements PageIndicator {

    private final Paint mPaintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mLineWidth;
    private final float mSelectedWidth;
    private final float mLineHeight;
    private final float mGap;
    private int mCount;
    private int mPosition;
    private float mOffset;

    public AnimLineIndicator(Context context) {
        this(context, null);
    }

    public AnimLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: 8dp bars, 16dp selected bar, 2dp height, 4dp gaps and 6dp padding.
        mLineWidth = 8 * density;
        mSelectedWidth = 16 * density;
        mLineHeight = 2 * density;
        mGap = 4 * density;
        mPaintNormal.setColor(0x80FFFFFF);
        mPaintSelected.setColor(0xFFFFFFFF);
        int pad = (int) (6 * density);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public void setPageCount(int count) {
        mCount = count;
        // When the count drops to or below the current page, the indicator resets to page 0, so
        // the highlight never points past the last bar.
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
        // The +1 makes up for the float-to-int truncation.
        int width = (int) (getPaddingLeft() + getPaddingRight() + contentWidth() + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mLineHeight + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float contentWidth() {
        if (mCount <= 0) {
            return 0;
        }
        // For example, 3 pages at density 1 give 2*(8+4)+16 = 40 px. The shrinking and growing
        // bars always sum to 8+16, so this width holds at every offset.
        return (mCount - 1) * (mLineWidth + mGap) + mSelectedWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        // Centres the row inside the padded area.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth()) / 2f;
        float top = getPaddingTop();
        float radius = mLineHeight / 2f;
        // 各段宽度：当前页从长变短，下一页从短变长
        int next = (mPosition + 1) % mCount;
        float x = left;
        float selectedLeft = 0, selectedRight = 0;
        for (int i = 0; i < mCount; i++) {
            float w = mLineWidth;
            if (i == mPosition) {
                w = mSelectedWidth - (mSelectedWidth - mLineWidth) * mOffset;
            } else if (i == next && mOffset > 0) {
                w = mLineWidth + (mSelectedWidth - mLineWidth) * mOffset;
            }
            mRect.set(x, top, x + w, top + mLineHeight);
            canvas.drawRoundRect(mRect, radius, radius, mPaintNormal);
            if (i == mPosition) {
                selectedLeft = x;
                selectedRight = x + w;
            }
            x += w + mGap;
        }
        // 选中段画在当前页的位置；滑过一半后画到下一页
        if (mOffset >= 0.5f && mCount > 1) {
            float nx = left;
            for (int i = 0; i < next; i++) {
                nx += (i == mPosition ? mSelectedWidth - (mSelectedWidth - mLineWidth) * mOffset : mLineWidth) + mGap;
            }
            selectedLeft = nx;
            selectedRight = nx + mLineWidth + (mSelectedWidth - mLineWidth) * mOffset;
        }
        mRect.set(selectedLeft, top, selectedRight, top + mLineHeight);
        canvas.drawRoundRect(mRect, radius, radius, mPaintSelected);
    }
}
