/*
 * Shows the summary part of a match scorecard. It fetches the match detail for the match id in the
 * host activity's intent, fills in the tournament, venue and summary text, and hands the JSON to
 * the host through RefreshScoreBoard.onScoreCardLoaded. The host then calls showInningFragment to
 * place a TeamFullScoreFragment in one of four innings containers, and reloadLastInning to expand
 * the newest non-empty one. Pull-to-refresh reloads only for live matches, and after the first
 * time only when ten seconds have passed. The host activity is cast to ScoreBoardActivity to read
 * its live flag, match info and summary text.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.RefreshScoreBoard;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.SponsorProActivity;
import com.norvirex.norvirex.model.MatchInning;
import com.norvirex.norvirex.model.SponsorModel;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamScoreCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerSponsors)
    RecyclerView recyclerSponsors;
    @BindView(R.id.txtSponsorName)
    TextView txtSponsorName;
    @BindView(R.id.layThankFull)
    RelativeLayout layThankFull;
    /**
     * Last activity seen. It is kept so that resolveActivity can still return it once
     * getActivity() yields null after detach.
     */
    private Activity act;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    private boolean isFirstTab;
    /**
     * Read from the host intent's match_id extra, 0 when the extra is absent, and sent as-is in
     * the scorecard request.
     */
    private int matchId;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(com.norvirex.jcc.R.id.scrollView)
    NestedScrollView scrollView;
    private boolean attached;
    /**
     * Wall-clock milliseconds of the last accepted pull refresh. 0 means none has run yet, and
     * onRefresh always accepts a pull in that case.
     */
    private long lastRefreshTime;

    public String subtitle = "", caption = "";
    @BindView(R.id.txt_tournament)
    TextView txtMatchDetail;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    View headerView;

    @BindView(R.id.txtWinBy)
    TextView txtMatchSummary;
    /**
     * Tab position from the arguments, passed as pos on every pull refresh.
     */
    private int position = 0;
    /**
     * The host activity as a RefreshScoreBoard, set in onAttach and cleared in onDetach. It stays
     * null when the host does not implement the interface, so every use checks for null.
     */
    private RefreshScoreBoard refreshCallback;
    /**
     * Innings slot (1 to 4) last filled by showInningFragment. reloadLastInning counts it down as
     * it skips empty innings.
     */
    private int lastPosition;
    /**
     * Copied from current_inning in bindMatchDetail.
     */
    private int currentInningNumber;
    @BindView(R.id.btnKnowMore)
    Button btnKnowMore;
    ArrayList<SponsorModel> sponsorList = new ArrayList<>();
    boolean loadingFlag = false;
    @BindView(R.id.btnViewInsights)
    LinearLayout btnViewInsights;

    /**
     * Returns the cached activity instead of the framework context. Once the fragment has been
     * attached, this stays non-null even after detach.
     */
    @Override
    public Context getContext() {
        return resolveActivity();
    }

    /**
     * Binds the views first, since every later line uses the bound fields. Arguments must be set,
     * because getArguments() is dereferenced without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_team_scorecard, container, false);
        ButterKnife.bind(this, rootView);
        isFirstTab = getArguments().getBoolean("first", false);
        position = getArguments().getInt("position", 0);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);

        matchId = getActivity().getIntent().getIntExtra("match_id", 0);
        initViews();

        // Always true, so the insights button stays hidden
        if ("1".equalsIgnoreCase("1")) {
            btnViewInsights.setVisibility(View.GONE);
        }
        // The thank-you banner and the know-more button both open SponsorProActivity with the same
        // extra flag.
        layThankFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sponsors = new Intent(view.getContext(), SponsorProActivity.class);
                sponsors.putExtra("extra_super_sponsor", true);
                startActivity(sponsors);
            }
        });
        btnKnowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sponsors = new Intent(view.getContext(), SponsorProActivity.class);
                sponsors.putExtra("extra_super_sponsor", true);
                startActivity(sponsors);
            }
        });

        // Casts the host to ScoreBoardActivity. Both the event label and the insights mode string
        // follow its isLiveMatch flag.
        btnViewInsights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((ScoreBoardActivity) getActivity()).isLiveMatch) {
                    try {
                        AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Scorecard_Tab_To_Match_Insights", "item_name", "LIVE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((ScoreBoardActivity) getActivity()).openMatchInsights("LIVE_MATCH_INSIGHTS");
                } else {
                    try {
                        AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Scorecard_Tab_To_Match_Insights", "item_name", "PAST");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((ScoreBoardActivity) getActivity()).openMatchInsights("SCORE_CARD_MATCH_INSIGHTS");
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        act = getActivity();
    }

    /**
     * Caches the activity and tries to use it as the refresh callback. A host that is not a
     * RefreshScoreBoard only causes a log line and leaves refreshCallback null.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        act = (Activity) activity;
        attached = true;
        super.onAttach(activity);
        try {
            refreshCallback = (RefreshScoreBoard) activity;
        } catch (ClassCastException e) {
            Logger.e("TAG", "must implement RefreshScroreBoard");
        }
    }

    /**
     * Refreshes the cache whenever getActivity() is available and otherwise returns the last
     * cached activity. The result is null only before the first attach.
     */
    public Activity resolveActivity() {
        if (getActivity() != null) {
            act = getActivity();
            return act;
        } else {
            return act;
        }
    }

    /**
     * Needs getActivity() to be non-null, which holds because it runs from onCreateView. The
     * sponsor grid has three columns, and nested scrolling is turned off so the outer
     * NestedScrollView does the scrolling.
     */
    private void initViews() {
        Logger.e("INIT ", "position " + position);

        headerView = getActivity().getLayoutInflater().inflate(R.layout.raw_battin_score_card_header, null);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerSponsors.setLayoutManager(mGridLayoutManager);
        recyclerSponsors.setNestedScrollingEnabled(false);
    }

    /**
     * Cancels under the same get_score_card tag that loadScoreCard enqueues with, so a request
     * still pending when the fragment stops is cancelled through ApiCallManager.
     */
    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_score_card");
        super.onStop();
    }

    /**
     * Hides the content, shows the spinner, then requests the scorecard with the device id, access
     * token and matchId. On error the empty view shows the message and the host gets
     * onScoreCardLoaded with null data. When data arrives, it goes through bindMatchDetail, which
     * notifies the host. When the data is null, the empty view reads Yet to bat. doRefresh, pos
     * and isExpand are only passed on to the host callback.
     */
    public void loadScoreCard(final boolean doRefresh, final int pos, final boolean isExpand) {
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ApiCallManager.enqueue("get_score_card", NorviRex.apiWithHeaders.getScorecard(AppUtils.getDeviceId(resolveActivity()), NorviRex.getInstance().getAccessToken2(), matchId), new CallbackAdapter() {

            @Override
            public void onApiResponse(ErrorResponse error, BaseResponse data) {
                if (error != null) {
                    Logger.d("err " + error);
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    setEmptyViewVisibility(true, error.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (refreshCallback != null) {
                        refreshCallback.onScoreCardLoaded(null, error.getMessage(), false, pos, doRefresh, isExpand);
                    }
                    return;
                }
                // The Gson JsonObject is converted to org.json through its string form because
                // bindMatchDetail and the host callback both take a JSONObject.
                JsonObject jsonObject = (JsonObject) data.getData();
                if (jsonObject != null) {
                    Logger.d("getMatchDetail " + jsonObject);
                    try {
                        JSONObject jsonObjectData = new JSONObject(jsonObject.toString());
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        setEmptyViewVisibility(false, "");
                        bindMatchDetail(jsonObjectData, doRefresh, pos, isExpand);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Empty data is shown as "Yet to bat". The progress bar is hidden on this
                    // path too.
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    setEmptyViewVisibility(true, "Yet to bat");
                }
                // Stops the swipe spinner on both the data and null-data paths; the error path
                // already stopped it before returning.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Logged when the request is queued, not when it completes, so every call counts as a
        // visit even if the request then fails.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Scorecard_Tab_Visits");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies the host before filling any view, passing pos, doRefresh and isExpand unchanged.
     * Missing keys read as empty strings or 0 through optString and optInt.
     */
    private void bindMatchDetail(JSONObject matchDetail, boolean doRefresh, int pos, boolean isExpand) {
        if (refreshCallback != null) {
            refreshCallback.onScoreCardLoaded(matchDetail, "", false, pos, doRefresh, isExpand);
        }

        String tournamentName = matchDetail.optString("tournament_name");
        String tournamentRoundName = matchDetail.optString("tournament_round_name");
        String superSponsor = matchDetail.optString("tournament_category");
        int tournamentId = matchDetail.optInt("tournament_id");
        currentInningNumber = matchDetail.optInt("current_inning");
        boolean isLive = false;
        String status = matchDetail.optString("status");
        int matchType = matchDetail.optInt("type");
        if ("live".equalsIgnoreCase(status))
            isLive = true;
        if (!AppUtils.isEmptyString(tournamentName)) {
            // For example, a name of Cup with a round of Final gives Cup (Final); an empty round
            // gives just Cup.
            String array = tournamentName + (AppUtils.isEmptyString(tournamentRoundName) ? "" : " (" + tournamentRoundName + ")");
            txtMatchDetail.setText(array);
            // The thank-you banner is only ever made visible here: tournament_category must be
            // empty, status must be live in any letter case, and type must be 1. This method never
            // hides it again.
            if (superSponsor.equalsIgnoreCase("") && isLive && matchType == 1)
                layThankFull.setVisibility(View.VISIBLE);
        } else {
            txtMatchDetail.setText("Individual match");
        }

        // Joins ground and city with a comma, and the host's matchInfo is appended below. For
        // example, Ground A, City B, info. A missing key leaves an empty part, so both missing
        // give just ", ".
        String info = matchDetail.optString("ground_name") + ", " + matchDetail.optString("city_name");
        // The cast assumes the host is a ScoreBoardActivity. With no activity, only the venue line
        // is set and the summary text is left as it was.
        if (resolveActivity() != null) {
            info = info + ", " + ((ScoreBoardActivity) resolveActivity()).matchInfo;
            tvInfo.setText(info);
            txtMatchSummary.setText(((ScoreBoardActivity) resolveActivity()).matchSummary);
        } else {
            tvInfo.setText(info);
        }

        if (!TextUtils.isEmpty(superSponsor) && tournamentId > 0) {
            if (superSponsor.equalsIgnoreCase("PREMIUM")) {
            }
        }

    }

    /**
     * Clearing the callback keeps later responses from reaching a host that has gone; every use of
     * the callback checks for null.
     */
    @Override
    public void onDetach() {
        refreshCallback = null;
        super.onDetach();
    }

    /**
     * Hiding affects only the container. Showing also hides the image and the detail line and puts
     * the text in the title, so the empty view shows a single message.
     */
    private void setEmptyViewVisibility(boolean isVisible, String text) {
        Logger.d("emptyViewVisibility " + isVisible + " TEXT " + text);
        if (!isVisible) {
            viewEmpty.setVisibility(View.GONE);
        } else {

            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
            tvTitle.setText(text);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * A match that is not live never reloads on pull; the spinner is just stopped. For a live
     * match, a pull is accepted if none has run yet or if at least 10,000 ms have passed. For
     * example, with the last reload at t=20,000, a pull at 26,000 is refused, while a pull at
     * 30,000 is accepted and becomes the new mark.
     */
    @Override
    public void onRefresh() {
        if (!((ScoreBoardActivity) getActivity()).isLiveMatch) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (lastRefreshTime > 0 && ((System.currentTimeMillis() - lastRefreshTime) >= 10000)) {
            lastRefreshTime = System.currentTimeMillis();
            loadScoreCard(true, position, false);
        } else if (lastRefreshTime == 0) {
            lastRefreshTime = System.currentTimeMillis();
            loadScoreCard(true, position, false);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds a TeamFullScoreFragment with the inning, the match JSON as text (empty when null) and
     * both team names, then places it in the container for pos 1 to 4. commitNow attaches it
     * synchronously, so reloadLastInning can find it by container id straight after. Any other pos
     * commits nothing but still becomes lastPosition. The spinner shown at the start is hidden
     * again before returning.
     */
    public void showInningFragment(int pos, MatchInning matchInning, JSONObject matchDetailJson, String team1Name, String team2Name, int currentInning) {
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        TeamFullScoreFragment samplePageFragment = new TeamFullScoreFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_inning", matchInning);
        bundle.putString("json_data", matchDetailJson == null ? "" : matchDetailJson.toString());
        bundle.putString("team_A", team1Name);
        bundle.putString("team_B", team2Name);
        bundle.putInt("extra_match_innings", currentInning);
        samplePageFragment.setArguments(bundle);
        switch (pos) {
            case 1:
                fragmentTransaction.replace(R.id.lay1stInn, samplePageFragment);
                fragmentTransaction.commitNow();
                break;
            case 2:
                fragmentTransaction.replace(R.id.lay2ndInn, samplePageFragment);
                fragmentTransaction.commitNow();
                break;
            case 3:
                fragmentTransaction.replace(R.id.lay3rdInn, samplePageFragment);
                fragmentTransaction.commitNow();
                break;
            case 4:
                fragmentTransaction.replace(R.id.lay4thInn, samplePageFragment);
                fragmentTransaction.commitNow();
                break;
        }
        lastPosition = pos;
        Logger.d("pos " + pos);

        scrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        setEmptyViewVisibility(false, "");
    }

    /**
     * Walks back from lastPosition to the newest inning that has content and expands it.
     * getEmptyVisibility() == 0 means View.VISIBLE, that is, the inning is empty. For example,
     * with lastPosition 3 and inning 3 empty, lastPosition drops to 2 and the method recurses; if
     * inning 2 has content, it is expanded. When the count reaches 0, inning 1 is expanded even
     * though it is empty. A slot with no fragment ends the walk, and lastPosition stays lowered
     * afterwards.
     */
    public void reloadLastInning() {
        Logger.d("lastPosition " + lastPosition);
        TeamFullScoreFragment samplePageFragment = null;
        switch (lastPosition) {
            case 1:
                samplePageFragment = (TeamFullScoreFragment) getChildFragmentManager().findFragmentById(R.id.lay1stInn);
                break;
            case 2:
                samplePageFragment = (TeamFullScoreFragment) getChildFragmentManager().findFragmentById(R.id.lay2ndInn);
                break;
            case 3:
                samplePageFragment = (TeamFullScoreFragment) getChildFragmentManager().findFragmentById(R.id.lay3rdInn);
                break;
            case 4:
                samplePageFragment = (TeamFullScoreFragment) getChildFragmentManager().findFragmentById(R.id.lay4thInn);
                break;
        }
        if (samplePageFragment != null) {
            if (samplePageFragment.getEmptyVisibility() == 0) {
                lastPosition = lastPosition - 1;
                if (lastPosition > 0)
                    reloadLastInning();
                else
                    samplePageFragment.expandDetails();
            } else {
                samplePageFragment.expandDetails();
            }
        }
    }

    /**
     * Needs a ScoreBoardActivity host, attached or cached, and copies its current matchSummary
     * into the summary line.
     */
    public void updateMatchSummary() {
        txtMatchSummary.setText(((ScoreBoardActivity) resolveActivity()).matchSummary);
    }

    /**
     * Lets the host push a full response. Only its data object is bound, with doRefresh true and
     * isExpand false, and a null response or missing data does nothing. Binding also calls
     * onScoreCardLoaded back on the host.
     */
    public void loadScoreCardData(JSONObject data, int pos) {
        if (data != null) {
            JSONObject jsonData = data.optJSONObject("data");
            if (jsonData != null) {
                bindMatchDetail(jsonData, true, pos, false);
            }
        }
    }
}
