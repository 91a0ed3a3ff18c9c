/*
 * Multi-value auto-complete field that, outside the layout editor, sets its typeface from an asset
 * font file named in XML. Each constructor lets the superclass build the view before applyFont
 * runs, because setTypeface needs an initialized view.
 */
package com.norvirex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.util.AttributeSet;

import com.norvirex.jcc.R;

import java.io.FileNotFoundException;

public class MultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {

    public MultiAutoCompleteTextView(Context context) throws FileNotFoundException {
        super(context);
        applyFont(context, null, 0);
    }

    public MultiAutoCompleteTextView(Context context, AttributeSet attrs) throws FileNotFoundException {
        super(context, attrs);
        applyFont(context, attrs, 0);
    }

    public MultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) throws FileNotFoundException {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs, defStyleAttr);
    }

    /**
     * Sets the font on the TextView
     */
    private void applyFont(Context context, AttributeSet attrs, int defStyle) throws FileNotFoundException {
        if (isInEditMode()) {
            return;
        }

        // Index 0 of the Digicorp_Components styleable holds the asset path; defStyle is passed on
        // so a theme style can supply it, and no default style resource is given.
        TypedArray customFont = context.obtainStyledAttributes(attrs, R.styleable.Digicorp_Components, defStyle, 0);
        if (customFont == null) return;
        /*
         * Load the font named in the attributes from the assets. If it
         * could not be created, throw an exception.
         */

        if (customFont.hasValue(0)) {
            String customFontFileName = customFont.getString(0);
            Typeface tf = Typeface.createFromAsset(context.getAssets(), customFontFileName);
            // A null typeface is reported as a checked FileNotFoundException, which propagates out
            // of the constructor; without a font attribute the default typeface stays.
            if (tf != null)
                setTypeface(tf);
            else
                throw new FileNotFoundException("Font file not found in asset : " + customFontFileName);
        }

        customFont.recycle();
    }
}
