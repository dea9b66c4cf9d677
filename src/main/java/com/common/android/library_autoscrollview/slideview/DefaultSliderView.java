/*
 * Builds a new full-size ImageView on every getView call and lets BaseSliderView attach click
 * handling and image loading to that same view.
 */
package com.common.android.library_autoscrollview.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 只有一张图片的轮播页
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView target = new ImageView(getContext());
        target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindEventAndShow(target, target);
        return target;
    }
}
