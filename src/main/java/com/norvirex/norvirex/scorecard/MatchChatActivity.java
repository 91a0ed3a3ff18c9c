/*
 * Shows a match's chat next to a compact scoreboard and lets the current user post messages.
 * Launch extras give the match id, whether the match is past, an optional scoreboard JSON and a
 * summary line. The first page of chat is then fetched through ApiCallManager, and older pages are
 * prepended through a header view or the adapter's load-more callback. While the activity is
 * resumed, local broadcasts route score pushes to updateScoreboard and chat pushes to
 * addChatMessage. Sent messages go out through NorviRex.publishMatchChat, and a separate broadcast
 * reports whether the publish worked. Leaving by back, home or the header returns RESULT_OK
 * together with the past-match flag.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.orhanobut.logger.Logger;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.MatchChat;
import com.norvirex.norvirex.model.MatchInning;
import com.norvirex.jcc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchChatActivity extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycleChat)
    RecyclerView recycleChat;
    @BindView(R.id.edtChat)
    EditText edtChat;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.txt_teamA_score)
    TextView txtTeamAScore;
    @BindView(R.id.txt_teamA_rr)
    TextView txtTeamARunRate;
    @BindView(R.id.txt_teamA)
    TextView txtTeamA;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.img_teamA)
    CircleImageView imgTeamA;
    @BindView(R.id.lnr_teamA_hdr)
    RelativeLayout lnrTeamAView;
    @BindView(R.id.layoutEmptyView)
    View viewEmpty;
    @BindView(R.id.ivImage)
    ImageView ivImage;


    /**
     * Created on the first page load or the first pushed message, whichever comes first. Later
     * data is added through it.
     */
    private MatchChatAdapter chatAdapter;
    /**
     * Passed to the adapter when the adapter is created. Its size is checked after a page loads to
     * decide whether to show the empty state.
     */
    private ArrayList<MatchChat> chatList = new ArrayList<>();
    /**
     * Starts from the launch extra. It can later become true when a pushed score says the match is
     * no longer live, and no shown code sets it back to false.
     */
    private boolean isPastMatch;
    private String matchSummary;
    private String jsonData;
    int matchId;
    /**
     * False until the first successful page arrives. It decides whether a response builds the list
     * and header, or prepends an older page.
     */
    private boolean isLoaded;
    /**
     * Holds the latest successful chat response. Its page data (next page and datetime) is used to
     * request the next older page.
     */
    private BaseResponse lastResponse;
    private boolean isLoadingMore = false;

    /**
     * This receiver will get notify about score update and chat data
     */
    private BroadcastReceiver mqttReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String topic = intent.getStringExtra("extra_topic");
            String payload = intent.getStringExtra("extra_mqtt_msg");

            // Routing is by topic prefix: "miniscorecard-" payloads update the scoreboard and
            // "chat-match-" payloads become chat rows. Broadcasts on any other topic are ignored.
            if (topic.startsWith("miniscorecard-")) {
                handleScoreUpdate(payload);
            } else if (topic.startsWith("chat-match-")) {
                addChatMessage(payload);
            }
        }
    };
    private BroadcastReceiver publishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status = intent.getBooleanExtra("extra_status", false);
            // On a successful publish the input is cleared. On failure the typed text stays, so
            // the user can resend it after the error dialog.
            if (status) {
                edtChat.setText("");
            } else {
                AppUtils.showInfoDialog(MatchChatActivity.this, getString(R.string.error_msg_not_sent), 3, true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_chat);
        // Views must be bound before initView(), because initView reads and changes them at once.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_chat_activity));

        initView();
    }

    private void initView() {
        matchId = getIntent().getExtras().getInt("match_id");
        isPastMatch = getIntent().getExtras().getBoolean("extra_is_past_match");
        jsonData = getIntent().getExtras().getString("json_data");
        matchSummary = getIntent().getExtras().getString("extra_match_summary");
        // A past match shows only the summary line in the team-name view. A live match with no
        // scoreboard JSON hides the whole header.
        if (isPastMatch) {
            txtTeamA.setText(matchSummary);
            imgTeamA.setVisibility(View.GONE);
            txtTeamARunRate.setVisibility(View.GONE);
            txtTeamAScore.setVisibility(View.GONE);
        } else {
            if (!AppUtils.isEmptyString(jsonData)) {
                try {
                    updateScoreboard(new JSONObject(jsonData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                lnrTeamAView.setVisibility(View.GONE);
            }
        }
        ivSend.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom, next to the input.
        linearLayoutManager.setStackFromEnd(true);
        recycleChat.setLayoutManager(linearLayoutManager);
        // Null page and datetime request the first page of chat.
        loadChat(null, null);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            Spannable text = new SpannableString(title);
            // The custom typeface span covers the whole title, from 0 to its length. The
            // action-bar title is then centered.
            text.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(text);
            AppUtils.centerActionBarTitle(text.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSend:
                if (AppUtils.isNetworkAvailable(this)) {

                    if (AppUtils.isEmptyString(edtChat.getText().toString())) {
                        AppUtils.showInfoDialog(this, getString(R.string.error_chat_text_blank), 3, true);

                    } else {
                        MatchChat matchChat = new MatchChat();
                        matchChat.setUserId(NorviRex.getInstance().getCurrentUser().getUserId());
                        matchChat.setUserName(NorviRex.getInstance().getCurrentUser().getName());
                        matchChat.setTextMsg(edtChat.getText().toString().trim());
                        matchChat.setPhotoUrl(NorviRex.getInstance().getCurrentUser().getProfilePhoto());
                        matchChat.setDeviceId(AppUtils.getDeviceId(this));
                        // This topic uses the same "chat-match-" prefix that mqttReceiver routes
                        // to addChatMessage. The topic for match 42, for example, is
                        // "chat-match-42".
                        matchChat.setTopic("chat-match-" + matchId);
                        matchChat.setIpAddress(AppUtils.getIpAddress(true));
                        matchChat.setItemType(11);
                        matchChat.setCreatedData(AppUtils.getCurrentDateTime());
                        // The input is not cleared here. It is cleared when publishReceiver
                        // reports success, or when a chat row arrives carrying the current user's
                        // id.
                        NorviRex.getInstance().publishMatchChat(matchChat);
                    }

                } else {
                    AppUtils.showInfoDialog(this, getString(R.string.alert_no_internet_found), 3, true);
                }

                break;
            // Clicks on the header reach this case only after updateTeamViews has attached the
            // listener, which happens for live matches only.
            case R.id.lnr_teamA_hdr:
                Intent intent = new Intent();
                intent.putExtra("extra_is_past_match", isPastMatch);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("extra_is_past_match", isPastMatch);
            // The home button returns the same result as back and header clicks, so the caller
            // always receives the current past-match flag.
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("extra_is_past_match", isPastMatch);
        // finish() is called directly instead of super.onBackPressed(), so the result set here is
        // the one delivered.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStop() {

        // The tag matches the one used in loadChat. A pending request is cancelled when the screen
        // stops, so its callback does not touch views after that.
        ApiCallManager.cancelCall("get_match_chat");
        super.onStop();
    }

    public void addChatMessage(String chatObject) {
        Logger.d("chatObject " + chatObject);

        try {
            JSONObject obj = new JSONObject(chatObject);

            if (obj != null) {
                MatchChat matchChat1 = new MatchChat(obj);
                // The local receive time replaces any time carried in the pushed payload.
                matchChat1.setCreatedData(AppUtils.getReceivedDateTime());
                //Add to chat list
                if (chatAdapter == null) {
                    chatList.add(matchChat1);
                    chatAdapter = new MatchChatAdapter(this, chatList);
                    recycleChat.setAdapter(chatAdapter);
                    showEmptyState(false, "");
                } else {
                    chatAdapter.addData(matchChat1);
                    showEmptyState(false, "");
                }
                if (matchChat1.getUserId() == NorviRex.getInstance().getCurrentUser().getUserId()) {
                    edtChat.setText("");
                }
                // The list scrolls to the last item, so a new message, whether from others or your
                // own echo, is always in view.
                recycleChat.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private View createLoadMoreView(int status, View.OnClickListener retry) {
        // The parent is passed only for layout params, and attachToRoot is false. The caller adds
        // the returned view as an adapter header.
        View layout = getLayoutInflater().inflate(R.layout.raw_load_more_chat_view, (ViewGroup) recycleChat.getParent(), false);
        layout.setOnClickListener(retry);
        return layout;
    }

    private void loadChat(final Long nextPage, final Long dateTime) {
        final Dialog dialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("get_match_chat", NorviRex.apiWithHeaders.getMatchChat(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), matchId, nextPage, dateTime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // The progress dialog is dismissed first, so it closes on both the error path and
                // the success path.
                AppUtils.dismissProgressDialog(dialog);

                if (err != null) {
                    Logger.d("err " + err);
                    // On error, the empty-state text depends on whether chat is enabled. The false
                    // argument on the next line keeps tvInfo hidden.
                    showEmptyState(true, err.getIsChatEnable() == 1 ? getString(R.string.empty_chat_msg) : getString(R.string.empty_chat_msg_past));
                    updateChatVisibility(err.getIsChatEnable(), false);
                    return;
                }

                try {
                    // The response is stored before parsing, so the header click and
                    // onLoadMoreRequested read the page data of this latest response.
                    lastResponse = baseResponse;
                    JSONArray arr = baseResponse.getJsonArray();
                    updateChatVisibility(baseResponse.getIsChatEnable(), true);
                    if (arr != null) {
                        Logger.d("JSON DATA CHAT " + arr.toString());
                        ArrayList<MatchChat> dataList = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObject = arr.getJSONObject(i);
                            MatchChat matchChat = new MatchChat(jsonObject);
                            dataList.add(matchChat);
                        }
                        // First successful load: this builds or extends the adapter and adds a
                        // tappable load-more header if the response has paging. For example, a
                        // page whose next page is 2 gets the header, and tapping it calls
                        // loadChat(2, datetime).
                        if (!isLoaded) {
                            if (chatAdapter == null) {
                                chatList.addAll(dataList);
                                chatAdapter = new MatchChatAdapter(MatchChatActivity.this, chatList);
                                recycleChat.setAdapter(chatAdapter);
                            } else {
                                chatAdapter.addData(0, dataList);
                            }
                            if (lastResponse == null || lastResponse.hasPage()) {
                                View loadingView = createLoadMoreView(0, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!isLoadingMore && isLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
                                            loadChat(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime());
                                        } else {
                                            // When there is no next page, or a load is still
                                            // running, a tap just removes the header.
                                            chatAdapter.removeHeaderView(v);
                                        }
                                    }
                                });
                                chatAdapter.addHeaderView(loadingView);
                            }
                        } else {
                            // Later pages hold older messages, so they go to index 0. When the
                            // response reports next page 0, every header is removed because
                            // nothing older remains.
                            chatAdapter.addData(0, dataList);
                            chatAdapter.loadMoreComplete();
                            if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                chatAdapter.removeAllHeaderView();
                            }
                        }

                        isLoaded = true;
                        // The empty state is shown only when even the first load left the list
                        // empty.
                        if (chatList.size() == 0) {
                            showEmptyState(true, getString(R.string.no_notification_data_found));
                        }
                        isLoadingMore = false;
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        });
    }

    private void updateChatVisibility(int chatEnable, boolean isChatAvailable) {
        // The input and send button show only when chatEnable is 1. For any other value, tvInfo
        // shows only when isChatAvailable is true. So (0, true) shows the info text, while (0,
        // false) hides the input, the send button and the info text.
        boolean isChatEnable = chatEnable == 1;
        edtChat.setVisibility(isChatEnable ? View.VISIBLE : View.GONE);
        ivSend.setVisibility(isChatEnable ? View.VISIBLE : View.GONE);
        tvInfo.setVisibility(isChatEnable ? View.GONE : (isChatAvailable?View.VISIBLE:View.GONE));
    }

    @Override
    public void onLoadMoreRequested() {
        // This is the same guard as the header click: a next page must exist, and a first load
        // must have finished.
        if (!isLoadingMore && isLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadChat(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime());
        } else {

            // When nothing can be loaded, the adapter is told after 1500 ms that loading has
            // ended. The isLoaded check prevents a call on an adapter that may not exist yet.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isLoaded) {
                        chatAdapter.loadMoreEnd(true);
                    }

                }
            }, 1500);
        }
    }

    private void showEmptyState(boolean isEmpty, String emptyMessage) {
        if (!isEmpty) {
            viewEmpty.setVisibility(View.GONE);
        } else {

            viewEmpty.setVisibility(View.VISIBLE);
            // Every empty case uses the same image and background. Only the title text differs,
            // and the detail line is always hidden.
            viewEmpty.setBackgroundResource(R.color.background_color);
            ivImage.setImageResource(R.drawable.chat_blank_stat);
            tvTitle.setText(emptyMessage);
            tvDetail.setVisibility(View.GONE);
        }
    }

    private void handleScoreUpdate(String payload) {
        JSONObject obj = null;
        try {
            // An empty or unparsable payload leaves obj null, and the update is then skipped.
            if (!AppUtils.isEmptyString(payload)) {
                obj = new JSONObject(payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (obj != null) {
            JSONObject jsonData = obj.optJSONObject("data");
            if (jsonData != null) {
                try {
                    //a match that is no longer live is treated as a past match
                    if (!jsonData.getString("status").equalsIgnoreCase("live")) {
                        // This change is one-way. Once set, updateTeamViews shows only the summary
                        // line from then on.
                        isPastMatch = true;
                    }
                    updateScoreboard(jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses both teams' innings and updates the header with the inning whose number equals
     * current_inning. For both teams the same views are updated, team A first and then team B. So
     * if both teams have an inning numbered 2 and current_inning is 2, team B's data is what stays
     * visible.
     */
    private void updateScoreboard(JSONObject data) {
        try {
            int currentInning = data.optInt("current_inning");
            String isEndOfOver = "";
            JSONObject jsonObjTeamA = data.optJSONObject("team_a");
            JSONObject jsonObjTeamB = data.optJSONObject("team_b");
            ArrayList<MatchInning> teamAInning = new ArrayList<>();
            ArrayList<MatchInning> teamBInning = new ArrayList<>();
            JSONArray jsonArrayTeamAInning = jsonObjTeamA.optJSONArray("innings");
            JSONArray jsonArrayTeamBInning = jsonObjTeamB.optJSONArray("innings");
            JSONObject jsonObjMatchSummary = data.optJSONObject("match_summary");
            // The match summary is passed on as isEndOfOver. It is shown in place of team data
            // once the match is past.
            if (jsonObjMatchSummary != null && !AppUtils.isEmptyString(jsonObjMatchSummary.optString("summary"))) {
                isEndOfOver = jsonObjMatchSummary.optString("summary");
            }

            if (jsonArrayTeamAInning != null && jsonArrayTeamAInning.length() > 0) {
                for (int i = 0; i < jsonArrayTeamAInning.length(); i++) {
                    JSONObject jsonObj = jsonArrayTeamAInning.getJSONObject(i);
                    MatchInning inning = new MatchInning(jsonObj);
                    teamAInning.add(inning);
                }
            }

            if (jsonArrayTeamBInning != null && jsonArrayTeamBInning.length() > 0) {
                for (int i = 0; i < jsonArrayTeamBInning.length(); i++) {
                    JSONObject jsonObj = jsonArrayTeamBInning.getJSONObject(i);
                    MatchInning inning = new MatchInning(jsonObj);
                    teamBInning.add(inning);
                }
            }

            for (int i = 0; i < teamAInning.size(); i++) {
                if (teamAInning.get(i).getInning() == currentInning) {
                    updateTeamViews(jsonObjTeamA, teamAInning.get(i).getOverSummary(), isEndOfOver);
                    break;
                }
            }

            for (int i = 0; i < teamBInning.size(); i++) {
                if (teamBInning.get(i).getInning() == currentInning) {
                    updateTeamViews(jsonObjTeamB, teamBInning.get(i).getOverSummary(), isEndOfOver);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTeamViews(JSONObject jsonTeam, String overSummary, String isEndOfOver) {
        if (isPastMatch) {
            txtTeamA.setText(isEndOfOver);
            imgTeamA.setVisibility(View.GONE);
            txtTeamARunRate.setVisibility(View.GONE);
            txtTeamAScore.setVisibility(View.GONE);
        } else {
            if (AppUtils.isEmptyString(jsonTeam.optString("logo"))) {
                imgTeamA.setImageResource(R.drawable.ic_placeholder_player);
            } else {
                AppUtils.loadImage(this, jsonTeam.optString("logo"), imgTeamA, true, true, -1, false, null, "s", "team_logo/");
            }
            txtTeamA.setText(jsonTeam.optString("name"));
            String summary = jsonTeam.optString("summary");
            if (!AppUtils.isEmptyString(summary)) {
                // A summary containing "&" is passed through AppUtils.formatScoreSummary. Any
                // other non-empty summary is shown as it is.
                if (summary.contains("&")) {
                    txtTeamAScore.setText(AppUtils.formatScoreSummary(summary));
                } else {
                    txtTeamAScore.setText(summary);
                }

            }
            // A team that is "Yet To Bat" never shows an over summary. Otherwise the over summary
            // of the current inning is shown, or nothing when it is empty.
            if (summary.equalsIgnoreCase("Yet To Bat")) {
                txtTeamARunRate.setText("");
            } else if (!AppUtils.isEmptyString(overSummary)) {
                txtTeamARunRate.setText(overSummary);
            } else {
                txtTeamARunRate.setText("");
            }

            // The listener is attached only on the live path. For past matches the header never
            // becomes clickable through this method.
            lnrTeamAView.setOnClickListener(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Receivers are registered in onResume and removed in onPause. Pushes and publish results
        // are therefore handled only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mqttReceiver, new IntentFilter("intent_filter_mqtt_data"));
        LocalBroadcastManager.getInstance(this).registerReceiver(publishReceiver, new IntentFilter("intent_filter_mqtt_publish_notify"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mqttReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(publishReceiver);
    }
}
