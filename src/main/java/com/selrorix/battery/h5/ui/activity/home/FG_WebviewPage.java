/*
 * Web page fragment that registers seven plugin services in its constructor, reads url, page type
 * and the progress flag from its arguments, attaches the bridge and loads the full URL. Plugins
 * call back into the public methods here to change the title, the dialogs, the share item, the
 * order-filter button and the page type. The page type then decides whether Back walks the web
 * history or closes the screen. createBundle writes the keys that onCreateView reads, so the two
 * must change together.
 */
package com.selrorix.battery.h5.ui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.selrorix.battery.R;
import com.selrorix.battery.h5.droidpluginapi.QWJSBridgeFragment;
import com.selrorix.battery.h5.plugin.PI_Android2JS;
import com.selrorix.battery.h5.plugin.PI_App;
import com.selrorix.battery.h5.plugin.PI_DatePicker;
import com.selrorix.battery.h5.plugin.PI_Login;
import com.selrorix.battery.h5.plugin.PI_Scanner;
import com.selrorix.battery.h5.plugin.PI_SkipApp;
import com.selrorix.battery.h5.plugin.PI_Token;
import com.selrorix.battery.h5.plugin.PluginParams;
import com.selrorix.battery.utils.DialogUtil;
import com.selrorix.battery.utils.FinalData;

/**
 * H5页面：标题栏 + 进度条（按需）+ WebView，页面JS可通过 DroidPlugin.exec 调用已注册的插件。
 * 由 H5_PageForward 经 AC_ContainFGBase 打开。
 */
public class FG_WebviewPage extends QWJSBridgeFragment implements OnKeyDownListener {

    public static final String KEY_URL = "url";
    public static final String KEY_PAGE_TYPE = "pageType";
    public static final String KEY_PROGRESS_BAR = "progressBarCanUse";

    private ProgressBar pb_progress;
    private String url;
    private int pageType;
    private boolean progressBarCanUse;
    //订单筛选按钮（标题栏右侧文字）是否显示
    private boolean orderFilterShown;

    /**
     * Registration happens at construction, before any page script can call exec, and names are
     * matched exactly, so the JS side must use these strings.
     */
    public FG_WebviewPage() {
        // 服务名 -> 插件
        pluginManager.addService("App", PI_App.class);
        pluginManager.addService("Token", PI_Token.class);
        pluginManager.addService("Login", PI_Login.class);
        pluginManager.addService("SkipApp", PI_SkipApp.class);
        pluginManager.addService("Scanner", PI_Scanner.class);
        pluginManager.addService("DatePicker", PI_DatePicker.class);
        // This is the plugin that onCustomTextEvent later fetches under the same name to call into
        // JS.
        pluginManager.addService(PluginParams.PLUGIN_COMMON_NAME, PI_Android2JS.class);
    }

    /**
     * @param url               页面地址，相对地址前面会加上 FinalData.server_interface_api
     * @param title             标题，空时用网页自己的标题
     * @param pageType          页面类型，见 PluginParams（PAGE_OUTER_LINLK 外链）
     * @param progressBarCanUse 是否显示加载进度条
     * @param fromPage          来源（FinalData.H5_HYBIRD：由H5页面打开），可为null
     */
    public static Bundle createBundle(String url, String title, int pageType, boolean progressBarCanUse, String fromPage) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString("title", title);
        bundle.putInt(KEY_PAGE_TYPE, pageType);
        bundle.putBoolean(KEY_PROGRESS_BAR, progressBarCanUse);
        bundle.putString(FinalData.FROM_PAGE, fromPage);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 返回键：外链页面先在网页历史里后退
        if (getActivity() instanceof AC_ContainFGBase) {
            ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.h5_fg_webview_page, container, false);
        pb_progress = (ProgressBar) view.findViewById(R.id.h5_pb_progress);
        WebView wv = (WebView) view.findViewById(R.id.h5_wv_content);

        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: null url, page type 0 and no progress
        // bar, so the page loads the bare server_interface_api address.
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
            pageType = bundle.getInt(KEY_PAGE_TYPE);
            progressBarCanUse = bundle.getBoolean(KEY_PROGRESS_BAR);
        }
        // Made non-null so that addChildView and the share intent get an empty string instead of
        // null.
        if (title == null) {
            title = "";
        }
        pb_progress.setVisibility(progressBarCanUse ? View.VISIBLE : View.GONE);

        // The bridge is attached before loadUrl, so the DroidPlugin object exists when the first
        // page's scripts run.
        initBridge(wv);
        WebSettings settings = wv.getSettings();
        settings.setDomStorageEnabled(true);
        // 链接在本页面内打开
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBarCanUse && pb_progress != null) {
                    pb_progress.setProgress(newProgress);
                    // The bar hides at 100 and shows again when a later load reports a lower
                    // value.
                    pb_progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // 没有给标题时用网页标题
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(webTitle) && mHeadViewRelativeLayout != null) {
                    mHeadViewRelativeLayout.setTitle(webTitle);
                }
            }
        });

        // The full URL is kept in the field because onMoreBtnEvent shares it.
        url = getFullUrl(url);
        view = addChildView(view, title);
        wv.loadUrl(url);
        return view;
    }

    /**
     * 没有协议头的相对地址前面加上接口地址
     */
    public static String getFullUrl(String url) {
        if (url == null) {
            url = "";
        }
        // A relative path has no scheme, so "order/list.html" becomes server_interface_api +
        // "order/list.html", while a value starting with https: is returned unchanged; a null or
        // empty url gives the base address alone.
        if (Uri.parse(url).getScheme() == null) {
            return FinalData.server_interface_api + url;
        }
        return url;
    }

    /**
     * JS修改页面类型，影响返回键的处理
     */
    public void changePageType(int pageType) {
        // Only the stored value changes; goBack reads it on the next Back press.
        this.pageType = pageType;
    }

    /**
     * 设置标题，空标题保持原标题
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            // Call only after the view is built, because the title bar field is used directly.
            mHeadViewRelativeLayout.setTitle(title);
        }
    }

    /**
     * 设置标题，null 或空字符串时标题置空
     */
    public void setTitleWithNull(String title) {
        // Unlike setTitle, this stores an empty value, which lets onReceivedTitle apply the web
        // page's title again.
        this.title = title == null ? "" : title;
        mHeadViewRelativeLayout.setTitle(this.title);
    }

    public void callPhone(String phone) {
        showPhone(phone);
    }

    public void showToast(String message) {
        toast(message);
    }

    public void showProgressDialog() {
        DialogUtil.showProgressDialog(getActivity());
    }

    public void hideProgressDialog() {
        DialogUtil.dismissProgressDialog();
    }

    /**
     * 支付中的进度框，点击外部不消失
     */
    public void showPayProgressDialog() {
        DialogUtil.showProgressNoCanceledDialog(getActivity());
    }

    public void hidePayProgressDialog() {
        DialogUtil.dismissProgressDialog();
    }

    /**
     * 显示标题栏的分享按钮
     */
    public void showShareItem() {
        mHeadViewRelativeLayout.setMoreItemVisible(View.VISIBLE);
    }

    public void hideShareBtn() {
        mHeadViewRelativeLayout.setMoreItemVisible(View.GONE);
    }

    /**
     * 分享当前页面（标题 + 地址）
     */
    @Override
    public void onMoreBtnEvent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // With an empty title only the URL is shared, so there is no leading space; the title
        // "Orders" gives "Orders", a space and the URL.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 标题栏右侧显示订单筛选按钮，点击后通知JS（INVOKE_FROM_ANDROID_ORDER_FILTER）
     */
    public void setOrderFilterTitleName(String name) {
        // The flag gates onCustomTextEvent, so a tap on the right-hand text reaches JS only while
        // the filter is shown.
        orderFilterShown = true;
        mHeadViewRelativeLayout.showCustomTextView(name);
    }

    public void hideOrderFilterTitleName() {
        orderFilterShown = false;
        // Clears the text instead of hiding a view; the cleared flag turns any tap on it into a
        // no-op.
        mHeadViewRelativeLayout.showCustomTextView("");
    }

    @Override
    public void onCustomTextEvent() {
        if (orderFilterShown) {
            // Gets the same instance the page's JS uses and creates it if needed; the cast holds
            // because the constructor registers this name to PI_Android2JS.
            PI_Android2JS android2JS = (PI_Android2JS) pluginManager.getPlugin(PluginParams.PLUGIN_COMMON_NAME);
            android2JS.invokeJsFromAndroid(PluginParams.INVOKE_FROM_ANDROID_ORDER_FILTER);
        }
    }

    public void forwardHomePage() {
        skipHome();
    }

    /**
     * 外链页面（PAGE_OUTER_LINLK）先在网页历史里后退，没有历史时关闭；
     * App自己的H5页面之间靠新开页面跳转（PI_SkipApp），返回直接关闭本页
     */
    private void goBack() {
        // The null check covers a press after onDestroyView has cleared webView.
        if (pageType == PluginParams.PAGE_OUTER_LINLK && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    @Override
    public void onBackEvent() {
        goBack();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is handled here; other key codes have no effect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
    }
}
