/*
 * Shows the home page carousel inside R.id.rlScrlooView and lets other screens refresh it over
 * EventBus. After the activity is created, getBanners clears the refresh flag and shows two copies
 * of the local default_banner drawable through showLocalBanners and handleLocalBanners.
 * showHomeBanners offers the same path for remote BN_HomeBanner icon URLs through showBanners.
 * Both paths call refreshFinish first, which posts at most one ET_HomePageSpecailLogic completion
 * event per refresh cycle. Both paths size the container from the first bitmap that loads, using
 * fetchBmHeight. An ET_BannerSpecialLogic refresh event, delivered on the main thread, starts a
 * new cycle.
 */
package com.selrorix.battery.activity.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.indicator.CircleIndicator;
import com.common.android.library_autoscrollview.slideview.BaseSliderView;
import com.common.android.library_autoscrollview.slideview.DefaultSliderView;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.eventtype.EventType;
import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_common.tools.Utils_Bitmap;
import com.common.android.library_common.util_common.view.FG_BannerBase;
import com.common.android.library_imageloader.BitmapLoadingListener;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.selrorix.battery.R;
import com.selrorix.battery.bean.eventtypes.ET_BannerSpecialLogic;
import com.selrorix.battery.bean.eventtypes.ET_HomePageSpecailLogic;
import com.selrorix.battery.bean.home.BN_HomeBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_HomePageBanner extends FG_BannerBase implements FG_BannerBase.BannerEvent {
	// 滚动栏指示样式
	protected InfiniteIndicatorLayout.IndicatorPosition indicatorPosition = InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom;
    /**
     * Filled only by showHomeBanners; getBanners shows local drawables and leaves this list as it
     * was.
     */
    protected List<BN_HomeBanner> homeBanners = new ArrayList<BN_HomeBanner>();

    //---增加事件响应
    public void setNeedEventBus(boolean need) {
        // Passing false does nothing. Unregistering first keeps a second call from registering the
        // same subscriber twice, which EventBus rejects with an exception.
        if (need) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so refresh events arrive from the start. onDestroy passes
        // this fragment to EventType.unRegisterEventBus.
        setNeedEventBus(true);
    }

    /**
     * Derives a target width from the screen width and fd, then passes it to
     * Utils_Bitmap.setScale. With fd 1 the width is the screen width minus 32 × getDensityDpi.
     * With fd 2 it is the screen width minus 44 × getDensityDpi, then halved: a 1080 screen with
     * getDensityDpi 3 gives (1080 − 132) / 2 = 474. Other values of fd leave swidth at 0 before
     * the division.
     */
    protected void resetImage(ImageView imageView, Bitmap bitmap, int fd) {
        int swidth = 0;
        if (fd == 1) {
            swidth = (int) (Utils_Screen.getScreenWidth(getActivity()) - 32 * Utils_Screen.getDensityDpi(getActivity()));
        } else if (fd == 2) {
            swidth = (int) (Utils_Screen.getScreenWidth(getActivity()) - 44 * Utils_Screen.getDensityDpi(getActivity()));
        }
        Utils_Bitmap.setScale(bitmap, imageView, swidth / fd);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setBannerEvent(this);
        // Set after super.onCreateView, so the AnimLine type wins over any value set while the
        // base view was built.
        mIndicatorType = InfiniteIndicatorLayout.IndicatorType.AnimLine;

        // Puts default_banner into the placeholder straight away and scales it to the screen width
        // less a 32 × getDensityDpi margin (resetImage with fd 1). It stays visible until a
        // carousel slide loads.
        ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(), R.drawable.default_banner, defaultBannerImg,
                new BitmapLoadingListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        defaultBannerImg.setImageBitmap(bitmap);
                        resetImage(defaultBannerImg, bitmap, 1);
                    }

                    @Override
                    public void onError() {
                    }
                });
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView because handleLocalBanners needs getView() to
		// return the inflated view, and the fragment only stores that view after onCreateView
		// returns.
		getBanners();
	}

	@Override
	public void bannerClick(int position) {
		// 首页Banner点击不做跳转
	}

    // 获取Banner图片
    protected List<String> fetchBannerUrls() {
        List<String> bgs = new ArrayList<String>();

        if(homeBanners != null){
            for (BN_HomeBanner bn : homeBanners) {
                // Icon URLs keep the item order, so URL i and homeBanners item i describe the same
                // slide.
                bgs.add(bn.getIconUrl());
            }
        }
        return bgs;

    }

    protected void showHomeBanners(List<BN_HomeBanner> homeBanners)
    {
        // Posts the completion event before showBanners, so listeners hear it even if showBanners
        // returns early without a view.
        refreshFinish();

        this.homeBanners = homeBanners;

        List<String> bgUrls = fetchBannerUrls();

        showBanners(bgUrls);
    }

    // 显示本地图片banner
	protected void showLocalBanners(List<Integer> imgList) {

        refreshFinish();
        handleLocalBanners(imgList);
	}

    protected void handleLocalBanners(List<Integer> imgList) {
        // Mirrors showBanners but takes drawable resource ids. It never writes the inherited
        // banners list, so the next showBanners compares only against the last remote list.
        viewInit = false;
        if (getView() == null) {
            return;
        }


        final RelativeLayout bannerLayout = (RelativeLayout) getView().findViewById(R.id.rlScrlooView);

        if (imgList != null && imgList.size() > 0) {
            //实例化轮播组件
            if (mAnimCircleIndicator != null) {
                mAnimCircleIndicator.stopAutoScroll();
                mAnimCircleIndicator = null;
            }
            if (mIndicatorType == InfiniteIndicatorLayout.IndicatorType.AnimLine
                    || mIndicatorType == InfiniteIndicatorLayout.IndicatorType.CircleNew) {
                mAnimCircleIndicator = new InfiniteIndicatorLayout(mIndicatorType, SApplication.getContext());
            } else {
                mAnimCircleIndicator = new InfiniteIndicatorLayout(SApplication.getContext());
            }

            //Indicator位置
            mAnimCircleIndicator.setIndicatorPosition(indicatorPosition);

            int size = imgList.size();

            for (int i = 0; i < size; i++) {
                DefaultSliderView sv = new DefaultSliderView(getActivity());
                sv.setImageloaderFailShowResId(showBigBgImg ? R.drawable.bg_nomal_two : R.drawable.img_default_banner);
                // The Integer overload loads a drawable resource rather than a URL.
                sv.image(imgList.get(i));

                // Local images use CenterCrop; remote icons in showBanners use CenterInside.
                sv.setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);

                mAnimCircleIndicator.addSlider(sv);
                sv.getBundle().putInt("index", i);

                sv.setBitmapLoadingListener(new BitmapLoadingListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        try {
                            if (defaultBannerImg != null) {
                                defaultBannerImg.setVisibility(View.GONE);
                            }
                            if (bannerLayout != null)
                                bannerLayout.setVisibility(View.VISIBLE);

                            if (bitmap != null) {
                                // Returns {width, height} for the container, based on the screen
                                // width less a margin. See fetchBmHeight.
                                int rseult[] = fetchBmHeight(bitmap);
                                int swidth = rseult[0];
                                int sheight = rseult[1];
                                // 动态调整高度

                                if (!viewInit) {
                                    // Set before sizing, so only the first slide that loads
                                    // resizes the container.
                                    viewInit = true;
                                    ViewGroup.MarginLayoutParams params = null;
                                    // The LayoutParams class must match the parent's type. Any
                                    // other parent leaves params null and the size unchanged.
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
                        Log.i("imageload", "error");
                    }
                });
            }

            mAnimCircleIndicator.setStopScrollWhenTouch(false);
            if (mAnimCircleIndicator.getPagerIndicator() instanceof CircleIndicator) {
                CircleIndicator circleIndicator = (CircleIndicator) mAnimCircleIndicator.getPagerIndicator();
                circleIndicator.setCentered(true);
                circleIndicator.setPageColor(Color.argb(126, 255, 255, 255));
                circleIndicator.setFillColor(SApplication.getContext().getResources().getColor(R.color.color_05));
                circleIndicator.setStrokeWidth(0);
            }

            bannerLayout.removeAllViews();
            bannerLayout.addView(mAnimCircleIndicator);
            hasAddViews = true;

            // The two copies added by getBanners land here, so the default carousel auto-scrolls
            // and loops.
            if (imgList.size() > 1) {
                mAnimCircleIndicator.startAutoScroll(bannerTime);
                mAnimCircleIndicator.setInfinite(true);
            } else {
                mAnimCircleIndicator.setInfinite(false);
            }
        } else {
            // Reached when the list is null or empty.
            noBanner(bannerLayout);
        }
    }

    // 显示网络图片
    @Override
    protected void showBanners(List<String> imgUrlList) {
        // Cleared on each rebuild, so the first bitmap from the new slides sizes the container
        // again.
        viewInit = false;
        if (getView() == null) {
            return;
        }

        // Only logs when the same URLs come back after views were added; the carousel is still
        // rebuilt below.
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
                // Stops the previous indicator's auto scroll before it is replaced and removed by
                // removeAllViews further down.
                mAnimCircleIndicator.stopAutoScroll();
                mAnimCircleIndicator = null;
            }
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
                sv.setImageloaderFailShowResId(showBigBgImg ? R.drawable.bg_nomal_two : R.drawable.img_default_banner);
                // CenterInside fits each remote icon inside the slide without cropping it.
                sv.image(banners.get(i)).setScaleType(BaseSliderView.ScaleType.CenterInside).setOnSliderClickListener(this);
                mAnimCircleIndicator.addSlider(sv);
                sv.getBundle().putInt("index", i);

                sv.setBitmapLoadingListener(new BitmapLoadingListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        try {
                            if (defaultBannerImg != null) {
                                defaultBannerImg.setVisibility(View.GONE);
                            }
                            if (bannerLayout != null)
                                bannerLayout.setVisibility(View.VISIBLE);

                            if (bitmap != null) {
                                int rseult[] = fetchBmHeight(bitmap);
                                int swidth = rseult[0];
                                int sheight = rseult[1];
                                // 动态调整高度

                                if (!viewInit) {
                                    viewInit = true;
                                    ViewGroup.MarginLayoutParams params = null;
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
                        Log.i("imageload", "error");
                    }
                });
            }

            mAnimCircleIndicator.setStopScrollWhenTouch(false);
            if (mAnimCircleIndicator.getPagerIndicator() instanceof CircleIndicator) {
                CircleIndicator circleIndicator = (CircleIndicator) mAnimCircleIndicator.getPagerIndicator();
                circleIndicator.setCentered(true);
                circleIndicator.setPageColor(Color.argb(126, 255, 255, 255));
                circleIndicator.setFillColor(SApplication.getContext().getResources().getColor(R.color.color_05));
                circleIndicator.setStrokeWidth(0);
            }

            bannerLayout.removeAllViews();
            bannerLayout.addView(mAnimCircleIndicator);
            hasAddViews = true;

            // One URL shows a still slide with no looping; two or more auto-scroll every
            // bannerTime and wrap around.
            if (banners.size() > 1) {
                mAnimCircleIndicator.startAutoScroll(bannerTime);
                mAnimCircleIndicator.setInfinite(true);
            } else {
                mAnimCircleIndicator.setInfinite(false);
            }
        } else {
            noBanner(bannerLayout);
        }


	}

    /**
     * Scales the bitmap height to a width equal to the screen width minus 22 × getDensityDpi,
     * keeping the aspect ratio. For example, a 1080 screen with getDensityDpi 3 gives width 1014,
     * so a 750×300 bitmap gets height 300 × 1014 / 750 = 405 after truncation. Without an
     * activity, width 1280 is used.
     */
    protected int[] fetchBmHeight(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int swidth = 1280;
        if (getActivity() != null) {
            swidth = (int) (Utils_Screen.getScreenWidth(getActivity()) - 22 * Utils_Screen.getDensityDpi(getActivity()));
        }
        int sheight = (int) (height * ((swidth * 1.0F) / width));

        int result[] = new int[2];
        result[0] = swidth;
        result[1] = sheight;
        return result;
    }


	// 获取所有Banner数据
	protected void getBanners() {
        // Re-arms the flag, so the refreshFinish call that follows posts a new completion event.
        isPostRefreshComplete = false;

        List<Integer> imgList = new ArrayList<Integer>();
        // Two copies make the size greater than one, which turns on auto scroll and infinite
        // looping.
        imgList.add(R.drawable.default_banner);
        imgList.add(R.drawable.default_banner);

        //显示本地图片
        showLocalBanners(imgList);
	}

	// 刷新数据完成
	protected void refreshFinish() {
		if (!isPostRefreshComplete) {
			// Guarded by the flag, so only the first refreshFinish call after getBanners posts the
			// event.
			EventBus.getDefault().post(new ET_HomePageSpecailLogic(ET_HomePageSpecailLogic.TASKID_BANNERREFRESH_COMPLETE));
			isPostRefreshComplete = true;
		}

	}

    /**
     * 各种特殊处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_BannerSpecialLogic specailLogic) {
        // Events with any other task id are ignored.
        if (specailLogic.taskId == ET_BannerSpecialLogic.TASKID_REFRESH) {
            getBanners();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventType.unRegisterEventBus(this);
    }
}
