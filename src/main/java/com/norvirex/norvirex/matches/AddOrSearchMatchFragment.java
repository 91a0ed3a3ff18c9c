package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Finds a team by name or adds a new one for the match. The chosen team goes on to its playing
 * squad, and then back to the screen that asked for a team as "Selected Team".
 */
public class AddOrSearchMatchFragment extends Fragment {

    /**
     * Told which team was chosen here.
     */
    public interface OnTeamSelectedListener {
        void onTeamSelected(Team team);
    }

    private EditText edtTeamName;
    private TeamGridAdapter adapter;
    private final ArrayList<Team> teams = new ArrayList<>();
    private Team selectedTeam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_or_search_team, container, false);
        edtTeamName = (EditText) view.findViewById(R.id.edtTeamName);
        RecyclerView rvTeams = (RecyclerView) view.findViewById(R.id.rvTeams);
        rvTeams.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new TeamGridAdapter(R.layout.raw_team_data_grid_activity, teams, getActivity(), false);
        rvTeams.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                adapter.setSelectedPosition(position);
                chooseTeam(teams.get(position));
            }
        });
        rvTeams.setAdapter(adapter);
        ((Button) view.findViewById(R.id.btnSearchTeam)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTeams(edtTeamName.getText().toString().trim());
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

    private void searchTeams(String name) {
        if (AppUtils.isEmptyString(name)) {
            AppUtils.showToast(getActivity(), getString(R.string.error_enter_team_name), 1, false);
            return;
        }
        ApiCallManager.enqueue("search_team", NorviRex.apiWithHeaders.searchTeam(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), name, null, null, 20), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }
                teams.clear();
                try {
                    JSONArray array = new JSONArray(String.valueOf(response.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        teams.add(new Team(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void addTeam(String name) {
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
        Intent intent = new Intent(getActivity(), PlayingSquadActivityNew.class);
        intent.putExtra("selected_team_name", team);
        startActivityForResult(intent, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            data.putExtra("Selected Team", selectedTeam);
            data.putExtra("from_search", true);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
