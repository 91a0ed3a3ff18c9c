/*
 * Shows a paged list of tournament heroes fetched from the server, lets the user endorse a hero,
 * and lets the user share an image of a hero's row. loadHeroes requests one page. Its response
 * either builds the adapter over the players list, replaces all rows on refresh, or appends a
 * page. onLoadMoreRequested asks for the next page using the page info kept in lastResponse, while
 * the dataLoaded and loadingMore flags stop a second request starting while one is in flight.
 * Sharing captures the tapped row, asks for storage permission on Android M and later, then draws
 * the row with a logo header and a text strip into one bitmap.
 */
package com.norvirex.norvirex.tournament;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.EndorsePlayerRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's load-more listener, so reaching the end of the list calls
 * onLoadMoreRequested.
 */
public class TournamentHeroesFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rvTournamentHeroes)
    RecyclerView recyclerView;
    @BindView(R.id.rel_progress)
    RelativeLayout rel_progress;
    @BindView(R.id.rlLayout)
    RelativeLayout rlLayout;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;

    /**
     * Row view captured on each child click; it is kept so the share can still finish in
     * onRequestPermissionsResult after the user grants storage permission.
     */
    private View shareTargetView;
    View rootView;
    /**
     * False while a request is in flight and before the first response; set true once any
     * response, success or error, has been handled. It also decides whether loadHeroes shows the
     * full-screen progress view.
     */
    private boolean dataLoaded;
    String shareText = "";
    String subtitle = "";
    String title = "";
    /**
     * True from the start of loadHeroes until its response is handled, so onLoadMoreRequested
     * won't start an overlapping request.
     */
    private boolean loadingMore = false;
    /**
     * Latest successful response; its page info tells whether more pages exist and which page and
     * datetime to ask for next.
     */
    private BaseResponse lastResponse;
    /**
     * Rows handed to the adapter when it is first built; row clicks and endorsements index into
     * this list by adapter position.
     */
    private List<Player> players = new ArrayList<>();
    public TournamentHeroesAdapter heroesAdapter;
    /**
     * Sent with every heroes request; set by refreshHeroes.
     */
    private int tournamentId;
    boolean tournamentMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tournament_heroes, container, false);
        ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Keeps the empty-state view hidden until a load reports that there are no rows.
        showEmptyState(false, "");
        setupItemTouchListener();
        return rootView;
    }

    private void setupItemTouchListener() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemChildClick(baseQuickAdapter, view, position);
                // Captured before the id check, so it is also set on like taps; both the direct
                // share and the permission callback draw this view.
                shareTargetView = baseQuickAdapter.getViewByPosition(recyclerView, position, R.id.rlMainLayout);
                if (view.getId() == R.id.llShare) {
                    shareText = players.get(position).getShareText();
                    // Before Android M, storage permission is granted at install time, so the row
                    // is shared at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        shareView(shareTargetView);
                    } else {
                        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // Only the positive button requests the permission; request code 1 is
                            // handled in onRequestPermissionsResult, which then shares
                            // shareTargetView.
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.btnPositive) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }
                                }
                            };

                            AppUtils.showAlertDialog(getActivity(), R.drawable.files_graphic, getString(R.string.permission_title),
                                    getString(R.string.file_permission_msg),
                                    getString(R.string.im_ok), getString(R.string.not_now), listener);
                        } else {
                            shareView(shareTargetView);
                        }
                    }
                } else if (view.getId() == R.id.llLike) {
                    // Endorsing needs a logged-in user; otherwise only a toast is shown and no
                    // request is sent.
                    if (NorviRex.getInstance().isUserLoggedOut()) {
                        AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 3, false);
                    } else {
                        // Sends the toggled state: a hero already endorsed (1) is sent 0, and any
                        // other value is sent 1.
                        endorsePlayer(players.get(position).getPkPlayerId(),
                                players.get(position).getIsEndorsed() == 1 ? 0 : 1, position, view);
                    }
                }
            }
        });
    }

    /**
     * Stores mvpId as the id sent with each heroes request and sets tournamentMode true, which
     * picks the tournament image for the empty state.
     */
    public void refreshHeroes(int mvpId, boolean tournamentMode) {
        this.tournamentMode = true;
        this.tournamentId = mvpId;
        // Null page and datetime ask for the first page; isRefresh true means the adapter, if it
        // exists, replaces its rows instead of appending.
        loadHeroes(null, null, true);
    }

    /**
     * Requests one page of heroes; page and datetime come from the previous response's page info,
     * or are null for the first page. Once the adapter exists, isRefresh chooses between replacing
     * all rows and appending.
     */
    public void loadHeroes(final Long page, final Long datetime, final boolean isRefresh) {
        // The full-screen progress view only appears while no earlier load has finished; after one
        // has, dataLoaded is true and the adapter's load-more row shows progress instead.
        if (!dataLoaded)
            rel_progress.setVisibility(View.VISIBLE);

        dataLoaded = false;
        loadingMore = true;
        showEmptyState(false, "");

        ApiCallManager.enqueue("get_matches",
                NorviRex.apiWithHeaders.getTournamentHeroes(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                        tournamentId, page, datetime), new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        // The response can arrive after the fragment is detached; getString and
                        // view access would then fail, so the result is dropped.
                        if (getActivity() == null || !isAdded())
                            return;

                        // The list is shown before the outcome is known; the error path hides it
                        // again when there are no rows.
                        rel_progress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // On error, a list that already has rows stays as it is and only the
                        // load-more row shows the failure; with no rows, the server's message
                        // fills the empty state and the list is hidden.
                        if (errorResponse != null) {
                            dataLoaded = true;
                            loadingMore = false;
                            String msg = getString(R.string.error_live_matches);
                            Logger.d("getLiveMatches err " + errorResponse);
                            if (heroesAdapter != null)
                                heroesAdapter.loadMoreFail();
                            if (players.size() > 0) {
                                return;
                            }
                            showEmptyState(true, errorResponse.getMessage());
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }
                        lastResponse = baseResponse;
                        ArrayList<Player> playersList = new ArrayList<>();
                        JsonArray jsonArray = (JsonArray) baseResponse.getData();
                        try {
                            showEmptyState(false, "");
                            // The Gson array is reserialized and parsed with org.json because
                            // Player is built from an org.json JSONObject.
                            JSONArray heroesArray = new JSONArray(jsonArray.toString());
                            Logger.d("getLiveMatches " + isRefresh + " >" + jsonArray);
                            if (heroesArray != null) {
                                for (int i = 0; i < heroesArray.length(); i++) {
                                    JSONObject jsonObject = heroesArray.getJSONObject(i);
                                    Player player = new Player(jsonObject, jsonObject.optString("name"),
                                            jsonObject.optBoolean("is_match_heroes", false));
                                    playersList.add(player);
                                }

                                // First successful response: the adapter is built over players and
                                // this fragment is registered for load-more. A response without
                                // page info is treated as the only page, so load-more is ended at
                                // once.
                                if (heroesAdapter == null) {
                                    players.addAll(playersList);
                                    heroesAdapter = new TournamentHeroesAdapter(getContext(), R.layout.raw_tournament_heroes, players);
                                    heroesAdapter.setEnableLoadMore(true);
                                    recyclerView.setAdapter(heroesAdapter);
                                    heroesAdapter.setOnLoadMoreListener(TournamentHeroesFragment.this, recyclerView);

                                    if (lastResponse != null && !lastResponse.hasPage())
                                        heroesAdapter.loadMoreEnd(true);
                                } else {
                                    // Refresh replaces the rows in both the adapter's data and
                                    // players, then re-enables load-more in case an earlier last
                                    // page had ended it.
                                    if (isRefresh) {
                                        heroesAdapter.getData().clear();
                                        players.clear();
                                        players.addAll(playersList);
                                        heroesAdapter.setNewData(players);
                                        heroesAdapter.setEnableLoadMore(true);
                                    } else {
                                        // Appends the new page and clears the loading state of the
                                        // load-more row.
                                        heroesAdapter.addData(playersList);
                                        heroesAdapter.loadMoreComplete();
                                    }

                                    // A nextPage of 0 is treated as the last page, so load-more is
                                    // ended and scrolling fires no further request.
                                    if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0)
                                        heroesAdapter.loadMoreEnd(true);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Also reached after a JSONException, so a bad payload still clears both
                        // flags and can show the empty state.
                        dataLoaded = true;

                        // Covers a first page with no rows; an empty later page leaves the
                        // existing rows on screen.
                        if (players.size() == 0)
                            showEmptyState(true, getString(R.string.error_live_matches));

                        loadingMore = false;
                    }
                });
    }

    /**
     * Starts a request only when none is running, the previous one finished, and the last page
     * info reports a next page. For example, page info with next page 3 calls loadHeroes(3, its
     * datetime, false).
     */
    @Override
    public void onLoadMoreRequested() {
        if (!loadingMore && dataLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadHeroes(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            // Otherwise, after 1.5 s and only once loading has finished, the loading row is settled:
            // completed while the server still reports another page, else the end-of-list state.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If a load is still running, this runnable does nothing and that load's own
                    // response updates the load-more row.
                    if (dataLoaded) {
                        if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
                            heroesAdapter.loadMoreComplete();
                        } else {
                            Logger.d("END LOAD MORE");
                            heroesAdapter.loadMoreEnd(true);
                        }
                    }
                }
            }, 1500);
        }
    }

    /**
     * Handles the storage request sent from the share dialog. A non-empty result only triggers a
     * fresh checkSelfPermission: if granted, it shares the row captured at tap time, otherwise it
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        shareView(shareTargetView);
                    } else {
                        AppUtils.showToast(getActivity(), getString(R.string.permission_not_granted), 1, false);
                    }
                }

                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sends an endorse or un-endorse for the hero at position. On success it copies the new total
     * count and the user's endorse flag into that Player and redraws only that row; errors are
     * logged and leave the row unchanged.
     */
    private void endorsePlayer(int playerId, int isEndorsed, final int position, View view) {
        int matchId = players.get(position).getMatchId();
        int tournamentId = players.get(position).getTournamentId();


        // Match and tournament ids that are not positive are sent as "0"; for example, matchId 42
        // is sent as "42" and matchId -1 as "0".
        EndorsePlayerRequest request = new EndorsePlayerRequest(
                String.valueOf(matchId > 0 ? matchId : "0"),
                String.valueOf(tournamentId > 0 ? tournamentId : "0"),
                String.valueOf(players.get(position).getType()),
                playerId, isEndorsed);

        ApiCallManager.enqueue("endorse-player", NorviRex.apiWithHeaders.endorsePlayer(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                rel_progress.setVisibility(View.GONE);
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    return;
                }

                JsonObject jsonObject = (JsonObject) baseResponse.getData();
                if (jsonObject != null) {
                    Logger.d("jsonObject " + jsonObject.toString());
                    try {
                        JSONObject playerObject = new JSONObject(jsonObject.toString());

                        // optInt falls back to 0 for a missing key, so a response without these
                        // fields resets the count and the flag to 0.
                        players.get(position).setEndorse(playerObject.optInt("total_endorse_count"));
                        players.get(position).setIsEndorsed(playerObject.optInt("is_loggedin_endorse"));
                        heroesAdapter.notifyItemChanged(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Copies the row's current drawing into a bitmap of the row's size, adds the header and strip,
     * and hands the result with shareText to the share helper. Any exception, such as createBitmap
     * rejecting a row of zero width, is printed and nothing is shared.
     */
    private void shareView(View view) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            //share image
            Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(newBitmap);
            newCanvas.drawBitmap(bitmap, 0, 0, null);
            bitmap = decorateShareImage(newBitmap);
            AppUtils.shareImage(getActivity(), bitmap, "image/*", "Share Via",
                    shareText, true, "Player stats share", "Hero of tournament");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an image as wide as image and taller by the logo height plus an 80 px strip: logo
     * centred at y 10, the image below it, then the strip with centred link text. For example, a
     * 1080×600 row with a 100 px logo gives 1080×780, with the logo at y 10, the row at y 110 and
     * the strip at y 730, 20 px below the row. Returns null if any step throws.
     */
    private Bitmap decorateShareImage(Bitmap image) {
        try {
            int padding = 10;
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.norvirex_logo);
            Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), 80, Bitmap.Config.ARGB_8888);
            Bitmap footer = Bitmap.createBitmap(image.getWidth(),
                    image.getHeight() + logoBitmap.getHeight() + bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas footerCanvas = new Canvas(bitmap);

            Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_sourcesans_pro_regular));
            Paint myPaint = new Paint();
            myPaint.setColor(ContextCompat.getColor(getActivity(), R.color.black_text));
            myPaint.setTextAlign(Paint.Align.CENTER);
            myPaint.setTypeface(myTypeface);
            myPaint.setTextSize(40);
            footerCanvas.drawColor(ContextCompat.getColor(getActivity(), R.color.background_color));
            // With centre alignment, x is the midpoint of the text; y 30 is its baseline inside
            // the 80 px strip.
            footerCanvas.drawText(getString(R.string.website_link), footerCanvas.getWidth() / 2, 30, myPaint);

            Canvas newCanvas = new Canvas(footer);
            newCanvas.drawColor(ContextCompat.getColor(getActivity(), R.color.background_color));

            newCanvas.drawBitmap(logoBitmap, image.getWidth() / 2 - logoBitmap.getWidth() / 2, padding, null);
            newCanvas.drawBitmap(image, 0, logoBitmap.getHeight() + padding, null);
            newCanvas.drawBitmap(bitmap, 0, image.getHeight() + logoBitmap.getHeight() + padding * 3, null);
            return footer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only toggles the empty-state view; callers show or hide the list themselves. The image
     * follows tournamentMode and tvDetail is always hidden, so msg is the only text shown.
     */
    private void showEmptyState(boolean shouldShow, String msg) {
        if (!shouldShow) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setBackgroundResource(R.color.white);

            if (tournamentMode) {
                ivImage.setImageResource(R.drawable.tournamentcricheroes_blankstate);
            } else {
                ivImage.setImageResource(R.drawable.matchcricheroes_blankstate);
            }

            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
        }
    }
}
