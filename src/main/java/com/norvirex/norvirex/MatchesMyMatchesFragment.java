/*
 * Shows the signed-in user's matches as a paged list with pull-to-refresh, or a guest panel with a
 * sign-up button when the user is logged out. loadMatches requests one page under the tag
 * "get_matches" and turns the response data into MultipleMatchItem rows. On the first success it
 * creates the MatchesAdapter; after that it either replaces the rows (refresh) or appends them
 * (load-more). The fields loaded, isLoading and lastResponse are shared by the load path,
 * load-more, refresh and resume, and lastResponse's page info supplies the next request. Tapping a
 * row routes by match type to a scoreboard, a squad screen or the static ResumeMatchManager, and
 * activity and permission results are forwarded back to that manager.
 */
package com.norvirex.norvirex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.matches.ResumeMatchManager;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesMyMatchesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener, MatchActionListener {

    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null until the first successful response. A null adapter means the list, its click listener
     * and its load-more listener have not been set up yet.
     */
    private MatchesAdapter matchesAdapter;
    /**
     * Handed to the adapter when it is created and refilled on refresh. After each successful
     * response, its size decides whether the blank state is shown.
     */
    private ArrayList<MultipleMatchItem> matchList;
    private String filterText = "";
    private boolean isLoading = false;

    /**
     * Latest successful response. Its page info gives the next page number and datetime for
     * load-more, and nextPage 0 or missing page info ends paging.
     */
    private BaseResponse lastResponse;
    /**
     * False while a request is in flight and true once a response has reached the view. Because it
     * starts false, the first load shows the progress bar.
     */
    private boolean loaded;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.layoutGuestUser)
    View vHide;
    /**
     * Static, so one instance is shared by every fragment of this class, and each onCreateView
     * replaces it with one tied to the newest activity and fragment.
     */
    static ResumeMatchManager matchActionHandler;
    String pendingTitle=null;
    String pendingSubtitle=null;
    String pendingNote=null;

    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.btnAction)
    Button btnAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation starts with an empty matchList and a null adapter, so the adapter is
        // rebuilt on the next successful response.
        View rootView = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);
        matchList = new ArrayList<>();
        matchesAdapter = null;

        matchActionHandler=new ResumeMatchManager(getActivity(),inflater,this);
        // Restores the list, hides the guest panel and opens sign-up. The host activity is
        // finished, so going back from sign-up does not return to it.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                vHide.setVisibility(View.GONE);

                Intent intent = new Intent(getActivity(), SignUpActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Cancels in-flight requests by tag. "get_matches" is the tag loadMatches enqueues under.
        ApiCallManager.cancelCall("get_sync_scoring");
        ApiCallManager.cancelCall("check_user_start_match");
        ApiCallManager.cancelCall("check_user_token");
        ApiCallManager.cancelCall("get_matches");
        // A cancelled call reports nothing, so the load it stood for ends here.
        isLoading = false;

        super.onStop();
    }

    /**
     * A null nextPage asks for the first page. isRefresh matters only once the adapter exists:
     * true replaces the rows, false appends them. For example, onRefresh calls (null, null, true),
     * and load-more calls (nextPage, datetime, false).
     */
    private void loadMatches(Long nextPage, Long datetime, final boolean isRefresh) {

        // The progress bar shows only when the previous load did not finish; pull-to-refresh has
        // its own spinner.
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        loaded = false;
        // isLoading guards against overlapping requests from refresh, resume and load-more. Every
        // response clears it, and so does onStop, which cancels the call.
        isLoading = true;
        // A first-page request clears the rows shown now, so stale rows vanish before the new ones
        // arrive.
        if (nextPage == null && matchesAdapter != null) {
            matchesAdapter.getData().clear();
            matchesAdapter.notifyDataSetChanged();
        }

        // Hides any earlier blank state; the response branches below decide whether it comes back.
        showEmptyState(false, "");

        // Sends the device id, the access token, the page and the datetime. The callback runs
        // later, once the response or an error arrives.
        ApiCallManager.enqueue("get_matches", NorviRex.apiWithHeaders.getMyMatches(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), nextPage, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // A response that arrives after the fragment is detached is dropped, but isLoading
                // is still cleared so later loads are not blocked.
                if (!isAdded()) {
                    isLoading = false;
                    return;
                }

                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // On error the spinner stops and load-more is marked failed. If rows are already
                // shown they stay and no blank state appears; otherwise the server message is
                // shown and the list is hidden.
                if (errorResponse != null) {
                    loaded = true;
                    isLoading = false;
                    Logger.d("getMyMatches " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (matchesAdapter != null) {
                        matchesAdapter.loadMoreFail();
                    }
                    if (matchesAdapter != null && matchesAdapter.getData().size() > 0) {
                        return;
                    }
                    showEmptyState(true, errorResponse.getMessage());
                    recyclerView.setVisibility(View.GONE);
                } else {
                    lastResponse = baseResponse;
                    // A missing or null data array counts as empty. It is re-parsed with org.json
                    // because MultipleMatchItem is built from a JSONObject.
                    JsonArray jsonArray = baseResponse.getData() instanceof JsonArray ? (JsonArray) baseResponse.getData() : new JsonArray();

                    Logger.d("getMyMatches " + baseResponse);
                    ArrayList<MultipleMatchItem> items = new ArrayList<>();
                    JSONArray resultArray = null;
                    try {
                        resultArray = new JSONArray(jsonArray.toString());
                        if (resultArray != null) {
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject jsonObject = resultArray.getJSONObject(i);
                                MultipleMatchItem feed = new MultipleMatchItem(jsonObject);
                                items.add(feed);
                            }

                            // First success: the adapter is built over matchList, and the click
                            // and load-more listeners are attached once here and never again.
                            if (matchesAdapter == null) {
                                matchList.addAll(items);
                                matchesAdapter = new MatchesAdapter(getActivity(), matchList, false);
                                matchesAdapter.setEnableLoadMore(true);
                                recyclerView.setAdapter(matchesAdapter);

                                // Routes a tapped row by type. Type 3 opens the scoreboard, except
                                // abandoned or walkover results with no innings for either team,
                                // which open the squad screen. Type 1 goes to checkScoringToken
                                // and type 2 to checkCanStartMatch. Both screens started here use
                                // request 99.
                                recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                                        if (baseQuickAdapter != null && baseQuickAdapter.getData().size() > 0) {
                                            // Stored in the field so that onActivityResult for
                                            // request 99 can read its tournament id.
                                            selectedMatch = (MultipleMatchItem) ((ArrayList) baseQuickAdapter.getData()).get(position);

                                            if (selectedMatch.getType() == 3) {

                                                if (selectedMatch.getMatchResult().equalsIgnoreCase(getString(R.string.abandoned)) || selectedMatch.getWinby().equalsIgnoreCase(getString(R.string.walkover))) {
                                                    boolean isTeamScoreAvaialbe = false;

                                                    // && binds tighter than ||, so this reads (team A
                                                    // innings non-null and non-empty) or (team B innings
                                                    // non-null and non-empty).
                                                    if (selectedMatch.getTeamAInnings() != null && selectedMatch.getTeamAInnings().size() > 0 || selectedMatch.getTeamBInnings() != null && selectedMatch.getTeamBInnings().size() > 0) {
                                                        isTeamScoreAvaialbe = true;
                                                    }

                                                    if (isTeamScoreAvaialbe) {
                                                        Intent scoreIntent = new Intent(getActivity(), ScoreBoardActivity.class);
                                                        scoreIntent.putExtra("isLiveMatch", false);
                                                        scoreIntent.putExtra("fromMatch", true);
                                                        scoreIntent.putExtra("showHeroes", true);
                                                        scoreIntent.putExtra("team1", selectedMatch.getTeamA());
                                                        scoreIntent.putExtra("team2", selectedMatch.getTeamB());
                                                        scoreIntent.putExtra("teamId_A", selectedMatch.getTeamAId());
                                                        scoreIntent.putExtra("teamId_B", selectedMatch.getTeamBId());
                                                        scoreIntent.putExtra("team_A_logo", selectedMatch.getTeamALogo());
                                                        scoreIntent.putExtra("team_B_logo", selectedMatch.getTeamBLogo());
                                                        scoreIntent.putExtra("groundName", selectedMatch.getGroundName());
                                                        scoreIntent.putExtra("match_id", selectedMatch.getMatchId());
                                                        scoreIntent.putExtra("is_match_player", true);

                                                        // Request 99 sends the result to the tournament
                                                        // check in onActivityResult.
                                                        startActivityForResult(scoreIntent, 99);

                                                        AppUtils.animateActivityTransition(getActivity(), true);

                                                    } else {
                                                        Intent squadIntent = new Intent(getActivity(), MatchTeamActivity.class);
                                                        squadIntent.putExtra("matchId", selectedMatch.getMatchId());
                                                        squadIntent.putExtra("team1", selectedMatch.getTeamA());
                                                        squadIntent.putExtra("team2", selectedMatch.getTeamB());
                                                        squadIntent.putExtra("team_A", selectedMatch.getTeamAId());
                                                        squadIntent.putExtra("team_B", selectedMatch.getTeamBId());
                                                        squadIntent.putExtra("tournament_id", selectedMatch.getTournamentId());
                                                        squadIntent.putExtra("tournament_round_id", selectedMatch.getTournamentRoundId());

                                                        startActivityForResult(squadIntent, 99);
                                                    }

                                                } else {
                                                    Intent scoreIntent = new Intent(getActivity(), ScoreBoardActivity.class);
                                                    scoreIntent.putExtra("isLiveMatch", false);
                                                    scoreIntent.putExtra("fromMatch", true);
                                                    scoreIntent.putExtra("showHeroes", true);
                                                    scoreIntent.putExtra("team1", selectedMatch.getTeamA());
                                                    scoreIntent.putExtra("team2", selectedMatch.getTeamB());
                                                    scoreIntent.putExtra("teamId_A", selectedMatch.getTeamAId());
                                                    scoreIntent.putExtra("teamId_B", selectedMatch.getTeamBId());
                                                    scoreIntent.putExtra("team_A_logo", selectedMatch.getTeamALogo());
                                                    scoreIntent.putExtra("team_B_logo", selectedMatch.getTeamBLogo());
                                                    scoreIntent.putExtra("groundName", selectedMatch.getGroundName());
                                                    scoreIntent.putExtra("match_id", selectedMatch.getMatchId());
                                                    scoreIntent.putExtra("is_match_player", true);

                                                    startActivityForResult(scoreIntent, 99);

                                                    AppUtils.animateActivityTransition(getActivity(), true);
                                                }

                                            } else if (selectedMatch.getType() == 1) {
                                                // Live rows go to the shared handler with both the
                                                // position and the item.
                                                matchActionHandler.checkScoringToken(position, selectedMatch.getMatchId(), null, selectedMatch);

                                            } else if (selectedMatch.getType() == 2) {

                                                matchActionHandler.checkCanStartMatch(position, selectedMatch.getMatchId(), null, selectedMatch);
                                            }
                                        }
                                    }
                                });

                                matchesAdapter.setOnLoadMoreListener(MatchesMyMatchesFragment.this, recyclerView);
                                // A first response without page info has no further pages, so
                                // load-more is ended at once.
                                if (lastResponse!=null && !lastResponse.hasPage()) {
                                    matchesAdapter.loadMoreEnd(true);
                                }

                            } else {
                                // Refresh replaces both the adapter data and matchList with this
                                // page and re-enables load-more, which may have been ended
                                // earlier. Otherwise the page is appended and the pending
                                // load-more is marked complete.
                                if (isRefresh) {
                                    matchesAdapter.getData().clear();
                                    matchList.clear();
                                    matchList.addAll(items);
                                    matchesAdapter.setNewData(items);
                                    matchesAdapter.setEnableLoadMore(true);
                                } else {
                                    matchesAdapter.addData((Collection) items);
                                    matchesAdapter.loadMoreComplete();
                                }

                                // nextPage 0 marks the last page. For example, with nextPage 0
                                // load-more ends here; with nextPage 3, onLoadMoreRequested later
                                // asks for page 3.
                                if (lastResponse!=null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    matchesAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (matchList.size() == 0) {
                        showEmptyState(true, getString(R.string.my_matches_blank_stat));
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    loaded = true;
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Returns early when the fragment is detached, because it is also called from response
     * callbacks. When showing, it displays the blank image and the given message as the title and
     * hides the detail text and action button; the button's text is set even though it stays
     * hidden.
     */
    private void showEmptyState(boolean show, String msg) {
        if (!isAdded()) {
            return;
        }
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.my_match_blank_state);
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);

            btnAction.setVisibility(View.GONE);
            btnAction.setText(getString(R.string.go_to_filters));
        }
    }

    /**
     * Requests the next page only when no load is running, the previous load finished and the page
     * info reports a next page. It passes the stored nextPage and datetime.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!isLoading && loaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadMatches(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            // Otherwise load-more is ended after 1500 ms, unless a load is then in flight.
            // matchesAdapter is non-null here because this listener is attached only after the
            // adapter exists.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (loaded) {
                        matchesAdapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }
    }

    MultipleMatchItem selectedMatch;
    /**
     * Type 1 opens the scoreboard as live with heroes hidden; other types open it as finished with
     * heroes shown. The screen is started with startActivity, so no result comes back here.
     */
    private void openMatchScoreboard(int position) {
        if (position >= matchesAdapter.getData().size()) {
            return;
        }
        if (matchesAdapter != null && matchesAdapter.getData().size() > 0 && position >= 0) {
            Intent scoreIntent = new Intent(getActivity(), ScoreBoardActivity.class);

            if (matchesAdapter.getData().get(position).getType() == 1) {
                scoreIntent.putExtra("isLiveMatch", true);
                scoreIntent.putExtra("showHeroes", false);
            } else {
                scoreIntent.putExtra("isLiveMatch", false);
                scoreIntent.putExtra("showHeroes", true);
            }
            scoreIntent.putExtra("fromMatch", true);

            scoreIntent.putExtra("team1", matchesAdapter.getData().get(position).getTeamA());
            scoreIntent.putExtra("team2", matchesAdapter.getData().get(position).getTeamB());

            scoreIntent.putExtra("teamId_A", matchesAdapter.getData().get(position).getTeamAId());
            scoreIntent.putExtra("teamId_B", matchesAdapter.getData().get(position).getTeamBId());

            scoreIntent.putExtra("team_A_logo", matchesAdapter.getData().get(position).getTeamALogo());
            scoreIntent.putExtra("team_B_logo", matchesAdapter.getData().get(position).getTeamBLogo());
            scoreIntent.putExtra("groundName", matchesAdapter.getData().get(position).getGroundName());
            scoreIntent.putExtra("match_id", matchesAdapter.getData().get(position).getMatchId());
            scoreIntent.putExtra("is_match_player", true);

            startActivity(scoreIntent);
        }
    }

    /**
     * Only RESULT_OK results are handled. Request 3 reloads from the first page; requests 4, 5 and
     * unknown codes go to the shared handler; request 99 may open the selected match's tournament.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.e("My matches", "onActivityResult");

        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    loadMatches(null, null, true);
                    break;
                case 4:
                    if (matchActionHandler!=null) {
                        matchActionHandler.onActivityResult(requestCode, resultCode, data);
                    }
                    break;

                case 5:
                    if (matchActionHandler!=null)
                        matchActionHandler.onActivityResult(requestCode, resultCode, data);
                    break;

                case  99:

                    if (data!=null && data.hasExtra("isFinishActivity")) {
                        boolean isFinishMatchScreen = data.getExtras().getBoolean("isFinishActivity", false);

                        // Opens tournament matches only when the closed screen asked to finish and
                        // the tapped match belongs to a tournament (id above 0). needsRefresh is
                        // cleared first because onActivityResult runs before onResume, which would
                        // otherwise reload the list.
                        if (isFinishMatchScreen && selectedMatch!=null && selectedMatch.getTournamentId()>0) {
                            final Intent intentTeam = new Intent(getActivity(), TournamentMatchesActivity.class);
                            intentTeam.putExtra("tournamentId", selectedMatch.getTournamentId());
                            MatchesActivity.needsRefresh=false;
                            intentTeam.putExtra("extra_show_menu", true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(intentTeam);
                                }
                            }, 10);
                        }
                    }

                    break;
                default:
                    if (matchActionHandler!=null) {
                        matchActionHandler.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the outgoing state bundle to the shared handler.
        if (matchActionHandler!=null) {
            matchActionHandler.restoreInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (matchActionHandler!=null) {
            // Permission results are passed on to the shared handler.
            matchActionHandler.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the host activity flags a refresh, the first page is reloaded after 100 ms, unless
        // the fragment is detached or a load is already running by then.
        if (MatchesActivity.needsRefresh) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if(getActivity()!=null && !isLoading) {
                        Logger.d("Resume call");
                        loadMatches(null,null,true);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is running or when the user is logged out; a logged-out user sees
        // the guest panel instead.
        if (!isLoading) {
            if(!NorviRex.getInstance().isUserLoggedOut()) {
                loadMatches(null, null, true);
            }
        }
    }

    @Override
    public void onItemSelected(int pos, NewsFeed.Match matchItem, MultipleMatchItem item) {
        if (getActivity()==null){
            return;
        }
        //type 1 - live, 2 - upcoming, 3- result

        if (matchItem!=null) {
            if (matchItem.getType() == 1 || matchItem.getType() == 3) {
                // Opens the scoreboard for the adapter row at pos.
                openMatchScoreboard(pos);

            } else if (matchItem.getType() == 2) {
                Intent squadIntent = new Intent(getActivity(), MatchTeamActivity.class);
                squadIntent.putExtra("matchId", matchItem.getMatchId());
                squadIntent.putExtra("team1", matchItem.getTeamA());
                squadIntent.putExtra("team2", matchItem.getTeamB());

                squadIntent.putExtra("team_A", matchItem.getTeamAId());
                squadIntent.putExtra("team_B", matchItem.getTeamBId());
                squadIntent.putExtra("tournament_id", matchItem.getTournamentId());

                startActivity(squadIntent);

                AppUtils.animateActivityTransition(getActivity(), true);
            }
        } else if (item!=null){
            if (item.getType() == 1 || item.getType() == 3) {
                openMatchScoreboard(pos);

            } else if (item.getType() == 2) {
                Intent squadIntent = new Intent(getActivity(), MatchTeamActivity.class);
                squadIntent.putExtra("matchId", item.getMatchId());
                squadIntent.putExtra("team1", item.getTeamA());
                squadIntent.putExtra("team2", item.getTeamB());

                squadIntent.putExtra("team_A", item.getTeamAId());
                squadIntent.putExtra("team_B", item.getTeamBId());
                squadIntent.putExtra("tournament_id", item.getTournamentId());
                squadIntent.putExtra("tournament_round_id", item.getTournamentRoundId());

                startActivityForResult(squadIntent, 99);

                AppUtils.animateActivityTransition(getActivity(), true);
            }
        }

    }

    /**
     * Does nothing while a load is running. Otherwise it shows the guest panel, or shows the list
     * and loads the first page with isRefresh false, which clears any shown rows at request time
     * and then appends the response.
     */
    public void updateGuestView(){
        if (!isLoading) {
            if (NorviRex.getInstance().isUserLoggedOut()) {
                progressBar.setVisibility(View.GONE);
                vHide.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                vHide.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                loadMatches(null, null, false);
            }
        }
    }
}
