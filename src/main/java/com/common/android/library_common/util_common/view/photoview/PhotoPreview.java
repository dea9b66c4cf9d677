/*
 * Full-screen dialog that pages through a list of image URLs with a ViewPager, starting at a
 * clamped start index, with a bottom label that shows position over total. The inner adapter
 * creates each page on demand as an ImageView. Each image is loaded through the shared image
 * loader and closes the dialog when tapped. A page-change listener keeps the label in step with
 * the selected page.
 */
package com.common.android.library_common.util_common.view.photoview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_common.R;
import com.common.android.library_imageloader.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏图片预览：左右滑动浏览 urls 中的图片，从 startIndex 开始，点击图片关闭。
 * 底部显示 "当前/总数"
 */
public class PhotoPreview extends Dialog {

    /**
     * A private copy of the caller's list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<String> mUrls;
    private final int mStartIndex;
    private final boolean mHideIndex;
    private TextView mTvIndex;

    public PhotoPreview(Context context, List<String> urls, int startIndex) {
        this(context, urls, startIndex, false);
    }

    /**
     * @param hideIndex 为 true 时不显示 "当前/总数"
     */
    public PhotoPreview(Context context, List<String> urls, int startIndex, boolean hideIndex) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mUrls = urls == null ? new ArrayList<String>() : new ArrayList<String>(urls);
        // Clamped into the list, e.g. 5 with 3 URLs becomes 2 and -1 becomes 0; an empty list
        // gives min(x, -1) and then max 0, so 0.
        mStartIndex = Math.max(0, Math.min(startIndex, mUrls.size() - 1));
        mHideIndex = hideIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // A black root frame holds the pager and, on top of it, the index label.
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PhotoAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTvIndex = new TextView(context);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24dp in pixels, used as the label's bottom margin.
        lp.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.addView(mTvIndex, lp);
        // The label is hidden on request, or when there is nothing to count.
        mTvIndex.setVisibility(mHideIndex || mUrls.isEmpty() ? View.GONE : View.VISIBLE);

        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // A jump to page 0 does not change the page and fires no selection, so the label is also
        // set directly below.
        pager.setCurrentItem(mStartIndex, false);
        showIndex(mStartIndex);
    }

    private void showIndex(int position) {
        // Converts the zero-based page to one-based, e.g. page 0 of 3 shows 1/3.
        mTvIndex.setText((position + 1) + "/" + mUrls.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            // FIT_CENTER shows the whole image scaled to fit the screen.
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the whole preview.
                    dismiss();
                }
            });
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A placeholder drawable shows until the URL loads.
            ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(container.getContext(), mUrls.get(position), iv,
                    R.drawable.image_loading_default);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages outside the pager's retained range are removed here and rebuilt by
            // instantiateItem when they are revisited.
            container.removeView((View) object);
        }
    }
}
