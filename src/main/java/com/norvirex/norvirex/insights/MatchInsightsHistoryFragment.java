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
 * Matches whose insights the user bought (loadMatchHistory) or the sample matches of the insights
 * trial (loadTrialMatches). A row opens that match's insights.
 */
public class MatchInsightsHistoryFragment extends Fragment {
    private static final int PAGE_SIZE = 20;
    private RecyclerView rvHistory;
    private TextView tvNoData;
    final ArrayList<TitleValueModel> matches = new ArrayList<>();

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
                Intent intent = new Intent(getActivity(), PastMatchInsightActivityKT.class);
                intent.putExtra("match_id", matches.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /** One page of the matches whose insights the user bought; refresh replaces the list. */
    public void loadMatchHistory(Long page, Long datetime, boolean refresh) {
        load("get_match_insights_history", NorviRex.apiWithHeaders.getMatchInsightHistory(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), page, datetime, PAGE_SIZE), refresh || page == null);
    }

    /** One page of the trial's sample matches; refresh replaces the list. */
    public void loadTrialMatches(Long page, Long datetime, boolean refresh) {
        load("get_trial_matches", NorviRex.apiWithHeaders.getInsightTrialData(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), "match", page, datetime, PAGE_SIZE), refresh || page == null);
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
                    tvNoData.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
                if (replace) {
                    matches.clear();
                }
                try {
                    JSONArray array = new JSONArray(((JsonArray) response.getData()).toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        TitleValueModel match = new TitleValueModel(getString(R.string.insights_history_match_title,
                                obj.optString("team_a_name"), obj.optString("team_b_name")), obj.optString("match_date"));
                        match.setId(obj.optInt("match_id"));
                        matches.add(match);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tvNoData.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
                rvHistory.setAdapter(new TitleValueAdapter(R.layout.raw_go_pro_feature, matches, 1));
            }
        });
    }
}
