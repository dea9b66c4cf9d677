/*
 * A fragment that shows a list of image URLs as a swiping banner with a page indicator, and opens
 * a photo preview when a slide is tapped. onCreateView makes the fragment its own banner event
 * handler and selects the animated line indicator. showBanners rebuilds the whole slider layout
 * from the URLs on every call, replacing any previous one. The first bitmap that loads after each
 * rebuild sizes the container to the screen width at the image's aspect ratio. bannerClick pauses
 * auto-scroll while the preview is open and resumes it when the preview is dismissed.
 */
package com.selrorix.battery.customview;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.indicator.CircleIndicator;
import com.common.android.library_autoscrollview.slideview.BaseSliderView;
import com.common.android.library_autoscrollview.slideview.DefaultSliderView;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_common.view.FG_BannerBase;
import com.common.android.library_common.util_common.view.photoview.PhotoPreview;
import com.common.android.library_imageloader.BitmapLoadingListener;
import com.selrorix.battery.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:封装实现本应用的Banner模块
 */
public class FG_PictureBanner extends FG_BannerBase implements FG_BannerBase.BannerEvent {
    /**
     * Read on each showBanners call, so a change applies from the next rebuild.
     */
    protected InfiniteIndicatorLayout.IndicatorPosition indicatorPosition = InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom;

    /**
     * Unregistering first keeps a repeated call with true from registering the same subscriber
     * twice, which EventBus rejects; false does nothing and does not unregister.
     */
    public void setNeedEventBus(boolean needEventBus){
        if (needEventBus) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Puts the URL list into the arguments bundle under the key "urls".
     */
    public static Bundle createBundle(ArrayList<String> urls){
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("urls",urls);
        return bundle;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The indicator type is set after the base view exists, so later showBanners calls build
        // an AnimLine indicator unless the type is changed again.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setBannerEvent(this);
        mIndicatorType = InfiniteIndicatorLayout.IndicatorType.AnimLine;
        return v;
    }

    @Override
    public void bannerClick(int index) {
        // With no stored banners there is nothing to preview, so the tap is ignored.
        if (banners == null) {
            return;
        }

        //停止自动滚动
        if (mAnimCircleIndicator != null)
            mAnimCircleIndicator.stopAutoScroll();

        // The preview gets the full URL list and the tapped index, so it can open on that image.
        PhotoPreview preview = new PhotoPreview(getActivity(), banners, index);
        preview.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //启动自动滚动
                if (mAnimCircleIndicator != null)
                    mAnimCircleIndicator.startAutoScroll();

            }
        });
        preview.show();
    }


    /**
     * 顶部加载图片并且设置image parent 高度
     */
    @Override
    public void showBanners(final List<String> urls) {
        // Resetting viewInit lets the first image loaded for this list resize the container again.
        banners = urls;
        viewInit = false;
        final View view = getView();
        // Without a view yet, the URLs are stored but no slides are built.
        if (view == null) return;
        final RelativeLayout rl = view.findViewById(R.id.rlScrlooView);

        if (banners != null && banners.size() > 0) {
            //显示banner item
            //动画指示
            if (mAnimCircleIndicator != null) {
                // The old indicator is stopped before it is dropped, so the replaced layout does
                // not keep auto-scrolling.
                mAnimCircleIndicator.stopAutoScroll();
                mAnimCircleIndicator = null;
            }
            // Only AnimLine and CircleNew are passed to the constructor; any other type uses the
            // default constructor.
            if (mIndicatorType == InfiniteIndicatorLayout.IndicatorType.AnimLine || mIndicatorType == InfiniteIndicatorLayout.IndicatorType.CircleNew)
                mAnimCircleIndicator = new InfiniteIndicatorLayout(mIndicatorType, SApplication.getContext());
            else
                mAnimCircleIndicator = new InfiniteIndicatorLayout(SApplication.getContext());
            mAnimCircleIndicator.setIndicatorPosition(indicatorPosition);
            int len = banners.size();
            for (int i = 0; i < len; i++) {
                Log.i("banner url ", banners.get(i));
                DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
                defaultSliderView.setImageloaderFailShowResId(showBigBgImg?R.drawable.bg_nomal_two:R.drawable.img_default_banner);
                defaultSliderView.image(banners.get(i))
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);
                mAnimCircleIndicator.addSlider(defaultSliderView);
                // The slide's position in the list is stored in its bundle under "index".
                defaultSliderView.getBundle().putInt("index", i);
                defaultSliderView.setBitmapLoadingListener(new BitmapLoadingListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        try {
                            if (defaultBannerImg != null)
                                defaultBannerImg.setVisibility(View.GONE);
                            if (rl != null) {
                                rl.setVisibility(View.VISIBLE);
                            }
                            // Example: a 640x320 bitmap on a 1080-px-wide screen gives ratio
                            // 1.6875 and h = 540; the compound assignment truncates the float
                            // result to an int. The width falls back to 1280 when the fragment has
                            // no activity.
                            if (bitmap != null) {
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                int sw = 1280;
                                if (getActivity() != null) {
                                    sw = Utils_Screen.getScreenWidth(getActivity());
                                }
                                float ratio = sw * 1.0f / w;
                                h *= ratio;
                                // Only the first successful load after showBanners sets the
                                // height; later images keep that size.
                                if (!viewInit) {
                                    viewInit = true;
                                    ViewGroup.MarginLayoutParams params = null;
                                    // The params class must match the parent layout type; for any
                                    // other parent the layout is left unchanged.
                                    if (rl.getParent() instanceof FrameLayout) {
                                        params = new FrameLayout.LayoutParams(sw, h);
                                    } else if (rl.getParent() instanceof RelativeLayout) {
                                        params = new RelativeLayout.LayoutParams(sw, h);
                                    } else if (rl.getParent() instanceof LinearLayout) {
                                        params = new LinearLayout.LayoutParams(sw, h);
                                    }
                                    if (params != null && rl != null) {
                                        rl.setLayoutParams(params);
                                        rl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Layout or animation failures are only printed, so one bad image does
                            // not end the loading of others.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            // A touch does not stop auto-scrolling.
            mAnimCircleIndicator.setStopScrollWhenTouch(false);
            // Styling applies only when the indicator is a CircleIndicator: half-transparent white
            // dots (alpha 126 of 255), filled with color_05 for the current page, with no stroke.
            if (mAnimCircleIndicator.getPagerIndicator() instanceof CircleIndicator) {
                CircleIndicator indicator = (CircleIndicator) mAnimCircleIndicator.getPagerIndicator();
                indicator.setCentered(true);
                indicator.setPageColor(Color.argb(126, 0xFF, 0xFF, 0xFF));
                indicator.setFillColor(SApplication.getContext().getResources().getColor(R.color.color_05));
                indicator.setStrokeWidth(0);
            }
            // Old content is removed first, so each call leaves exactly one indicator layout in
            // the container.
            rl.removeAllViews();
            rl.addView(mAnimCircleIndicator);
            hasAddViews = true;
            // Auto-scroll and endless wrapping are turned on only for two or more images; a single
            // image stays still.
            if (banners.size() > 1) {
                mAnimCircleIndicator.startAutoScroll(bannerTime);
                mAnimCircleIndicator.setInfinite(true);
            } else {
                mAnimCircleIndicator.setInfinite(false);
            }

        } else {
            // A null or empty list is handed to noBanner with the container.
            noBanner(rl);
        }
    }

}
