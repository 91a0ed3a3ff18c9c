/*
 * Looks up VerificationActivity's views by id in source and assigns them to the activity's fields.
 * Five clickable views (verify, resend, login via OTP, later and back) are wired through debounced
 * listeners to handler methods with the same names. Each clickable view is also kept in a private
 * field so unbind can remove its listener. unbind nulls every bound field and then clears the
 * listeners, and a second call throws.
 */
package com.norvirex.norvirex.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.GifView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  /**
   * These five fields are used only by unbind to remove the listeners set in the constructor.
   */
  private View verifyOtpView;

  private View resendView;

  private View loginViaOtpView;

  private View laterView;

  private View backView;

  @UiThread
  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is fetched untyped, then cast for the field and also
    // given a listener, so the lookup message names both the field and the method.
    View view;
    target.ilayoutEnterCode = Utils.findRequiredViewAsType(source, R.id.ilCode, "field 'ilayoutEnterCode'", TextInputLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvSmsAcknoledge = Utils.findRequiredViewAsType(source, R.id.tvSmsAcknoledge, "field 'tvSmsAcknoledge'", TextView.class);
    target.tvActivationCode = Utils.findRequiredViewAsType(source, R.id.tvActivationCode, "field 'tvActivationCode'", TextView.class);
    target.tvDontReceiveCode = Utils.findRequiredViewAsType(source, R.id.tvDontReceiveCode, "field 'tvDontReceiveCode'", TextView.class);
    // Throws if source has no view with this id, and the message names the field and handler.
    view = Utils.findRequiredView(source, R.id.btnVerifyOtp, "field 'btnVerifyOtp' and method 'btnVerifyOtp'");
    target.btnVerifyOtp = Utils.castView(view, R.id.btnVerifyOtp, "field 'btnVerifyOtp'", Button.class);
    verifyOtpView = view;
    // Debounced so a double tap runs btnVerifyOtp once. The handler receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnVerifyOtp(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnResend, "field 'btnResend' and method 'btnResend'");
    target.btnResend = Utils.castView(view, R.id.btnResend, "field 'btnResend'", Button.class);
    resendView = view;
    // Same pattern as the verify button, sending taps to btnResend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnResend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginViaOTP, "field 'btnLoginViaOTP' and method 'btnLoginViaOTP'");
    target.btnLoginViaOTP = Utils.castView(view, R.id.btnLoginViaOTP, "field 'btnLoginViaOTP'", Button.class);
    loginViaOtpView = view;
    // Taps go to btnLoginViaOTP.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLoginViaOTP(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLater, "field 'btnLater' and method 'btnLater'");
    target.btnLater = Utils.castView(view, R.id.btnLater, "field 'btnLater'", Button.class);
    laterView = view;
    // Taps go to btnLater.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLater(v);
      }
    });
    target.layOr = Utils.findRequiredViewAsType(source, R.id.layOr, "field 'layOr'", LinearLayout.class);
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.GifImageView, "field 'gifImageView'", GifView.class);
    // The back arrow is an ImageView, but it is wired the same way as the buttons and sends taps
    // to ivBack.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivBack(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, com.norvirex.jcc.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    // Guards against a second unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields alone would leave the activity reachable, because each listener captured
    // the constructor's final target parameter rather than this field. The block below removes
    // those listeners.
    target.ilayoutEnterCode = null;
    target.etCode = null;
    target.tvPhoneNumber = null;
    target.tvSmsAcknoledge = null;
    target.tvActivationCode = null;
    target.tvDontReceiveCode = null;
    target.btnVerifyOtp = null;
    target.btnResend = null;
    target.btnLoginViaOTP = null;
    target.btnLater = null;
    target.layOr = null;
    target.layoutNoInternet = null;
    target.gifImageView = null;
    target.ivBack = null;
    target.scrollView = null;

    // Each view's listener is removed before the stored reference is dropped, so no bound view
    // keeps calling into the activity.
    verifyOtpView.setOnClickListener(null);
    verifyOtpView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    loginViaOtpView.setOnClickListener(null);
    loginViaOtpView = null;
    laterView.setOnClickListener(null);
    laterView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
