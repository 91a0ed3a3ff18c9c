package com.norvirex.norvirex.insights;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.TitleValueModel;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Tournaments whose insights the user viewed (loadTournaments) or the sample tournaments of the
 * insights trial (loadTrialData). A row opens that tournament's insights.
 */
public class TournamentInsightsFragment2 extends Fragment {
    private static final int PAGE_SIZE = 20;
    private RecyclerView rvHistory;
    private TextView tvNoData;
    final ArrayList<TitleValueModel> tournaments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insight_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvHistory = view.findViewById(R.id.rvHistory);
        tvNoData = view.findViewById(R.id.tvNoData);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), TournamentInsightsActivityKt.class);
                intent.putExtra("tournament_id", tournaments.get(position).getId());
                intent.putExtra("tournament_name", tournaments.get(position).getTitle());
                startActivity(intent);
            }
        });
    }

    /** One page of the tournaments whose insights the user viewed; refresh replaces the list. */
    public void loadTournaments(Long page, Long datetime, boolean refresh) {
        load("get_tournament_insights_history", NorviRex.apiWithHeaders.getTournamentInsightHistory(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), page, datetime, PAGE_SIZE), refresh || page == null);
    }

    /** One page of the trial's sample tournaments; refresh replaces the list. */
    public void loadTrialData(Long page, Long datetime, boolean refresh) {
        load("get_trial_tournaments", NorviRex.apiWithHeaders.getInsightTrialData(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), "tournament", page, datetime, PAGE_SIZE), refresh || page == null);
    }

    private void load(final String tag, Call<JsonObject> call, final boolean replace) {
        ApiCallManager.enqueue(tag, call, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    Logger.d(tag + " err " + err);
                    tvNoData.setVisibility(tournaments.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
                if (replace) {
                    tournaments.clear();
                }
                try {
                    JSONArray array = new JSONArray(((JsonArray) response.getData()).toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        TitleValueModel tournament = new TitleValueModel(obj.optString("tournament_name"), obj.optString("city_name"));
                        tournament.setId(obj.optInt("tournament_id"));
                        tournaments.add(tournament);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tvNoData.setVisibility(tournaments.isEmpty() ? View.VISIBLE : View.GONE);
                rvHistory.setAdapter(new TitleValueAdapter(R.layout.raw_go_pro_feature, tournaments, 1));
            }
        });
    }
}
