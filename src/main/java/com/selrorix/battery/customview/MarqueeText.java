/*
 * A single-line text view whose text scrolls as an endless marquee; each constructor applies the
 * same setup.
 */
package com.selrorix.battery.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context){
        super(context);
        initView();
    }

    public MarqueeText(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        setSingleLine(true);
    }

    /**
     * TextView runs a marquee only while the view is focused or selected, so always returning true
     * keeps the text scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
