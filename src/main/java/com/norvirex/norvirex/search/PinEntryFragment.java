/*
 * Runs a four-digit PIN entry made of four display boxes driven by one hidden EditText that holds
 * the real digits. bindPinViews must run first to fill the view fields and the mask.
 * attachListeners then wires this object as the hidden field's text watcher and as focus and key
 * listener. Focus on any display box moves focus and the soft keyboard to the hidden field. Each
 * change to its text is copied digit by digit into the boxes, and the next empty box is
 * highlighted. At four digits the keyboard hides and onPinChanged receives the whole PIN.
 */
package com.norvirex.norvirex.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norvirex.android.view.EditText;
import com.norvirex.jcc.R;

public class PinEntryFragment extends DialogFragment implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Shared by all four boxes; it draws every character as the first character of its mask
     * string.
     */
    private PasswordTransformationMethod maskMethod;
    private EditText pinFirst;
    private EditText pinSecond;
    private EditText pinThird;
    private EditText pinForth;

    /**
     * Holds the digits actually typed; the four boxes only mirror its characters at indexes 0 to
     * 3.
     */
    public EditText pinHidden;

    public PinEntryFragment() {
    }

    /**
     * Looks up the five fields in the given dialog view. The other methods here assume these
     * fields are set, so this must run before attachListeners, setPinVisible or any focus or text
     * event.
     */
    public void bindPinViews(View versionCodeDialog) {
        pinFirst = ((EditText) versionCodeDialog.findViewById(R.id.pin_first_edittext));
        pinSecond = ((EditText) versionCodeDialog.findViewById(R.id.pin_second_edittext));
        pinThird = ((EditText) versionCodeDialog.findViewById(R.id.pin_third_edittext));
        pinForth = ((EditText) versionCodeDialog.findViewById(R.id.pin_forth_edittext));
        pinHidden = ((EditText) versionCodeDialog.findViewById(R.id.pin_hidden_edittext));
        maskMethod = new MaskTransformation("*");

    }

    /**
     * Hide/Show views methods.
     */
    public void setPinVisible(boolean showPin) {
        // True removes the transformation so digits show as typed; false masks each box with the
        // shared star mask. Only the display boxes change; the hidden field keeps its own
        // transformation.
        if (showPin) {
            pinFirst.setTransformationMethod(null);
            pinSecond.setTransformationMethod(null);
            pinThird.setTransformationMethod(null);
            pinForth.setTransformationMethod(null);
        } else {
            pinFirst.setTransformationMethod(maskMethod);
            pinSecond.setTransformationMethod(maskMethod);
            pinThird.setTransformationMethod(maskMethod);
            pinForth.setTransformationMethod(maskMethod);
        }
    }

    /**
     * KeyBoard methods
     */
    public void hideKeyboard(EditText pinHidden) {
        // The argument only guards this call and supplies the window token; the PIN passed on
        // below is read from the pinHidden field, not from the argument.
        if (pinHidden == null) {
            return;
        }
        // Needs the fragment attached to an activity, since getActivity() supplies the system
        // service.
        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(pinHidden.getWindowToken(), 0);
        // Reports the full hidden text, so a call from onTextChanged at length four hands over all
        // four digits, for example "1234".
        onPinChanged(this.pinHidden.getText().toString());
    }

    public void showKeyboard(EditText pinHidden) {
        if (pinHidden == null) {
            return;
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(pinHidden,
                0);
    }

    /**
     * Backgrounds methods.
     */
    private void setActiveBackground(EditText editText) {
        // Marks the box that will receive the next digit; setNormalBackground below undoes it.
        setBackground(editText, getResources().getDrawable(R.drawable.input_active));
    }

    private void setNormalBackground(EditText editText) {
        setBackground(editText, getResources().getDrawable(R.drawable.input));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setBackground(View view, Drawable drawable) {
        // A null view or drawable makes this a no-op.
        if (view == null || drawable == null) {
            return;
        }
        // View.setBackground exists from API 16 (Jelly Bean); older releases only have
        // setBackgroundDrawable, which the else branch uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }

    }

    public static void focusEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        // Both focusable flags are set first because requestFocus does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Listeners
     **/

    public void attachListeners() {
        // The hidden field gets a text watcher and a key listener. The display boxes get focus and
        // key listeners, but onKey only acts on the hidden field's events.
        pinHidden.addTextChangedListener(this);
        pinFirst.setOnFocusChangeListener(this);
        pinSecond.setOnFocusChangeListener(this);
        pinThird.setOnFocusChangeListener(this);
        pinForth.setOnFocusChangeListener(this);
        pinFirst.setOnKeyListener(this);
        pinSecond.setOnKeyListener(this);
        pinThird.setOnKeyListener(this);
        pinForth.setOnKeyListener(this);
        pinHidden.setOnKeyListener(this);
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus matters. Every display box hands focus and the keyboard on to the
        // hidden field so typing lands there, and only the first box also gets the active
        // background.
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.pin_forth_edittext:
                    focusEditText(pinHidden);
                    showKeyboard(pinHidden);
                    return;
                case R.id.pin_first_edittext:
                    setActiveBackground(pinFirst);
                    focusEditText(pinHidden);
                    showKeyboard(pinHidden);
                    return;
                case R.id.pin_second_edittext:
                    focusEditText(pinHidden);
                    showKeyboard(pinHidden);
                    return;
                case R.id.pin_third_edittext:
                    focusEditText(pinHidden);
                    showKeyboard(pinHidden);
                    return;
                // Any other view, including the hidden field itself, is ignored, so focusing the
                // hidden field does not loop back here.
                default:
                    return;
            }
        }
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int pos, KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN; the key-up half of each press is passed through, so a
        // delete is handled once per press.
        if (event.getAction() != 0) {
            return false;
        }
        switch (view.getId()) {
            case R.id.pin_hidden_edittext:
                // 67 is the delete key: clear the last entered digit
                if (pos != 67) {
                    return false;
                }
                // The box cleared is the one holding the last digit: with "123" (length 3),
                // pinThird is emptied.
                if (pinHidden.getText().length() == 4) {
                    pinForth.setText("");
                } else if (pinHidden.getText().length() == 3) {
                    pinThird.setText("");
                } else if (pinHidden.getText().length() == 2) {
                    pinSecond.setText("");
                } else if (pinHidden.getText().length() == 1) {
                    pinFirst.setText("");
                }
                if (pinHidden.length() > 0) {
                    // Trimming one character fires onTextChanged, which then highlights the box
                    // just cleared; with "123" the text becomes "12" and pinThird turns active.
                    pinHidden.setText(this.pinHidden.getText().subSequence(0, this.pinHidden.length() - 1));
                }
                // Consuming the event keeps the EditText's own delete handling from removing a
                // second character.
                return true;
            default:
                return false;
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All boxes are reset to the normal background first, then the length checks below make
        // exactly one active; at length four none is.
        setNormalBackground(pinFirst);
        setNormalBackground(pinSecond);
        setNormalBackground(pinThird);
        setNormalBackground(pinForth);
        // Each length branch writes only the newest digit and clears the boxes after it, relying
        // on earlier boxes already holding theirs; for "12", pinSecond gets "2" and pinThird and
        // pinForth are emptied.
        if (s.length() == 0) {
            setActiveBackground(this.pinFirst);
            pinFirst.setText("");
        }
        if (s.length() == 1) {
            setActiveBackground(this.pinSecond);
            pinFirst.setText("" + s.charAt(0));
            pinSecond.setText("");
            pinThird.setText("");
            pinForth.setText("");
        }
        if (s.length() == 2) {
            setActiveBackground(this.pinThird);
            pinSecond.setText("" + s.charAt(1));
            pinThird.setText("");
            pinForth.setText("");
        }
        if (s.length() == 3) {
            setActiveBackground(this.pinForth);
            pinThird.setText("" + s.charAt(2));
            pinForth.setText("");
        }
        if (s.length() != 4) {
            return;
        }
        // At four digits the last box is filled and the keyboard is hidden, which in turn passes
        // the complete PIN to onPinChanged.
        pinForth.setText("" + s.charAt(3));
        hideKeyboard(pinForth);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    /**
     * Receives the hidden field's text when hideKeyboard runs; its body is empty here, so nothing
     * is done with the PIN unless it is overridden.
     */
    public void onPinChanged(String s) {

    }

    /**
     * Masks text by returning a view over the source whose length matches and whose every
     * character is the mask string's first character; "12" with mask "*" displays as "**".
     */
    private class MaskTransformation extends PasswordTransformationMethod {

        String mask;

        public MaskTransformation(String mask) {
            this.mask = mask;
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        private class MaskedCharSequence implements CharSequence {
            private CharSequence source;

            public MaskedCharSequence(CharSequence source) {
                this.source = source;
            }

            public int length() {
                return source.length(); // Return default
            }

            public char charAt(int index) {
                // The index is ignored, so every position reads as the mask's first character.
                return mask.charAt(0); // This is the important part
            }

            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end); // Return default
            }
        }
    }


}
