// Stand-in for TapTargetView 1.x (com.getkeepsafe.taptargetview, not served here): a target view with its
// title, description and the style the app gives (colours are colour resource ids).
package com.getkeepsafe.taptargetview;

import android.view.View;

public class TapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;
    int outerCircleColorRes = -1;
    int targetCircleColorRes = -1;
    int dimColorRes = -1;
    int titleTextColorRes = -1;
    int descriptionTextColorRes = -1;
    boolean drawShadow = false;
    boolean cancelable = true;
    boolean tintTarget = true;
    boolean transparentTarget = false;

    protected TapTarget(View view, CharSequence title, CharSequence description) {
        if (view == null) throw new IllegalArgumentException("Given null view to target");
        if (title == null) throw new IllegalArgumentException("Cannot pass null title");
        this.view = view;
        this.title = title;
        this.description = description;
    }

    /**
     * The library returns a ViewTapTarget, which reads the view's on-screen bounds when it is
     * shown; this stub returns a plain TapTarget that only holds the view.
     */
    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }

    public TapTarget outerCircleColor(int color) {
        this.outerCircleColorRes = color;
        return this;
    }

    public TapTarget targetCircleColor(int color) {
        this.targetCircleColorRes = color;
        return this;
    }

    public TapTarget titleTextColor(int color) {
        this.titleTextColorRes = color;
        return this;
    }

    public TapTarget descriptionTextColor(int color) {
        this.descriptionTextColorRes = color;
        return this;
    }

    public TapTarget textColor(int color) {
        this.titleTextColorRes = color;
        this.descriptionTextColorRes = color;
        return this;
    }

    public TapTarget dimColor(int color) {
        this.dimColorRes = color;
        return this;
    }

    public TapTarget drawShadow(boolean draw) {
        this.drawShadow = draw;
        return this;
    }

    public TapTarget cancelable(boolean status) {
        this.cancelable = status;
        return this;
    }

    public TapTarget tintTarget(boolean tint) {
        this.tintTarget = tint;
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        this.transparentTarget = transparent;
        return this;
    }
}
