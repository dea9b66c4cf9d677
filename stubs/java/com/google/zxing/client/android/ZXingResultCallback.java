// Stand-in for the in-app ZXing scanner fork (no registry serves com.google.zxing.client.android):
// the callback through which CaptureActivity hands a decoded code to its host.
package com.google.zxing.client.android;

import com.google.zxing.Result;

/**
 * Receives each decoded code, on the main thread.
 */
public interface ZXingResultCallback {
    void ScanResult(Result result);
}
