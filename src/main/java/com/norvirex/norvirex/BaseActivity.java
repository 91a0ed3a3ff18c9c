/*
 * Provides screens with a retry-on-no-network view, an action bar title in a custom font, and ways
 * to open URLs either in the in-app WebViewActivity or through an external VIEW intent. The retry
 * helpers all end in setupRetryViewListener, which needs the error layout to hold a button with id
 * btnRetry. Title changes go through the overridden setTitle, so setTitle on any subclass gets the
 * Roboto Slab typeface span whenever a support action bar exists.
 */
package com.norvirex.norvirex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;

import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the error view with no extra callback; a retry tap then only swaps back to the loading
     * view when the network is available.
     */
    public void setupRetryView(int errorViewRes, int loadingViewRes) {
        setupRetryViewListener(errorViewRes, loadingViewRes, null);
    }

    /** The retry view under the name the team, filter and badge screens use. */
    public void showNoInternetView(int errorViewRes, int loadingViewRes) {
        setupRetryView(errorViewRes, loadingViewRes);
    }

    /**
     * Same as setupRetryViewListener; the listener runs after the views have swapped on a
     * successful retry.
     */
    public void showNoInternetView(int errorViewRes, int loadingViewRes, View.OnClickListener listener) {
        setupRetryViewListener(errorViewRes, loadingViewRes, listener);
    }


    /**
     * Shows errorView and hides loadingView at once; the retry button reverses that only when
     * AppUtils reports a network, then calls listener with the button as its view. With no network
     * a tap does nothing and the error view stays. If either id is absent from the layout, or
     * errorView has no btnRetry child, the calls below hit a null view.
     */
    public void setupRetryViewListener(int errorViewRes, int loadingViewRes, final View.OnClickListener listener) {

        final View errorView = findViewById(errorViewRes);
        final View loadingView = findViewById(loadingViewRes);
        final Button retryButton = (Button) errorView.findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (AppUtils.isNetworkAvailable(v.getContext())) {
                    errorView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);

                    if (listener != null) {
                        listener.onClick(retryButton);
                    }
                }
            }
        });

        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Wraps the whole title in a typeface span for the support action bar and also passes the
     * plain text to AppUtils.setTitleText; without a support action bar the platform title is set
     * unstyled.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            AppUtils.setTitleText(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Passes the url to WebViewActivity under the "extra_url" key, then applies the open
     * transition.
     */
    public void openWebView(String url) {

        Intent i = new Intent(BaseActivity.this, WebViewActivity.class);
        i.putExtra("extra_url", url);
        startActivity(i);
        AppUtils.applyOpenTransition(BaseActivity.this, true);
    }

    /**
     * Facebook links are rewritten by AppUtils.getFacebookAppUrl before the VIEW intent; every
     * other url goes straight into one. Any exception, such as no activity to handle the intent or
     * a null url failing on contains, is printed and dropped.
     */
    public void openUrl(String url) {
        try {
            if (url.contains("facebook.com")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppUtils.getFacebookAppUrl(url, BaseActivity.this)));
                startActivity(intent);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the same intent as openWebView; position plays no part in it.
     */
    public void openWebPage(String url, int position) {

        Intent i = new Intent(BaseActivity.this, WebViewActivity.class);
        i.putExtra("extra_url", url);
        startActivity(i);
        AppUtils.applyOpenTransition(BaseActivity.this, true);
    }
}
