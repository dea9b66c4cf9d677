/*
 * Opens FG_Share_View in a container activity with a product id, title, description and an image
 * given as a URL or as PNG bytes; the share sheet is the latest dialog. Taps go through tap, which
 * clicks and then drains the main looper so the click's work completes before checks. Shares are
 * read back from the actions UMShareAPI recorded, newest last.
 */
package com.selrorix.battery;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.activity.FG_Share_View;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share sheet. */
public class ShareTest extends AppTestBase {

    private AC_ContainFGBase open() {
        // The SHARE_CODE stored here becomes the inviter_id in the shared card's path.
        new Utils_SharedPreferences(app(), "USER_INFO").put("SHARE_CODE", "ab");
        // The thumbnail of the shared card must keep this exact URL.
        String img = server.baseUrl() + "upload/seed_car_1001.png";
        return Robolectric.buildActivity(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(app(),
                FG_Share_View.class.getName(), "分享", FG_Share_View.createBundle("42", "绿源 TDR-01", "desc", img, ""))).setup().get();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatRowSharesMiniProgramCardAndCancelClosesSheet() {
        AC_ContainFGBase host = open();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_wechat).getVisibility());
        // On the sheet opened this way the ll_wechat row is visible and the ll_qq row is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_qq).getVisibility());

        tap(sheet, R.id.ll_wechat);
        List<ShareAction> shared = UMShareAPI.get(host).getSharedActions();
        // The last recorded action is the share made by this tap.
        ShareAction last = shared.get(shared.size() - 1);
        UMMin card = last.getMedia();
        assertEquals(SHARE_MEDIA.WEIXIN, last.getPlatform());
        // The card path joins the product id from the bundle with the stored share code.
        assertEquals("pages/goods/detail?id=42&inviter_id=ab", card.getPath());
        assertEquals("绿源 TDR-01", card.getTitle());
        assertEquals(server.baseUrl() + "upload/seed_car_1001.png", card.getThumbImage().toUrl());
        // The success toast text starts with a space, and the comparison is exact.
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());

        // Cancel closes the sheet and also finishes the host screen.
        tap(sheet, R.id.tv_cancel);
        assertFalse(sheet.isShowing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void wechatCardOfAPassedImageShowsThatImage() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 bitmap encoded as PNG; a thumbnail width of 40 shows the passed bytes, not a
        // URL, became the card image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AC_ContainFGBase host = Robolectric.buildActivity(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(app(),
                FG_Share_View.class.getName(), "分享", FG_Share_View.createBundle("42", "绿源 TDR-01", "desc", png.toByteArray(), ""))).setup().get();
        tap(ShadowDialog.getLatestDialog(), R.id.ll_wechat);
        List<ShareAction> shared = UMShareAPI.get(host).getSharedActions();
        UMMin card = shared.get(shared.size() - 1).getMedia();
        assertEquals(40, card.getThumbImage().asBitmap().getWidth());
    }

    @Test
    public void qqAsksForStorageAndDenialShowsHint() {
        AC_ContainFGBase host = open();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The share count is taken before the tap, so an equal count afterwards shows the denial
        // recorded no share.
        int before = UMShareAPI.get(host).getSharedActions().size();
        tap(sheet, R.id.ll_qq);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        // The storage request is answered with request code 1 and PERMISSION_DENIED, which must
        // give the sdcard hint toast.
        host.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(host.getString(R.string.sdcard_permission_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(before, UMShareAPI.get(host).getSharedActions().size());
    }
}
