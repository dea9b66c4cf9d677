/*
 * Shows a web page in a WebView for either the registration agreement or the usage guide. The
 * bundle flag from_help_page picks the help page under FinalData.base_url and the guide title;
 * otherwise a blank page loads under the agreement title. Back navigation first walks the WebView
 * history and closes the activity once no history is left. This applies both to the head bar back
 * event and to key presses routed from a hosting AC_ContainFGBase.
 */
package com.selrorix.battery.activity.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.utils.DialogUtil;
import com.selrorix.battery.utils.FinalData;

/**
 * 注册协议
 */

public class FG_HelpWebPager extends FG_BtBase implements OnKeyDownListener {
    /**
     * Filled in by bindView, so it can be used only from onCreateView onward.
     */
    @BindView(R.id.web_info)
    WebView webView;

    //是否是用户使用帮助页  默认为false，显示注册协议
    private boolean fromHelpPage=false;

    private String img = "file:///android_asset/chuitou.png";

    private  String errorHtml = "";
    private  String registerUrl;
    private  String helpUrl;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Key presses reach onKeyDown only when the host is an AC_ContainFGBase. In any other
            // activity the listener is not registered, and the back key gets the default handling.
            if(getActivity() instanceof AC_ContainFGBase) {
                AC_ContainFGBase acContain = (AC_ContainFGBase) getActivity();
                acContain.setOnKeyDownListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_help_web_pager, container);

        // The agreement hint is the default title; initView replaces it only when the help page is
        // requested.
        String tittle = getResources().getString(R.string.protocl_hint);
        view = addChildView(view, tittle);
        initView();
        return view;
    }

    private void initView() {
        errorHtml =
                "<html>" +
                        "<body><img src='" + img +
                        "' /><div style='font-weight:bold;font-size:18pt;margin-left:80px;'>请检查网络!</div>" +
                        "</body>" +
                        "</html>";

        registerUrl = "about:blank";
        helpUrl = FinalData.base_url+"/help/index.html";

        Bundle bundle = getArguments();
        // Without arguments the flag stays false, and the blank page is loaded.
        if (bundle!=null){
            fromHelpPage = bundle.getBoolean("from_help_page");
        }

        if(fromHelpPage){
            mHeadViewRelativeLayout.setTitle("使用指南");
        }

        // A progress dialog opens when each page load starts and closes when it finishes. So every
        // navigation inside the WebView, including goBack, shows it again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogUtil.dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DialogUtil.showProgressDialog(getActivity());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        //启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network instead of reusing cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.loadUrl(fromHelpPage?helpUrl:registerUrl);
    }

    @Override
    public void onBackEvent() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than back, or back with no history left, closes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            webView.goBack();
        }else{
            finishActivity();
        }
    }

}
