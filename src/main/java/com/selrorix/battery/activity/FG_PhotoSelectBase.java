/*
 * Lets a user choose a photo from the camera or the gallery. A chooser dialog checks the runtime
 * permission each option needs, requests it when missing, and otherwise opens AC_PhotoHandler
 * hosting FG_TakePhoto or FG_PickPhoto for a result. After a permission is granted,
 * onRequestPermissionsResult launches the same option, using the needcrop value saved by whichever
 * chooser was shown. onActivityResult stores the returned paths, and fetchAlumnOrTakePic prefers
 * the cropped one. The host must be an AC_ContainFGBase, since onCreate registers this fragment
 * with it as its permission listener.
 */
package com.selrorix.battery.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.common.android.library_cropper.img.AC_PhotoHandler;
import com.common.android.library_cropper.img.FG_PickPhoto;
import com.common.android.library_cropper.img.FG_TakePhoto;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.selrorix.battery.R;

public class FG_PhotoSelectBase extends FG_BtBase implements OnActivityForPermissionListener {

    protected String photoPath, cropperPath;


    /**
     * Request codes for the gallery and the camera. onActivityResult treats both the same.
     */
    public static final int FLAG_CHOOSE_IMG = 5;
    public static final int FLAG_CHOOSE_PHONE = 6;
    /**
     * The chooser dialog. Each forward method dismisses it after launching, and the null check
     * covers direct calls made without a chooser.
     */
    protected NiftyDialogBuilder dialog;
    /** The crop choice of the last dialog shown, for the launch after a grant; null for the no-argument dialog. */
    protected Boolean needcrop;
    /**
     * Permissions are requested through the activity, so their results come back to the activity.
     * They reach this fragment only because onCreate registers it as the host's listener.
     */
    public final int MY_PERMISSIONS_REQUEST_CAMERA=1;
    public final int MY_PERMISSIONS_REQUEST_READ_EXTNETAL_DATA=2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails if the hosting activity is not an AC_ContainFGBase.
        AC_ContainFGBase acContainFGBase= (AC_ContainFGBase) getActivity();
        acContainFGBase.setOnActivityForPermissionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result updates the paths; a cancelled pick keeps the previous ones.
        // Both extras are read for either request code, and a missing extra becomes null.
        if(resultCode==Activity.RESULT_OK){
            photoPath = data.getStringExtra("photoPath");
            cropperPath = data.getStringExtra("cropperPath");
        }
    }

    protected String fetchAlumnOrTakePic() {
        // With cropperPath null or "" and photoPath "/a.jpg", this returns "/a.jpg". If both are
        // missing it returns null.
        return !TextUtils.isEmpty(cropperPath) ? cropperPath : photoPath;
    }
    //系统权限申请 回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // The result array can be empty when the request is interrupted. Only the first
                // entry is checked because only one permission is requested at a time.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取成功
                    if (needcrop == null) forwardToCamera(); else forwardToCamera(needcrop);
                } else {
                    ToastUtil.toast(getActivity(),getResources().getString(R.string.take_pic_permission_hint));
                }
                break;
            case MY_PERMISSIONS_REQUEST_READ_EXTNETAL_DATA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取成功
                    if (needcrop == null) forwardToPickPic(); else forwardToPickPic(needcrop);
                } else {
                    ToastUtil.toast(getActivity(),getResources().getString(R.string.pick_pic_permission_hint));
                }
                break;
            default:

                break;
        }
    }
    /**
     * Launches with the caller's crop flag and isXEQY false. This is the path used by
     * createChooseSelectPhotoMethod(boolean).
     */
    protected void forwardToCamera(boolean cropper) {
        Bundle bundle=new Bundle();
        bundle.putBoolean("cropper",cropper);//是否裁剪
        bundle.putBoolean("isXEQY",false);

        startActivityForResult(AC_PhotoHandler.createIntent(getActivity(),
                FG_TakePhoto.class.getName(),
                getResources().getString(R.string.edit_pic),bundle,AC_PhotoHandler.class),FLAG_CHOOSE_PHONE);
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    protected void forwardToPickPic(boolean cropper) {
        Bundle bundle=new Bundle();
        bundle.putBoolean("cropper",cropper);//是否裁剪
        bundle.putBoolean("isXEQY",false);
        startActivityForResult(AC_PhotoHandler.createIntent(getActivity(),
                FG_PickPhoto.class.getName(),
                getResources().getString(R.string.edit_pic),bundle,AC_PhotoHandler.class),FLAG_CHOOSE_IMG);
        if(dialog!=null){
            dialog.dismiss();
        }
    }



    /**
     * Always crops and sets isXEQY true. The no-argument chooser and its permission grant use this
     * version.
     */
    protected void forwardToCamera() {
        Bundle bundle=new Bundle();
        bundle.putBoolean("cropper",true);//是否裁剪
        bundle.putBoolean("isXEQY",true);

        startActivityForResult(AC_PhotoHandler.createIntent(getActivity(),
                FG_TakePhoto.class.getName(),
                getResources().getString(R.string.edit_pic),bundle,AC_PhotoHandler.class),FLAG_CHOOSE_PHONE);
        if(dialog!=null){
            dialog.dismiss();
        }
    }


    protected void forwardToPickPic() {
        Bundle bundle=new Bundle();
        bundle.putBoolean("cropper",true);//是否裁剪
        bundle.putBoolean("isXEQY",true);

        startActivityForResult(AC_PhotoHandler.createIntent(getActivity(),
                FG_PickPhoto.class.getName(),
                getResources().getString(R.string.edit_pic),bundle,AC_PhotoHandler.class),FLAG_CHOOSE_IMG);
        if(dialog!=null){
            dialog.dismiss();
        }
    }


    /**
     * Clearing needcrop makes a later permission grant use the no-argument launches.
     */
    public void createChooseSelectPhotoMethod() {
        this.needcrop = null;
        View view = getActivity().getLayoutInflater().inflate(R.layout.headselect, null);

        // A dialog that holds only the inflated custom view, with no title, message or buttons.
        dialog = Utils_CustomDialog.getInstance(getActivity()).createDialog(null,
                null, null, null,
                null, view,
                null, null);
        dialog.show();


        LinearLayout cameraLl = (LinearLayout)view. findViewById(R.id.cameraLl);
        LinearLayout photosLl = (LinearLayout) view.findViewById(R.id.photosLl);

        cameraLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permission is checked at click time. If it is missing, the launch waits for
                // onRequestPermissionsResult; otherwise it starts now.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                } else {
                    forwardToCamera();
                }
            }
        });

        photosLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTNETAL_DATA);
                } else {
                    forwardToPickPic();
                }
            }
        });
    }


    /**
     * Same dialog as the version above, but it launches with the given crop flag and isXEQY false,
     * also once a missing permission is granted.
     */
    public void createChooseSelectPhotoMethod(boolean needcrop) {
        // Stored so that the permission-grant callback can repeat the same crop choice. The click
        // handlers below use the parameter directly.
        this.needcrop = needcrop;
        View view = getActivity().getLayoutInflater().inflate(R.layout.headselect, null);

        dialog = Utils_CustomDialog.getInstance(getActivity()).createDialog(null,
                null, null, null,
                null, view,
                null, null);
        dialog.show();


        LinearLayout cameraLl = (LinearLayout)view. findViewById(R.id.cameraLl);
        LinearLayout photosLl = (LinearLayout) view.findViewById(R.id.photosLl);

        cameraLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // After this request, the dialog stays open until the grant path launches the
                    // picker and dismisses it.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                } else {
                    forwardToCamera(needcrop);
                }


            }
        });

        photosLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTNETAL_DATA);
                } else {
                    forwardToPickPic(needcrop);
                }
            }
        });
    }


}
