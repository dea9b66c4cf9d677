/*
 * Hosts banner fragments in the library's container activity and checks their carousel against
 * images served by the test backend. carousel() and currentSlide() find the
 * InfiniteIndicatorLayout and its shown page, and waitLoaded() steps the looper clock until a
 * served bitmap is on screen. The home banners get their templates through EventBus events built
 * by template() and refreshTop(). recreateView() detaches and reattaches the fragment, so the last
 * test can check that the events still reach a banner whose view was made again.
 */
package com.selrorix.battery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.indicator.AnimLineIndicator;
import com.common.android.library_common.util_common.view.photoview.PhotoPreview;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.activity.home.FG_HomeBanner;
import com.selrorix.battery.activity.home.FG_HomePageBanner;
import com.selrorix.battery.bean.eventtypes.ET_BannerSpecialLogic;
import com.selrorix.battery.bean.eventtypes.ET_HomeBannerSpecialLogic;
import com.selrorix.battery.bean.op.BN_TemplateVo;
import com.selrorix.battery.customview.FG_PictureBanner;
import com.selrorix.battery.h5.ui.activity.home.FG_WebviewPage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture banner and home template banner. */
public class BannerTest extends AppTestBase {

    /**
     * Unlike AppTestBase.open, this takes the fragment's class name as a string, passes the title
     * "banner" and does not idle the main looper after setup.
     */
    private Activity open(String fragment, android.os.Bundle args) {
        return Robolectric.buildActivity(AC_ContainFGBase.class,
                AC_ContainFGBase.createIntent(app(), fragment, "banner", args)).setup().get();
    }

    /**
     * The carousel is the first child of the rlScrlooView container; the home test replaces it, so
     * it is looked up again on each call.
     */
    private static InfiniteIndicatorLayout carousel(Activity a) {
        return (InfiniteIndicatorLayout) ((ViewGroup) a.findViewById(R.id.rlScrlooView)).getChildAt(0);
    }

    /**
     * The ViewPager keeps neighbouring pages as children, so the child index does not mark the
     * shown page. The shown page is the child whose left edge equals the pager's horizontal
     * scroll: with pages 480 wide and scrollX 480, it is the child at left 480.
     */
    private static ImageView currentSlide(Activity a) {
        ViewPager pager = carousel(a).getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        // Reached when no child lines up with the scroll, for example before layout.
        throw new AssertionError("no current slide");
    }

    /**
     * Picasso hands its finished images over 200 ms (of the looper's clock) after they are decoded: the clock moves in
     * small steps, so that the carousel's 4 s auto scroll stays far off while the image loads.
     */
    private void waitLoaded(Activity a) {
        // Each poll moves the looper clock by only 10 ms, while waitUntil's 30 s limit is
        // wall-clock time. The condition needs the container visible and a BitmapDrawable 160
        // pixels wide on the shown slide, so any other drawable or size keeps the loop going.
        waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return a.findViewById(R.id.rlScrlooView).getVisibility() == View.VISIBLE
                    && currentSlide(a).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) currentSlide(a).getDrawable()).getBitmap().getWidth() == 160;
        });
        // Once a slide is loaded, the placeholder image must be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.lib_banner_default_img).getVisibility());
    }

    @Test
    public void pictureBannerShowsServedImagesAndTapOpensPreview() {
        // Both URLs point at the backend's upload path, so the carousel loads real images over
        // HTTP from the in-process server.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "upload/seed_car_1001.png",
                server.baseUrl() + "upload/seed_car_1002.png"));
        Activity a = open(FG_PictureBanner.class.getName(), FG_PictureBanner.createBundle(urls));
        waitLoaded(a);
        InfiniteIndicatorLayout carousel = carousel(a);
        assertEquals(2, carousel.getRealCount());
        assertTrue(carousel.getPagerIndicator() instanceof AnimLineIndicator);
        assertTrue(carousel.isAutoScroll());

        // Tapping a slide opens the PhotoPreview dialog and stops auto scroll; dismissing it and
        // running the looper starts auto scroll again.
        currentSlide(a).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof PhotoPreview && preview.isShowing());
        assertFalse(carousel.isAutoScroll());
        preview.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(carousel.isAutoScroll());
    }

    /**
     * The title is "活动" plus the link type, so the page a tap opens shows which template it came
     * from: link type 7 gives "活动7".
     */
    private static BN_TemplateVo template(String bg, int linkType, String content) {
        BN_TemplateVo vo = new BN_TemplateVo();
        vo.setBgUrl(bg);
        vo.setLinkType(linkType);
        vo.setContent(content);
        vo.setTitle("活动" + linkType);
        return vo;
    }

    /**
     * The main looper is run after posting, so a delivery queued on it has finished before the
     * caller checks the carousel.
     */
    private static void refreshTop(List<BN_TemplateVo> templates) {
        ET_HomeBannerSpecialLogic event = new ET_HomeBannerSpecialLogic(ET_HomeBannerSpecialLogic.TASKID_REFRESH_TOP);
        event.op = templates;
        EventBus.getDefault().post(event);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void homeBannerTapOpensTemplateH5PageOnlyForLinkType7() {
        Activity a = open(FG_HomeBanner.class.getName(), null);
        refreshTop(Arrays.asList(template(server.baseUrl() + "upload/seed_car_1001.png", 7, "h5/userProtocol.html"),
                template(server.baseUrl() + "upload/seed_car_1002.png", 1, "x")));
        waitLoaded(a);
        assertEquals(2, carousel(a).getRealCount());

        // The first template has link type 7, so tapping it starts the host with FG_WebviewPage
        // and that template's title.
        currentSlide(a).performClick();
        Intent h5 = shadowOf(a).getNextStartedActivity();
        assertEquals(FG_WebviewPage.class.getName(), h5.getStringExtra(AC_ContainFGBase.EXTRA_FRAGMENT_NAME));
        assertEquals("活动7", h5.getStringExtra(AC_ContainFGBase.EXTRA_TITLE));

        ViewPager pager = carousel(a).getViewPager();
        // Moves one page without animation to the link-type-1 template, whose tap starts nothing.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        currentSlide(a).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        // An empty template list hides the carousel's container and shows the default image
        // instead.
        refreshTop(new ArrayList<>());
        assertEquals(View.GONE, a.findViewById(R.id.rlScrlooView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lib_banner_default_img).getVisibility());
    }

    /** The banner goes to the back stack and comes back: its view is destroyed and made again, onCreate does not run. */
    private static void recreateView(Activity a) {
        // "fg_content" is the tag under which the host activity holds its fragment.
        FragmentManager fm = ((AC_ContainFGBase) a).getSupportFragmentManager();
        Fragment banner = fm.findFragmentByTag("fg_content");
        // Detach destroys the fragment's view and attach makes it again. Each commitNow finishes
        // before the next transaction, so the two steps never merge into one that changes nothing.
        fm.beginTransaction().detach(banner).commitNow();
        fm.beginTransaction().attach(banner).commitNow();
    }

    @Test
    public void bannersStillReloadOnTheirEventsAfterTheViewIsRecreated() {
        Activity a = open(FG_HomeBanner.class.getName(), null);
        // The view is recreated before any event arrives, so the refresh below can only land if
        // the subscription holds across the new view.
        recreateView(a);
        refreshTop(Arrays.asList(template(server.baseUrl() + "upload/seed_car_1001.png", 7, "h5/userProtocol.html")));
        assertEquals(1, carousel(a).getRealCount());

        Activity home = open(FG_HomePageBanner.class.getName(), null);
        recreateView(home);
        // The old carousel is kept; after the refresh event a different InfiniteIndicatorLayout
        // must sit in the container, which shows the reload built a new one in the recreated view.
        InfiniteIndicatorLayout before = carousel(home);
        EventBus.getDefault().post(new ET_BannerSpecialLogic(ET_BannerSpecialLogic.TASKID_REFRESH));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotSame(before, carousel(home));
    }
}
