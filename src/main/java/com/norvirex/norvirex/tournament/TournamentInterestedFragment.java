/*
 * Shows a small dialog where the current user types why they are interested in a tournament and
 * posts it to the server. onCreateDialog inflates the layout, binds the views, reads the
 * tournament id and name from the fragment arguments and routes both buttons to onClick. OK calls
 * submitInterest, which enqueues the request under the key "set_interested", and onStop cancels
 * that same key. A successful response closes the dialog and shows a confirmation, while an error
 * is only logged and leaves the dialog open.
 */
package com.norvirex.norvirex.tournament;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.TournamentInterest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.User;
import com.norvirex.jcc.R;
import com.orhanobut.logger.Logger;

public class TournamentInterestedFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.edtTournamentInterest)
    EditText edtTournamentInterest;

    public static String interestTitle;
    private int tournamentId;
    private String tournamentName;
    private int dialogWidth;

    public static TournamentInterestedFragment newInstance(String strInterestTitle) {
        TournamentInterestedFragment fragment = new TournamentInterestedFragment();

        // The title is stored in a static field, not in the fragment arguments, so it is shared by
        // every instance and the latest call sets it.
        interestTitle = strInterestTitle;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.raw_interested_tournament, null);

        // Binding has to happen before the buttons are used below, because the bound fields are
        // null until then.
        ButterKnife.bind(this, rootView);

        // The caller must supply these arguments, since newInstance does not set them; a missing
        // "tournament_id" reads as 0 and a missing "TOURNAMENT NAME" as null.
        Bundle b = getArguments();
        tournamentId = b.getInt("tournament_id", 0);
        tournamentName = b.getString("TOURNAMENT NAME");

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // 30% of the screen width
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 30 *
        // 1080 / 100 = 324.
        dialogWidth = 30 * metrics.widthPixels / 100;

        builder.setView(rootView);
        AlertDialog alertDialog = builder.create();


        return alertDialog;
    }

    @Override
    public void show(FragmentManager m, String strInterestTitle) {
        // Adds the fragment under the given tag in its own transaction and commits it, replacing
        // the base show behaviour.
        FragmentTransaction ft = m.beginTransaction();
        ft.add(this, strInterestTitle);
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.btnOk:
                submitInterest();
                break;
            case R.id.btnCancel:
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onStop() {
        // Cancelling before super.onStop keeps a pending submit from calling back into a stopped
        // dialog.
        ApiCallManager.cancelCall("set_interested");
        super.onStop();
    }

    private void submitInterest() {

        User user = NorviRex.getInstance().getCurrentUser();

        // The typed text is trimmed, so leading and trailing spaces are never sent.
        TournamentInterest request = new TournamentInterest(tournamentId,tournamentName,user,edtTournamentInterest.getText().toString().trim());

        // The device id and the second access token go with the request, and the "set_interested"
        // key links this call to the cancel in onStop.
        ApiCallManager.enqueue("set_interested", NorviRex.apiWithHeaders.setTournamentAsInterested(AppUtils.getDeviceId(getActivity()),NorviRex.getInstance().getAccessToken2(),request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("err " + err);
                }

                else {
                    // Any exception from dismissing or showing the message is printed rather than
                    // thrown, so a late response cannot crash the callback.
                    try {

                        // The dialog may already be gone when the response arrives, hence the null
                        // check.
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        AppUtils.showMessage(getActivity(), getString(R.string.request_sent), 2, true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
