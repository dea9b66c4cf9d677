/*
 * Shows a list of image URLs as an auto-scrolling carousel, with a fallback image behind it. Each
 * call to showBanners rebuilds the carousel from scratch. It tags every page with its index so a
 * tap can be reported through BannerEvent. The first image that loads hides the fallback and
 * resizes the carousel area to that image's aspect ratio. A null or empty list goes through
 * noBanner instead. Auto-scroll runs only with more than one page; it is stopped in onPause and
 * onDestroyView and restarted in onResume.
 */
package com.common.android.library_common.util_common.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.slideview.BaseSliderView;
import com.common.android.library_autoscrollview.slideview.DefaultSliderView;
import com.common.android.library_common.R;
import com.common.android.library_imageloader.BitmapLoadingListener;

import java.util.List;

/**
 * Banner 基类：布局里 rlScrlooView 放轮播控件，defaultBannerImg 是加载完成前(或没有 banner 时)显示的默认图。
 * 子类在 showBanners 里生成 InfiniteIndicatorLayout，点击某页时回调 BannerEvent.bannerClick(index)
 */
public class FG_BannerBase extends Fragment implements BaseSliderView.OnSliderClickListener {

    /**
     * banner 点击事件
     */
    public interface BannerEvent {
        /**
         * Receives the zero-based index of the tapped page, read from the page's bundle.
         */
        void bannerClick(int position);
    }

    // 轮播控件
    protected InfiniteIndicatorLayout mAnimCircleIndicator;
    // 指示器样式，子类可在 onCreateView 之后修改
    protected InfiniteIndicatorLayout.IndicatorType mIndicatorType = InfiniteIndicatorLayout.IndicatorType.Default;
    // 默认图
    protected ImageView defaultBannerImg;
    // 本次 showBanners 后是否已按第一张图调整过高度
    protected boolean viewInit = false;
    // 当前显示的 banner 地址
    protected List<String> banners;
    // 轮播控件是否已加到布局里
    protected boolean hasAddViews = false;
    // 加载失败时显示大背景图(bg_nomal_two)还是默认 banner 图(img_default_banner)
    protected boolean showBigBgImg = false;
    // 自动翻页间隔(毫秒)
    protected int bannerTime = InfiniteIndicatorLayout.DEFAULT_INTERVAL;
    // 本次刷新是否已结束
    protected boolean isPostRefreshComplete = false;

    /**
     * Set through setBannerEvent; while it is null, taps are ignored.
     */
    private BannerEvent bannerEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_fg_banner, container, false);
        defaultBannerImg = (ImageView) view.findViewById(R.id.lib_banner_default_img);
        // The fallback drawable is chosen when the view is created, so showBigBgImg must be set
        // before onCreateView to affect it.
        defaultBannerImg.setImageResource(failResId());
        // A freshly inflated layout holds no carousel yet.
        hasAddViews = false;
        return view;
    }

    /**
     * 参数里带了图片地址列表 "urls"（如 FG_PictureBanner.createBundle）时直接显示
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("urls")) {
            // URLs passed in the arguments are shown as soon as the view exists, which showBanners
            // needs because it reads getView().
            showBanners(args.getStringArrayList("urls"));
        }
    }

    public void setBannerEvent(BannerEvent bannerEvent) {
        this.bannerEvent = bannerEvent;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        if (bannerEvent != null) {
            // The index was put in the page's bundle when the page was built, so it matches the
            // URL's position in banners.
            bannerEvent.bannerClick(slider.getBundle().getInt("index"));
        }
    }

    /**
     * 没有 banner：停止轮播，隐藏轮播区域，显示默认图
     */
    protected void noBanner(RelativeLayout bannerLayout) {
        // Stop auto-scroll before dropping the reference so the old carousel stops paging once it
        // leaves the layout.
        if (mAnimCircleIndicator != null) {
            mAnimCircleIndicator.stopAutoScroll();
            mAnimCircleIndicator = null;
        }
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
            bannerLayout.setVisibility(View.GONE);
        }
        hasAddViews = false;
        if (defaultBannerImg != null) {
            defaultBannerImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示网络图片 banner：每页一张图，第一张加载成功后按图片比例把轮播区域设为屏幕宽度
     */
    protected void showBanners(List<String> urls) {
        // Reset so that the first image to load in this new set resizes the layout again.
        viewInit = false;
        banners = urls;
        View view = getView();
        // Before onCreateView or after onDestroyView there is no view; the list is still kept in
        // banners, but nothing is drawn.
        if (view == null) {
            return;
        }
        final RelativeLayout bannerLayout = (RelativeLayout) view.findViewById(R.id.rlScrlooView);
        // A null or empty list shows the fallback image instead.
        if (banners == null || banners.size() == 0) {
            noBanner(bannerLayout);
            return;
        }
        // The previous carousel, if any, is stopped before it is replaced; its views are removed
        // below.
        if (mAnimCircleIndicator != null) {
            mAnimCircleIndicator.stopAutoScroll();
        }
        mAnimCircleIndicator = new InfiniteIndicatorLayout(mIndicatorType, view.getContext());
        for (int i = 0; i < banners.size(); i++) {
            // One page per URL; each page shows the fallback drawable if its image fails to load.
            DefaultSliderView sv = new DefaultSliderView(getActivity());
            sv.setImageloaderFailShowResId(failResId());
            sv.image(banners.get(i)).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
            // The index is stored per page so onSliderClick can report which URL was tapped.
            sv.getBundle().putInt("index", i);
            sv.setBitmapLoadingListener(new BitmapLoadingListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Any page's success hides the fallback and shows the carousel area; pages
                    // load independently, so this can run several times.
                    if (defaultBannerImg != null) {
                        defaultBannerImg.setVisibility(View.GONE);
                    }
                    bannerLayout.setVisibility(View.VISIBLE);
                    // Only the first page image to succeed, which need not be page 0, sets the
                    // height; a zero-width bitmap is skipped because the ratio needs a positive
                    // width.
                    if (bitmap != null && !viewInit && bitmap.getWidth() > 0) {
                        viewInit = true;
                        fitBannerHeight(bannerLayout, bitmap);
                    }
                }

                @Override
                public void onError() {
                }
            });
            mAnimCircleIndicator.addSlider(sv);
        }
        // Whatever the area held is cleared before the new carousel is added, so only one carousel
        // is attached.
        bannerLayout.removeAllViews();
        bannerLayout.addView(mAnimCircleIndicator);
        hasAddViews = true;
        // Two or more pages scroll every bannerTime ms and wrap around; a single page neither
        // scrolls nor loops.
        if (banners.size() > 1) {
            mAnimCircleIndicator.startAutoScroll(bannerTime);
            mAnimCircleIndicator.setInfinite(true);
        } else {
            mAnimCircleIndicator.setInfinite(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paging stops while the fragment is paused.
        if (mAnimCircleIndicator != null) {
            mAnimCircleIndicator.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when the carousel has more than one real page, the same rule showBanners
        // uses.
        if (mAnimCircleIndicator != null && mAnimCircleIndicator.getRealCount() > 1) {
            mAnimCircleIndicator.startAutoScroll(bannerTime);
        }
    }

    @Override
    public void onDestroyView() {
        // The carousel is stopped and released before the view goes away; a later showBanners call
        // builds a new one.
        if (mAnimCircleIndicator != null) {
            mAnimCircleIndicator.stopAutoScroll();
            mAnimCircleIndicator = null;
        }
        hasAddViews = false;
        super.onDestroyView();
    }

    private int failResId() {
        // The same drawable serves as the initial fallback image and as each page's failed-load
        // image.
        return showBigBgImg ? R.drawable.bg_nomal_two : R.drawable.img_default_banner;
    }

    // 宽度为父布局宽度(未布局时用屏幕宽度)，高度按图片比例
    private void fitBannerHeight(RelativeLayout bannerLayout, Bitmap bitmap) {
        // Assumes the carousel area has a View parent; the new LayoutParams must match the
        // parent's type, which is why the branches below choose it.
        View parent = (View) bannerLayout.getParent();
        // Before the parent is laid out its width is 0, so the screen width is used instead.
        int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        // The height follows the image ratio, e.g. width 1080 and a 750x300 image give 300 * 1.44
        // = 432px.
        int height = (int) (bitmap.getHeight() * (width * 1.0f / bitmap.getWidth()));
        ViewGroup.MarginLayoutParams params;
        if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(width, height);
        } else if (parent instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else if (parent instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(width, height);
        } else {
            // For any other parent type the area is left at its existing size.
            return;
        }
        bannerLayout.setLayoutParams(params);
        if (getActivity() != null) {
            // Plays the scale-in animation after resizing, but only while attached to an activity.
            bannerLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in));
        }
    }
}
