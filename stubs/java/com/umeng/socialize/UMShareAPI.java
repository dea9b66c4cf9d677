// Stand-in for the Umeng share SDK (not served by any registry; the real one hands the content to
// the WeChat/QQ/Weibo apps): a share is recorded and reported to its listener on the main thread,
// onStart then onResult, or onError when no app key was registered for the platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ShareAction> shared = new ArrayList<>();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void doShare(Activity activity, final ShareAction action, final UMShareListener listener) {
        final SHARE_MEDIA platform = action.getPlatform();
        synchronized (this) {
            shared.add(action);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                if (platform == null || PlatformConfig.getPlatform(platform) == null) {
                    listener.onError(platform, new IllegalStateException("没有配置分享平台: " + platform));
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }

    /**
     * The shares made so far, oldest first.
     */
    public synchronized List<ShareAction> getSharedActions() {
        return Collections.unmodifiableList(new ArrayList<>(shared));
    }

    /**
     * Results from a platform app. No platform app is opened by this stand-in (a share is
     * reported as soon as it is made), so no share waits for one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
