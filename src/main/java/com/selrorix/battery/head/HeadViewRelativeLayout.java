/*
 * Inflates a title bar with a back icon, a centered title, a right-hand text button and a "more"
 * icon. Taps on the back icon, the text button and the more icon go to whichever HeadViewEvent was
 * set last. The other setters only change how the child views look.
 */
package com.selrorix.battery.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrorix.battery.R;

/**
 * 页面标题栏：左侧返回按钮、居中标题、右侧文字按钮（默认隐藏）和“更多”按钮。
 * 点击事件交给 HeadViewEvent（FG_BtBase 实现）。
 */
public class HeadViewRelativeLayout extends RelativeLayout {

    /**
     * 标题栏点击事件
     */
    public interface HeadViewEvent {
        void onBackEvent();

        void onCustomTextEvent();

        void onMoreBtnEvent();

        void onTab1();

        void onTab2();

        void onShoppingCartEvent();

        void onScannerEvent();

        void onMessageForward(int position);
    }

    private ImageView iv_back, iv_more;
    private TextView tv_title, tv_custom;
    /**
     * This is null until setHeadViewEvent is called. Each click handler checks it, so taps made
     * before then, or after passing null, are ignored.
     */
    private HeadViewEvent mHeadViewEvent;

    public HeadViewRelativeLayout(Context context) {
        this(context, null);
    }

    public HeadViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before the findViewById calls below, because
        // the four child views only exist once it is attached here.
        LayoutInflater.from(context).inflate(R.layout.app_head_view, this, true);
        iv_back = findViewById(R.id.app_head_iv_back);
        iv_more = findViewById(R.id.app_head_iv_more);
        tv_title = findViewById(R.id.app_head_tv_title);
        tv_custom = findViewById(R.id.app_head_tv_custom);

        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeadViewEvent != null) mHeadViewEvent.onBackEvent();
            }
        });
        tv_custom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeadViewEvent != null) mHeadViewEvent.onCustomTextEvent();
            }
        });
        iv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeadViewEvent != null) mHeadViewEvent.onMoreBtnEvent();
            }
        });
    }

    public void setHeadViewEvent(HeadViewEvent headViewEvent) {
        mHeadViewEvent = headViewEvent;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setMoreItemVisible(int visibility) {
        iv_more.setVisibility(visibility);
    }

    /**
     * 白底（color_05）标题栏的主题：标题、文字按钮和图标都用正文深色 color_01
     */
    public void setTheme() {
        // The color filter tints both icons with the same color as the two texts. The background
        // is left alone and is set separately through setBgColor.
        int color = ContextCompat.getColor(getContext(), R.color.color_01);
        tv_title.setTextColor(color);
        tv_custom.setTextColor(color);
        iv_back.setColorFilter(color);
        iv_more.setColorFilter(color);
    }

    /**
     * @param colorResId 颜色资源id，如 R.color.color_05
     */
    public void setBgColor(int colorResId) {
        // Takes a color resource id, not a resolved color value. A raw value such as 0xFFFFFFFF
        // would be looked up as a resource id.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 显示右侧文字按钮，点击回调 onCustomTextEvent
     */
    public void showCustomTextView(String text) {
        tv_custom.setText(text);
        tv_custom.setVisibility(View.VISIBLE);
    }
}
