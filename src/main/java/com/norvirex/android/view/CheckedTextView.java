/*
 * Gives an AppCompat checked text view a typeface taken from a file in the app's assets. Each
 * constructor lets the parent finish first, then calls applyFont, which reads the file name from
 * the styled attributes and applies it.
 */
package com.norvirex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.norvirex.jcc.R;

import java.io.FileNotFoundException;

/**
 * CheckedTextView whose typeface comes from an asset file named by index 0 of the Digicorp_Components
 * styleable, like its siblings TextView and CheckBox.
 */
public class CheckedTextView extends AppCompatCheckedTextView {

    public CheckedTextView(Context context) throws FileNotFoundException {
        super(context);
        applyFont(context, null, 0);
    }

    public CheckedTextView(Context context, AttributeSet attrs) throws FileNotFoundException {
        super(context, attrs);
        applyFont(context, attrs, 0);
    }

    public CheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) throws FileNotFoundException {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs, defStyleAttr);
    }

    private void applyFont(Context context, AttributeSet attrs, int defStyle) throws FileNotFoundException {
        // In the layout editor no asset is opened, so previews render with the default typeface.
        if (isInEditMode()) {
            return;
        }

        // Attributes on the layout tag take precedence over the default style in defStyle. With
        // null attrs and 0, as the one-argument constructor passes, only the theme can name a
        // font.
        TypedArray customFont = context.obtainStyledAttributes(attrs, R.styleable.Digicorp_Components, defStyle, 0);
        if (customFont == null) return;

        // A view with no font attribute keeps whatever typeface the parent gave it.
        if (customFont.hasValue(0)) {
            String customFontFileName = customFont.getString(0);
            Typeface tf = Typeface.createFromAsset(context.getAssets(), customFontFileName);
            if (tf != null)
                setTypeface(tf);
            else
                throw new FileNotFoundException("Font file not found in asset : " + customFontFileName);
        }

        // Releases the TypedArray for reuse after its single value has been taken.
        customFont.recycle();
    }
}
