/*
 * Robolectric tests of photo choosing and cropping in `FG_PhotoSelectBase`, hosted in the
 * container activity. A row in the chooser dialog makes the host start `AC_PhotoHandler` for a
 * result. The handler then starts camera, gallery and crop intents. The tests play the outside
 * apps: they write a JPEG to the URI each intent names, feed back result codes, and pass the
 * handler's final result to the host. Permissions are granted up front through the shadow
 * application, or answered by calling `onRequestPermissionsResult` directly.
 */
package com.selrorix.battery.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_cropper.img.AC_PhotoHandler;
import com.selrorix.battery.AppTestBase;
import com.selrorix.battery.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo choose and crop. */
public class PhotoTest extends AppTestBase {

    /**
     * Set by `open`; every helper and assertion below works on this host and its fragment.
     */
    private AC_ContainFGBase host;
    private FG_PhotoSelectBase fg;

    /**
     * Only the listed permissions are granted, so a call without any leaves camera and storage to
     * be requested. `crop` picks between the no-argument chooser and the one that passes false.
     */
    private void open(boolean crop, String... granted) {
        shadowOf(app()).grantPermissions(granted);
        host = Robolectric.buildActivity(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(app(),
                FG_PhotoSelectBase.class.getName(), "照片")).setup().get();
        fg = (FG_PhotoSelectBase) host.getSupportFragmentManager().findFragmentByTag("fg_content");
        if (crop) {
            fg.createChooseSelectPhotoMethod();
        } else {
            fg.createChooseSelectPhotoMethod(false);
        }
    }

    /**
     * Returns the activity the host started for a result after the row click, or null if the click
     * only asked for a permission.
     */
    private ShadowActivity.IntentForResult tap(int row) {
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivityForResult();
    }

    private AC_PhotoHandler handle(ShadowActivity.IntentForResult started) {
        assertEquals(AC_PhotoHandler.class.getName(), started.intent.getComponent().getClassName());
        // The handler is built from the very intent the host sent, so it sees the same extras.
        return Robolectric.buildActivity(AC_PhotoHandler.class, started.intent).setup().get();
    }

    private void deliver(ShadowActivity.IntentForResult started, AC_PhotoHandler handler) {
        // The handler must have finished before its result code and intent are passed back to the
        // host under the original request, as the system would do.
        assertTrue(handler.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(handler).getResultCode(), shadowOf(handler).getResultIntent());
    }

    private void writeImage(OutputStream out, int w, int h) throws Exception {
        // A blank bitmap saved as JPEG at quality 90; closing the stream makes sure the file is
        // complete before the result arrives.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void cameraShotIsCroppedAndBothPathsReachTheFragment() throws Exception {
        open(true, Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult started = tap(R.id.cameraLl);
        AC_PhotoHandler handler = handle(started);

        Intent capture = shadowOf(handler).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Acts as the camera app: writes an 800×600 image to the handler's `EXTRA_OUTPUT` URI and
        // returns a null intent, since the image is already at that URI.
        writeImage(app().getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 800, 600);
        shadowOf(handler).receiveResult(capture, Activity.RESULT_OK, null);

        // A successful capture must lead the handler on to a crop request; the crop output is
        // written as a 600×600 square.
        Intent crop = shadowOf(handler).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        writeImage(app().getContentResolver().openOutputStream((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 600, 600);
        shadowOf(handler).receiveResult(crop, Activity.RESULT_OK, null);
        deliver(started, handler);

        assertTrue(new File(fg.photoPath).length() > 0);
        assertTrue(new File(fg.cropperPath).length() > 0);
        // When cropping is on, the fragment hands back the cropped file, not the original shot.
        assertEquals(fg.cropperPath, fg.fetchAlumnOrTakePic());
    }

    @Test
    public void galleryPickWithoutCropHandsBackACopy() throws Exception {
        open(false, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult started = tap(R.id.photosLl);
        AC_PhotoHandler handler = handle(started);

        Intent pick = shadowOf(handler).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File chosen = new File(app().getFilesDir(), "gallery.jpg");
        writeImage(new FileOutputStream(chosen), 320, 240);
        // The picked image comes back as the data URI of a file in the app's own files folder.
        shadowOf(handler).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        deliver(started, handler);

        // An equal length in a separate `photoPath` file shows the picked image was copied; with
        // no crop, `cropperPath` stays empty and the copy is returned.
        assertEquals(chosen.length(), new File(fg.photoPath).length());
        assertEquals("", fg.cropperPath);
        assertEquals(fg.photoPath, fg.fetchAlumnOrTakePic());
    }

    @Test
    public void noCropChoiceHoldsWhenThePermissionIsGrantedOnRequest() {
        // No permissions are granted, so the camera row first requests one; granting it afterwards
        // must still start the handler with `cropper` false.
        open(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.cameraLl).performClick();
        host.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertFalse(started.getBundleExtra(AC_ContainFGBase.EXTRA_BUNDLE).getBoolean("cropper"));
    }

    @Test
    public void deniedCameraShowsHintAndCancelledShotKeepsNoPath() {
        open(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.cameraLl).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        host.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied camera request shows the hint toast and starts nothing.
        assertEquals(host.getString(R.string.take_pic_permission_hint), ShadowToast.getTextOfLatestToast());

        host.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        AC_PhotoHandler handler = handle(started);
        Intent capture = shadowOf(handler).getNextStartedActivityForResult().intent;
        // A cancelled shot makes the handler finish with `RESULT_CANCELED`, so the fragment
        // records no path and returns null.
        shadowOf(handler).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(handler).getResultCode());
        deliver(started, handler);
        assertNull(fg.fetchAlumnOrTakePic());
    }
}
