// Stand-in for the in-app ZXing scanner fork (no registry serves com.google.zxing.client.android):
// the "camera" has no lens; when opened it takes its frame from the image file named by the Java
// system property "zxing.frame" (a file path), read at the moment the driver is opened.
package com.google.zxing.client.android.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class CameraManager {

    /**
     * Names the image file that the camera sees.
     */
    public static final String FRAME_PROPERTY = "zxing.frame";

    private boolean open;
    private String framePath;

    /**
     * Opens the camera: the frame source is read from the setting now, so a later change of the
     * setting is seen on the next open.
     */
    public synchronized void openDriver() {
        framePath = System.getProperty(FRAME_PROPERTY);
        open = true;
    }

    public synchronized void closeDriver() {
        open = false;
        framePath = null;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /**
     * One preview frame, or null when the camera is closed or its image file is missing or not
     * an image (the camera then sees nothing).
     */
    public synchronized Bitmap takeFrame() {
        if (!open || framePath == null || !new File(framePath).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(framePath);
    }
}
