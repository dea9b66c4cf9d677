/*
 * Shows a home page image carousel built from a list of BN_TemplateVo items. showHomeBanners marks
 * the refresh done, stores the list and maps each item to its background URL in list order. It
 * then hands the URLs to showBanners, which rebuilds an InfiniteIndicatorLayout inside
 * R.id.rlScrlooView and sizes that container from the first image that loads.
 * bannerClick(position) reads homeBanners at the same position, so the item list and the URL list
 * must keep one order. The carousel state it uses (banners, viewInit, the indicator, the
 * placeholder image) comes from FG_BannerBase.
 */
package com.selrorix.battery.activity.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.indicator.CircleIndicator;
import com.common.android.library_autoscrollview.slideview.BaseSliderView;
import com.common.android.library_autoscrollview.slideview.DefaultSliderView;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_common.view.FG_BannerBase;
import com.common.android.library_imageloader.BitmapLoadingListener;
import com.selrorix.battery.R;
import com.selrorix.battery.bean.op.BN_TemplateVo;
import com.selrorix.battery.utils.Utils_Logic;

import java.util.ArrayList;
import java.util.List;

public class FG_HomeBannerBase extends FG_BannerBase implements FG_BannerBase.BannerEvent {
    // 滚动栏指示样式
    protected InfiniteIndicatorLayout.IndicatorPosition indicatorPosition = InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom;

    /**
     * Source items for the current carousel: item i backs slide i. showHomeBanners replaces the
     * whole list.
     */
    protected List<BN_TemplateVo> homeBanners = new ArrayList<BN_TemplateVo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set after super.onCreateView, so it overrides any value chosen while the base view was
        // built; showBanners reads it when it creates the indicator.
        mIndicatorType = InfiniteIndicatorLayout.IndicatorType.AnimLine;
        // Registers this fragment as its own BannerEvent listener, so taps on slides reach
        // bannerClick.
        setBannerEvent(this);
        return view;
    }


    @Override
    public void bannerClick(int position) {
        if(homeBanners != null){
            // position indexes homeBanners directly, which only lines up because fetchBannerUrls
            // adds URLs in the same order as the items.
            BN_TemplateVo vo = homeBanners.get(position);
            Utils_Logic.forwardHomeTemplate(getActivity(), vo);
        }
    }

    // 获取Banner图片
    protected List<String> fetchBannerUrls() {
        // A null item list gives an empty URL list, which sends showBanners down the noBanner
        // branch.
        List<String> bgs = new ArrayList<String>();

        if(homeBanners != null){
            for (BN_TemplateVo bn : homeBanners) {
                bgs.add(bn.getBgUrl());
            }
        }
        return bgs;

    }

    // 显示Banner
    protected void showHomeBanners(List<BN_TemplateVo> homeBanners) {
        // Runs before showBanners, so the refresh counts as finished even when showBanners returns
        // early because the view is gone.
        refreshFinish();

        this.homeBanners = homeBanners;
        List<String> bgUrls = fetchBannerUrls();
        showBanners(bgUrls);
    }

    @Override
    protected void showBanners(List<String> imgUrlList) {
        // Cleared on every rebuild, so the first bitmap that loads for the new slides resizes the
        // container again.
        viewInit = false;
        if (getView() == null) {
            return;
        }
        // With the same URLs shown again after views were added, this only logs; it does not
        // return, so the carousel is rebuilt anyway.
        if (banners != null && banners.size() == imgUrlList.size()
                && (banners.containsAll(imgUrlList))) {
            if (hasAddViews) {
                DebugLog.v("###########RRRRRRRR BANNER NOT CHANGED");
            }
        }
        banners = imgUrlList;
        final RelativeLayout bannerLayout = (RelativeLayout) getView().findViewById(R.id.rlScrlooView);

        if (banners != null && banners.size() > 0) {
            //实例化轮播组件
            if (mAnimCircleIndicator != null) {
                // Stops the old indicator's auto scroll before the reference is replaced and the
                // old view is removed from the layout below.
                mAnimCircleIndicator.stopAutoScroll();
                mAnimCircleIndicator = null;
            }
            // Only AnimLine and CircleNew use the typed constructor; any other type gets the
            // default indicator.
            if (mIndicatorType == InfiniteIndicatorLayout.IndicatorType.AnimLine
                    || mIndicatorType == InfiniteIndicatorLayout.IndicatorType.CircleNew) {
                mAnimCircleIndicator = new InfiniteIndicatorLayout(mIndicatorType, SApplication.getContext());
            } else {
                mAnimCircleIndicator = new InfiniteIndicatorLayout(SApplication.getContext());
            }

            //Indicator位置
            mAnimCircleIndicator.setIndicatorPosition(indicatorPosition);

            int size = banners.size();

            for (int i = 0; i < size; i++) {
                DefaultSliderView sv = new DefaultSliderView(getActivity());
                // The image shown when a slide fails to load depends on the inherited showBigBgImg
                // flag.
                sv.setImageloaderFailShowResId(showBigBgImg ? R.drawable.bg_nomal_two : R.drawable.img_default_banner);
                sv.image(banners.get(i)).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
                mAnimCircleIndicator.addSlider(sv);
                sv.getBundle().putInt("index", i);

                sv.setBitmapLoadingListener(new BitmapLoadingListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        try {
                            // Any slide that loads hides the placeholder and reveals the carousel
                            // container.
                            if (defaultBannerImg != null) {
                                defaultBannerImg.setVisibility(View.GONE);
                            }
                            if (bannerLayout != null)
                                bannerLayout.setVisibility(View.VISIBLE);

                            if (bitmap != null) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                int swidth = 1280;
                                if (getActivity() != null) {
                                    swidth = Utils_Screen.getScreenWidth(getActivity());
                                }
                                // Height keeps the bitmap's aspect ratio at screen width. For
                                // example, a 750×300 bitmap on a 1080-wide screen gives 300 × 1.44
                                // = 432. Without an activity, width 1280 gives 512.
                                int sheight = (int) (height * ((swidth * 1.0F) / width));
                                // 动态调整高度

                                if (!viewInit) {
                                    // Set before sizing, so only the first slide that loads
                                    // resizes the container; later callbacks keep that height.
                                    viewInit = true;
                                    ViewGroup.MarginLayoutParams params = null;
                                    // The LayoutParams class has to match the parent's type. For
                                    // any other parent, params stays null and the container keeps
                                    // its current size.
                                    if (bannerLayout.getParent() instanceof FrameLayout) {
                                        params = new FrameLayout.LayoutParams(swidth, sheight);
                                    } else if (bannerLayout.getParent() instanceof RelativeLayout) {
                                        params = new RelativeLayout.LayoutParams(swidth, sheight);
                                    } else if (bannerLayout.getParent() instanceof LinearLayout) {
                                        params = new LinearLayout.LayoutParams(swidth, sheight);
                                    }
                                    if (params != null) {
                                        if( bannerLayout != null){
                                            bannerLayout.setLayoutParams(params);
                                            Animation enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in);
                                            bannerLayout.startAnimation(enterAnim);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            mAnimCircleIndicator.setStopScrollWhenTouch(false);
            // The styling applies only when the pager indicator is a CircleIndicator: centred
            // dots, half-transparent white pages (alpha 126), color_05 fill and no stroke.
            if (mAnimCircleIndicator.getPagerIndicator() instanceof CircleIndicator) {
                CircleIndicator circleIndicator = (CircleIndicator) mAnimCircleIndicator.getPagerIndicator();
                circleIndicator.setCentered(true);
                circleIndicator.setPageColor(Color.argb(126, 255, 255, 255));
                circleIndicator.setFillColor(SApplication.getContext().getResources().getColor(R.color.color_05));
                circleIndicator.setStrokeWidth(0);
            }

            // Clears earlier content, so the container holds exactly one carousel.
            bannerLayout.removeAllViews();
            bannerLayout.addView(mAnimCircleIndicator);
            hasAddViews = true;
            // A single image is neither auto-scrolled nor looped. Two or more images scroll every
            // bannerTime and wrap around.
            if (banners.size() > 1) {
                mAnimCircleIndicator.startAutoScroll(bannerTime);
                mAnimCircleIndicator.setInfinite(true);
            } else {
                mAnimCircleIndicator.setInfinite(false);
            }
        } else {
            // Reached when the URL list is empty.
            noBanner(bannerLayout);
        }

    }

    // 刷新数据完成
    protected void refreshFinish() {
        // Only sets the flag and posts no event; repeated calls in the same cycle change nothing.
        if (!isPostRefreshComplete) {
            isPostRefreshComplete = true;
        }
    }

}
