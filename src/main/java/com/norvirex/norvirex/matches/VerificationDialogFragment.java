/*
 * Shows one of three verification dialogs inside a host screen, chosen by a step name stored in
 * the fragment arguments: enter a received code, send a code to a new number, or explain why
 * verification is needed. newInstance writes only the step name, and onCreateView reads it back
 * together with the phone, name, player and team values and picks a layout for it. Button
 * listeners move between the steps by dismissing this dialog and showing another instance, or hand
 * the entered data to the host activity, which must be a TeamProfileActivity for the code-entry
 * actions.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.login.EditPlayerProfileActivity;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.jcc.R;

public class VerificationDialogFragment extends android.support.v4.app.DialogFragment {

    /**
     * Uses getClass, so a subclass gets its own simple name rather than this class's.
     */
    protected final String simpleName = this.getClass().getSimpleName();

    Button doneButton;
    Button resendButton;
    Button codeToNewNumberButton;
    Button whyVerifyButton;
    TextInputLayout codeLayout;
    EditText codeInput;
    Button understoodButton;
    Button sendButton;
    EditText phoneNumberInput;
    TextView userNameText;
    TextView verificationCodeLabel;
    TextInputLayout phoneNumberLayout;

    Context context;
    private String countryCode;
    private String phoneNumber;
    /**
     * Starts empty and is overwritten from the arguments in onCreateView before any branch
     * compares it.
     */
    protected String dialogType = "";
    private String userName  = "";

    private TeamPlayers selectedPlayer;
    private Team team;

    /**
     * Stores the step as its toString text under "dialogtype", which is the same form onCreateView
     * compares against.
     */
    public static VerificationDialogFragment newInstance(VerificationStep step) {
        VerificationDialogFragment fragment = new VerificationDialogFragment();

        // Supply the dialog type as an argument
        Bundle args = new Bundle();
        args.putString("dialogtype", step.toString());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bundle getters return null for missing keys, so every value besides dialogtype is null
        // unless it was added to the arguments after newInstance.
        dialogType = getArguments().getString("dialogtype");
        countryCode = getArguments().getString("countryCode");
        phoneNumber = getArguments().getString("number");
        userName = getArguments().getString("name");
        selectedPlayer=getArguments().getParcelable("Selected Player");
        team=getArguments().getParcelable("team_name");

        View view = inflater.inflate(R.layout.raw_dialog_fragment_verificationcode, container);
        view.setBackgroundResource(R.color.colordialog);

        // Each branch inflates its own layout and binds only its own views, so fields used by the
        // other branches stay null for this instance.
        if (dialogType.equals(VerificationStep.VERIFICATIONCODE.toString())) {
            view = inflater.inflate(R.layout.raw_dialog_fragment_verificationcode, container);

            doneButton = view.findViewById(R.id.btnDone);
            resendButton = view.findViewById(R.id.btnResendVerification);
            codeToNewNumberButton = view.findViewById(R.id.btnCodeToNewNumber);
            whyVerifyButton = view.findViewById(R.id.btnWhyVerify);
            codeLayout=view.findViewById(R.id.ilCode);
            codeInput=view.findViewById(R.id.etCode);
            verificationCodeLabel=view.findViewById(R.id.tv_enter_verification_code);

            // Appends the destination to the label's existing text, so a label "Code sent to" with
            // countryCode "+X" and number "N" reads "Code sent to +X N".
            verificationCodeLabel.setText(verificationCodeLabel.getText().toString()+" "+countryCode + " " + phoneNumber);

            // Pressing Done on the keyboard goes through the same validation and submit path as
            // tapping the button.
            codeInput.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(android.widget.TextView view, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        doneButton.performClick();
                        return true;
                    }
                    return false;
                }
            });

            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty or whitespace-only code stops here with an inline error, and the
                    // dialog stays open.
                    if (!validateCode()){
                        return;
                    }

                    AppUtils.hideSoftKeyboard(getActivity(),v);

                    // The code is trimmed before it is handed to the host activity's verifyCode,
                    // along with the stored country code and number.
                    dismiss();
                    ((TeamProfileActivity)getActivity()).verifyCode(countryCode,phoneNumber,codeInput.getText().toString().trim());

                }
            });

            resendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TeamProfileActivity)getActivity()).resendVerificationCode(countryCode,phoneNumber);
                }
            });

            codeToNewNumberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    Intent intent=new Intent(getActivity(),EditPlayerProfileActivity.class);
                    intent.putExtra("Selected Player",selectedPlayer);
                    intent.putExtra("team_name",team);
                    // Request code 22 sends the edit screen's result back to TeamProfileActivity;
                    // a host of any other type gets no screen opened.
                    if(getActivity() instanceof TeamProfileActivity){
                        ((TeamProfileActivity)getActivity()).startActivityForResult(intent, 22);
                    }

                }
            });

            whyVerifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The new instance receives only the step name, which lands in the final else
                    // branch and shows the explanation layout.
                    VerificationDialogFragment whyVerifyDialog = VerificationDialogFragment.newInstance(VerificationStep.WHYVERIFY);
                    whyVerifyDialog.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
                }
            });

            codeInput.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(android.widget.TextView view, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        doneButton.performClick();
                        return true;
                    }
                    return false;
                }
            });

        } else if (dialogType.equals(VerificationStep.CODETONEWNUMBER.toString())) {
            view = inflater.inflate(R.layout.raw_dialog_fragment_send_code_to_new_number, container);

            sendButton = view.findViewById(R.id.btnSend);
            phoneNumberInput = view.findViewById(R.id.etPhoneNumber);
            // In this step codeInput is bound to the country-code box and prefilled, so it no
            // longer points to a verification-code field.
            codeInput = view.findViewById(R.id.etCountryCode);
            userNameText = view.findViewById(R.id.tvUserName);
            phoneNumberLayout = view.findViewById(R.id.ilPhoneNumber);

            codeInput.setText(countryCode);
            userNameText.setText(userName);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!validatePhoneNumber()){
                        return;
                    }

                    // Once a non-empty number is entered, this step shows a success alert and
                    // closes; the number is not passed anywhere.
                    AppUtils.showErrorAlertBox(getActivity(), getString(R.string.alert_msg_verification_success), 2, false);
                    dismiss();
                }
            });

        } else {
            // Any step name other than the two above, including WHYVERIFY, falls through to the
            // explanation dialog.
            view = inflater.inflate(R.layout.raw_dialog_fragment_why_verify, container);

            understoodButton = view.findViewById(R.id.btnUnderstood);
            understoodButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attaching context so it can be used after attach.
        this.context = context;
    }

    /**
     * Valid only in the code-entry step, where codeLayout and codeInput are both bound; it clears
     * an earlier error when the trimmed code is non-empty.
     */
    public boolean validateCode() {
        if (codeInput.getText().toString().trim().isEmpty()) {
            codeLayout.setError(getString(R.string.error_valid_code));
            codeInput.requestFocus();
            return false;
        } else {
            codeLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same rule as validateCode but for the new-number step, where phoneNumberLayout and
     * phoneNumberInput are bound.
     */
    public boolean validatePhoneNumber() {
        if (phoneNumberInput.getText().toString().trim().isEmpty()) {
            phoneNumberLayout.setError(getString(R.string.error_please_enter_phone_number));
            phoneNumberInput.requestFocus();
            return false;
        } else {
            phoneNumberLayout.setErrorEnabled(false);
        }

        return true;
    }
}
