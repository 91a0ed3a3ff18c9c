/*
 * Shows the members of an association or a team in one RecyclerView, with an empty-state card when
 * there are none. A caller starts a load through refreshAssociationPlayers or refreshTeamMembers.
 * These store their arguments, wait 400 ms, clear what is shown and send a request. The reply
 * handler first checks that it answers the latest request. It then fills the list either with flat
 * player rows through loadPlayers or, for team members filtered by role, with rows grouped under
 * tournament headers. The players list, the current adapter and requestSeq are shared by these
 * steps, and loadPlayers parses only into an empty players list, so each refresh clears it first.
 */
package com.norvirex.norvirex.team;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.association.AssociationDetailActivity;
import com.norvirex.norvirex.matches.MemberSectionAdapter;
import com.norvirex.norvirex.matches.PlayerSelectionAdapter;
import com.norvirex.norvirex.model.MemberSection;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeamberFragment extends Fragment {

    /**
     * These views are bound in onCreateView, so they are null before it runs, and any load that
     * touches them must come after the view exists.
     */
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;

    private String associationId, associationTag;
    /**
     * Each PlayerSelectionAdapter built here is given this list, and it is cleared and refilled in
     * place rather than replaced. Row clicks on that adapter use the clicked position as an index
     * into it.
     */
    private ArrayList<TeamPlayers> players = new ArrayList<>();
    /**
     * Counts requests sent. Each fetch takes the next value, and its reply is used only if no
     * newer fetch has started since. Example: refreshes that send requests 1 and then 2 mean a
     * late reply to request 1 is dropped.
     */
    private int requestSeq;
    private PlayerSelectionAdapter playerAdapter;
    /**
     * Filters of the last refreshTeamMembers call, kept so that refreshMembers can repeat it.
     */
    private String teamId, memberRole, sortKey, sortOrder, searchQuery;
    /**
     * Adapter for the role-filtered, sectioned team list; it is null until such a reply has been
     * shown.
     */
    MemberSectionAdapter memberSectionAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_player_matches, container, false);
        ButterKnife.bind(this, v);

        // Vertical list; the adapters are set later, once data arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return v;
    }

    /**
     * Turns each JSON object in the array into a TeamPlayers and shows them as a flat list, but
     * only when players is empty; if players is already filled, the rows shown stay as they are.
     * Missing keys give 0 from optInt and an empty string from optString, an element that is not
     * an object is skipped, and a null array still installs an empty adapter and then shows the
     * empty card.
     */
    public void loadPlayers(JSONArray meamberDataArray, boolean isAddPadding) {
        Logger.e("meamberDataArray", new Object[]{"= " + meamberDataArray});
        if (players.size() == 0) {
            if (meamberDataArray != null) {
                showEmptyView(false);
                for (int i = 0; i < meamberDataArray.length(); i++) {
                    try {
                        TeamPlayers player = new TeamPlayers();
                        JSONObject obj = meamberDataArray.getJSONObject(i);
                        player.setPlayerId(obj.optInt("player_id"));
                        player.setCountryCod(obj.optString("country_code"));
                        player.setMobile(obj.optString("mobile"));
                        player.setName(obj.optString("name"));
                        player.setProfilePhoto(obj.optString("profile_photo"));
                        player.setPlayerSkills(obj.optString("player_skill"));
                        player.setIsVerified(obj.optInt("is_verified"));
                        player.setIsCaptain(obj.optInt("is_captain"));
                        player.setIsAdmin(obj.optInt("is_admin"));
                        player.setIsPlayerPro(obj.optInt("is_player_pro"));
                        player.setAssociationTag(obj.optString("association_tag", ""));
                        players.add(player);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A new adapter replaces any earlier one on each parse, and multi-select is switched
            // on by setting its field directly.
            playerAdapter = new PlayerSelectionAdapter(R.layout.raw_team_player, players, getActivity());
            playerAdapter.isMultiSelectEnabled = true;
            // Must be read before setAdapter, because after that call it would always be false.
            boolean firstList = recyclerView.getAdapter() == null;
            recyclerView.setAdapter(playerAdapter);


            // The touch listener is added only for the first list; it serves the lists of later
            // loads too, so one tap opens one profile.
            if (firstList) recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Logger.d("on click");
                    // A flat-list row is looked up in players by position. A sectioned row is
                    // looked up in the adapter's own data, and header rows, whose player is null,
                    // open nothing.
                    if (baseQuickAdapter instanceof PlayerSelectionAdapter) {
                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), players.get(i).getPlayerId(), associationId, associationTag);
                    } else if (baseQuickAdapter instanceof MemberSectionAdapter) {
                        if (((MemberSection) baseQuickAdapter.getData().get(i)).player != null) {
                            AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), ((MemberSection) baseQuickAdapter.getData().get(i)).player.getPlayerId(), associationId, associationTag);
                        }
                    }
                }
            });

            // Adds 5 dp on the left, top and right and 48 dp at the bottom, each converted to
            // pixels for this screen.
            if (isAddPadding) {
                recyclerView.setPadding(AppUtils.dpToPx(getActivity(), 5), AppUtils.dpToPx(getActivity(), 5), AppUtils.dpToPx(getActivity(), 5), AppUtils.dpToPx(getActivity(), 48));
            }
        }

        // Also reached when players was already filled, and then nothing changes; only an empty
        // result shows the card.
        if (players.size() == 0) {
            showEmptyView(true);
        }
    }

    /**
     * Drops every entry whose player id equals the signed-in user's id. It rebuilds players in
     * place so the same list object stays in use, then passes it to the adapter if one exists.
     * Nothing happens when the list is empty.
     */
    public void removeCurrentUser() {
        if (players.size() > 0) {
            int userId = NorviRex.getInstance().getCurrentUser().getUserId();
            ArrayList<TeamPlayers> playersNew = new ArrayList<>();
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getPlayerId() != userId) {
                    playersNew.add(players.get(i));
                }
            }

            players.clear();
            players.addAll(playersNew);
            if (playerAdapter != null) {
                playerAdapter.setPlayers(players);
            }
        }
    }

    /**
     * true shows the empty card with an image, hides the detail line and picks the title by host
     * screen (association screen or otherwise team); false hides the whole card.
     */
    private void showEmptyView(boolean isShow) {
        if (!isShow) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            if (getActivity() instanceof AssociationDetailActivity) {
                tvTitle.setText(R.string.member_blank_stat_association);
            } else {
                tvTitle.setText(R.string.member_blank_stat_team);
            }
            ivImage.setImageResource(R.drawable.team_member_card_empty);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the association keys, which the click handlers also pass to the profile screen. After
     * 400 ms, on a Handler bound to the calling thread's looper, it clears the shown rows, drops
     * the adapter and empties players before fetching, because loadPlayers parses only into an
     * empty list.
     */
    public void refreshAssociationPlayers(String associationId, final String associationTag) {
        this.associationId = associationId;
        this.associationTag = associationTag;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playerAdapter != null) {
                    playerAdapter.setPlayers(new ArrayList<TeamPlayers>());
                    playerAdapter.notifyDataSetChanged();
                    // Discards cached row views so that none built for the old list are reused for
                    // the next one.
                    recyclerView.getRecycledViewPool().clear();
                }
                showEmptyView(false);
                playerAdapter = null;
                players.clear();
                fetchAssociationPlayers(associationTag);
            }
        }, 400);

    }

    private void fetchAssociationPlayers(String associationTag) {
        // Taken before the call so the reply can compare it with requestSeq.
        final int seq = ++requestSeq;
        ApiCallManager.enqueue("get_association_players", NorviRex.apiWithHeaders.getAssociationPlayers(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), associationId, associationTag), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // Only the reply to the latest request is shown.
                if (seq != requestSeq) {
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);

                // On failure, any rows already shown stay. Only when there are no players is the
                // card shown and the list hidden.
                if (errorResponse != null) {
                    Logger.d("getAssociationPlayers err " + errorResponse);
                    if (playerAdapter != null) {
                        playerAdapter.loadMoreFail();
                    }

                    if (players.size() > 0) {
                        return;
                    }
                    showEmptyView(true);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                try {
                    ArrayList<TeamPlayers> playerList = new ArrayList<>();
                    // The reply data is a Gson array. It is turned into text and parsed again as
                    // an org.json array so that loadPlayers can read it.
                    final JsonArray jsonArray = (JsonArray) baseResponse.getData();

                    JSONArray response = new JSONArray(jsonArray.toString());
                    Logger.d("getPlayerTeams " + jsonArray);

                    if (response != null) {
                        // After a refresh, which empties players, this builds the rows and sets
                        // playerAdapter, so the else branch below is the one that then runs.
                        loadPlayers(response, false);
                        if (playerAdapter == null) {
                            players.addAll(playerList);
                            playerAdapter = new PlayerSelectionAdapter(R.layout.raw_association_team, players, getActivity());
                            playerAdapter.setSelectable(true);
                            recyclerView.setAdapter(playerAdapter);
                            if (baseResponse != null && !baseResponse.hasPage()) {
                                playerAdapter.loadMoreEnd(true);
                            }
                            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                @Override
                                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                    Logger.d("on click");
                                    if (baseQuickAdapter instanceof PlayerSelectionAdapter) {
                                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), players.get(i).getPlayerId(), associationId, MeamberFragment.this.associationTag);
                                    } else if (baseQuickAdapter instanceof MemberSectionAdapter) {
                                        if (((MemberSection) baseQuickAdapter.getData().get(i)).player != null) {
                                            AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), ((MemberSection) baseQuickAdapter.getData().get(i)).player.getPlayerId(), associationId, MeamberFragment.this.associationTag);
                                        }
                                    }
                                }
                            });
                        } else {
                            // Appends playerList and marks the load-more step done. A reply with
                            // page info whose next page is 0 is the last page, so load-more is
                            // closed. Example: hasPage true and getNextPage 0 calls
                            // loadMoreEnd(true), while a next page of 2 leaves it open.
                            playerAdapter.addData(playerList);
                            playerAdapter.loadMoreComplete();
                            if (baseResponse != null && baseResponse.hasPage() && baseResponse.getPage().getNextPage() == 0) {
                                playerAdapter.loadMoreEnd(true);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A successful reply with no members, or one that failed to parse, ends with the
                // empty card.
                if (players.size() == 0) {
                    showEmptyView(true);
                }
            }
        });
    }

    /**
     * Fetch team members by role, sort by, sort order
     */
    private void fetchTeamMembers(String teamId, String memberRole, String sortKey, String sortOrder, String keyword) {
        final int seq = ++requestSeq;
        // teamId must be a decimal integer string; otherwise parseInt throws here, before the
        // request is queued.
        ApiCallManager.enqueue("get_association_players", NorviRex.apiWithHeaders.getTeamMember(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), Integer.parseInt(teamId), memberRole, sortKey, sortOrder, keyword), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // Only the reply to the latest request is shown.
                if (seq != requestSeq) {
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);

                // Failure is handled the same way as for association players.
                if (errorResponse != null) {
                    Logger.d("getAssociationPlayers err " + errorResponse);
                    if (playerAdapter != null) {
                        playerAdapter.loadMoreFail();
                    }

                    if (players.size() > 0) {
                        return;
                    }
                    showEmptyView(true);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                ArrayList<TeamPlayers> playerList = new ArrayList<>();
                ArrayList<MemberSection> playerSectionList = new ArrayList<>();
                try {
                    // With no role, the reply is one object. Its is_team_member flag shows or
                    // hides the leave button on the host, which must be a
                    // TeamDetailProfileActivity for the cast to hold, and its members array
                    // becomes flat rows.
                    if (AppUtils.isEmptyString(memberRole)) {
                        playerList = new ArrayList<>();
                        JSONObject json = baseResponse.getJsonObject();
                        Logger.d("get Team member >> 1 " + json);


                        ((TeamDetailProfileActivity) getActivity()).btnLeaveTeam.setVisibility(json.optInt("is_team_member") == 1 ? View.VISIBLE : View.GONE);
                        JSONArray response = json.getJSONArray("members");
                        if (response != null) {
                            loadPlayers(response, false);
                        }
                    } else {
                        // With a role, the reply is an array of groups. Each group with a
                        // non-empty tournament_name adds a header row, followed by one row per
                        // member. Example: group "Cup A" with 2 members and an unnamed group with
                        // 1 give a header, 2 players and 1 player, so 4 sections.
                        final JSONArray jsonArray = baseResponse.getJsonArray();

                        Logger.d("get Team member >> 2" + jsonArray);

                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                if (obj.optString("tournament_name") != null && obj.optString("tournament_name").length() > 0) {
                                    playerSectionList.add(new MemberSection(true, obj.optString("tournament_name")));
                                }


                                JSONArray meamberDataArray = obj.getJSONArray("members");
                                for (int j = 0; j < meamberDataArray.length(); j++) {
                                    TeamPlayers player = new TeamPlayers();
                                    obj = meamberDataArray.getJSONObject(j);
                                    player.setPlayerId(obj.optInt("player_id"));
                                    player.setCountryCod(obj.optString("country_code"));
                                    player.setMobile(obj.optString("mobile"));
                                    player.setName(obj.optString("name"));
                                    player.setProfilePhoto(obj.optString("profile_photo"));
                                    player.setPlayerSkills(obj.optString("player_skill"));
                                    player.setIsVerified(obj.optInt("is_verified"));
                                    player.setIsCaptain(obj.optInt("is_captain"));
                                    player.setIsAdmin(obj.optInt("is_admin"));
                                    player.setIsPlayerPro(obj.optInt("is_player_pro"));

                                    player.setAssociationTag(obj.optString("association_tag", ""));
                                    playerSectionList.add(new MemberSection(player));
                                    // Members here go into the local playerList, not players, so
                                    // the final empty check also looks at the sections.
                                    playerList.add(player);
                                }
                            }
                            // Member rows use the player row layout and tournament titles use the
                            // header layout.
                            memberSectionAdapter = new MemberSectionAdapter(getActivity(), R.layout.raw_team_player, R.layout.raw_sponsor_pro_header, playerSectionList);
                            boolean firstList = recyclerView.getAdapter() == null;
                            recyclerView.setAdapter(memberSectionAdapter);
                            // Added only for the first list, like the one in loadPlayers.
                            if (firstList) recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                @Override
                                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                    Logger.d("on click");
                                    if (baseQuickAdapter instanceof PlayerSelectionAdapter) {
                                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), players.get(i).getPlayerId(), associationId, associationTag);
                                    } else if (baseQuickAdapter instanceof MemberSectionAdapter) {
                                        if (((MemberSection) baseQuickAdapter.getData().get(i)).player != null) {
                                            AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), ((MemberSection) baseQuickAdapter.getData().get(i)).player.getPlayerId(), associationId, associationTag);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The card is shown only when neither the flat list nor the sectioned list got any
                // rows.
                if (players.size() == 0 && playerSectionList.size() == 0) {
                    showEmptyView(true);
                }
            }
        });
    }

    /**
     * Fetches the members again with the filters last given, for example after the user left the
     * team.
     */
    public void refreshMembers() {
        // teamId is null until refreshTeamMembers has run, and parseInt in fetchTeamMembers then
        // throws, so that method must be called first.
        refreshTeamMembers(teamId, memberRole, sortKey, sortOrder, searchQuery);
    }

    /**
     * Stores the filters. After 400 ms it empties both adapters, hides the card and clears players
     * so that loadPlayers will parse the reply, then fetches. Unlike the association refresh, it
     * keeps the adapters instead of setting them to null.
     */
    public void refreshTeamMembers(String teamId, String memberRole, String sortKey, String sortOrder, String keyword) {
        this.teamId = teamId;
        this.memberRole = memberRole;
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
        this.searchQuery = keyword;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playerAdapter != null) {
                    playerAdapter.setPlayers(new ArrayList<TeamPlayers>());
                    playerAdapter.notifyDataSetChanged();
                }
                if (memberSectionAdapter != null) {
                    memberSectionAdapter.setNewData(new ArrayList<MemberSection>());
                    memberSectionAdapter.notifyDataSetChanged();
                }
                showEmptyView(false);
                players.clear();
                fetchTeamMembers(teamId, memberRole, sortKey, sortOrder, keyword);
            }
        }, 400);

    }
}
