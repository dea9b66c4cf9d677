/*
 * Generic host page. createIntent packs a fragment class name, title and argument bundle into an
 * Intent, and onCreate reads them back, instantiates the fragment and adds it to the layout or
 * shows it as a dialog, both under one tag. A lifecycle callback finishes the page when that
 * tagged dialog fragment is destroyed. Hosted fragments can register one listener each for
 * activity results, permission results and the back key. The overrides call these listeners after,
 * or instead of, the default handling.
 */
package com.common.android.library_common.util_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.common.android.library_common.R;

/**
 * 通用的 Fragment 容器页面：按类名创建 Fragment（参数为传入的 bundle，另带 "title"），放进自己的布局里显示（DialogFragment 以对话框显示，关闭时本页随之关闭），
 * 并把 onActivityResult / onRequestPermissionsResult / 返回键 转发给 Fragment 注册的监听。
 */
public class AC_ContainFGBase extends AC_Base {

    /**
     * Intent 中的 Fragment 类名
     */
    public static final String EXTRA_FRAGMENT_NAME = "fragmentName";
    /**
     * Intent 中的标题（同时放进 Fragment 参数的 "title"）
     */
    public static final String EXTRA_TITLE = "title";
    /**
     * Intent 中给 Fragment 的参数
     */
    public static final String EXTRA_BUNDLE = "bundle";

    /**
     * The shared tag lets the lifecycle callback recognise the hosted dialog fragment.
     */
    private static final String FRAGMENT_TAG = "fg_content";

    private OnActivityForResultListener onActivityForResultListener;
    private OnActivityForPermissionListener onActivityForPermissionListener;
    private OnKeyDownListener onKeyDownListener;

    /**
     * Opens this class itself; subclasses such as AC_Login pass their own class through the
     * five-argument form.
     */
    public static Intent createIntent(Context context, String fragmentClassName, String title) {
        return createIntent(context, fragmentClassName, title, null, AC_ContainFGBase.class);
    }

    public static Intent createIntent(Context context, String fragmentClassName, String title, Bundle bundle) {
        return createIntent(context, fragmentClassName, title, bundle, AC_ContainFGBase.class);
    }

    /**
     * @param activityClass 承载页面（AC_ContainFGBase 或其子类，如 AC_Login）
     */
    public static Intent createIntent(Context context, String fragmentClassName, String title, Bundle bundle, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentClassName);
        intent.putExtra(EXTRA_TITLE, title);
        // A null bundle is not stored, so onCreate reads null and falls back to an empty Bundle.
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        // 非 Activity 的 Context（如推送广播）启动页面需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_ac_contain_fg);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // 对话框式的 Fragment（如底部分享面板）关闭后，承载它的本页也关闭
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // During a configuration change the dialog fragment is destroyed and recreated, so
                // the page must not finish then. The callback is registered non-recursively, so
                // nested fragments are ignored.
                if (f instanceof DialogFragment && FRAGMENT_TAG.equals(f.getTag()) && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        // 重建时 FragmentManager 会自己恢复 Fragment
        if (savedInstanceState != null) {
            // Returning here stops onCreate from adding a second copy of the fragment on top of
            // the restored one.
            return;
        }
        String fragmentName = intent.getStringExtra(EXTRA_FRAGMENT_NAME);
        // Without a class name there is nothing to show, so the page closes at once.
        if (TextUtils.isEmpty(fragmentName)) {
            finish();
            return;
        }
        Bundle args = intent.getBundleExtra(EXTRA_BUNDLE);
        if (args == null) {
            args = new Bundle();
        }
        // A "title" key already in the caller's bundle wins; otherwise the intent title is used,
        // or "" when it is null.
        if (!args.containsKey(EXTRA_TITLE)) {
            args.putString(EXTRA_TITLE, title == null ? "" : title);
        }
        // The name must denote a Fragment class with a public no-argument constructor, since the
        // factory creates it by reflection.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentName);
        fragment.setArguments(args);
        if (fragment instanceof DialogFragment) {
            // 放进布局的 DialogFragment 不显示对话框，所以以对话框显示在本页之上
            ((DialogFragment) fragment).show(getSupportFragmentManager(), FRAGMENT_TAG);
            return;
        }
        // commit() is asynchronous, so the fragment attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lib_acfg_container, fragment, FRAGMENT_TAG)
                .commit();
    }

    /**
     * Each listener slot holds one listener; a new call replaces the old one, and null removes it.
     */
    public void setOnActivityForResultListener(OnActivityForResultListener onActivityForResultListener) {
        this.onActivityForResultListener = onActivityForResultListener;
    }

    public void setOnActivityForPermissionListener(OnActivityForPermissionListener onActivityForPermissionListener) {
        this.onActivityForPermissionListener = onActivityForPermissionListener;
    }

    public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super 先把 Fragment 自己发起的请求结果分发给该 Fragment
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityForResultListener != null) {
            onActivityForResultListener.activityForResultHandler(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (onActivityForPermissionListener != null) {
            onActivityForPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 设置了按键监听时，返回键交给 Fragment 处理（由它决定是否关闭页面）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key even if the listener does nothing, so the page
        // stays open unless the listener finishes it. Other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK && onKeyDownListener != null) {
            onKeyDownListener.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 直接调用的返回（不经按键事件）同样交给 Fragment
     */
    @Override
    public void onBackPressed() {
        // A synthetic ACTION_DOWN back event is passed on, and the default back handling is
        // skipped entirely while a listener is set.
        if (onKeyDownListener != null) {
            onKeyDownListener.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            return;
        }
        super.onBackPressed();
    }
}
