/*
 * Shows one team player's skill and role flags as checkable items in a dialog, lets a team admin
 * change them, and hands the result back to the hosting activity. newInstance packs the player,
 * team, flags and list position into the arguments, and onCreate reads them back into fields.
 * onCreateDialog inflates the layout, binds the views, checks the boxes that match the player's
 * skill string and role flags, and shows the remove and verify actions only to admins. Every click
 * goes through onClick: checkbox taps go to toggleCheckbox, which keeps the three batting and
 * bowling roles mutually exclusive and guards the captain and admin boxes, while Done joins the
 * checked codes into a comma list for the host's updatePlayerSkills. The host activity must
 * implement OnPlayerSelectedListener, and the Done path also casts it to TeamProfileActivity.
 */
package com.norvirex.norvirex.matches;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckedTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.login.EditPlayerProfileActivity;
import com.norvirex.norvirex.login.OnPlayerSelectedListener;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.jcc.R;

/**
 * Dialog for viewing and editing a team player's skills and roles.
 */
public class PlayerSkillFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Stored in onAttach and used by toggleCheckbox to show the verify message.
     */
    private Context context;
    /**
     * Taken from the host activity in onCreateDialog and called by the verify and remove actions.
     */
    OnPlayerSelectedListener listener;

    @BindView(R.id.tvVerify)
    TextView tvVerify;

    @BindView(R.id.tvViewProfile)
    TextView tvViewProfile;

    @BindView(R.id.tvRemove)
    TextView tvRemove;

    @BindView(R.id.tvCbBatsman)
    CheckedTextView tvCbBatsman;

    @BindView(R.id.tvCbBowler)
    CheckedTextView tvCbBowler;

    @BindView(R.id.tvCbAllRounder)
    CheckedTextView tvCbAllRounder;

    @BindView(R.id.tvCbKeeper)
    CheckedTextView tvCbKeeper;

    @BindView(R.id.tvCbCaptain)
    CheckedTextView tvCbCaptain;

    @BindView(R.id.tvCbAdmin)
    CheckedTextView tvCbAdmin;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.btnDone)
    Button btnDone;

    @BindView(R.id.ivVerify)
    ImageView ivVerify;

    @BindView(R.id.ivRemove)
    ImageView ivRemove;

    @BindView(R.id.imgPlayer)
    CircleImageView imgPlayer;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.tvPlayerName)
    TextView tvPlayerName;

    /**
     * When false for an admin, the verify action appears and the profile link opens the edit
     * screen; it also blocks granting the admin role.
     */
    boolean isVerified;

    /**
     * Whether the viewing user may edit; it gates every checkbox change and the remove and verify
     * actions.
     */
    boolean isAdmin;

    TeamPlayers player;

    Team team;
    /**
     * Sent back with the player id when the player is removed, so the host can find the matching
     * list row.
     */
    int position;

    /**
     * Creates the dialog for the given player.
     *
     * @param player     the player
     * @param isVerified whether the player is verified
     * @param isAdmin    whether the current user is a team admin
     * @param team       the team
     * @param position   the player's position in the list
     * @return the player skill fragment
     */
    public static PlayerSkillFragment newInstance(TeamPlayers player, boolean isVerified, boolean isAdmin, Team team, int position) {
        // The argument keys written here must match the keys that onCreate reads.
        PlayerSkillFragment fragment = new PlayerSkillFragment();
        Bundle args = new Bundle();
        args.putParcelable("Selected Player", player);
        args.putBoolean("extra_is_verified", isVerified);
        args.putBoolean("extra_is_admin", isAdmin);
        args.putParcelable("team_A", team);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fields keep their defaults: a null player and team, false flags
        // and position 0.
        if (args != null) {
            player = getArguments().getParcelable("Selected Player");
            team = getArguments().getParcelable("team_A");
            isVerified = getArguments().getBoolean("extra_is_verified");
            isAdmin = getArguments().getBoolean("extra_is_admin");
            position = getArguments().getInt("position");
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The dialog supplies the container, so the layout is inflated with no parent and then
        // passed to the builder.
        final View view = inflater.inflate(R.layout.raw_dialog_fragment_playerskill, null);
        // Binding must come before the listener calls below, because the view fields stay null
        // until then.
        ButterKnife.bind(this, view);
        btnCancel.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        tvCbAdmin.setOnClickListener(this);
        tvCbAllRounder.setOnClickListener(this);
        tvCbBatsman.setOnClickListener(this);
        tvCbBowler.setOnClickListener(this);
        tvCbCaptain.setOnClickListener(this);
        tvCbKeeper.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The cast throws ClassCastException if the host activity does not implement
        // OnPlayerSelectedListener.
        listener = (OnPlayerSelectedListener) getActivity();

        if (player != null) {
            // These are substring checks on the stored skill string, so "BOWL,WK" checks the
            // bowler and keeper boxes and leaves the other two clear.
            tvCbBatsman.setChecked(player.getPlayerSkills().contains("BAT"));
            tvCbBowler.setChecked(player.getPlayerSkills().contains("BOWL"));
            tvCbAllRounder.setChecked(player.getPlayerSkills().contains("ALL"));
            tvCbKeeper.setChecked(player.getPlayerSkills().contains("WK"));

            // Role flags are stored as ints, and only the value 1 counts as set.
            tvCbCaptain.setChecked(player.getIsCaptain() == 1);
            tvCbAdmin.setChecked(player.getIsAdmin() == 1);
        }
        tvPlayerName.setText(player.getName());

        if (!AppUtils.isEmptyString(player.getProfilePhoto())) {
            AppUtils.loadImageFromUrl(getContext(), player.getProfilePhoto(), imgPlayer, true, true, -1, false, null, "m", "user_profile/");
        }

        if (isAdmin) {
            tvRemove.setVisibility(View.VISIBLE);
            ivRemove.setVisibility(View.VISIBLE);
        } else {
            tvRemove.setVisibility(View.GONE);
            ivRemove.setVisibility(View.GONE);
        }

        // An admin viewing an unverified player gets the verify action, and the profile link
        // changes to edit mode.
        if (!isVerified && isAdmin) {
            tvVerify.setVisibility(View.VISIBLE);
            ivVerify.setVisibility(View.VISIBLE);
            tvViewProfile.setText("Edit Profile");
            tvVerify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Verify passes the whole player to the listener, while remove below uses the
                    // overload that takes the id and position.
                    listener.onPlayerSelected(player);
                    PlayerSkillFragment.this.getDialog().dismiss();
                }
            });
        } else {
            tvVerify.setVisibility(View.GONE);
            ivVerify.setVisibility(View.GONE);
        }

        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is left to the host; the dialog only reports which player and row, then
                // closes.
                listener.onPlayerSelected(player.getPlayerId(), position);
                PlayerSkillFragment.this.getDialog().dismiss();

            }
        });

        tvViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the visibility test from above, so the label and the screen that opens
                // always agree.
                if (!isVerified && isAdmin) {
                    Intent intent = new Intent(getActivity(), EditPlayerProfileActivity.class);
                    intent.putExtra("Selected Player", player);
                    intent.putExtra("team_name", team);
                    // The edit screen is started through the host with request code 22 so the host
                    // gets the result; any other host starts nothing, but the dialog still closes.
                    if (getActivity() instanceof TeamProfileActivity)
                        ((TeamProfileActivity) getActivity()).startActivityForResult(intent, 22);
                } else {
                    Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);
                    intent.putExtra("myProfile", false);
                    intent.putExtra("playerId", player.getPlayerId());
                    getActivity().startActivity(intent);
                }
                PlayerSkillFragment.this.getDialog().dismiss();
            }
        });

        builder.setView(view);

        return builder.create();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.DialogFragment#show(android.support.v4.app.FragmentManager, java.lang.String)
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Committing with state loss allowed means that showing the dialog after the host has
        // saved its state does not throw, but the dialog may be lost if that state is later
        // restored.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onAttach(android.content.Context)
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Checkbox ids go to toggleCheckbox, Done saves, and Cancel and the close icon both
        // dismiss without saving.
        switch (v.getId()) {
            case R.id.tvCbBatsman:
            case R.id.tvCbBowler:
            case R.id.tvCbAllRounder:
            case R.id.tvCbKeeper:
            case R.id.tvCbCaptain:
            case R.id.tvCbAdmin:
                toggleCheckbox(v);
                break;
            case R.id.btnDone:

                // Build the comma-separated list of skill codes
                String skills = "";
                if (tvCbBatsman.isChecked())
                    skills = "BAT";
                if (tvCbBowler.isChecked()) {
                    if (skills.equalsIgnoreCase("")) {
                        skills = "BOWL";
                    } else {
                        skills += ",BOWL";
                    }
                }
                if (tvCbAllRounder.isChecked()) {
                    if (skills.equalsIgnoreCase("")) {
                        skills = "ALL";
                    } else {
                        skills += ",ALL";
                    }
                }
                if (tvCbKeeper.isChecked()) {
                    if (skills.equalsIgnoreCase("")) {
                        skills = "WK";
                    } else {
                        skills += ",WK";
                    }
                }
                // The role flags are written onto the shared player object before it goes to the
                // host with the skill string.
                player.setIsAdmin(tvCbAdmin.isChecked() ? 1 : 0);
                player.setIsCaptain(tvCbCaptain.isChecked() ? 1 : 0);
                ((TeamProfileActivity) getActivity()).updatePlayerSkills(skills, player.getPlayerId(), player);
                PlayerSkillFragment.this.getDialog().dismiss();
                break;
            // Any boxes toggled before Cancel or close are discarded, because only Done reads
            // them.
            case R.id.btnCancel:
                PlayerSkillFragment.this.getDialog().dismiss();
                break;
            case R.id.ivClose:
                PlayerSkillFragment.this.getDialog().dismiss();
                break;
        }
    }

    /**
     * Toggles a skill or role checkbox; only admins may change them.
     *
     * @param v the clicked checkbox
     */
    private void toggleCheckbox(View v) {
        // For non-admins every tap is ignored, so the boxes keep the values set in onCreateDialog.
        if (!isAdmin)
            return;
        switch (v.getId()) {
            case R.id.tvCbBatsman:
                // Batsman, bowler and all-rounder are exclusive: checking one clears the other
                // two, and unchecking it leaves all three clear.
                if (tvCbBatsman.isChecked())
                    tvCbBatsman.setChecked(false);
                else {
                    tvCbBatsman.setChecked(true);
                    tvCbBowler.setChecked(false);
                    tvCbAllRounder.setChecked(false);
                }
                break;

            case R.id.tvCbBowler:
                if (tvCbBowler.isChecked())
                    tvCbBowler.setChecked(false);
                else {
                    tvCbBowler.setChecked(true);
                    tvCbBatsman.setChecked(false);
                    tvCbAllRounder.setChecked(false);
                }
                break;

            case R.id.tvCbAllRounder:
                if (tvCbAllRounder.isChecked())
                    tvCbAllRounder.setChecked(false);
                else {
                    tvCbAllRounder.setChecked(true);
                    tvCbBatsman.setChecked(false);
                    tvCbBowler.setChecked(false);
                }
                break;
            case R.id.tvCbKeeper:
                // The keeper box toggles on its own and can be combined with any of the three
                // batting and bowling roles.
                if (tvCbKeeper.isChecked())
                    tvCbKeeper.setChecked(false);
                else
                    tvCbKeeper.setChecked(true);
                break;
            case R.id.tvCbCaptain:
                // A player already saved as captain cannot be unchecked here; a player who is not
                // yet captain can be toggled either way until Done.
                if (tvCbCaptain.isChecked() && (player.getIsCaptain() == 1))
                    return;
                if (tvCbCaptain.isChecked())
                    tvCbCaptain.setChecked(false);
                else
                    tvCbCaptain.setChecked(true);
                break;
            case R.id.tvCbAdmin:

                // The current user cannot remove their own admin role
                if (tvCbAdmin.isChecked() && (NorviRex.getInstance().getCurrentUser().getUserId() == player.getPlayerId()))
                    return;

                // Checking is allowed only for a verified player, and an unverified player gets a
                // toast instead; unchecking is blocked above only for the current user's own
                // entry.
                if (tvCbAdmin.isChecked())
                    tvCbAdmin.setChecked(false);
                else if (isVerified) {
                    tvCbAdmin.setChecked(true);
                } else
                    AppUtils.showToast(context, context.getString(R.string.verify_player_msg), Toast.LENGTH_LONG, false);
                break;
        }
    }


}
