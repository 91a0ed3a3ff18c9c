/*
 * Shows a player's following and follower lists as the two pages of a ViewPager, under two tab
 * labels whose colors mirror the current page. refresh stores the player and query settings and,
 * after a short delay, fetches the player's connections. The response fills two player lists, puts
 * their counts into the tab labels and hands the lists to the page fragments. Page fragments are
 * taken from the pager adapter lazily and cached in fields, and refresh clears those fields so the
 * new data is handed over again. The pending request is cancelled when the fragment stops.
 */
package com.norvirex.norvirex.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionsFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.txt_error)
    TextView txt_error;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.txt_fielder1)
    TextView txtFielder1;

    @BindView(R.id.txt_fielder2)
    TextView txtFielder2;

    @BindView(R.id.card_top)
    CardView cardTop;

    @BindView(R.id.leader_pager)
    ViewPager viewPager;

    /**
     * Created in onActivityCreated; populateFollowLists relies on it to find the page fragments.
     */
    private FollowsPagerAdapter pagerAdapter;
    /**
     * Null until found in the adapter, and set back to null by refresh so new data gets passed on.
     */
    private FollowsListFragment followingFragment;
    private FollowsListFragment followersFragment;

    /**
     * Reused across responses: each response clears and refills these lists in place.
     */
    private List<Player> followingPlayers = new ArrayList<>();
    private List<Player> followerPlayers = new ArrayList<>();

    private int playerId;
    private String query, filter, sortBy, sortOrder;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = mInflater.inflate(R.layout.fragment_player_stats, container, false);
        ButterKnife.bind(this, view);
        // Labels start without counts; loadConnections adds the counts once data arrives.
        txtFielder1.setText(getString(R.string.tab_following));
        txtFielder2.setText(getString(R.string.tab_followers));
        txtFielder1.setOnClickListener(this);
        txtFielder2.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // populateFollowLists treats page 0 as following and page 1 as followers.
        pagerAdapter = new FollowsPagerAdapter(getChildFragmentManager(), 2);
        // With only two pages, a limit of one offscreen page keeps both page fragments alive.
        viewPager.setOffscreenPageLimit(1);

        // Swipes update the tab colors through this listener. Taps go through onClick, which sets
        // the page and the colors directly.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        showFollowingTab();
                        break;

                    case 1:
                        showFollowersTab();
                        break;
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Highlights the first tab and dims the second. showFollowersTab is the exact mirror, so the
     * two must be changed together.
     */
    private void showFollowingTab() {
        txtFielder2.setTextColor(Color.parseColor("#2A373F"));
        txtFielder1.setTextColor(Color.WHITE);
        txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txtFielder1.setBackgroundColor(Color.parseColor("#2A373F"));
    }

    private void showFollowersTab() {
        txtFielder2.setTextColor(Color.WHITE);
        txtFielder1.setTextColor(Color.parseColor("#2A373F"));
        txtFielder2.setBackgroundColor(Color.parseColor("#2A373F"));
        txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem also fires onPageSelected when the page actually changes, which applies
        // the same colors again.
        switch (v.getId()) {
            case R.id.txt_fielder1:
                viewPager.setCurrentItem(0);
                showFollowingTab();
                break;

            case R.id.txt_fielder2:
                viewPager.setCurrentItem(1);
                showFollowersTab();
                break;
        }
    }

    /**
     * Hands data to each page fragment at most once per refresh. A fragment found and stored here
     * is skipped on later calls until refresh nulls the field. A fragment not yet created stays
     * null and is looked up again on the next call.
     */
    private void populateFollowLists() {
        if (followingFragment == null) {
            followingFragment = (FollowsListFragment) pagerAdapter.getExistingFragment(0);

            if (followingFragment != null && followingFragment.getActivity() != null) {
                followingFragment.setData(followingPlayers);
            }
        }

        if (followersFragment == null) {
            followersFragment = (FollowsListFragment) pagerAdapter.getExistingFragment(1);

            if (followersFragment != null && followersFragment.getActivity() != null) {
                followersFragment.setData(followerPlayers);
            }
        }
    }

    /**
     * Waits 400 ms before loading. The no-argument Handler binds to the calling thread's Looper,
     * so refresh must be called from a thread that has one, such as the main thread.
     */
    public void refresh(int playerId, String query, String filter, String sortBy, String sortOrder) {
        this.playerId = playerId;
        this.query = query;
        this.filter = filter;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the cached fragments lets populateFollowLists hand the new lists to
                // them.
                followingFragment = null;
                followersFragment = null;
                loadConnections();
            }
        }, 400);
    }

    @Override
    public void onStop() {
        // Uses the same tag under which loadConnections enqueues its request.
        ApiCallManager.cancelCall("get_player_connection");
        super.onStop();
    }
    private void loadConnections() {
        // Shown before the request and hidden at the start of either outcome.
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get_player_connection",
                NorviRex.apiWithHeaders.getPlayerConnections(AppUtils.getDeviceId(getActivity()),NorviRex.getInstance().getAccessToken2(),playerId), new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        progressBar.setVisibility(View.GONE);
                        if (errorResponse != null) {
                            Logger.d("err " + errorResponse);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            // Casts the data to a Gson JsonObject, then reparses its text with
                            // org.json to read the two arrays.
                            JsonObject jsonObjectResponse = (JsonObject) baseResponse.getData();
                            Logger.d("JSON " + jsonObjectResponse);
                            try {
                                // A response that arrives after the fragment has left its activity
                                // is dropped, since getString and the views need that activity.
                                if (getActivity() != null) {
                                    JSONObject jsonObject = new JSONObject(jsonObjectResponse.toString());
                                    JSONArray followingArray = jsonObject.optJSONArray("following");
                                    // A missing or empty array leaves its list empty, because both
                                    // lists are cleared just below.
                                    JSONArray followerArray = jsonObject.optJSONArray("follower");

                                    followingPlayers.clear();
                                    followerPlayers.clear();

                                    if (followingArray != null && followingArray.length() > 0) {
                                        followingPlayers.clear();
                                        for (int i = 0; i < followingArray.length(); ++i) {
                                            // An element that is not a JSON object ends the parse.
                                            // The lists are then left partly filled, and the
                                            // labels and pages stay unchanged.
                                            Player player = new Player(followingArray.getJSONObject(i), false);
                                            followingPlayers.add(player);
                                        }
                                    }
                                    if (followerArray != null && followerArray.length() > 0) {
                                        followerPlayers.clear();
                                        for (int i = 0; i < followerArray.length(); ++i) {
                                            Player player = new Player(followerArray.getJSONObject(i), false);
                                            followerPlayers.add(player);
                                        }
                                    }


                                    // Counts appear only when non-zero. For example, 3 followed
                                    // players give the label text plus " (3)", while none gives
                                    // the bare label.
                                    if (followingPlayers.size() > 0) {
                                        txtFielder1.setText(getString(R.string.tab_following) + " (" + followingPlayers.size() + ")");
                                    } else {
                                        txtFielder1.setText(getString(R.string.tab_following));
                                    }

                                    if (followerPlayers.size() > 0) {
                                        txtFielder2.setText(getString(R.string.tab_followers) + " (" +  followerPlayers.size() + ")");
                                    } else {
                                        txtFielder2.setText(getString(R.string.tab_followers));
                                    }

                                    populateFollowLists();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


}
