package com.norvirex.android.tooltip;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The insights screens' help tooltip: a text bubble anchored to an info icon. It closes when
 * touched, or after the given time when the animation is TIMED with a duration above zero. The
 * listener hears when it is shown, hidden, closed or could not be shown.
 */
public final class ToolTip {

    private ToolTip() {
    }

    public enum ToolTipPosition { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    public enum ToolTipAnimation { DEFAULT, FADE, TIMED }

    /** Listener of a tooltip's life; every method is optional. */
    public interface ChartDataListener {
        default void onTooltipShown(ChartData2 tooltip) {
        }

        default void onTooltipHidden(ChartData2 tooltip) {
        }

        default void onTooltipClose(ChartData2 tooltip, boolean fromUser, boolean containsTouch) {
        }

        default void onTooltipFailed(ChartData2 tooltip) {
        }
    }

    public static ChartData2 make(Context context, ToolTipBuilder builder) {
        return new ChartData2(context, builder);
    }

    public static class ToolTipBuilder {
        final int id;
        int styleId;
        View anchor;
        ToolTipPosition position = ToolTipPosition.BOTTOM;
        ToolTipAnimation animation = ToolTipAnimation.DEFAULT;
        long duration;
        boolean arrow;
        boolean overlay;
        boolean fitToScreen;
        boolean closeOnTouch = true;
        CharSequence text;
        Typeface typeface;
        ChartDataListener callback;

        public ToolTipBuilder(int id) {
            this.id = id;
        }

        public ToolTipBuilder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public ToolTipBuilder anchor(View view, ToolTipPosition position) {
            this.anchor = view;
            this.position = position;
            return this;
        }

        public ToolTipBuilder animation(ToolTipAnimation animation, long duration) {
            this.animation = animation;
            this.duration = duration;
            return this;
        }

        public ToolTipBuilder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public ToolTipBuilder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Whether a touch on the tooltip closes it (it does unless told otherwise). */
        public ToolTipBuilder closePolicy(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        /** Whether the tooltip closes by itself once its animation's duration has passed. */
        public ToolTipBuilder autoHide(boolean autoHide) {
            if (autoHide) {
                this.animation = ToolTipAnimation.TIMED;
            }
            return this;
        }

        public ToolTipBuilder withCallback(ChartDataListener callback) {
            this.callback = callback;
            return this;
        }

        public ToolTipBuilder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public ToolTipBuilder fitToScreen(boolean fitToScreen) {
            this.fitToScreen = fitToScreen;
            return this;
        }

        public ToolTipBuilder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public ToolTipBuilder build() {
            return this;
        }
    }

    /** A made tooltip; show() puts it on screen, hide() takes it away. */
    public static class ChartData2 {
        private final ToolTipBuilder builder;
        private final TextView textView;
        private final PopupWindow popup;
        private boolean shown;

        ChartData2(Context context, ToolTipBuilder builder) {
            this.builder = builder;
            Context themed = builder.styleId != 0 ? new ContextThemeWrapper(context, builder.styleId) : context;
            textView = new TextView(themed);
            textView.setText(builder.text);
            if (builder.typeface != null) {
                textView.setTypeface(builder.typeface);
            }
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            popup.setClippingEnabled(builder.fitToScreen);
            textView.setOnClickListener(v -> {
                if (!builder.closeOnTouch) {
                    return;
                }
                if (builder.callback != null) {
                    builder.callback.onTooltipClose(this, true, true);
                }
                hide();
            });
            popup.setOnDismissListener(() -> {
                shown = false;
                if (builder.callback != null) {
                    builder.callback.onTooltipHidden(this);
                }
            });
        }

        public TextView getTextView() {
            return textView;
        }

        public boolean isShown() {
            return shown;
        }

        public void show() {
            View anchor = builder.anchor;
            if (anchor == null || anchor.getWindowToken() == null) {
                if (builder.callback != null) {
                    builder.callback.onTooltipFailed(this);
                }
                return;
            }
            if (builder.position == ToolTipPosition.TOP) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(unspecified, unspecified);
                popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0],
                        location[1] - textView.getMeasuredHeight());
            } else {
                popup.showAsDropDown(anchor);
            }
            shown = true;
            if (builder.callback != null) {
                builder.callback.onTooltipShown(this);
            }
            if (builder.animation == ToolTipAnimation.TIMED && builder.duration > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (shown) {
                        if (builder.callback != null) {
                            builder.callback.onTooltipClose(this, false, false);
                        }
                        hide();
                    }
                }, builder.duration);
            }
        }

        public void hide() {
            if (shown) {
                popup.dismiss();
            }
        }
    }
}
