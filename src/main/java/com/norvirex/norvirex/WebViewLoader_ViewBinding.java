/*
 * Fills WebViewLoader's webViewLoader field from the inflated view tree and clears it again on
 * unbind.
 */
package com.norvirex.norvirex;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

public class WebViewLoader_ViewBinding implements Unbinder {
  private WebViewLoader target;

  public WebViewLoader_ViewBinding(WebViewLoader target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a WebView, so the layout must contain
    // that id.
    target.webViewLoader = Utils.findRequiredViewAsType(source, R.id.webViewLoader, "field 'webViewLoader'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewLoader target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewLoader = null;
  }
}
