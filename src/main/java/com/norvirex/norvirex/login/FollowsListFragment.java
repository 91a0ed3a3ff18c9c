/*
 * Shows a list of players, either those the user follows or the user's followers, chosen by the
 * boolean "following" argument. The list arrives from outside through setData, which loads it into
 * the adapter and shows or hides an empty-state panel. Tapping a row opens that player's profile,
 * tapping the photo shows it full size, and tapping the follow button sends a follow or unfollow
 * request, asking for confirmation before unfollowing. The adapter and the following flag are
 * shared by these paths, and the pending request carries the "follow-player" tag so that onStop
 * can cancel it.
 */
package com.norvirex.norvirex.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.PlayerIdRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotated view fields are filled by ButterKnife.bind in onCreateView, so they are null
 * before that call.
 */
public class FollowsListFragment extends Fragment {
    @BindView(R.id.rvStates)
    RecyclerView recyclerFollows;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    private PlayerAdapter adapter;
    /**
     * Read from the arguments in onCreateView, defaulting to false; it only chooses which
     * empty-state message is shown.
     */
    private boolean following;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_states_list, container, false);
        ButterKnife.bind(this, v);
        // The arguments Bundle is used without a null check, so the fragment must be created with
        // arguments or this line throws NullPointerException.
        Bundle data = getArguments();
        following = data.getBoolean("following", false);
        // Starts with the empty panel hidden; when show is false the message is not used.
        showEmptyState(false, following ? getString(R.string.no_following_connections) : getString(R.string.no_followers_connections));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView, so the bound views already exist here.
        recyclerFollows.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One listener handles both whole-row taps and taps on child views inside a row; position
        // indexes the adapter's current data list.
        recyclerFollows.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Player player = (Player) baseQuickAdapter.getData().get(position);
                //Open player screen
                AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), player.getPkPlayerId(), null, null);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                final Player player = (Player) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.btnFollow:
                        // A logged-out user gets a toast, and no request is sent.
                        if (NorviRex.getInstance().isUserLoggedOut()) {
                            AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 3, true);
                            break;
                        }
                        // An isFollow value of 1 means the player is already followed, so the tap
                        // is an unfollow and needs confirmation; any other value follows straight
                        // away.
                        if (player.getIsFollow() == 1) {
                            //Show dialog to confirm unfollow
                            final android.content.DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            // The request only starts if the user picks the
                                            // positive (unfollow) button; cancel just closes the
                                            // dialog.
                                            followOrUnfollow(player, position);
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            };

                            AppUtils.showAlertDialog(getActivity(), getString(R.string.following), getString(R.string.alert_msg_unfollow, player.getName()), getString(R.string.unfollow), getString(R.string.btn_cancel),
                                    dialogClickListener, true);

                        } else {
                            //Start following player
                            followOrUnfollow(player, position);
                        }
                        break;

                    case R.id.ivPlayer:
                        AppUtils.showFullImage(getActivity(), player.getPhoto());
                        break;
                }


            }
        });
        // The adapter starts with an empty list; until this line runs, adapter is null and
        // updateList skips loading the data.
        adapter = new PlayerAdapter(getActivity(), R.layout.raw_player_follow, new ArrayList<>());
        recyclerFollows.setAdapter(adapter);

    }

    /**
     * Support function to update playersList data
     *
     * @param data List of players
     */
    public void setData(List<Player> data) {
        Logger.e("setData", "call");
        updateList(data);
    }

    /**
     * This method is use for update list when data loaded
     *
     * @param data Data to be load in list
     */
    private void updateList(List<Player> data) {
        // setData can arrive before onViewCreated has built the adapter; in that case the list is
        // not loaded, and only the log line records it.
        if (adapter != null) {
            Logger.e("setData", "adapter");
            adapter.setNewData(data);
            Logger.e("setData", "adapter size " + adapter.getData().size());
        } else {
            Logger.e("setData", "NULL");
        }

        // Only a non-null empty list shows the empty panel; a null list hides it just like a list
        // with players does.
        if (data != null && data.size() == 0) {
            //Show empty state
            showEmptyState(true, following ? getString(R.string.no_following_connections) : getString(R.string.no_followers_connections));
        } else {
            //hide Empty state
            showEmptyState(false, "");

        }
    }

    private void followOrUnfollow(final Player player, final int position) {
        if (player == null)
            return;

        PlayerIdRequest playerIdRequest = new PlayerIdRequest(String.valueOf(player.getPkPlayerId()));

        // The current isFollow picks the call: 0 sends followPlayer and any other value sends
        // unFollowPlayer. Both use the same tag, so onStop cancels whichever one is pending.
        ApiCallManager.enqueue("follow-player", player.getIsFollow() == 0
                ? NorviRex.apiWithHeaders.followPlayer(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerIdRequest)
                : NorviRex.apiWithHeaders.unFollowPlayer(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerIdRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse error, BaseResponse baseResponse) {
                // On error the row is left as it was, so the button still shows the old follow
                // state.
                if (error != null) {
                    Logger.d("err " + error);
                    return;
                }

                JsonObject jsonObject = (JsonObject) baseResponse.getData();
                // A null activity means the fragment is no longer attached, so the getString and
                // toast calls below are skipped.
                if (jsonObject == null || getActivity() == null)
                    return;

                Logger.d("jsonObject " + jsonObject.toString());

                // The flag is flipped only after the server succeeds: 1 becomes 0 and 0 becomes 1;
                // then the row at position is replaced and redrawn.
                player.setIsFollow(player.getIsFollow() == 1 ? 0 : 1);
                adapter.setData(position, player);
                adapter.notifyItemChanged(position);

                // Only a new follow shows a toast; an unfollow updates the row without one.
                if (player.getIsFollow() == 1) {
                    AppUtils.showToast(getActivity(), getString(R.string.follow_player_msg), 2, true);
                }

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any request still queued under the "follow-player" tag when the fragment stops.
        ApiCallManager.cancelCall("follow-player");
    }

    /**
     * This method is used for show empty state layout when there is no data
     * in list or error occur while fetching data
     *
     * @param show True if want to show empty state layout
     * @param msg  Error or empty message to display
     */
    private void showEmptyState(boolean show, String msg) {
        // Hiding ignores msg; showing sets the fixed connections image and uses msg as the title,
        // with the detail line hidden.
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.connections_blank_stat);
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
        }
    }

}
