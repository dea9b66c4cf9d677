/*
 * Shows a bottom-sheet dialog for sharing a mini-program card through the share SDK. Arguments
 * built by the createBundle overloads are read in onCreate, and the image comes either as bitmap
 * bytes or as a URL. Tapping a target stores its SHARE_MEDIA value and calls startShare; for QQ
 * and QZONE the storage-write permission is checked first, and on grant startShare runs from
 * onRequestPermissionsResult. startShare builds the card from the title, the image and a page path
 * that contains subjectId and the stored share code. The host activity must be an
 * AC_ContainFGBase, which passes activity results back so the SDK can report to umShareListener.
 */
package com.selrorix.battery.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.common.android.library_common.util_ui.OnActivityForResultListener;
import com.selrorix.battery.R;
import com.selrorix.battery.application.BtApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

/**
 * Registers itself with the host activity for activity results and permission results.
 */
public class FG_Share_View extends DialogFragment implements View.OnClickListener, OnActivityForResultListener,
        OnActivityForPermissionListener {
    //微信朋友圈
    LinearLayout ll_friends;
    //微信
    LinearLayout ll_wechat;
    //新浪微博
    LinearLayout ll_sina_weibo;
    //QQ空间
    LinearLayout ll_qqzone;
    //QQ好友
    LinearLayout ll_qq;
    TextView tv_cancel;
    //分享标题
    protected String mTitle;
    //分享描述
    protected String mContent;
    //分享小图标
    protected String imageUrl;
    protected String mShareUrl;
    /**
     * Decoded from the "bitmap" argument. When set, it is used in place of imageUrl and is
     * recycled when the dialog is dismissed.
     */
    protected Bitmap shareBitmap;
    private UMImage mImage = null;
    /**
     * The target picked in onClick. On the permission path it stays set until the permission
     * result arrives and startShare reads it.
     */
    private SHARE_MEDIA mShare_meidia;
    protected String subjectId;
    /**
     * Obtained in onCreate; activityForResultHandler forwards results to it.
     */
    UMShareAPI mShareAPI;

    /**
     * Request code compared in onRequestPermissionsResult to spot the storage permission request.
     */
    public final int MY_PERMISSIONS_REQUEST_WRITE_STORE = 1;

    public FG_Share_View() {
        super();
    }

    /**
     * created byte[]
     *
     * @param image
     * @return
     */
    public static Bundle createBundle(byte[] image) {
        // Puts the image bytes under "bitmap", which onCreate decodes into shareBitmap.
        Bundle bundle = new Bundle();
        bundle.putByteArray("bitmap", image);
        return bundle;
    }

    /**
     * @param image
     * @return
     */
    public static Bundle createBundle(String image) {
        // The image string goes under "url", which onCreate reads back as imageUrl.
        Bundle bundle = new Bundle();
        bundle.putString("url", image);
        return bundle;
    }

    /**
     * created string type
     *
     * @param title
     * @param desc
     * @param image
     * @param shareUrl
     * @return
     */
    public static Bundle createBundle(String subjectId, String title, String desc, String image, String shareUrl) {
        // "url" holds the image address, while the link is stored separately under "shareUrl".
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("subjectId", subjectId);
        bundle.putString("desc", desc);
        bundle.putString("url", image);
        bundle.putString("shareUrl", shareUrl);
        return bundle;
    }

    /**
     * created byte[] type
     *
     * @param title
     * @param desc
     * @param image
     * @param shareUrl
     * @return
     */
    public static Bundle createBundle(String subjectId, String title, String desc, byte[] image, String shareUrl) {
        // Like the overload above, but the image travels as bytes under "bitmap", which takes
        // priority over any URL in startShare.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("subjectId", subjectId);
        bundle.putString("desc", desc);
        bundle.putByteArray("bitmap", image);
        bundle.putString("shareUrl", shareUrl);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The casts require the host activity to be an AC_ContainFGBase; any other host throws
        // ClassCastException.
        super.onCreate(savedInstanceState);
        ((AC_ContainFGBase) getActivity()).setOnActivityForResultListener(this);
        ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
        mShareAPI = UMShareAPI.get(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mContent = bundle.getString("desc");
            imageUrl = bundle.getString("url");
            mShareUrl = bundle.getString("shareUrl");
            subjectId = bundle.getString("subjectId");
            byte[] bytearray = bundle.getByteArray("bitmap");
            if (bytearray != null) {
                // decodeByteArray returns null for bytes it cannot decode, and in that case
                // startShare falls back to imageUrl.
                shareBitmap = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The isRecycled check prevents recycling twice. Setting the field to null makes a later
        // share use imageUrl.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomTransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before initGiftDialogUI looks up views in the dialog.
        dialog.setContentView(R.layout.fg_share_view);
        dialog.setCanceledOnTouchOutside(true);
        initGiftDialogUI(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchors the sheet to the bottom edge at full width with a slide animation.
        wl.gravity = Gravity.BOTTOM;

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(wl);
        return dialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //SDCard写入权限
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORE) {
            // An empty result array, for example when the request is interrupted, counts as denied
            // and shows the hint.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startShare();
            } else {
                ToastUtil.toast(getActivity(), getResources().getString(R.string.sdcard_permission_hint));
            }
        }
    }

    private void initGiftDialogUI(Dialog dialog) {
        // Each lookup needs the content view set in onCreateDialog, or the cast fields would be
        // null.
        ll_friends = (LinearLayout) dialog.findViewById(R.id.ll_friends);
        ll_wechat = (LinearLayout) dialog.findViewById(R.id.ll_wechat);
        ll_sina_weibo = (LinearLayout) dialog.findViewById(R.id.ll_sina_weibo);
        ll_qqzone = (LinearLayout) dialog.findViewById(R.id.ll_qqzone);
        ll_qq = (LinearLayout) dialog.findViewById(R.id.ll_qq);
        tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        ll_friends.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_sina_weibo.setOnClickListener(this);
        ll_qqzone.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // Hides four of the targets, so among the bound views only ll_wechat and tv_cancel stay
        // visible.
        ll_sina_weibo.setVisibility(View.GONE);
        ll_qq.setVisibility(View.GONE);
        ll_qqzone.setVisibility(View.GONE);
        ll_friends.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // WEIXIN, SINA and WEIXIN_CIRCLE share at once. QQ and QZONE first make sure the
        // storage-write permission is granted.
        switch (v.getId()) {
            case R.id.ll_sina_weibo:
                mShare_meidia = SHARE_MEDIA.SINA;
                startShare();
                break;
            case R.id.ll_wechat:
                mShare_meidia = SHARE_MEDIA.WEIXIN;
                startShare();
                break;
            case R.id.ll_friends:
                mShare_meidia = SHARE_MEDIA.WEIXIN_CIRCLE;
                startShare();
                break;
            case R.id.ll_qq:
                mShare_meidia = SHARE_MEDIA.QQ;
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The request goes through the activity, which is why this fragment registered
                    // itself as the activity's permission listener in onCreate.
                    ActivityCompat
                            .requestPermissions(getActivity(), new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_WRITE_STORE);
                } else {
                    startShare();
                }
                break;
            case R.id.ll_qqzone:
                mShare_meidia = SHARE_MEDIA.QZONE;
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_STORE);
                } else {
                    startShare();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Reports the outcome with toasts that use the application instance as context, so the
     * fragment's activity is not needed when the callback arrives.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(BtApplication.getInstance(), " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are only logged; the user sees no toast.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BtApplication.getInstance(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void startShare() {
        ShareAction action = new ShareAction(getActivity());
        Utils_SharedPreferences mSharedPreferences = new
                Utils_SharedPreferences(getActivity(), "USER_INFO");
        // The inviter code comes from the USER_INFO preferences and defaults to an empty string
        // when absent.
        String id = mSharedPreferences.getString("SHARE_CODE", "");
        // The decoded bitmap wins over the image URL when both are present.
        mImage = shareBitmap != null ? new UMImage(BtApplication.getInstance(), shareBitmap) : new UMImage(BtApplication.getInstance(), imageUrl);
        // With subjectId "42" and share code "ab", the path is
        // "pages/goods/detail?id=42&inviter_id=ab". The same string is given to the constructor
        // and to setPath.
        UMMin min = new UMMin("pages/goods/detail?id=" + subjectId + "&inviter_id=" + id);
        min.setThumb(mImage);  // 缩略图
        min.setTitle(mTitle);  // 标题
        min.setPath("pages/goods/detail?id=" + subjectId + "&inviter_id=" + id);// 小程序页面路径
        min.setUserName("YOUR_MINI_PROGRAM_ID"); // 小程序原始id,在微信平台查询
        action.withMedia(min);
        action.setCallback(umShareListener);
        // The platform comes from mShare_meidia, so onClick must set it before this runs.
        action.setPlatform(mShare_meidia).share();
    }

    @Override
    public void activityForResultHandler(int requestCode, int resultCode, Intent data) {
        // The SDK needs the result from the target app to finish the flow and call
        // umShareListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
