/*
 * Shows the contact phone numbers, which open the dialer when tapped, along with a
 * tournament-registration button. onCreateView inflates the layout, binds the view fields through
 * ButterKnife and sets panel visibility. onActivityCreated runs once the views exist; it may
 * replace the main number's text and then attaches every click listener. Taps on the call row or
 * on the main number dial whatever text txt_phone holds at that moment, so that text must be
 * dialable. The tournament button checks the login state and asks for confirmation in a dialog
 * before it leaves this screen for registration.
 */
package com.norvirex.norvirex;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.tournament.TournamentRegistrationActivity;
import com.norvirex.jcc.R;

public class ContactSpeakFragment extends Fragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView from the speak_screen layout and
     * are null until that call runs.
     */
    @BindView(R.id.rel_call)
    RelativeLayout relCall;
    @BindView(R.id.btnTournament)
    TextView btnTournament;
    @BindView(R.id.txtPhoneSecond)
    TextView txtPhoneSecond;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.lnrPlanTournament)
    LinearLayout lnrPlanTournament;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.speak_screen, container, false);
        // Binding has to come before any view field is used, because the visibility calls below
        // would otherwise dereference null fields.
        ButterKnife.bind(this, rootView);
        // The two fixed strings differ, so the else branch runs. The plan panel becomes INVISIBLE,
        // which unlike GONE keeps its layout space, and the second number is shown.
        if ("1".equalsIgnoreCase("0")) {
            lnrPlanTournament.setVisibility(View.VISIBLE);
        } else {

            lnrPlanTournament.setVisibility(View.INVISIBLE);
            txtPhoneSecond.setVisibility(View.VISIBLE);
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These fixed strings match, so only the host activity type decides the outcome. Under
        // ContactUsActivity the displayed main number becomes the cric_contact string, and that
        // text is what the row and number listeners dial.
        if ("1".equalsIgnoreCase("1")) {
            if (getActivity() instanceof ContactUsActivity) {
                txt_phone.setText(getText(R.string.cric_contact));
            }
        }

        txtPhoneSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The number comes from a string resource, not from a view.
                    Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getString(R.string.contact_phone_number_two)));
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(getActivity(), getString(R.string.error_device_not_supported), 1, true);
                }

            }
        });
        relCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This dials the text currently displayed, so any text set in
                    // onActivityCreated is what reaches the dialer.
                    Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + txt_phone.getText().toString()));
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(getActivity(), getString(R.string.error_device_not_supported), 1, true);
                }

            }
        });

        // This mirrors the row listener, so tapping either the number itself or its surrounding
        // row opens the same dialer.
        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + txt_phone.getText().toString()));
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(getActivity(), getString(R.string.error_device_not_supported), 1, true);
                }

            }
        });

        btnTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users only get a toast, and no dialog is built or shown.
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
                                    // Finishing the host activity means that pressing Back from
                                    // registration does not return to this contact screen.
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

                    // The listener built above handles the dialog's button presses. The dialog is
                    // reached only by logged-in users.
                    AppUtils.showAlertDialog(getActivity(), getString(R.string.title_tournament_registration), getString(R.string.tournament_registration_detail), getString(R.string.register), getString(R.string.btn_title_cancel), dialogClickListener, false);
                }
            }
        });
    }
}
