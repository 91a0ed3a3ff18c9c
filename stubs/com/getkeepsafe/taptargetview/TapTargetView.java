// Stand-in for TapTargetView 1.x (com.getkeepsafe.taptargetview, not served here): an overlay on the
// activity's window showing the target's title and description. A tap on the target reports
// onTargetClick, a tap elsewhere onTargetCancel (when cancelable) or onOuterCircleClick; dismiss removes it.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TapTargetView extends FrameLayout {
    final TapTarget target;
    final Listener listener;
    private final ViewGroup boundingParent;
    private boolean isDismissed = false;

    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onTargetLongClick(TapTargetView view) {
            onTargetClick(view);
        }

        public void onTargetCancel(TapTargetView view) {
            view.dismiss(false);
        }

        public void onOuterCircleClick(TapTargetView view) {
        }

        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        if (activity == null) throw new IllegalArgumentException("Activity is null");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public TapTargetView(Context context, ViewGroup parent, final TapTarget target, Listener userListener) {
        super(context);
        this.target = target;
        this.listener = userListener != null ? userListener : new Listener();
        this.boundingParent = parent;
        setClickable(true);
        setBackgroundColor(withAlpha(color(target.dimColorRes, Color.BLACK), 0x99));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap outside the target rectangle lands here, because this stub has no outer
                // circle; the library calls onOuterCircleClick for taps inside its outer circle,
                // cancels only for taps beyond it, and ignores those taps when the target is not
                // cancelable.
                if (target.cancelable) listener.onTargetCancel(TapTargetView.this);
                else listener.onOuterCircleClick(TapTargetView.this);
            }
        });

        // a clickable area over the target view
        int[] targetLoc = new int[2];
        int[] parentLoc = new int[2];
        target.view.getLocationInWindow(targetLoc);
        parent.getLocationInWindow(parentLoc);
        View targetArea = new View(context);
        if (!target.transparentTarget) targetArea.setBackgroundColor(withAlpha(color(target.targetCircleColorRes, Color.WHITE), 0x66));
        LayoutParams areaParams = new LayoutParams(Math.max(1, target.view.getWidth()), Math.max(1, target.view.getHeight()));
        areaParams.leftMargin = targetLoc[0] - parentLoc[0];
        areaParams.topMargin = targetLoc[1] - parentLoc[1];
        addView(targetArea, areaParams);
        targetArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTargetClick(TapTargetView.this);
            }
        });
        targetArea.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onTargetLongClick(TapTargetView.this);
                return true;
            }
        });

        // the title and description
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        texts.setPadding(pad, pad, pad, pad);
        texts.setBackgroundColor(color(target.outerCircleColorRes, Color.TRANSPARENT));
        TextView title = new TextView(context);
        title.setText(target.title);
        title.setTextSize(20);
        title.setTextColor(color(target.titleTextColorRes, Color.WHITE));
        texts.addView(title);
        if (target.description != null) {
            TextView description = new TextView(context);
            description.setText(target.description);
            description.setTextSize(18);
            description.setTextColor(color(target.descriptionTextColorRes, Color.WHITE));
            texts.addView(description);
        }
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The text block sits against the bottom or top edge of the window, whereas the library
        // lays its text out next to the target's circle.
        boolean targetInTopHalf = areaParams.topMargin < parent.getHeight() / 2;
        textParams.gravity = targetInTopHalf ? Gravity.BOTTOM : Gravity.TOP;
        addView(texts, textParams);
    }

    private int color(int res, int fallback) {
        return res == -1 ? fallback : ContextCompat.getColor(getContext(), res);
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public boolean isVisible() {
        return !isDismissed && getParent() != null;
    }

    public void dismiss(boolean tappedTarget) {
        if (isDismissed) return;
        isDismissed = true;
        // The view is removed at once; the library first plays a dismiss animation and only
        // removes the view and calls onTargetDismissed when that animation ends.
        boundingParent.removeView(this);
        listener.onTargetDismissed(this, tappedTarget);
    }
}
