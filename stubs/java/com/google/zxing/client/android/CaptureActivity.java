// Stand-in for the in-app ZXing scanner fork (no registry serves com.google.zxing.client.android):
// the scanner as an androidx Fragment. Its camera (camera.CameraManager) takes its frame from the
// image file named by the system property "zxing.frame"; the frame's pixels are decoded with
// ZXing core (MultiFormatReader over a BinaryBitmap) and a found code is handed to the
// ZXingResultCallback on the main thread. No file or no code in it: nothing is reported.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Fragment {

    private static final long VIBRATE_DURATION = 200L;

    private final CameraManager cameraManager = new CameraManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private Activity activity;
    private ZXingResultCallback callback;
    private boolean hasSurface;
    private boolean canScan = true;

    /**
     * Decodes the current preview frame. Runs on the main thread, like the result delivery of
     * ZXing's CaptureActivityHandler. After a code is found decoding stops until the next
     * startScanCamera().
     */
    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            if (!canScan || !cameraManager.isOpen()) {
                return;
            }
            Result result = decode(cameraManager.takeFrame());
            if (result == null) {
                return;
            }
            vibrate();
            if (callback != null) {
                callback.ScanResult(result);
            }
        }
    };

    public CaptureActivity() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        multiFormatReader.setHints(hints);
    }

    /**
     * Binds the scanner to its host activity; the surface is not ready yet.
     */
    public void initData(Activity activity) {
        this.activity = activity;
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setHasSurface(boolean hasSurface) {
        this.hasSurface = hasSurface;
    }

    public void setCallback(ZXingResultCallback callback) {
        this.callback = callback;
    }

    public void setCanSacn(boolean canScan) {
        this.canScan = canScan;
    }

    /**
     * Opens the camera when scanning is allowed and the surface is ready, then decodes a frame.
     */
    public void startScanCamera() {
        if (!canScan || !hasSurface) {
            return;
        }
        if (!cameraManager.isOpen()) {
            cameraManager.openDriver();
        }
        handler.removeCallbacks(decodeFrame);
        handler.post(decodeFrame);
    }

    public void stopScanCamera() {
        handler.removeCallbacks(decodeFrame);
        cameraManager.closeDriver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The camera preview area.
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        startScanCamera();
    }

    @Override
    public void onPause() {
        stopScanCamera();
        super.onPause();
    }

    private Result decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            multiFormatReader.reset();
        }
    }

    private void vibrate() {
        Context context = activity != null ? activity : getContext();
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
