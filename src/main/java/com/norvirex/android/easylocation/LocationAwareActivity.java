package com.norvirex.android.easylocation;

import android.view.View;

import com.akhgupta.easylocation.EasyLocationAppCompatActivity;
import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;

/**
 * Base of the booking screens that want the device's location (the code also names it
 * EasyLocationActivity and f): the location library's activity, plus the no-internet view those
 * screens show in place of their content.
 */
public abstract class LocationAwareActivity extends EasyLocationAppCompatActivity {

    /**
     * Shows the no-internet view (which holds a btnRetry) instead of the content. Retry brings the
     * content back once a network is available, then calls the listener, which may be null.
     */
    public void showNoInternetView(int noInternetViewId, int contentViewId, final View.OnClickListener listener) {
        final View noInternetView = findViewById(noInternetViewId);
        final View contentView = findViewById(contentViewId);
        noInternetView.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(v.getContext())) {
                    noInternetView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        });
        noInternetView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }
}
