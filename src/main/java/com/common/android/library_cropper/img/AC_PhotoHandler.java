package com.common.android.library_cropper.img;

import com.common.android.library_common.util_ui.AC_ContainFGBase;

/**
 * 拍照/选图页面的容器：承载 FG_TakePhoto 或 FG_PickPhoto（用 AC_PhotoHandler.createIntent(..., AC_PhotoHandler.class) 打开）。
 * 由 Fragment 以 RESULT_OK 返回，结果 Intent 带 "photoPath"（原图文件）和 "cropperPath"（裁剪后文件，未裁剪为空）。
 */
public class AC_PhotoHandler extends AC_ContainFGBase {
}
