/*
 * Text view that applies an asset font and an optional strike-through from XML attributes, outside
 * the layout editor. All instances share typefaces through a static map keyed by font file name,
 * so assets are read only when no cached entry is present.
 */
package com.norvirex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.norvirex.jcc.R;

import java.io.FileNotFoundException;
import java.util.WeakHashMap;

public class TextView extends AppCompatTextView {

    /**
     * Weak keys let the map drop an entry once its file-name string is no longer strongly
     * referenced elsewhere, after which the font is read from assets again.
     */
    private static WeakHashMap<String, Typeface> typefaceCache = new WeakHashMap<String, Typeface>();

    public TextView(Context context) throws FileNotFoundException {
        super(context);
        applyFont(context, null, 0);
    }

    public TextView(Context context, AttributeSet attrs) throws FileNotFoundException {
        super(context, attrs);
        applyFont(context, attrs, 0);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) throws FileNotFoundException {
        super(context, attrs, defStyle);
        applyFont(context, attrs, defStyle);
    }

    /**
     * Sets the font on the TextView
     */
    private void applyFont(Context context, AttributeSet attrs, int defStyle) throws FileNotFoundException {
        if (isInEditMode()) {
            return;
        }

        TypedArray customFont = context.obtainStyledAttributes(attrs, R.styleable.Digicorp_Components, defStyle, 0);
        if (customFont == null) return;
        /*
         * Load the font named in the attributes, from the cache or the assets.
         * If it could not be created, throw an exception.
         */

        if (customFont.hasValue(0)) {
            String customFontFileName = customFont.getString(0);
            // The value is checked as well as the key, so a null entry is never applied and
            // instead falls through to loading.
            if (typefaceCache.containsKey(customFontFileName) && typefaceCache.get(customFontFileName) != null) {
                setTypeface(typefaceCache.get(customFontFileName));
            } else {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), customFontFileName);
                if (tf != null) {
                    typefaceCache.put(customFontFileName, tf);
                    setTypeface(tf);
                } else
                    throw new FileNotFoundException("Font file not found in asset : " + customFontFileName);
            }
        }

        if (customFont.hasValue(1)) {
            // Index 1 is read as an integer, with -1 when missing; only the value 0 adds the
            // strike-through flag, which is ORed into the existing paint flags so other flags stay
            // set.
            int textStyle=customFont.getInt(1,-1);

            // style value 0 strikes the text through
            if(textStyle!=-1 && textStyle == 0) {
                setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        customFont.recycle();
    }
}
