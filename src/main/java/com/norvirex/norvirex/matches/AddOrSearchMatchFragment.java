/*
 * Provides two ways to get a team, searching in SearchActivity (request 11) or adding one by name
 * on the server, and both end in chooseTeam. For a match, chooseTeam opens the playing squad
 * screen (request 12) and keeps the team in selectedTeam until that screen returns OK. Only then
 * is the team handed back, together with the squad screen's own extras. The host activity's intent
 * supplies tournament_id, teamId and is_tournament_match, and is_tournament_match decides whether
 * the squad step happens at all.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.AddTeamRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.search.SearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds a team through SearchActivity or adds a new one by name for the match. The chosen team
 * goes on to its playing squad, and then back to the screen that asked for a team as
 * "Selected Team". A team added to a tournament ("is_tournament_match") has no match, so it goes
 * straight back.
 */
public class AddOrSearchMatchFragment extends Fragment {

    /**
     * Told which team was chosen here.
     */
    public interface OnTeamSelectedListener {
        /**
         * chooseTeam calls this on the host activity, if it implements the interface, before
         * either returning a result or opening the squad screen.
         */
        void onTeamSelected(Team team);
    }

    private EditText edtTeamName;
    /**
     * Holds the team between chooseTeam and the request 12 result, where it is attached to the
     * returned intent.
     */
    private Team selectedTeam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_or_search_team, container, false);
        edtTeamName = (EditText) view.findViewById(R.id.edtTeamName);
        ((Button) view.findViewById(R.id.btnSearchTeam)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("extra_search_type", "team");
                intent.putExtra("hasAddOption", true);
                // Passes the host's extras on to the search. Absent values become 0 or false.
                intent.putExtra("teamId", getActivity().getIntent().getIntExtra("teamId", 0));
                intent.putExtra("tournament_id", getActivity().getIntent().getIntExtra("tournament_id", 0));
                intent.putExtra("is_tournament_match", getActivity().getIntent().getBooleanExtra("is_tournament_match", false));
                if (getActivity() instanceof TeamSelectionActivity) {
                    // Only a TeamSelectionActivity host can supply the ids of teams already
                    // chosen. Other hosts send none.
                    intent.putExtra("extra_team_ids", ((TeamSelectionActivity) getActivity()).getSelectedTeamIds());
                }
                // Request code 11 is matched in onActivityResult.
                startActivityForResult(intent, 11);
            }
        });
        ((Button) view.findViewById(R.id.btnAddTeam)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTeam(edtTeamName.getText().toString().trim());
            }
        });
        return view;
    }

    private void addTeam(String name) {
        // An empty name shows a toast and sends no request.
        if (AppUtils.isEmptyString(name)) {
            AppUtils.showToast(getActivity(), getString(R.string.error_enter_team_name), 1, false);
            return;
        }
        int tournamentId = getActivity().getIntent().getIntExtra("tournament_id", 0);
        final Dialog dialog = AppUtils.showProgress(getActivity(), true);
        ApiCallManager.enqueue("add_team", NorviRex.apiWithHeaders.addTeam(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), new AddTeamRequest(name, "", tournamentId > 0 ? String.valueOf(tournamentId) : "")),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse response) {
                        AppUtils.hideProgress(dialog);
                        if (err != null) {
                            AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                            return;
                        }
                        try {
                            // The Gson object is turned into an org.json object through its JSON
                            // text, because Team is built from the latter. On a parse error the
                            // stack trace is printed and no team is chosen.
                            chooseTeam(new Team(new JSONObject(((JsonObject) response.getData()).toString())));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void chooseTeam(Team team) {
        selectedTeam = team;
        if (getActivity() instanceof OnTeamSelectedListener) {
            ((OnTeamSelectedListener) getActivity()).onTeamSelected(team);
        }
        // A tournament team skips the squad step and is returned at once with from_search set to
        // true.
        if (getActivity().getIntent().getBooleanExtra("is_tournament_match", false)) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("Selected Team", team).putExtra("from_search", true));
            getActivity().finish();
            return;
        }
        Intent intent = new Intent(getActivity(), PlayingSquadActivityNew.class);
        // The Team object itself travels under the "selected_team_name" key.
        intent.putExtra("selected_team_name", team);
        startActivityForResult(intent, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // A result without "Selected Team" carries the typed search text under "search", and
            // that text becomes the new team's name.
            if (data.hasExtra("Selected Team")) {
                chooseTeam((Team) data.getParcelableExtra("Selected Team"));
            } else {
                addTeam(data.getStringExtra("search"));
            }
        }
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            // The squad screen's result intent is reused, so the caller receives its extras plus
            // the team and the from_search flag.
            data.putExtra("Selected Team", selectedTeam);
            data.putExtra("from_search", true);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
