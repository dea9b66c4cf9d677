/*
 * A login host whose finish checks the "USER_INFO" preferences on every close. If isLogin is true
 * and S_USER_TOKEN is non-empty, the result becomes RESULT_OK with the token; otherwise any result
 * set earlier stays, which is RESULT_CANCELED by default.
 */
package com.common.android.library_common.util_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 登录页面的容器。关闭时若已登录（"USER_INFO" 中 isLogin 为真且有 token），
 * 以 RESULT_OK 返回，并带上 "token"，供以 startActivityForResult 打开登录的调用方使用。
 */
public class AC_Login extends AC_ContainFGBase {

    /**
     * This hides the parent's static method with the same signature, so it must be called as
     * AC_Login.createIntent to open this page.
     */
    public static Intent createIntent(Context context, String fragmentClassName, String title, Bundle bundle) {
        return createIntent(context, fragmentClassName, title, bundle, AC_Login.class);
    }

    @Override
    public void finish() {
        SharedPreferences sp = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        String token = sp.getString("S_USER_TOKEN", "");
        if (sp.getBoolean("isLogin", false) && !TextUtils.isEmpty(token)) {
            // The result is set before super.finish() so it reaches the caller.
            setResult(Activity.RESULT_OK, new Intent().putExtra("token", token));
        }
        super.finish();
    }
}
