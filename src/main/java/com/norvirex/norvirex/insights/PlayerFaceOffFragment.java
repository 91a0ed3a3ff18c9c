/*
 * Shows one direction of a head-to-head between two players, chosen by the "batsman" argument: the
 * player batting against a chosen bowler, or bowling to a chosen batsman. After the view is
 * created, setFaceOffData sets the title and calls the matching batting or bowling endpoint. The
 * answer is parsed with Gson and passed to showData, which fills a three-column stat grid, a
 * total-outs line and a list of dismissal types. showData ends by telling a FaceOffFragment2
 * parent whether the stat grid has data.
 */
package com.norvirex.norvirex.insights;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.BattingPlayerFaceOff;
import com.norvirex.norvirex.model.BowlingPlayerFaceOff;
import com.norvirex.norvirex.model.OutsGraphData;
import com.norvirex.norvirex.model.TitleValueModel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * One face-off page of FaceOffFragment2: argument "batsman" true shows the player batting against
 * the chosen bowler, false the player bowling to the chosen batsman. Data comes from the face-off
 * batting/bowling insights; the page tells its parent whether it has data to share.
 */
public class PlayerFaceOffFragment extends Fragment {
    /**
     * Read in onViewCreated: with no arguments it is false, while arguments that lack the key give
     * true.
     */
    private boolean batsman;
    private TextView tvFaceOffTitle, tvTotalOuts, tvNoData;
    private RecyclerView rvFaceOffStats, rvOutTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_face_off, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        batsman = getArguments() != null && getArguments().getBoolean("batsman", true);
        tvFaceOffTitle = view.findViewById(R.id.tvFaceOffTitle);
        tvTotalOuts = view.findViewById(R.id.tvTotalOuts);
        tvNoData = view.findViewById(R.id.tvNoData);
        rvFaceOffStats = view.findViewById(R.id.rvFaceOffStats);
        rvOutTypes = view.findViewById(R.id.rvOutTypes);
        // Stats are laid out in three columns; nested scrolling is turned off on both lists so
        // they move with their parent rather than scrolling on their own.
        rvFaceOffStats.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvOutTypes.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvFaceOffStats.setNestedScrollingEnabled(false);
        rvOutTypes.setNestedScrollingEnabled(false);
    }

    /**
     * Loads the face-off of playerId (named name) against secondPlayerId (named secondPlayerName).
     */
    public void setFaceOffData(String name, int playerId, int secondPlayerId, String secondPlayerName) {
        // Must be called after onViewCreated, since it uses the views and the batsman flag set
        // there; for example, batsman true picks the batsman-vs title and the batting endpoint.
        tvFaceOffTitle.setText(getString(batsman ? R.string.face_off_batsman_vs : R.string.face_off_bowler_vs, name, secondPlayerName));
        ApiCallManager.enqueue(batsman ? "get_player_faceoff_batting" : "get_player_faceoff_bowling",
                batsman ? NorviRex.apiWithHeaders.getPlayerFaceOffBattingInsight(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerId, secondPlayerId)
                        : NorviRex.apiWithHeaders.getPlayerFaceOffBowlingInsight(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerId, secondPlayerId),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse response) {
                        // A detached fragment has no activity, so a late answer is ignored before
                        // any view update or getString call.
                        if (getActivity() == null) {
                            return;
                        }
                        if (err != null) {
                            Logger.d("face off err " + err);
                            // An error is shown the same way as an answer with no data, which also
                            // reports false to the parent.
                            showData(null, null, null);
                            return;
                        }
                        String json = ((JsonObject) response.getData()).toString();
                        if (batsman) {
                            BattingPlayerFaceOff faceOff = new Gson().fromJson(json, BattingPlayerFaceOff.class);
                            showData(faceOff.getBattingStat(), faceOff.getTotalOuts(), faceOff.getOutsGraphData());
                        } else {
                            BowlingPlayerFaceOff faceOff = new Gson().fromJson(json, BowlingPlayerFaceOff.class);
                            // The bowling model also supplies its stats through getBattingStat,
                            // and they fill the same grid.
                            showData(faceOff.getBattingStat(), faceOff.getTotalOuts(), faceOff.getOutsGraphData());
                        }
                    }
                });
    }

    private void showData(List<TitleValueModel> stats, String totalOuts, List<OutsGraphData> outs) {
        // Only the stat list decides hasData; total outs and dismissal types are shown either way,
        // so outs without stats still report no data.
        boolean hasData = stats != null && stats.size() > 0;
        tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
        rvFaceOffStats.setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (hasData) {
            rvFaceOffStats.setAdapter(new TitleValueAdapter3(getActivity(), R.layout.raw_team_insights_statistic, stats));
        }
        // A missing or empty total clears the line instead of showing the formatted text.
        tvTotalOuts.setText(AppUtils.isEmptyString(totalOuts) ? "" : getString(R.string.face_off_total_outs, totalOuts));
        // Each dismissal type becomes a title and count row; null outs gives an empty list, which
        // replaces any rows shown before.
        List<TitleValueModel> outTypes = new ArrayList<>();
        if (outs != null) {
            for (OutsGraphData out : outs) {
                outTypes.add(new TitleValueModel(out.getDismisstypeType(), String.valueOf(out.getTotalOuts())));
            }
        }
        rvOutTypes.setAdapter(new TitleValueAdapter(R.layout.raw_go_pro_feature, outTypes, 1));

        // Only a FaceOffFragment2 parent gets the flag, and this page's direction chooses whether
        // the batsman flag or the bowler flag is updated.
        if (getParentFragment() instanceof FaceOffFragment2) {
            if (batsman) {
                ((FaceOffFragment2) getParentFragment()).updateBatsmanFlag(hasData);
            } else {
                ((FaceOffFragment2) getParentFragment()).updateBowlerFlag(hasData);
            }
        }
    }
}
