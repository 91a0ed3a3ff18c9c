/*
 * Provides two ways to get a player, searching in SearchActivity (request 2) or creating one on
 * the server from a name, a country code and a mobile number. A search that returns a chosen
 * player ends this screen, with the search's result intent as its own result. A search that
 * returns only text puts that text in the name field so the user can finish adding the player.
 * createPlayer links the new player to the team passed in the host intent as "team_name", when
 * that extra exists, and returns the player under "Selected Player".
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
import com.norvirex.norvirex.api.request.CreatePlayerRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.search.SearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a new player to the team by name and mobile number, or finds one through SearchActivity;
 * the player goes back to the caller as "Selected Player".
 */
public class AddOrSearchPlayerFragment extends Fragment {

    private EditText edtName;
    private EditText edtCountryCode;
    private EditText edtMobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_or_search_player, container, false);
        edtName = (EditText) view.findViewById(R.id.edtName);
        edtCountryCode = (EditText) view.findViewById(R.id.edtCountryCode);
        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        ((Button) view.findViewById(R.id.btnAddPlayer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPlayer();
            }
        });
        ((Button) view.findViewById(R.id.btnSearchPlayer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("extra_search_type", "player");
                intent.putExtra("hasAddOption", true);
                // Forwards the host's isAddScorer flag to the search, false when absent.
                intent.putExtra("isAddScorer", getActivity().getIntent().getBooleanExtra("isAddScorer", false));
                startActivityForResult(intent, 2);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("Selected Player")) {
                // The search's intent is passed on unchanged, so the caller reads "Selected
                // Player" from it.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else {
                // Only the name is filled in. A mobile number is still needed before createPlayer
                // accepts the entry.
                edtName.setText(data.getStringExtra("search"));
            }
        }
    }

    private void createPlayer() {
        String name = edtName.getText().toString().trim();
        String mobile = edtMobile.getText().toString().trim();
        // Name and mobile are both required. The country code is not checked and may be sent
        // empty.
        if (AppUtils.isEmptyString(name) || AppUtils.isEmptyString(mobile)) {
            AppUtils.showToast(getActivity(), getString(R.string.error_player_name_mobile), 1, false);
            return;
        }
        // With no "team_name" extra, the team id is sent as an empty string.
        Team team = getActivity().getIntent().getParcelableExtra("team_name");
        CreatePlayerRequest request = new CreatePlayerRequest(edtCountryCode.getText().toString().trim(), mobile, name,
                team != null ? String.valueOf(team.getPk_teamID()) : "");
        final Dialog dialog = AppUtils.showProgress(getActivity(), true);
        ApiCallManager.enqueue("create_player", NorviRex.apiWithHeaders.createPlayer(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }
                try {
                    // Converted through its JSON text for the org.json Player constructor. On a
                    // parse error the trace is printed and the screen stays open with no result
                    // set.
                    Player player = new Player(new JSONObject(((JsonObject) response.getData()).toString()));
                    Intent data = new Intent();
                    data.putExtra("Selected Player", player);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
