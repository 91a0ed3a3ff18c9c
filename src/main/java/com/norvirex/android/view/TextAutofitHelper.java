package com.norvirex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.norvirex.jcc.R;

import java.util.ArrayList;

/**
 * Shrinks a TextView's text size until the text fits the view's width within maxLines, bounded by
 * minTextSize and maxTextSize. While enabled, it reruns on every text or layout change.
 */
public class TextAutofitHelper {
    private AutofitTextWatcher textWatcher = new AutofitTextWatcher();
    private LayoutChangeListener layoutListener = new LayoutChangeListener();
    private android.widget.TextView textView;
    private TextPaint textPaint;
    private ArrayList<OnTextSizeChangeListener> listeners;

    /** Minimum size for the text in pixels */
    private float minTextSize;
    /**
     * Upper bound of the size search in pixels. It starts equal to the view's original text size.
     */
    private float maxTextSize;
    /** Max number of lines the text view + auto fit text support */
    private int maxLines;
    /** If true, auto fit text functionality is called when the string or the layout changes */
    private boolean enabled;
    /**
     * The search stops once the bracket (high - low) is narrower than this many pixels. The
     * default is 0.5.
     */
    private float precision;
    /** The original text size of the TextView passed in when in the layout XML */
    private float originalTextSize;
    /** Used for auto fit text to flag changes made from within auto fit */
    private boolean inAutofit;


    /**
     * Adds auto resizing functionality to the text view with default minimum and maximum text  sizes. Minimum size defaults to 8sp, and maximum text size defaults to the original text size defined in the layout XML.
     *
     * @param textView the text view that needs auto resizing applied to it
     * @param attrs the attributes to read the auto fit settings from, may be null
     * @param defStyle the default style attribute
     * @return a helper attached to the given text view
     */
    public static TextAutofitHelper create(android.widget.TextView textView, AttributeSet attrs, int defStyle) {
        TextAutofitHelper helper = new TextAutofitHelper(textView);
        // Without attributes, autofit is still enabled with default settings.
        boolean enabled = true;

        if (attrs != null) {
            Context context = textView.getContext();
            // Truncated because the pixel-size default is an int. For example, 8sp at
            // scaledDensity 2.75 is 22 px.
            int minTextSize = (int)helper.getMinTextSize();
            float precision = helper.getPrecision();

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            // Styleable indexes are 0 for minimum size, 1 for precision and 2 for enabled.
            enabled = ta.getBoolean(2, true);
            minTextSize = ta.getDimensionPixelSize(0, minTextSize);
            precision = ta.getFloat(1, precision);

            ta.recycle();

            // Call into this class's methods because they set some state we need
            helper
                .setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                .setPrecision(precision);
        }

        // Call into this class's method because it intializes some state
        helper.setEnabled(enabled);

        return helper;
    }


    /**
     * Returns 1 for single-line views and the view's maxLines from API 16. Otherwise it returns
     * -1, which makes applyAutofit do nothing.
     */
    private static int getMaxLinesCompat(android.widget.TextView view) {
            // A single-line transformation means one line; otherwise ask the view where the API level allows it
            TransformationMethod transform = view.getTransformationMethod();
            boolean singleLine = transform != null && transform instanceof SingleLineTransformationMethod;

            return (singleLine) ? 1
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? view.getMaxLines() : -1;

    }

    private TextAutofitHelper(android.widget.TextView textView) {
        float scaledDensity = textView.getContext().getResources().getDisplayMetrics().scaledDensity;

        this.textView = textView;
        this.textPaint = new TextPaint();

        // Set original text size using the text view's current setting(s)
        setOriginalTextSizeInternal(textView.getTextSize());

        // Read once here. Later line-limit changes on the view must be passed through setMaxLines.
        this.maxLines = getMaxLinesCompat(textView);

        this.minTextSize = 8 * scaledDensity; // 8sp


        // originalTextSize is already set from the view, so the search ceiling starts at that
        // size.
        this.maxTextSize = originalTextSize;


        this.precision = 0.5f;
    }

    /**
     * Registers the given listener to be notified when the text size changes. At the moment, this change can only come about by changing the string or via auto fit.
     *
     * @param listener the listener to be registered
     * @return a reference to this object
     */
    public TextAutofitHelper addOnSizeChangeListener(OnTextSizeChangeListener listener) {
        // The list is created on first use. A listener added twice is notified twice.
        if (listeners == null) {
            listeners = new ArrayList<OnTextSizeChangeListener>();
        }
        listeners.add(listener);
        return this;
    }

    /**
     * Returns the precision for auto fitting text.
     *
     * @return the precision in pixels
     */
    public float getPrecision() {
        return precision;
    }

    /**
     * Sets the precision for auto fitting text.
     *
     * @param precision the amount of increments to divide the text when auto sizing
     * @return a reference to this object
     */
    public TextAutofitHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            // Each setter reruns autofit only when the value actually changes.
            autofit();
        }
        return this;
    }

    /**
     * Returns the minimum text size to support when auto fitting text.
     *
     * @return the minimum text size
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Sets the minimum text size to support when auto fitting text.
     *
     * @param minTextSizeScaled the minimum text size to support, measured in the given unit using {@link TypedValue}. See {@link TypedValue#applyDimension(int, float, android.util.DisplayMetrics)}.
     * @return a reference to this object
     */
    public TextAutofitHelper setMinTextSize(int unit, float minTextSizeScaled) {
        Context context = textView.getContext();
        // System resources are the fallback when the view has no context. Units are converted with
        // display metrics.
        Resources r = Resources.getSystem();
        DisplayMetrics metrics;

        if (context != null) {
            r = context.getResources();
        }
        metrics = r.getDisplayMetrics();

        float size =  TypedValue.applyDimension(unit, minTextSizeScaled, metrics);
        setMinTextSizeInternal(size);
        return this;
    }

    private void setMinTextSizeInternal(float size) {
        if (size != minTextSize) {
            minTextSize = size;
            autofit();
        }
    }

    /**
     * Returns the maximum text size to support when auto fitting text.
     * @return the maximum text size
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Sets the maximum text size, in scaled pixels, to support when auto fitting text.
     *
     * @param maxTextSize the maximum text size
     * @return a reference to this object
     *
     */
    public TextAutofitHelper setMaxTextSize(float maxTextSize) {
        // The value is taken as sp. For example, 20 at scaledDensity 2 gives 40 px.
        return setMaxTextSizeScaled(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }

    /**
     * Sets the maximum text size, in the given unit, to support when auto fitting text.
     *
     * @param maxTextSizeScaled the maximum text size to support
     * @return a reference to this object
     *
     */
    public TextAutofitHelper setMaxTextSizeScaled(int unit, float maxTextSizeScaled) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        DisplayMetrics metrics;
        if (context != null) {
            r = context.getResources();
        }
        metrics = r.getDisplayMetrics();
        float size = TypedValue.applyDimension(unit, maxTextSizeScaled, metrics);
        setMaxTextSizeInternal(size);
        return this;
    }

    private void setMaxTextSizeInternal(float size) {
        if (size != maxTextSize) {
            maxTextSize = size;
            autofit();
        }
    }

    /**
     * Sets the max number of lines the text view should support during auto fit.
     *
     * @param maxLines the max number of lines
     * @return a reference to this object
     */
    public TextAutofitHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autofit();
        }
        return this;
    }

    /**
     * Enables and disables auto fit functionality for the text view assigned to this object.
     *
     * @param enabled set to true to enable auto fit text
     * @return a reference to this object
     */

    public TextAutofitHelper setEnabled(boolean enabled) {
        // The equality check keeps the watcher and layout listener from being registered twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                autofit();
            }
            else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                // Disabling restores the original size, which is stored in pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize );
            }
        }
        return this;
    }

    /**
     * Sets the original text side of the text view assigned to this object. If your text size is changed programmatically through {@link TextView#setTextSize(int, float)}, set the original size in this method to the size that you changed it to. If you don't do this, the size used by the autofitter will not stick.
     *
     * @param originalTextSize the original text size
     * @param originalTextSizeUnit the unit for the dimension
     */
    public void setOriginalTextSize(int originalTextSizeUnit, float originalTextSize) {
        if (inAutofit) {
            // If this is from an autofit operation, then TextView is setting the original text size
            // because of the new string. We don't want our new size changed into the original.
            return;
        }

        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        DisplayMetrics metrics;

        if (context != null) {
            r = context.getResources();
        }
        metrics = r.getDisplayMetrics();

        float size = TypedValue.applyDimension(originalTextSizeUnit, originalTextSize, metrics);
        setOriginalTextSizeInternal(size);
    }

    private void setOriginalTextSizeInternal(float size) {
        if (originalTextSize != size) {
            originalTextSize = size;
        }
    }

    /** Re-sizes the text to fit the text view according to the settings provided. */
    private void autofit() {
        float oldSize = textView.getTextSize();
        // Text size changes made by the fit itself can reach setOriginalTextSize. This flag makes
        // those calls be ignored.
        inAutofit = true; // set this so that we know we ourselves made the autofit call

        TextAutofitHelper.applyAutofit(
                textView, textPaint,
                minTextSize, maxTextSize, maxLines, precision
        );

        inAutofit = false;

        float newSize = textView.getTextSize();
        // Listeners hear only real changes, with the new size first.
        if (newSize != oldSize) {
            notifyTextSizeChanged(newSize, oldSize);
        }
    }

    /**
     * Resizes the text to fit the given text view and given settings.
     *
     * @param textView the text view to auto fit
     * @param paint the paint object to reuse
     * @param minTextSize the minimum size of the text
     * @param maxTextSize the maximum size of the text
     * @param maxLines the max lines for the text
     * @param precision the precision value for the incrementing
     */
    private static void applyAutofit(
            android.widget.TextView textView, TextPaint paint,
            float minTextSize, float maxTextSize, int maxLines, float precision
    ) {
        // A count of -1, 0 or Integer.MAX_VALUE leaves the size untouched.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return; // no need to autofit unless we have some lines to work with AND it's not infinite lines
        }

        // The width is 0 before the first layout. The layout listener reruns autofit once the
        // width is known.
        int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (targetWidth <= 0) {
            return; // no need to do this unless we know our width, which is only possible at a certain point in the lifecycle
        }

        CharSequence text = textView.getText();
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            // The text is measured as displayed, so a single-line transformation's output is what
            // counts.
            text = method.getTransformation(text, textView);
        }
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        DisplayMetrics metrics;

        if (context != null) {
            r = context.getResources();
        }
        metrics = r.getDisplayMetrics();

        // Invariants for all paths:
        paint.set(textView.getPaint());

        // set paint text size to max font to start the test, in case the current paint size is smaller than max
        float newSize = maxTextSize;
        // The test starts at the ceiling, even if the view is currently smaller, so text can grow
        // back after shrinking.
        paint.setTextSize(newSize);

        // search for a smaller size if a single line is too wide or the text wraps to too many lines
        if ((maxLines == 1 && paint.measureText(text, 0, text.length()) > targetWidth)
                || getLineCount2(text, paint, maxTextSize, targetWidth, metrics) > maxLines) {
            // The search floor is 0, not minTextSize. The clamp below enforces the minimum, so the
            // text may then still overflow.
            newSize = findMaxTextSize(text, paint, targetWidth, maxLines, 0.0f, maxTextSize, precision, metrics);
        }

        // never go below the minimum text size
        if (newSize < minTextSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
        else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        }
    }

    /**
     * Searches for the maximum text size within the given bounds that fit within the width and Height of the
     * text view. This is based on re-sizing the text for the bounds recursively and checking the width and Height for each iteration.
     */
    private static float findMaxTextSize(
            CharSequence text, TextPaint textPaint,
            float targetWidth, int maxLines, float low, float high, float precision, DisplayMetrics metrics
    ) {
        // Each call halves the [low, high] range. From 48 px with precision 0.5, the range drops
        // below precision after about 7 halvings.
        float mid = (low + high) / 2.0f;
        int lineCount = 1;
        StaticLayout layout = null;

        // Converting with COMPLEX_UNIT_PX returns mid unchanged, so the paint size is mid pixels.
        textPaint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics)
        );

        // For one line, no layout is built and only the measured width decides.
        if (maxLines != 1) {
            layout = new StaticLayout(text, textPaint,
                    (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            // number of lines at this size exceed our max, so try smaller
            if (((high - low) < precision)) {
                // Too many lines and the range is under precision, so the lower bound is returned.
                return low;
            }
            else {
                return findMaxTextSize(text, textPaint, targetWidth, maxLines, low, mid, precision, metrics);
            }
        }
        else if (lineCount < maxLines) {
            // fewer lines than allowed at this size, so look for bigger
            return findMaxTextSize(text, textPaint, targetWidth, maxLines, mid, high, precision, metrics);
        }
        else {
            // At exactly maxLines lines, the widest line decides whether to shrink or grow.
            float maxLineWidth = 0.0f;

            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text, 0, text.length());
            }
            else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            if ((high - low) < precision) {
                return low;
            }
            else
            if (maxLineWidth > targetWidth) {
                return findMaxTextSize(text, textPaint, targetWidth, maxLines, low, mid, precision, metrics);
            }
            else
            if (maxLineWidth < targetWidth) {
                return findMaxTextSize(text, textPaint, targetWidth, maxLines, mid, high, precision, metrics);
            }
            else {
                // An exact width match returns mid.
                return mid;
            }
        }
    }

    public interface OnTextSizeChangeListener {
        public void onTextSizeChange(float textSize, float oldTextSize);
    }

    private class AutofitTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // unused
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            autofit();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // unused
        }
    }

    /**
     * Line count the text wraps to at textSize pixels over targetWidth. It is used only for the
     * first check at the ceiling.
     */
    private static int getLineCount2(
            CharSequence text, TextPaint paint, float textSize, float targetWidth, DisplayMetrics metrics
    ) {
        // resize text to the expected size, then see how many lines that was
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, metrics));
        StaticLayout layout = new StaticLayout(text, paint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        return layout.getLineCount();
    }

    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(
                View v, int left, int top,
                int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom
        ) {
            // Any relayout, such as a width change, refits the text.
            autofit();
        }
    }

    private void notifyTextSizeChanged(float textSize, float oldTextSize) {
        if (listeners == null) {
            return;
        }

        // let listeners know of the change
        for(OnTextSizeChangeListener handler : listeners) {
            handler.onTextSizeChange(textSize, oldTextSize);
        }
    }
}
