/*
 * Shows a dialog that confirms adding a given player when the user types the last five digits of
 * that player's mobile number. newInstance packs the player and two flags into the arguments, and
 * onCreate unpacks them. onCreateDialog inflates the layout, binds the views, fills in the
 * player's name and photo, and points every button at onClick. onClick then switches the dialog to
 * PIN mode, requests a new code, or checks the entered code; a match hands the player back to the
 * host activity as RESULT_OK. The view fields can be used only after onCreateDialog has run.
 */
package com.norvirex.norvirex.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.orhanobut.logger.Logger;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.SigninRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPlayerVerificationFragment extends PinEntryFragment implements View.OnClickListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvPlayerName)
    TextView tvPlayerName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ilCode)
    TextInputLayout ilCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.raw_pin_view)
    View raw_pin_view;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    @BindView(R.id.btnDontHaveOtpLeft)
    Button btnDontHaveOtpLeft;
    @BindView(R.id.btnDontHaveOtpCenter)
    Button btnDontHaveOtpCenter;
    @BindView(R.id.btnResendCode)
    Button btnResendCode;
    @BindView(R.id.imgPlayer)
    CircleImageView imgPlayer;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    private View rootView;
    private Context context;
    Player player;
    private boolean isAddScorer;
    private int position;

    /**
     * Creates a new instance of this fragment for the given player.
     *
     * @return A new instance of fragment AddPlayerVerificationFragment.
     */
    public static AddPlayerVerificationFragment newInstance(Player player, boolean isAddScorer, int position) {
        AddPlayerVerificationFragment fragment = new AddPlayerVerificationFragment();

        // The argument keys must match those read back in onCreate, because arguments survive
        // re-creation of the fragment and plain fields do not.
        Bundle args = new Bundle();
        args.putParcelable("Selected Player", player);
        args.putBoolean("isAddScorer", isAddScorer);
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys fall back to false and -1. Without any arguments, player stays null while
        // onCreateDialog and the click handlers call methods on it, so instances need to come from
        // newInstance.
        if (getArguments() != null) {
            player = getArguments().getParcelable("Selected Player");
            isAddScorer = getArguments().getBoolean("isAddScorer", false);
            position = getArguments().getInt("position", -1);
        }
    }

    @Override
    public void show(FragmentManager manager, String mTagClass) {
        // Adds the fragment with a plain commit. Any exception, such as the IllegalStateException
        // that commit throws after the host has saved its state, is printed and the dialog is
        // simply not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, mTagClass);
            ft.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.raw_dialog_fragment_add_player_verify, null);
        Logger.d("onCreateDialog ");
        // Binding has to come before the listener and text calls below, since the annotated fields
        // are null until then.
        ButterKnife.bind(this, view);
        btnDontHaveOtpCenter.setOnClickListener(this);
        btnDontHaveOtpLeft.setOnClickListener(this);
        btnResendCode.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        tvTitle.setText(getString(R.string.wants_to_add, player.getName()));
        tvDesc.setText(Html.fromHtml(getString(R.string.add_player_verify_msg, player.getName())));
        tvPlayerName.setText(player.getName());
        // The photo is requested only when the player has a URL; otherwise imgPlayer keeps
        // whatever the layout gives it.
        if (!AppUtils.isEmptyString(player.getPhoto())) {
            AppUtils.loadImageFromUrl(getContext(), player.getPhoto(), imgPlayer, true, true, -1, false, null, "s", "user_profile/");
        }
        // rootView is stored before bindPinViews receives it, so the PIN views are bound from the
        // same inflated layout as the fields above.
        rootView = view;
        bindPinViews(rootView);
        attachListeners();
        setPinVisible(true);
        builder.setView(view);

        // Create the dialog object and return it
        return builder.create();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both "no OTP" buttons switch the same dialog into PIN mode. The PIN view appears,
            // the code field and all three OTP buttons are hidden, and the title and description
            // change. No case switches back.
            case R.id.btnDontHaveOtpCenter:
            case R.id.btnDontHaveOtpLeft:
                raw_pin_view.setVisibility(View.VISIBLE);
                ilCode.setVisibility(View.GONE);
                btnDontHaveOtpCenter.setVisibility(View.GONE);
                btnDontHaveOtpLeft.setVisibility(View.GONE);
                btnResendCode.setVisibility(View.GONE);
                btnVerify.setText(getString(R.string.verify));
                tvTitle.setText(getString(R.string.dont_have_otp));
                tvDesc.setText(Html.fromHtml(getString(R.string.add_player_pin_verify_msg, player.getName())));
                break;
            case R.id.btnResendCode:
                resendOtp();
                break;
            // Verification runs only when the field is not blank. The text goes to verifyOtp
            // untrimmed, so " 43210" with a leading space does not match.
            case R.id.btnVerify:
                if (validateCode())
                    verifyOtp(etCode.getText().toString());
                break;
            case R.id.ivClose:
                getDialog().dismiss();
                break;
        }
    }

    private void verifyOtp(String digit) {
        // The entered code must match the last five digits of the player's mobile number
        String mobileNumber = player.getMobile().substring(player.getMobile().length() - 5, player.getMobile().length());
        Logger.d("Digit check");
        if (mobileNumber.equalsIgnoreCase(digit)) {
            // On a match the player is returned under the same key used in the arguments, and then
            // both the dialog and the activity close; a mismatch only shows a toast and keeps the
            // dialog open for another try.
            Intent data = new Intent();
            data.putExtra("Selected Player", player);
            getActivity().setResult(Activity.RESULT_OK, data);
            getDialog().dismiss();
            getActivity().finish();
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.error_player_verify_by_number), 1, true);
        }
    }


    private void resendOtp() {
        // Asks the server to send a new code to the player's mobile and country code, passing
        // along the device id and the stored access token.
        SigninRequest signinRequest = new SigninRequest(player.getMobile(), player.getCountryCode());
        ApiCallManager.enqueue("sign_in", NorviRex.apiWithHeaders.sendOTPToPlayer(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), signinRequest), new CallbackAdapter() {

            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse br) {
                // A non-null errorResponse means the request failed, and its message is shown.
                // Otherwise br is cast as if its data were a JSON object.
                if (errorResponse != null) {
                    Logger.d("OTP in response: %s", errorResponse.getCode());
                    AppUtils.showToast(getActivity(), errorResponse.getMessage(), 1, false);
                } else {
                    Logger.d("OTP in response: %s", br);
                    JsonObject signin = (JsonObject) br.getData();

                    try {
                        // The Gson object is parsed again into org.json only so optString can read
                        // "message" without throwing when the key is absent.
                        JSONObject jsonObjSignin = new JSONObject(signin.toString());
                        AppUtils.showToast(getActivity(), jsonObjSignin.optString("message"), 2, true);
                        // The first run of five digits in the message is taken as the code and
                        // filled into etCode. For "Your code is 48213" this yields 48213; with no
                        // such run the field is left unchanged.
                        String code = AppUtils.findFirstMatch(((JsonObject) signin).get("message").getAsString(), "\\d{5}");
                        if (code != null) {
                            etCode.setText(code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Hides the keyboard, then rejects blank or whitespace-only input by showing the hint as an
     * error and focusing the field. Valid input clears any earlier error.
     */
    private boolean validateCode() {
        AppUtils.hideKeyboard(getActivity(), etCode);
        if (etCode.getText().toString().trim().isEmpty()) {
            ilCode.setError(getString(R.string.hint_code_last_5));
            etCode.requestFocus();
            return false;
        } else {
            ilCode.setErrorEnabled(false);
        }


        return true;
    }
}
