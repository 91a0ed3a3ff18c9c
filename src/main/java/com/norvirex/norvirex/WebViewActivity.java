/*
 * Shows the page from the extra_url intent extra in a WebView, swapping in a no-connection panel
 * with a retry button when the network is down. Link taps come back through the activity, so each
 * navigation can be checked for connectivity first. A progress bar shows while a page loads, and
 * the action bar title switches from the app name to the loaded page's title. Back navigation
 * walks the WebView history before leaving the activity.
 */
package com.norvirex.norvirex;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;
import com.orhanobut.logger.Logger;

public class WebViewActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_web_view);
        initViews();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        handleIntent(getIntent());
        // Goes through the overridden setTitle, so the app name shows in the custom typeface until
        // the first page finishes.
        setTitle(getString(com.norvirex.jcc.R.string.app_name));
    }

    private boolean reloadPending = false;
    private WebView webView;
    private LinearLayout noInternetLayout;
    private Button tryAgainButton;
    private ProgressBar progressBar;

    /**
     * Only logs; a null intent ends the method early, and nothing else is read from the intent
     * here.
     */
    private void handleIntent(Intent intent) {
        Logger.d(TAG,"1. Inside display notification alert");
        if (intent == null) {
            Logger.d(TAG,"2. Can't display notification alert, as intent is null");
            return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes through AppUtils, and the event still goes on to the base class.
        if (item.getItemId() == android.R.id.home) {
            AppUtils.finishActivity(WebViewActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title, such as from a page without one, is ignored and the current title stays.
        if (title != null) {
            if (getSupportActionBar() != null) {
                // Apply the custom typeface to the title through a span, as the title can't take a typeface directly
                SpannableString typefacedTitle = new SpannableString(title);

                typefacedTitle.setSpan(new CustomTypefaceSpan2(WebViewActivity.this, getString(R.string.font_roboto_slab_regular)), 0, typefacedTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getSupportActionBar().setTitle(typefacedTitle);
                AppUtils.setActionBarTitle(typefacedTitle.toString(), getSupportActionBar(), WebViewActivity.this);
            } else {
                super.setTitle(title);
            }
        }
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
        tryAgainButton = findViewById(R.id.btnTryAgain);
        noInternetLayout = findViewById(R.id.layNoInternet);
        progressBar = findViewById(R.id.progressBar);

        tryAgainButton.setOnClickListener(this);

        // The first page loads during initViews, so the client must be set before loadUrl to
        // receive that page's callbacks.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClientImpl());

        // Requires an extras bundle with extra_url; getExtras() returns null when the intent has
        // no extras, which makes this line throw.
        url = getIntent().getExtras().getString("extra_url");

        // When offline at start, the page is not loaded and the retry panel replaces the WebView;
        // the retry button later falls back to url.
        if (AppUtils.isNetworkAvailable(this)) {
            loadUrlInView(webView, url);
        } else {
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, true);
            noInternetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Every load goes through here, so the no-connection panel is hidden and the WebView shown
     * again before loading.
     */
    private void loadUrlInView(WebView webView, String url) {
        noInternetLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnTryAgain) {
            if (AppUtils.isNetworkAvailable(this)) {
                // Reloads whatever the WebView last held, or the starting url if it never loaded.
                loadUrlInView(webView, webView.getUrl() != null ? webView.getUrl() : url);
            } else {
                AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, true);
                noInternetLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first; only when there is none does the key reach
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // The WebView is destroyed just before leaving, once it has no history left to go back
            // to.
            webView.destroy();
            AppUtils.finishActivity(
                    WebViewActivity.this);
        }
    }

    public class WebViewClientImpl extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, facIcon);
        }

        /**
         * This older overload checks the network before each navigation and returns true, so the
         * WebView never loads the link itself. When offline, the retry panel shows, and a later
         * retry reloads the page the WebView still holds, not the tapped link.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri =  Uri.parse(url);

            if (AppUtils.isNetworkAvailable(WebViewActivity.this)) {
                loadUrlInView(view, url);
            } else {
                AppUtils.showToast(WebViewActivity.this, getString(R.string.alert_no_internet_found), 1, true);
                noInternetLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
            return true;
        }

        /**
         * On Android N and later this overload loads the link straight into the view, without the
         * network check that the older one makes.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, android.webkit.WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
       }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The base implementation runs first; the dialog only informs, and its single button
            // just dismisses it.
            super.onReceivedSslError(view, handler, error);
            final AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = builder.create();
            // Showing a dialog on a finishing activity can fail, so it is skipped then.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner and puts the page title in the action bar through setTitle.
            progressBar.setVisibility(View.GONE);
            setTitle(view.getTitle());
            super.onPageFinished(view, url);
        }
    }
}
