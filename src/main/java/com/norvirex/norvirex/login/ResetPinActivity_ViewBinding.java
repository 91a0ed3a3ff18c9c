/*
 * Links ResetPinActivity's annotated fields to views in its layout and routes taps on the back
 * image to the activity's ivBack method, then undoes both in unbind. Every lookup is required, so
 * a missing id or a wrong view type throws during construction. unbind may run once only.
 */
package com.norvirex.norvirex.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.jcc.R;

public class ResetPinActivity_ViewBinding implements Unbinder {
    private ResetPinActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view after the activity's own
     * field has been nulled.
     */
    private View ivBackView;

    public ResetPinActivity_ViewBinding(final ResetPinActivity target, View source) {
        this.target = target;

        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.btnShowPin = Utils.findRequiredViewAsType(source, R.id.btnShowPin, "field 'btnShowPin'", Button.class);
        target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the first one
        // is handled, so a double tap calls ivBack, and thus finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ivBack(clicked);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, com.norvirex.jcc.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        ResetPinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDone = null;
        target.btnCancel = null;
        target.btnShowPin = null;
        target.layoutNoInternet = null;
        target.ivBack = null;
        target.scrollView = null;

        // Clearing the listener breaks the view's link to the anonymous listener, which captures
        // the activity as its final target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
