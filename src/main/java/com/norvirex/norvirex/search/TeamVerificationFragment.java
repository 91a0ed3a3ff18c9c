/*
 * Shows a team's players in a dialog and, in verified mode, lets the user pick one player and
 * confirm by typing the last five characters of that player's mobile number. newInstance packs the
 * team, player list and mode flag into arguments, and onCreate unpacks them. onCreateDialog builds
 * the view and the PlayerSelectAdapter, and adds row click handling only in verified mode.
 * Selecting a player reveals the code section. A matching code returns the team to the activity as
 * an OK result and finishes it.
 */
package com.norvirex.norvirex.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

public class TeamVerificationFragment extends DialogFragment implements View.OnClickListener {
    private Context context;
    private View dialogView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.ilCode)
    TextInputLayout ilCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    @BindView(R.id.btnResendCode)
    Button btnResendCode;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.recyclePlayers)
    RecyclerView recyclePlayers;
    @BindView(R.id.layNumber)
    LinearLayout layNumber;
    @BindView(R.id.tvSelectedPlayerInfo)
    TextView tvSelectedPlayerInfo;
    /**
     * team, players and isVerified come only from the arguments; team must be non-null for the
     * title.
     */
    Team team;
    /**
     * Also passed to the adapter as its tick flag, so ticks appear only in verified mode.
     */
    boolean isVerified;
    PlayerSelectAdapter adapter;

    /**
     * Replaced by the argument list in onCreate; the adapter is handed that same list.
     */
    List<Player> players = new ArrayList<>();

    public static TeamVerificationFragment newInstance(Team team, ArrayList<Player> players, boolean isVerified) {
        TeamVerificationFragment myDialogFragment = new TeamVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Selected Team", team);
        bundle.putParcelableArrayList("player_list", players);
        bundle.putBoolean("extra_is_verified", isVerified);
        myDialogFragment.setArguments(bundle);
        return myDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            team = getArguments().getParcelable("Selected Team");
            players = getArguments().getParcelableArrayList("player_list");
            isVerified = getArguments().getBoolean("extra_is_verified");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the transaction is printed and swallowed, leaving the dialog unshown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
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
        int style = DialogFragment.STYLE_NO_FRAME;
        setStyle(style, R.style.DialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.getActivity());
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.raw_dialog_fragment_add_team_verify, null);

        Logger.d("onCreateDialog ");

        // Fills the @BindView fields through TeamVerificationFragment_ViewBinding; the listeners
        // below would hit null views without it.
        ButterKnife.bind(this, dialogView);
        btnResendCode.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        ivClose.setOnClickListener(this);


        adapter = new PlayerSelectAdapter(getActivity(), R.layout.raw_verify_team_player, players, isVerified);
        recyclePlayers.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclePlayers.setAdapter(adapter);

        if (isVerified) {
            // Added only in verified mode; in the other mode rows cannot be selected and the code
            // section keeps its state from the layout.
            recyclePlayers.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The outer adapter is named explicitly because the callback parameter of the
                    // same name hides the field. selectPosition toggles, so tapping the selected
                    // row again clears selectedPlayer.
                    TeamVerificationFragment.this.adapter.selectPosition(position);

                    if (TeamVerificationFragment.this.adapter.selectedPlayer != null) {
                        // The code section is shown for a selection and hidden when the tap
                        // cleared it.
                        layNumber.setVisibility(View.VISIBLE);
                        etCode.requestFocus();
                        etCode.setFocusable(true);
                        tvSelectedPlayerInfo.setText(getString(R.string.selected_player_info, TeamVerificationFragment.this.adapter.selectedPlayer.getName()));
                    } else {
                        layNumber.setVisibility(View.GONE);
                    }

                }
            });

            tvTitle.setText(getString(R.string.play_with_team, team.getName()));
            // The message string is parsed as HTML so its markup is rendered.
            tvDesc.setText(Html.fromHtml(getString(R.string.play_with_team_msg)));
        } else {
            // In list-only mode the title is just the team name, and the description and verify
            // button are hidden.
            tvTitle.setText(team.getName());

            tvDesc.setVisibility(View.GONE);
            btnVerify.setVisibility(View.GONE);
        }


        this.dialogView = dialogView;
        alertDialog.setView(dialogView);
        return alertDialog.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnVerify:
                // A player must be chosen first; otherwise a toast asks for one and the input is
                // not checked.
                if (adapter.selectedPlayer != null) {
                    if (validateCodeInput())
                        verifyPlayerCode(adapter.selectedPlayer);
                } else
                    AppUtils.showToast(getActivity(), getString(R.string.error_msg_please_select_any_player), Toast.LENGTH_LONG, false);

                break;
            case R.id.ivClose:
                getDialog().dismiss();
                break;
        }
    }

    private void verifyPlayerCode(Player player) {
        // Takes the last five characters of the mobile number, so a mobile of "9876543210" yields
        // "43210"; the number needs at least five characters.
        String cPlayerCode = player.getMobile().substring(player.getMobile().length() - 5, player.getMobile().length());
        // Compared against the untrimmed input, ignoring case: "43210" matches, " 43210" does not.
        if (cPlayerCode.equalsIgnoreCase(etCode.getText().toString())) {
            // The result carries the team and a from_search flag. The dialog is then dismissed and
            // the hosting activity finished, so its caller receives the result.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Selected Team", team);
            returnIntent.putExtra("from_search", true);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getDialog().dismiss();
            getActivity().finish();
        } else {
            // A mismatch only shows a toast; the dialog stays open for another try.
            AppUtils.showToast(getActivity(), getString(R.string.error_player_verify_by_number), Toast.LENGTH_LONG, true);
        }
    }

    private boolean validateCodeInput() {
        // The keyboard is hidden before the check, whatever the outcome.
        AppUtils.hideKeyboard(getActivity(), etCode);
        // Whitespace-only input counts as empty and shows the hint as an error on the input
        // layout.
        if (etCode.getText().toString().trim().isEmpty()) {
            ilCode.setError(getString(R.string.hint_code_last_5));
            etCode.requestFocus();
            return false;
        } else {
            // Disabling the error removes any message left from an earlier failed attempt.
            ilCode.setErrorEnabled(false);
            return true;
        }
    }

}
