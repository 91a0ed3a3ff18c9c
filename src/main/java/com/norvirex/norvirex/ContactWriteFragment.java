/*
 * A contact form collects a name, a phone number and a free-text comment and sends them to the
 * server as a contact-us request. onCreateView binds the views and reads the contact type from the
 * host activity's intent. onActivityCreated prefills the name and phone for logged-in users, then
 * wires the send button, the tournament button and a live word counter. Send runs validateForm,
 * which stops at the first failed check, and submitContact then enqueues the request under the
 * "contact_us" tag that onStop cancels. On success only the comment is cleared.
 */
package com.norvirex.norvirex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ContactUsRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.tournament.TournamentRegistrationActivity;
import com.norvirex.jcc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactWriteFragment extends Fragment {
    /**
     * This holds the "extra_contact_type" intent extra, or an empty string when that key is
     * absent. It is sent unchanged with every request.
     */
    private String contactType;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_mobile)
    EditText edtPhone;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.ilName)
    TextInputLayout ilName;
    @BindView(R.id.btnTournament)
    TextView btnTournament;

    @BindView(R.id.lnrPlanTournament)
    LinearLayout lnrPlanTournament;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.write_screen, container, false);
        ButterKnife.bind(this, rootView);

        // The host intent must carry extras, because getExtras() returns null when it has none and
        // this chained call would then throw.
        contactType = getActivity().getIntent().getExtras().getString("extra_contact_type", "");

        // The fixed strings differ, so the else branch hides the plan panel while keeping its
        // space.
        if ("1".equalsIgnoreCase("0")) {
            lnrPlanTournament.setVisibility(View.VISIBLE);
        } else {

            lnrPlanTournament.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only logged-in users get prefilled fields. Logged-out users start with an empty form.
        if (!NorviRex.getInstance().isUserLoggedOut())
            prefillUserDetails();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateForm();
            }
        });

        btnTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 3, false);
                } else {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:

                                    dialog.dismiss();

                                    Intent intent = new Intent(getActivity(), TournamentRegistrationActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();

                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();

                                    break;

                                default:
                                    break;
                            }
                        }
                    };

                    AppUtils.showAlertDialog(getActivity(), getString(R.string.title_tournament_registration), getString(R.string.tournament_registration_detail), getString(R.string.register), getString(R.string.btn_title_cancel), dialogClickListener, false);
                }
            }
        });

        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit. It resets the label
                // when the field was blank before that edit.
                if (s.toString().trim().length() == 0)
                    txtCount.setText(R.string.words);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This shows AppUtils.countWords against the 200 limit, so a count of 3 displays
                // "3/200 (words)".
                txtCount.setText(AppUtils.countWords(edtComment.getText().toString()) + "/200 (words)");
                // Whitespace-only text reverts to the plain words label instead of showing a
                // count.
                if (edtComment.getText().toString().trim().length() == 0)
                    txtCount.setText(R.string.words);

            }


        });


    }

    /**
     * This relies on getCurrentUser returning a user whenever the caller has confirmed a login.
     * Because name and phone are filled in, focus and the keyboard go straight to the comment.
     */
    private void prefillUserDetails() {
        edtName.setText(NorviRex.getInstance().getCurrentUser().getName());
        edtPhone.setText(NorviRex.getInstance().getCurrentUser().getMobile());
        edtComment.requestFocus();
        edtComment.setFocusable(true);
        AppUtils.showKeyboard(getActivity(), edtComment);
    }

    /**
     * Checks run in order: name, phone, network, comment, word limit. The first failure shows one
     * toast and returns. Because the network check comes before the comment check, an offline user
     * with an empty comment sees the no-internet message.
     */
    private void validateForm() {
        if (AppUtils.isEmpty(edtName.getText().toString())) {
            AppUtils.showToast(getActivity(), getString(R.string.error_please_enter_name), 1, false);
            return;
        }

        if (AppUtils.isEmpty(edtPhone.getText().toString())) {
            AppUtils.showToast(getActivity(), getString(R.string.error_please_enter_phone_number), 1, false);
            return;
        }

        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showToast(getActivity(), getString(R.string.alert_no_internet_found), 1, false);
            return;
        }

        if (AppUtils.isEmpty(edtComment.getText().toString())) {
            AppUtils.showToast(getActivity(), getString(R.string.error_please_enter_msg), 1, true);
            return;
        }


        // Only counts above 200 are rejected, so a comment of exactly 200 words is sent.
        if (AppUtils.countWords(edtComment.getText().toString()) > 200) {
            AppUtils.showToast(getActivity(), getString(R.string.comment_limit), 1, false);
            return;
        }

        submitContact();
    }

    @Override
    public void onStop() {
        // This cancels any request enqueued under the same "contact_us" tag that submitContact
        // uses.
        ApiCallManager.cancelCall("contact_us");
        super.onStop();
    }

    //this method is used to submit user comment
    public void submitContact() {
        // The dialog reference is final so the callback can dismiss it on both the error path and
        // the success path.
        final Dialog progressDialog = AppUtils.showProgressDialog(getActivity(), true);

        // Field values are read at the moment of sending, and contactType may be an empty string.
        ContactUsRequest contactUsRequest = new ContactUsRequest(edtName.getText().toString(), edtPhone.getText().toString(), edtComment.getText().toString(), contactType);
        ApiCallManager.enqueue("contact_us", NorviRex.apiWithHeaders.contactUs(AppUtils.getDeviceId(getActivity()), contactUsRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse resp) {
                AppUtils.dismissDialog(progressDialog);
                // On error the server message is shown and the form is left untouched, so the user
                // can retry.
                if (err != null) {
                    Logger.d("writeContactApi err " + err);
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                } else {
                    try {
                        // The response data is parsed as JSON text, and its "message" value is
                        // toasted, or an empty string if the key is absent. A parse failure is
                        // only printed, with no toast, and the comment is kept.
                        JSONObject jsonObject = new JSONObject(resp.getData().toString());
                        AppUtils.showToast(getActivity(), jsonObject.optString("message"), 2, true);
                        // Only the comment and its counter are reset, so the name and phone stay
                        // filled for another message.
                        edtComment.setText("");
                        txtCount.setText(R.string.words);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
