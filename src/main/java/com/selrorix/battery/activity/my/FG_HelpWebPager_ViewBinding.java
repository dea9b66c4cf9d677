package com.selrorix.battery.activity.my;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorix.battery.R;

/**
 * Binds web_info from fg_help_web_pager to webView; a missing id or a non-WebView throws at bind
 * time.
 */
public class FG_HelpWebPager_ViewBinding implements Unbinder {
  private FG_HelpWebPager target;

  public FG_HelpWebPager_ViewBinding(FG_HelpWebPager target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_info, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    FG_HelpWebPager target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
