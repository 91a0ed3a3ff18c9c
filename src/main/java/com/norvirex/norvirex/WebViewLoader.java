/*
 * Opens the address in the Url string resource in a WebView with JavaScript, DOM storage and
 * automatic image loading turned on. Views are bound in onCreate after the layout is set. When
 * offline, the WebView is hidden and a toast shown, with no retry path.
 */
package com.norvirex.norvirex;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;

public class WebViewLoader extends android.support.v7.app.AppCompatActivity {
@BindView(R.id.webViewLoader)
    WebView webViewLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_loader);
        // Binding must follow setContentView, since it looks up webViewLoader in that layout.
        ButterKnife.bind(this);
        initWebView();
    }

    private void initWebView() {
        final WebSettings webSettings = webViewLoader.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        // Starts pages zoomed out to their overview rather than at full scale.
        webSettings.setLoadWithOverviewMode(true);
        webViewLoader.setWebChromeClient(new WebChromeClient());
        if(AppUtils.isNetworkAvailable(getApplicationContext()))
        {
            loadUrlInView(webViewLoader,getString(R.string.Url));
        }
        else{
            AppUtils.showToast(getApplicationContext(),getString(R.string.alert_no_internet_found),1,false);
            webViewLoader.setVisibility(View.GONE);
        }



    }
    private void loadUrlInView(WebView webView, String Url) {


        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(Url);
    }
}
