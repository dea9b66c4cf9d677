/*
 * A Dialog subclass that shows or hides each layout section according to the text or view passed
 * to its setter, with every with/set method returning this for chaining. The constructor finds
 * every view, installs fixed click handlers on both buttons, then calls the setters with defaults,
 * so a fresh dialog shows only an empty white rounded box. The button handlers read mButton1Click
 * and mButton2Click at click time, so listeners may be set before or after show. Every change to
 * button text goes through updateButtons, which works out the button bar, the gap and the divider
 * from which buttons have text.
 */
package com.common.android.library_custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_common.R;

/**
 * 自定义对话框：标题栏（图标+标题）、消息、自定义内容、最多两个按钮。
 * 用 withXxx / setXxx 链式设置，空的文字会隐藏对应部分；按钮没有设置点击监听时，点击即关闭对话框。
 */
public class NiftyDialogBuilder extends Dialog {

    private final LinearLayout mRoot;
    private final LinearLayout mTop;
    private final ImageView mIcon;
    private final TextView mTitle;
    private final View mTitleDivider;
    private final TextView mMessage;
    private final FrameLayout mCustom;
    private final View mButtonDivider;
    private final LinearLayout mButtons;
    private final TextView mButton1;
    private final TextView mButton2;
    /**
     * Separator between the two buttons; shown only when both buttons have text.
     */
    private final View mButtonGap;

    /**
     * Null means a tap on that button just dismisses the dialog; a listener set here replaces
     * that, so it must dismiss the dialog itself if needed.
     */
    private View.OnClickListener mButton1Click;
    private View.OnClickListener mButton2Click;

    public NiftyDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_nifty_dialog);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the rounded corners drawn by withDialogColor
            // show instead of the default square frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);

        mRoot = (LinearLayout) findViewById(R.id.lib_nifty_root);
        mTop = (LinearLayout) findViewById(R.id.lib_nifty_top);
        mIcon = (ImageView) findViewById(R.id.lib_nifty_icon);
        mTitle = (TextView) findViewById(R.id.lib_nifty_title);
        mTitleDivider = findViewById(R.id.lib_nifty_title_divider);
        mMessage = (TextView) findViewById(R.id.lib_nifty_message);
        mCustom = (FrameLayout) findViewById(R.id.lib_nifty_custom);
        mButtonDivider = findViewById(R.id.lib_nifty_button_divider);
        mButtons = (LinearLayout) findViewById(R.id.lib_nifty_buttons);
        mButton1 = (TextView) findViewById(R.id.lib_nifty_button1);
        mButton2 = (TextView) findViewById(R.id.lib_nifty_button2);
        mButtonGap = findViewById(R.id.lib_nifty_button_gap);

        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButton1Click != null) {
                    mButton1Click.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButton2Click != null) {
                    mButton2Click.onClick(v);
                } else {
                    dismiss();
                }
            }
        });

        // These defaults run only after all fields are assigned, because each setter touches the
        // views; null text hides the title bar, message, custom area and buttons.
        withDialogColor(Color.WHITE);
        withTitle(null);
        withMessage(null);
        setCustomView(null);
        withButton1Text(null);
        withButton2Text(null);
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        int visibility = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
        // The whole top row is hidden, so an icon set with withIcon is not shown without a title.
        mTop.setVisibility(visibility);
        mTitleDivider.setVisibility(visibility);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * @param iconResId 0 表示不显示图标
     */
    public NiftyDialogBuilder withIcon(int iconResId) {
        if (iconResId == 0) {
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setImageResource(iconResId);
            mIcon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public NiftyDialogBuilder withDialogColor(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        // A 6dp corner radius converted to pixels; at a density of 3.0 that is 18px.
        bg.setCornerRadius(6 * getContext().getResources().getDisplayMetrics().density);
        mRoot.setBackgroundDrawable(bg);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(int color) {
        mMessage.setTextColor(color);
        // Button text shares the message color.
        mButton1.setTextColor(color);
        mButton2.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withDividerColor(int color) {
        mTitleDivider.setBackgroundColor(color);
        mButtonDivider.setBackgroundColor(color);
        mButtonGap.setBackgroundColor(color);
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setText(text);
        updateButtons();
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setText(text);
        updateButtons();
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        mButton1Click = click;
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        mButton2Click = click;
        return this;
    }

    /**
     * 放入自定义内容；null 表示没有
     */
    public NiftyDialogBuilder setCustomView(View view) {
        // Clearing first means each call replaces the previous custom view rather than stacking
        // views.
        mCustom.removeAllViews();
        if (view == null) {
            mCustom.setVisibility(View.GONE);
        } else {
            // A View can have only one parent and addView throws if it already has one, so the
            // view is first detached from its old container.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mCustom.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mCustom.setVisibility(View.VISIBLE);
        }
        return this;
    }

    private void updateButtons() {
        boolean show1 = !TextUtils.isEmpty(mButton1.getText());
        boolean show2 = !TextUtils.isEmpty(mButton2.getText());
        mButton1.setVisibility(show1 ? View.VISIBLE : View.GONE);
        mButton2.setVisibility(show2 ? View.VISIBLE : View.GONE);
        // Example: with text only on button 2, button 1 and the gap are GONE while the bar and its
        // divider stay VISIBLE.
        mButtonGap.setVisibility(show1 && show2 ? View.VISIBLE : View.GONE);
        mButtons.setVisibility(show1 || show2 ? View.VISIBLE : View.GONE);
        mButtonDivider.setVisibility(show1 || show2 ? View.VISIBLE : View.GONE);
    }
}
