/*
 * Shows a tournament's standings as one list in which each group's header is followed by its
 * ranked rows, plus empty-state panels that depend on the values given to setStandingMode.
 * loadStandings shows the progress bar and, after a one-second delay, calls fetchStandings, which
 * requests the standings and builds the sections for StandingSectionAdapter. When that request
 * fails in blank-state mode with a mode other than 3, fetchRounds runs, and if it finds rounds,
 * fetchGroups runs next; each one re-applies the empty state. The isLoading flag is set by the
 * standings and rounds requests and is checked by loadStandings, and onStop cancels a pending
 * standings call.
 */
package com.norvirex.norvirex.tournament;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.GroupsModelKt;
import com.norvirex.norvirex.model.Round;
import com.norvirex.norvirex.model.Standing;
import com.norvirex.norvirex.model.StandingSection;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StandingsFragment extends Fragment {

    /**
     * Read from the host activity's intent in onCreateView, 0 when the extra is missing; sent with
     * every request and appended to the preference keys read in onResume.
     */
    private int tournamentId;
    /**
     * Set only through setStandingMode; the value 3 turns off both the step-by-step empty panel
     * and the rounds check after a failed load.
     */
    private int standingMode;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.tvNrrRefLink)
    TextView tvNrrRefLink;
    @BindView(R.id.layNrrKink)
    LinearLayout layNrrKink;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Set to 'true' when we're actively loading data.
     * Used to avoid duplicated parallel loading of data.
     */
    private boolean isLoading = false;
    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @BindView(R.id.viewStandingEmpty)
    View viewStandingEmpty;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDetail)
    TextView tvDetail;

    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.btnAction)
    Button btnAction;

    @BindView(R.id.tvDetailOne)
    TextView tvDetailOne;

    @BindView(R.id.tvActionOne)
    TextView tvActionOne;

    @BindView(R.id.tvDetailTwo)
    TextView tvDetailTwo;

    @BindView(R.id.tvActionTwo)
    TextView tvActionTwo;

    /**
     * Together with standingMode != 3, selects viewStandingEmpty instead of viewEmpty whenever the
     * empty state is shown.
     */
    public boolean blankState = false;

    /**
     * Kept so captureView can draw the whole fragment layout.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_standings, container, false);
        ButterKnife.bind(this, rootView);
        // Requires the fragment to be attached to an activity, because the id comes from that
        // activity's launching intent.
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // The empty panel stays visible until loadStandings or fetchStandings hides it.
        updateEmptyState(true, false, false);
        tvNrrRefLink.setOnClickListener(view -> {
            AppUtils.openUrl(getActivity(), getString(R.string.nrr_link));
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Takes effect the next time updateEmptyState runs. For example, (true, 1) later shows the
     * step panel, while (true, 3) or (false, any mode) shows the generic panel.
     */
    public void setStandingMode(boolean blankState, int standingMode) {
        this.blankState = blankState;
        this.standingMode = standingMode;
    }

    public void loadStandings() {
        // Skipped while a request is marked as loading or when the fragment has no activity;
        // isLoading is only set once fetchStandings actually runs, after the delay.
        if (!isLoading && getActivity() != null) {
            progressBar.setVisibility(View.VISIBLE);
            updateEmptyState(false, false, false);
            // The runnable checks getActivity again because the fragment may be detached during
            // the 1000 ms wait.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null)
                        fetchStandings();
                }
            }, 1000);

        }
    }

    @Override
    public void onStop() {
        // Cancels by the same tag that fetchStandings uses; the rounds and groups calls use other
        // tags and are not cancelled here.
        ApiCallManager.cancelCall("get_standing");
        super.onStop();
    }

    /**
     * Returns early when the fragment is not added, since getString and the views need an attached
     * fragment. With isEmpty false, both empty panels are hidden; otherwise one panel is chosen
     * below. Only isEmpty is read; the other two flags do not change what is shown.
     */
    private void updateEmptyState(boolean isEmpty, boolean isError, boolean haveStarted) {
        if (!isAdded())
            return;
        if (!isEmpty) {
            viewEmpty.setVisibility(View.GONE);
            viewStandingEmpty.setVisibility(View.GONE);
        } else {
            // Example: with blankState true and mode 1, the panel shows two HTML step texts. With
            // mode 3 or blankState false, the generic panel shows a title and image and hides the
            // button and detail text.
            if (blankState && standingMode != 3) {
                viewStandingEmpty.setVisibility(View.VISIBLE);
                tvDetailOne.setText(Html.fromHtml(getString(R.string.standing_blank_state_step_1)));
                tvDetailTwo.setText(Html.fromHtml(getString(R.string.standing_blank_state_step_2)));

            } else {
                tvTitle.setText(R.string.standings_blank_stat);
                btnAction.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setImageResource(R.drawable.standings_blankstate);
                tvDetail.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btnAction)
    public void addTeams() {
        // The destination depends on the button's current label: text containing "ROUND"
        // (case-sensitive) opens the rounds screen, and any other text opens the groups screen.
        // Both pass the id under the "tournament_id" key.
        if (btnAction.getText().toString().contains("ROUND")) {
            Intent intent = new Intent(getActivity(), TournamentRoundsActivityKt.class);
            intent.putExtra("tournament_id", tournamentId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), TournamentGroupsActivityKt.class);
            intent.putExtra("tournament_id", tournamentId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvActionOne)
    public void gotoTournamentSettings() {
        // Does something only when hosted by TournamentMatchesActivity; it opens that activity's
        // drawer from the end edge with animation.
        if (getActivity() != null && getActivity() instanceof TournamentMatchesActivity)
            ((TournamentMatchesActivity) getActivity()).drawerLayout.openDrawer(Gravity.END, true);
    }

    @OnClick(R.id.tvActionTwo)
    public void gotoMatches() {
        // Also limited to TournamentMatchesActivity; it switches that activity's pager to the
        // matches tab.
        if (getActivity() != null && getActivity() instanceof TournamentMatchesActivity)
            ((TournamentMatchesActivity) getActivity()).viewPager.setCurrentItem(TournamentMatchesActivity.TAB_MATCHES);
    }

    private void fetchStandings() {
        // Set before the request is queued; each callback path that gets past the isAdded check
        // clears it.
        isLoading = true;
        updateEmptyState(false, false, false);
        // The "get_standing" tag is what lets onStop cancel this call. The request carries the
        // device id, the access token and the tournament id.
        ApiCallManager.enqueue("get_standing", NorviRex.apiWithHeaders.getTournamentStandings(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                // The response may arrive after the fragment is detached, so views are not touched
                // then.
                if (!isAdded())
                    return;
                if (errorResponse != null) {
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;

                    Logger.d("standings err: %s", errorResponse);
                    updateEmptyState(true, true, false);
                    recyclerView.setVisibility(View.GONE);
                    // After a failure, only blank-state mode with a mode other than 3 checks for
                    // rounds to decide whether to show the empty state again.
                    if (blankState && standingMode != 3)
                        fetchRounds();

                    return;
                }

                Logger.json(response.getData().toString());
                List<StandingSection> standingSections = new LinkedList<>();
                // The data is cast to a JsonArray of objects, each with a "group" string and a
                // "standing" array. Numbering restarts at 1 for each group, so groups A (2 teams)
                // and B (1 team) give [header A, A#1, A#2, header B, B#1].
                for (JsonElement groupStandings : (JsonArray) response.getData()) {
                    standingSections.add(new StandingSection(true, groupStandings.getAsJsonObject().get("group").getAsString()));
                    int idx = 1;
                    for (JsonElement standing : groupStandings.getAsJsonObject().get("standing").getAsJsonArray()) {
                        Standing standingObj = Standing.fromJson(standing.getAsJsonObject());
                        standingObj.setIndex(idx);
                        standingSections.add(new StandingSection(standingObj));
                        idx++;
                    }
                }
                Logger.d("Standings: %s", standingSections.toString());
                // Rows use raw_standings_data and group headers use raw_standings_group.
                StandingSectionAdapter adapter = new StandingSectionAdapter(R.layout.raw_standings_data,
                        R.layout.raw_standings_group, standingSections);
                progressBar.setVisibility(View.GONE);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                isLoading = false;
                // The NRR reference link is shown only after standings load successfully.
                layNrrKink.setVisibility(View.VISIBLE);
                tvNrrRefLink.setText(Html.fromHtml(getString(R.string.nrr_ref_link)));
            }
        });

    }

    /**
     * Called only from the error path of fetchStandings. The Gson array is converted to text and
     * re-parsed as org.json so that each Round can be built from a JSONObject.
     */
    private void fetchRounds() {
        // This sets isLoading until the rounds response arrives, so loadStandings waits for it.
        isLoading = true;
        ApiCallManager.enqueue("get_rounds", NorviRex.apiWithHeaders.getTournamentRound(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                // Cleared before the error check, so a failed rounds request also lets
                // loadStandings run again.
                isLoading = false;
                if (errorResponse != null) {
                    return;
                }
                Logger.json(response.getData().toString());
                List<Round> roundsList = new ArrayList<>();
                JsonArray data = (JsonArray) response.getData();
                try {
                    // If parsing throws, the list keeps only the rounds added before the failure;
                    // an empty list stops the chain below.
                    JSONArray json = new JSONArray(data.toString());
                    for (int i = 0; i < json.length(); i++) {
                        roundsList.add(new Round(json.optJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With at least one round, the empty state is re-applied and the groups are
                // requested; with none, nothing more happens and the panel shown by the standings
                // error stays.
                if (roundsList.size() > 0) {
                    updateEmptyState(true, false, true);
                    fetchGroups();
                }
            }
        });

    }

    /**
     * Called from fetchRounds and onResume. It does not touch isLoading, and it relies on
     * updateEmptyState's own isAdded check before changing views.
     */
    private void fetchGroups() {
        ApiCallManager.enqueue("get_groups", NorviRex.apiWithHeaders.getTournamentGroups(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                if (errorResponse != null) {
                    return;
                }
                Logger.json(response.getData().toString());
                List<GroupsModelKt> groupsModelList = new ArrayList<>();
                JsonArray data = (JsonArray) response.getData();
                try {
                    JSONArray json = new JSONArray(data.toString());
                    for (int i = 0; i < json.length(); i++) {
                        groupsModelList.add(new GroupsModelKt(json.optJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only a non-empty group list re-applies the empty state; errors and empty lists
                // leave the views unchanged.
                if (groupsModelList.size() > 0) {
                    updateEmptyState(true, false, false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The key is KEY_HAS_STARTED followed by the id, so each tournament has its own flag; a
        // missing key reads as false.
        boolean hasStarted = AppPreferences.getInstance(getActivity(), PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_HAS_STARTED + tournamentId, false);
        // Acts only when the generic viewEmpty panel is showing, not the step panel or the
        // standings list.
        if (hasStarted && viewEmpty.getVisibility() == View.VISIBLE) {
            boolean isAutoMode = AppPreferences.getInstance(getActivity(), PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_IS_AUTO_MODE + tournamentId, false);
            // In auto mode the empty state is only re-applied; otherwise the groups are fetched as
            // well.
            if (isAutoMode)
                updateEmptyState(true, false, false);
            else {
                updateEmptyState(true, false, true);
                fetchGroups();
            }
        }

    }

    /**
     * Draws the root view at its current size into an ARGB_8888 bitmap. It returns null on any
     * exception; for example, before layout the width and height are 0, which makes createBitmap
     * throw.
     */
    public Bitmap captureView() {
        try {
            Bitmap returnedBitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            rootView.draw(canvas);
            return returnedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
