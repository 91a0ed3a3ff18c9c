/*
 * Shows a dialog listing the teams of one player, titled with that player's name. newInstance
 * stores the player and team list in the fragment arguments, and onCreate reads them back.
 * onCreateDialog inflates the verification layout, binds its views and fills the list through a
 * TeamDataAdapter. The description and verify button are hidden and the note is shown; the close
 * icon dismisses the dialog.
 */
package com.norvirex.norvirex.search;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.TeamData;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

public class TeamListFragment extends DialogFragment implements View.OnClickListener {
    private Context context;
    private View dialogView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.ilCode)
    TextInputLayout ilCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnVerify)
    Button btnVerify;

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.recyclePlayers)
    RecyclerView recyclePlayers;

    /**
     * Set only from the arguments; onCreateDialog needs it non-null for the title, so the fragment
     * must be built through newInstance.
     */
    Player selectedPlayer;
    TeamDataAdapter adapter;
    /**
     * Starts empty and is replaced by the argument list in onCreate.
     */
    ArrayList<TeamData> teams = new ArrayList<>();

    public static TeamListFragment newInstance(Player selectedPlayer, ArrayList<TeamData> teams) {
        TeamListFragment myDialogFragment = new TeamListFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putParcelable("Selected Player", selectedPlayer);
        bundle.putParcelableArrayList("teams", teams);
        myDialogFragment.setArguments(bundle);
        return myDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedPlayer = getArguments().getParcelable("Selected Player");
            teams = getArguments().getParcelableArrayList("teams");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with a plain transaction. Any exception from building or committing it
        // is printed and swallowed, so the dialog just does not appear and the caller does not
        // crash.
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
        // Inflated with no parent because the AlertDialog supplies the window it is placed in.
        View dialogView = inflater.inflate(R.layout.raw_dialog_fragment_add_team_verify, null);

        Logger.d("onCreateDialog ");

        // Fills the @BindView fields through TeamListFragment_ViewBinding; every view field used
        // below is null until this runs.
        ButterKnife.bind(this, dialogView);
        adapter = new TeamDataAdapter(getActivity(), R.layout.raw_players_teams, teams);
        recyclePlayers.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclePlayers.setAdapter(adapter);

        ivClose.setOnClickListener(this);

        // A player whose getName() returns "Blue" gives the title "Blue's Teams".
        tvTitle.setText(selectedPlayer.getName() + "'s Teams");

        tvDesc.setVisibility(View.GONE);
        btnVerify.setVisibility(View.GONE);
        tvNote.setVisibility(View.VISIBLE);


        // Kept in a field as well as handed to the builder, so both refer to the same view.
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
            case R.id.ivClose:
                getDialog().dismiss();
                break;
        }
    }


}
