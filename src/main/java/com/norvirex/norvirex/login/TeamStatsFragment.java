/*
 * Shows a team's statistics in a three-column grid and controls access to the team insights
 * screen. refreshStats stores the team id and four query parameters, then after 400 ms clears the
 * old adapter and list and calls fetchTeamStats. The response handler drops replies to superseded
 * requests, parses each row into a StatesModel and rebuilds the grid through initAdapter.
 * captureWithText and the storage-permission callback draw rootView into a bitmap with the bottom
 * bar hidden.
 */
package com.norvirex.norvirex.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.norvirex.insights.RegisteredDevicesDialog;
import com.norvirex.norvirex.insights.TeamInsighsActivity;
import com.norvirex.norvirex.model.StatesModel;
import com.norvirex.norvirex.model.User;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TeamStatsFragment extends Fragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.btn_ViewInsights)
    TextView btnLogin;
    @BindView(R.id.lnr_btm)
    LinearLayout lnrBtm;
    View rootView;
    @BindView(R.id.rvStates)
    RecyclerView recyclerBatsmen;
    List<StatesModel> statesList = new ArrayList<>();

    private StatesAdapter adapter;
    private String shareText = "";
    /**
     * Each fetch increments this counter and a reply is applied only if its captured id still
     * matches. After two quick refreshes (ids 1 and 2), the reply to request 1 is ignored.
     */
    private int statsRequestId = 0;

    /**
     * Must hold a numeric string, because fetchTeamStats passes it to Integer.parseInt, which
     * throws NumberFormatException otherwise.
     */
    String teamId = "0";
    private String statsParam1;
    private String statsParam2;
    private String statsParam3;
    private String statsParam4;

    public TeamStatsFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_states_list, container, false);
        // Fills the @BindView fields through TeamStatsFragment_ViewBinding, so it must run before
        // the next lines touch recyclerBatsmen or txt_error.
        ButterKnife.bind(this, rootView);
        recyclerBatsmen.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerBatsmen.setNestedScrollingEnabled(true);
        txt_error.setText("No statistics found.");
        if ("1".equalsIgnoreCase("0")) {
            lnrBtm.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Checks run in order. A logged-out user gets a login message. A pro user on a valid device
     * opens TeamInsighsActivity with teamId. A pro user on any other device gets the
     * registered-devices dialog. A non-pro user goes to the upgrade screen tagged TEAM_STAT_PRO.
     */
    @OnClick(R.id.btn_ViewInsights)
    void showPlayerInsights() {
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showMessage(getActivity(), getString(R.string.please_login_msg), 3, false);
        } else {
            User user = NorviRex.getInstance().getCurrentUser();
            if (user.getIsPro() == 1) {
                if (user.getIsValidDevice() == 1) {
                    Intent myInsights = new Intent(getActivity(), TeamInsighsActivity.class);
                    myInsights.putExtra("teamId", teamId);
                    startActivity(myInsights);

                    // An analytics failure is caught and printed, so it cannot interrupt the
                    // navigation that has already started.
                    try {
                        AnalyticsHelper.getInstance(getActivity()).logEvent("From_Team_Profile_Stats_To_Team_Insights");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    FragmentManager fm = getChildFragmentManager();
                    RegisteredDevicesDialog registeredDevicesDialog = RegisteredDevicesDialog.Companion.newInstance();
                    registeredDevicesDialog.setStyle(1, 0);
                    registeredDevicesDialog.setCancelable(true);
                    registeredDevicesDialog.show(fm, "fragment_alert");
                }
            } else {
                Intent intent = new Intent(getActivity(), GoProActivityKt.class);
                intent.putExtra("pro_from_tag", "TEAM_STAT_PRO");
                intent.putExtra("isCallFrom", "team");
                startActivity(intent);
                AppUtils.applyActivityTransition(getActivity(), true);
            }
        }
    }

    /**
     * Builds a new StatesAdapter over the shared statesList on every call, so the grid always
     * shows the list as parsed by the latest accepted response.
     */
    private void initAdapter() {
        adapter = new StatesAdapter(getActivity(), R.layout.raw_player_states, statesList);
        recyclerBatsmen.setAdapter(adapter);

        recyclerBatsmen.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // item clicks are not handled
            }
        });
        // The empty message appears only when the response held no parseable rows.
        if (statesList != null && statesList.size() == 0) {
            txt_error.setVisibility(View.VISIBLE);
            txt_error.setPadding(0, 0, 0, 175);
            txt_error.setText("No team statistics found.");
        } else {
            txt_error.setVisibility(View.GONE);
        }
    }

    /**
     * The text is only stored in shareText and captureView does not read it. Returns null if the
     * capture fails.
     */
    public Bitmap captureWithText(String shareText) {
        this.shareText = shareText;
        return captureView(rootView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Logger.d("requestCode " + requestCode);
        // When the storage write permission is granted, the root view is captured; otherwise a
        // "permission not granted" message is shown.
        switch (requestCode) {
            case 102:
                if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (rootView != null) {
                        captureView(rootView);
                    }
                } else {
                    AppUtils.showMessage(getActivity(), getString(R.string.permission_not_granted), 1, false);
                }
                break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * The bitmap matches the view's current size at 4 bytes per pixel, so a 1080x1920 view needs
     * about 8.3 MB. A view that is not yet laid out has zero size, createBitmap throws, and the
     * catch returns null.
     */
    private Bitmap captureView(View view) {
        try {
            // hide the bottom bar so it is not part of the captured image
            lnrBtm.setVisibility(View.GONE);
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Restored after drawing so the screen keeps its bottom bar while the bitmap leaves it
            // out.
            lnrBtm.setVisibility(View.VISIBLE);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    public void refreshStats(final String teamId, final String statsParam1, final String statsParam2, final String statsParam3, final String statsParam4) {
        // The fields change at once, so the insights button uses the new team before the delayed
        // fetch runs.
        this.teamId = teamId;
        this.statsParam1 = statsParam1;
        this.statsParam2 = statsParam2;
        this.statsParam3 = statsParam3;
        this.statsParam4 = statsParam4;

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. Two calls within 400 ms schedule two fetches, and the request id lets only
        // the later reply apply.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Emptying the old adapter and its recycled views removes the previous team's rows
                // from the screen. Setting adapter to null makes the error path skip loadMoreFail
                // until a new adapter exists, and clearing statesList starts parsing from scratch.
                if (adapter != null) {
                    adapter.setNewData(new ArrayList<StatesModel>());
                    adapter.notifyDataSetChanged();
                    recyclerBatsmen.getRecycledViewPool().clear();

                }
                adapter = null;
                statesList.clear();

                fetchTeamStats(teamId, statsParam1, statsParam2, statsParam3, statsParam4);
            }
        }, 400L);

    }

    private void fetchTeamStats(String userId, String statsParam1, String statsParam2, String statsParam3, String statsParam4) {
        final int requestId = ++statsRequestId;
        ApiCallManager.enqueue("get_team_stats", NorviRex.apiWithHeaders.getTeamStats(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), Integer.parseInt(userId), statsParam1, statsParam2, statsParam3, statsParam4),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse error, BaseResponse response) {
                        if (requestId != statsRequestId) {
                            return;
                        }
                        recyclerBatsmen.setVisibility(View.VISIBLE);
                        // On error the grid stays visible only if statesList already holds rows;
                        // otherwise it is hidden.
                        if (error != null) {
                            Logger.d("getTeam Stat err " + error);
                            if (adapter != null) {
                                adapter.loadMoreFail();
                            }
                            if (statesList.size() > 0) {
                                return;
                            }
                            recyclerBatsmen.setVisibility(View.GONE);
                            return;
                        }
                        // Assumes the payload is a Gson JsonArray. Any other type throws
                        // ClassCastException, which the JSONException catch below does not handle.
                        JsonArray jsonObjectData = (JsonArray) response.getData();
                        try {
                            // Converted through its string form to an org.json array, because
                            // StatesModel is built from org.json JSONObjects.
                            JSONArray statsArray = new JSONArray(jsonObjectData.toString());
                            Logger.d("getTeam " + jsonObjectData);


                            if (statsArray != null) {
                                for (int i = 0; i < statsArray.length(); i++) {
                                    // A malformed row is skipped and the rest still load. For
                                    // example, five rows with one bad row yield four models.
                                    try {
                                        StatesModel model = new StatesModel(statsArray.getJSONObject(i));
                                        statesList.add(model);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //update the adapter
                                initAdapter();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
