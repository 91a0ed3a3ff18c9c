/*
 * Shows a paged, pull-to-refresh list of tournaments for one tab, picking the server query from
 * the "position" argument, and lets a logged-in user follow or unfollow a tournament or open its
 * matches. onCreateView reads the arguments and either shows the guest login panel or starts the
 * first load. loadTournaments handles the first load, refresh, load-more and filter changes alike.
 * Its callback builds the adapter on the first success and feeds later pages into it. The callback
 * and onLoadMoreRequested share the tournaments list, lastResponse and the loaded flag to decide
 * whether another page is fetched, and every empty or error view goes through showEmptyState.
 */
package com.norvirex.norvirex.tournament;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.SetTournametAsFavoriteRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.association.AssociationDetailActivity;
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own swipe-refresh listener from onCreateView, and becomes the adapter's load-more
 * listener once the adapter is first built.
 */
public class TournamentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle_tournament)
    RecyclerView recycleTournament;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays null until the first successful response; whether it is null is what separates a first
     * page from later pages in the load callback.
     */
    private TournamentListAdapter adapter;
    /**
     * Holds the most recent successful response; its page info decides whether load-more asks for
     * another page and what page number and datetime to send.
     */
    private BaseResponse lastResponse;
    /**
     * Selects the query in loadTournaments: 0 my tournaments, 2 favourites, 3 this association's
     * tournaments, and any other value the general search using the filter fields. It is -1 when
     * the argument is absent.
     */
    private int tabPosition;
    /**
     * False from the start of a request until its response arrives. onLoadMoreRequested fetches
     * only when it is true, and the progress bar is shown only when a request starts while it is
     * false.
     */
    private boolean loaded;


    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnAction)
    Button btnAction;

    /**
     * The guest login panel; while it is visible, refreshList and applyFilter do not load
     * anything.
     */
    @BindView(R.id.layoutGuestUser)
    View vHide;
    /**
     * Set by applyFilter; sent with the general query used for tabs other than 0, 2 and 3.
     */
    String searchKey;
    String tournamentType;
    String searchType;
    /**
     * Parsed from the response's filter only on tab 3 and exposed through getFilter.
     */
    JSONObject filter;
    /**
     * Also appended to the request tag, so the same tag built in onStop cancels this list call.
     */
    String associationId;
    /**
     * The list the adapter is created over; it is kept in step on refresh so its size checks
     * reflect what is shown.
     */
    private ArrayList<TournamentModel> tournaments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament, container, false);
        ButterKnife.bind(this, view);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.green_background_color,
                R.color.orange_dark, R.color.blue);
        recycleTournament.setLayoutManager(new LinearLayoutManager(getActivity()));
        tournaments = new ArrayList<>();
        recycleTournament.setItemAnimator(null);

        // getArguments() must be non-null here, or this line throws a NullPointerException.
        tabPosition = getArguments().getInt("position", -1);

        if (getArguments().getString("association_id", "-1") != null)
            associationId = getArguments().getString("association_id", "-1");

        Logger.d("POS" + tabPosition);
        // Guests on tabs other than 1 and 2 get the login panel only inside TournamentActivity; in
        // any other host activity the list loads anyway. Guests on tabs 1 and 2 take the else
        // branch like a logged-in user.
        if (NorviRex.getInstance().isUserLoggedOut() && tabPosition != 1 && tabPosition != 2) {

            Logger.d("POS >> " + tabPosition);
            if (getActivity() instanceof TournamentActivity) {
                vHide.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                showEmptyState(false, "");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                vHide.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                if (getActivity() instanceof TournamentActivity && tabPosition == 0) {
                    if (tabPosition == 0)
                        loadTournaments(null, null, false, tabPosition, searchKey);
                } else
                    loadTournaments(null, null, false, tabPosition, searchKey);

            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            vHide.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);


            // Inside TournamentActivity only tab 0 loads at creation; other tabs load only on a
            // later refreshList, applyFilter or swipe refresh. In other host activities every tab
            // loads now.
            if (getActivity() instanceof TournamentActivity) {
                if (tabPosition == 0)
                    loadTournaments(null, null, false, tabPosition, searchKey);
            } else
                loadTournaments(null, null, false, tabPosition, searchKey);

        }

        // Opens sign-up and finishes the host activity, so the guest screen is not left beneath
        // it.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(getActivity(), SignUpActivity.class);

                startActivity(loginIntent);
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Cancels the list request by the same tag loadTournaments used; responses that still
        // arrive are dropped by the isAdded check in the callback.
        ApiCallManager.cancelCall("get_tournament" + associationId);
        super.onStop();
    }

    /**
     * Pass null nextPage and datetime for a first page or refresh; load-more passes the values
     * from lastResponse's page. With isRefreshing true rows are replaced, otherwise appended.
     * searchText reaches only the tab 3 query; the general query reads the searchKey field
     * instead.
     */
    public void loadTournaments(final Long nextPage, Long datetime, final boolean isRefreshing, final int tabPosition, final String searchText) {
        if (!loaded)
            progressBar.setVisibility(View.VISIBLE);
        loaded = false;

        showEmptyState(false, "");

        // Picks the endpoint by tab. For example, tabPosition 3 calls getAssociationTournament
        // with associationId and searchText, while tabPosition 1 falls through to getTournament
        // with tournamentType, searchKey and searchType.
        ApiCallManager.enqueue("get_tournament" + associationId,
                tabPosition == 0 ? NorviRex.apiWithHeaders.getMyTournament(AppUtils.getDeviceId(getActivity()),
                        NorviRex.getInstance().getAccessToken2(), nextPage, datetime) : tabPosition == 2 ?
                        NorviRex.apiWithHeaders.getMyFavoriteTournament(AppUtils.getDeviceId(getActivity()),
                                NorviRex.getInstance().getAccessToken2(), nextPage, datetime) :
                        tabPosition == 3 ?
                                NorviRex.apiWithHeaders.getAssociationTournament(AppUtils.getDeviceId(getActivity()),
                                        NorviRex.getInstance().getAccessToken2(), associationId, searchText, nextPage, datetime) :
                                NorviRex.apiWithHeaders.getTournament(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                                        tournamentType, searchKey, searchType, nextPage, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // Once the fragment is detached its views and getString are no longer usable, so
                // the response is ignored.
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);  // Hide progress
                recycleTournament.setVisibility(View.VISIBLE); // show list
                if (errorResponse != null) {
                    loaded = true;
                    Logger.d("err " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // On a failed refresh any rows already shown are dropped; a failed page load
                    // keeps them for a load-more retry, and the error message shows only when the
                    // list is empty.
                    if (adapter != null && tournaments.size() > 0) {
                        adapter.loadMoreFail();
                        if (isRefreshing) {
                            tournaments.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Rows already shown stay visible and the error is not displayed over them.
                    if (tournaments.size() > 0)
                        return;

                    recycleTournament.setVisibility(View.GONE);
                    showEmptyState(true, errorResponse.getMessage());

                } else {
                    // Stored before parsing, so onLoadMoreRequested sees the page info even if
                    // parsing below fails.
                    lastResponse = baseResponse;
                    ArrayList<TournamentModel> tempTournaments = new ArrayList<>();

                    Logger.d("getTournamentList " + baseResponse);
                    // The response data is cast to a Gson array and then re-read through org.json
                    // so that each TournamentModel is built from a JSONObject.
                    JsonArray jsonArray = (JsonArray) baseResponse.getData();
                    showEmptyState(false, "");
                    if (jsonArray != null) {
                        JSONObject jsonObject = null;
                        JSONArray jsonArrayTournament = null;

                        try {
                            if (tabPosition == 3) {
                                filter = new JSONObject(String.valueOf(baseResponse.getFilter()));
                            }
                            // Converts the Gson tree to an org.json array by a string round trip.
                            jsonArrayTournament = new JSONArray(jsonArray.toString());
                            if (jsonArrayTournament != null) {
                                for (int i = 0; i < jsonArrayTournament.length(); i++) {
                                    jsonObject = jsonArrayTournament.getJSONObject(i);
                                    tempTournaments.add(new TournamentModel(jsonObject));
                                }


                                // Only the first successful response gets here. It fills
                                // tournaments, creates the adapter over that list and wires the
                                // click and load-more listeners once; later responses take the
                                // else branch.
                                if (adapter == null) {
                                    tournaments.addAll(tempTournaments);
                                    adapter = new TournamentListAdapter(getActivity(), R.layout.raw_tournament, tournaments);

                                    adapter.setEnableLoadMore(true);
                                    recycleTournament.setAdapter(adapter);
                                    // to handle row click
                                    recycleTournament.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter recyclerAdapter, View view, final int position) {
                                            // A negative position means the touch did not resolve
                                            // to a row.
                                            if (position < 0) {
                                                return;
                                            }

                                            Logger.d("position " + position);
                                            if (NorviRex.getInstance().isUserLoggedOut()) {
                                                AppUtils.showToast(getActivity(), getActivity().getString(R.string.please_login_msg), 3, false);
                                            } else {
                                                // An already followed tournament first asks for
                                                // confirmation to unfollow; an unfollowed one is
                                                // followed immediately.
                                                if (adapter.getData().get(position).getIsFavourite() == 1) {

                                                    DialogInterface.OnClickListener dialogClickListner = new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(final DialogInterface dialog, int which) {
                                                            switch (which) {
                                                                case DialogInterface.BUTTON_POSITIVE:
                                                                    dialog.dismiss();
                                                                    toggleFavourite(position);
                                                                    break;

                                                                case DialogInterface.BUTTON_NEGATIVE:
                                                                    //No button clicked
                                                                    dialog.dismiss();
                                                                    break;
                                                            }
                                                        }
                                                    };

                                                    AppUtils.showAlertDialog(getActivity(), getString(R.string.following),
                                                            getString(R.string.alert_msg_unfollow, adapter.getData().get(position).getName()),
                                                            getString(R.string.unfollow), getString(R.string.btn_cancel), dialogClickListner, true);

                                                } else {
                                                    toggleFavourite(position);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onSimpleItemClick(BaseQuickAdapter recyclerAdapter, View view, int position) {
                                            if (recyclerAdapter != null && recyclerAdapter.getData().size() > 0) {
                                                if (position < 0) {
                                                    return;
                                                }
                                                Intent i = new Intent(getActivity(), TournamentMatchesActivity.class);
                                                i.putExtra("title", adapter.getData().get(position).getName());
                                                i.putExtra("tournamentId", adapter.getData().get(position).getTournamentId());
                                                i.putExtra("tournament_logo", adapter.getData().get(position).getLogo());
                                                i.putExtra("tournament_cover", adapter.getData().get(position).getCoverPhoto());
                                                if (getActivity() instanceof AssociationDetailActivity) {
                                                    i.putExtra("isFromAssociation", true);
                                                }
                                                // Request code 5; onActivityResult only logs the
                                                // result.
                                                startActivityForResult(i, 5);
                                            }
                                        }
                                    });

                                    // Registered after the adapter is attached to
                                    // recycleTournament, as the load-more call needs that view.
                                    adapter.setOnLoadMoreListener(TournamentFragment.this, recycleTournament);

                                    // A first response with no page info ends load-more at once.
                                    // With page info, onLoadMoreRequested decides whether more is
                                    // fetched.
                                    if (lastResponse != null) {
                                        if (!lastResponse.hasPage()) {
                                            adapter.loadMoreEnd(true);
                                        }
                                    }

                                } else {
                                    // A refresh replaces the contents. tournaments is refilled
                                    // too, so the failure branch and the final empty check see the
                                    // new rows.
                                    if (isRefreshing) {
                                        adapter.getData().clear();
                                        tournaments.clear();
                                        tournaments.addAll(tempTournaments);
                                        adapter.setNewData(tempTournaments);
                                        adapter.setEnableLoadMore(true);
                                    } else {
                                        // Appends a page and clears the adapter's loading footer.
                                        adapter.addData((Collection<TournamentModel>) tempTournaments);
                                        adapter.loadMoreComplete();

                                    }
                                    if (lastResponse != null) {
                                        if (lastResponse.hasPage()) {
                                            // A nextPage of 0 marks the last page. For example, a
                                            // response with page.nextPage 0 ends load-more even
                                            // though hasPage is true.
                                            if (lastResponse.getPage().getNextPage() == 0)
                                                adapter.loadMoreEnd(true);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e1) {
                            // A parse failure is only logged; the refresh spinner and loaded flag
                            // are still reset below.
                            e1.printStackTrace();
                        }
                    } else {
                        // Null data shows the no-tournament state straight away.
                        showEmptyState(true, getString(R.string.error_no_tournament));
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    loaded = true;
                    // Runs after every successful response. An empty array, or a refresh that
                    // returned nothing, still ends with the no-tournament message.
                    if (tournaments.size() == 0)
                        showEmptyState(true, getString(R.string.error_no_tournament));
                }
            }
        });
    }

    /**
     * Returns null until a tab 3 response has been parsed.
     */
    public JSONObject getFilter() {
        return filter;
    }

    @Override
    public void onLoadMoreRequested() {

        Logger.d("LOAD MORE " + loaded);
        // Fetches only after the previous response has arrived and its page reports a next page.
        // For example, a page with nextPage 2 leads to loadTournaments(2, its datetime, false,
        // ...). Otherwise load-more is ended after a 1500 ms delay.
        if (loaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadTournaments(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false, tabPosition, searchKey);
        } else {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    adapter.loadMoreEnd(true);
                }
            };
            handler.postDelayed(r, 1500);
        }

    }

    @Override
    public void onRefresh() {
        // A swipe restarts from the first page with no paging values and replaces the rows.
        loadTournaments(null, null, true, tabPosition, searchKey);
    }

    @OnClick(R.id.ivImage)
    public void filterClicked() {
        // A tap on the image shows the filter tutorial only on tab 1 inside TournamentActivity.
        if (getActivity() != null && getActivity() instanceof TournamentActivity && isAdded() && tabPosition == 1) {
            ((TournamentActivity) getActivity()).showFilterTutorial();
        }
    }

    /**
     * Does nothing once the fragment is detached. With show false the view is just hidden. With
     * show true the tab picks the image and text: tab 2 uses fixed favourite strings and ignores
     * message, while every other tab shows message as the title.
     */
    private void showEmptyState(boolean show, String message) {
        if (isAdded()) {
            try {
                if (!show) {
                    viewEmpty.setVisibility(View.GONE);
                    return;
                } else {
                    viewEmpty.setVisibility(View.VISIBLE);
                }

                if (tabPosition == 2) {
                    ivImage.setImageResource(R.drawable.favourite_blankstate);
                    tvTitle.setText(getString(R.string.tournament_favorite_title));
                    tvDetail.setText(getString(R.string.tournament_favorite_detail));
                } else if (tabPosition == 1) {
                    // The cast needs viewEmpty's parent to be a RelativeLayout; any exception in
                    // this block is caught and logged below.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewEmpty.getLayoutParams();
                    lp.setMargins(0, 10, 0, 0);
                    viewEmpty.setLayoutParams(lp);

                    ivImage.setImageResource(R.drawable.tournament_all_blank_state);
                    tvTitle.setText(message);
                    tvDetail.setVisibility(View.GONE);
                    btnAction.setVisibility(View.GONE);
                    btnAction.setText(getString(R.string.go_to_filters));

                } else {
                    ivImage.setImageResource(R.drawable.tournament_match_empty_card);
                    tvTitle.setText(message);
                    tvDetail.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the opposite of the row's current flag. For example, a row with isFavourite 1 sends 0,
     * which is an unfollow. A position at or past the end of the data sends nothing.
     */
    private void toggleFavourite(final int position) {
        if (adapter.getData().size() > position) {
            final SetTournametAsFavoriteRequest request = new SetTournametAsFavoriteRequest(adapter.getData().get(position).getTournamentId(), adapter.getData().get(position).getIsFavourite() == 1 ? 0 : 1);

            ApiCallManager.enqueue("endorse-player", NorviRex.apiWithHeaders.setTournamentAsFavorite(AppUtils.getDeviceId(getActivity()),
                    NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
                @Override
                public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                    if (!isAdded()) {
                        return;
                    }
                    if (errorResponse != null) {
                        Logger.d("err " + errorResponse);
                    } else {
                        JsonObject jsonObject = (JsonObject) baseResponse.getData();
                        if (jsonObject != null) {
                            Logger.d("jsonObject " + jsonObject.toString());
                            try {
                                JSONObject object = new JSONObject(jsonObject.toString());
                                // The list may have changed while the request was in flight, so a
                                // position now past the end is dropped.
                                if (position >= adapter.getData().size()) {
                                    return;
                                }
                                // Follow succeeded: the server's message is shown and the row is
                                // marked as followed.
                                if (request.isFavourite == 1) {
                                    AppUtils.showToast(getActivity(), object.optString("message"), 2, false);

                                    if (adapter.getData().size() > 0) {
                                        adapter.getData().get(position).setIsFavourite(request.isFavourite);
                                        adapter.notifyItemChanged(position);
                                    }
                                } else {
                                    // Unfollowing on the favourites tab removes the row. If that
                                    // empties the list, the list is hidden and the empty state is
                                    // shown.
                                    if (tabPosition == 2) {
                                        if (adapter.getData().size() > 0) {
                                            adapter.getData().remove(position);
                                            if (adapter.getData().size() > 0) {
                                                adapter.notifyItemRemoved(position);
                                            } else {
                                                adapter.notifyDataSetChanged();
                                            }
                                            // check array is empty or not
                                            if (adapter.getData().size() == 0) {
                                                recycleTournament.setVisibility(View.GONE);
                                                showEmptyState(true, getString(R.string.error_no_tournament));
                                            }
                                        }
                                    } else {
                                        // On other tabs the row stays and only its flag is
                                        // flipped.
                                        if (adapter.getData().size() > 0) {
                                            adapter.getData().get(position).setIsFavourite(request.isFavourite);
                                            adapter.notifyItemChanged(position);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reloads from the first page as a refresh, except while the guest panel is visible.
     */
    public void refreshList() {
        if (vHide.getVisibility() != View.VISIBLE) {
            loadTournaments(null, null, true, tabPosition, searchKey);
        }
    }

    /**
     * Stores the filter fields for the general query and reloads as a refresh. key is also passed
     * as searchText, so tab 3 searches with it.
     */
    public void applyFilter(String key, String tournamentCategory, String tournamentFilter) {
        searchKey = key;
        tournamentType = tournamentCategory;
        searchType = tournamentFilter;
        if (vHide.getVisibility() != View.VISIBLE) {
            loadTournaments(null, null, true, tabPosition, key);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the matches screen is only logged; the list is not reloaded.
        if (resultCode == Activity.RESULT_OK) {
            Logger.d("fregmrnt result");
        }
    }
}
