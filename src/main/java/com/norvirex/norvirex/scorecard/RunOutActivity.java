/*
 * Records a run-out. The user marks the dismissed batsman on the striker or non-striker card and
 * picks fielders from two player lists built from the team's squad plus non-squad players flagged
 * as substitutes. The user may also choose one extra and enter runs. The out button runs
 * validateExtras() and then submitOut(), which either returns the dismissal to the caller when the
 * wicket limit or the match overs are reached, or opens TeamPlayerActivity with request code 99
 * for the next batsman. onActivityResult() then adds the dismissal extras to that reply and
 * finishes.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.RadioButton;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.ArrayList;

/**
 * Activity for run out
 */
public class RunOutActivity extends OutBaseActivity implements View.OnClickListener {
    /**
     * Extra buttons: each is routed by onClick() to selectExtra(), which leaves at most one of
     * them highlighted.
     */
    @BindView(R.id.btnBye)
    Button btnBye;
    @BindView(R.id.btnLegBye)
    Button btnLegBye;
    @BindView(R.id.btnNoBall)
    Button btnNoBall;
    @BindView(R.id.btnWideBall)
    Button btnWide;
    @BindView(R.id.btn_out)
    Button btnOut;
    /**
     * Read only when runs were entered, and then sent as extra_is_boundary.
     */
    @BindView(R.id.cbIsBoundary)
    CheckBox cbIsBoundary;
    /**
     * Bye / leg-bye / from-bat choice, shown only for a no-ball with more than zero runs; every
     * path that hides it also unchecks all three.
     */
    @BindView(R.id.layBye)
    RadioGroup layBye;

    @BindView(R.id.cbBye)
    RadioButton cbBye;
    @BindView(R.id.cbLegBye)
    RadioButton cbLegBye;
    @BindView(R.id.cbFromBat)
    RadioButton cbFromBat;
    /**
     * Runs completed on the ball; empty text is sent as 0 runs, and any other text is parsed as an
     * integer.
     */
    @BindView(R.id.edtRun)
    EditText edtRun;


    int gravity = Gravity.START;
    /**
     * Run-out fielders, filled from the two adapters in submitOut(); if only the second list has a
     * selection it is moved into fielder1.
     */
    private Player fielder1;
    private Player fielder2;
    /**
     * Set by tapping a batsman card; submitOut() refuses to continue while it is null.
     */
    private Player dismissedBatsman;
    private Player striker;
    private Player nonStriker;
    int teamId;
    private MatchScore batMatchDetail;
    private Match match;
    /**
     * Static, so the value outlives this instance; it is compared as text with the overs played to
     * detect that the match overs are done.
     */
    static String matchOvers;
    ImageView batsman1Image;
    ImageView batsman2Image;
    TextView batsman1Name;
    TextView batsman2Name;
    @BindView(R.id.recycle_player)
    RecyclerView recyclePlayer;
    @BindView(R.id.recycle_player2)
    RecyclerView recycle_player2;
    @BindView(R.id.txt_fielder1)
    TextView txtFielder1;
    @BindView(R.id.txt_fielder2)
    TextView txtFielder2;
    @BindView(R.id.viewBatsman1)
    View viewBatsman1;
    @BindView(R.id.viewBatsman2)
    View viewBatsman2;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Current extra selection, static and so shared by every instance; setupViews() resets all
     * three so a previous screen's choice does not carry over. extraTypeRun is 1 for no-ball and
     * wide and 0 for bye and leg bye.
     */
    static int extraTypeId;
    static String extraType;
    static int extraTypeRun;
    private String teamName;
    PlayerSelectAdapter playerAdapter;
    PlayerSelectAdapter playerAdapter2;
    /**
     * Selectable fielders: the squad first, then the team's other players marked as substitutes;
     * both adapters are given this same list.
     */
    ArrayList<Player> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_out);

        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("title"));

        matchOvers = getIntent().getExtras().getString("match_overs");
        setupViews();
    }

    private void setupViews() {
        txtFielder1.setOnClickListener(this);
        txtFielder2.setOnClickListener(this);
        viewBatsman2.setOnClickListener(this);
        viewBatsman1.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        btnLegBye.setOnClickListener(this);
        btnBye.setOnClickListener(this);
        btnWide.setOnClickListener(this);
        btnNoBall.setOnClickListener(this);

        // Both batsman cards contain the same child IDs, so the image and name views are looked up
        // inside each card rather than on the activity.
        batsman1Image = (ImageView) viewBatsman1.findViewById(R.id.imgPlayer);
        batsman2Image = (ImageView) viewBatsman2.findViewById(R.id.imgPlayer);

        batsman1Name = (TextView) viewBatsman1.findViewById(R.id.tvPlayerName);
        batsman2Name = (TextView) viewBatsman2.findViewById(R.id.tvPlayerName);

        // Expected intent extras: striker, non_striker, teamId, bat_match_detail, match and
        // team_name; striker and nonStriker are dereferenced right below, so they must be present.
        striker = getIntent().getParcelableExtra("striker");
        nonStriker = getIntent().getParcelableExtra("non_striker");
        teamId = getIntent().getExtras().getInt("teamId");
        batMatchDetail = getIntent().getParcelableExtra("bat_match_detail");
        match = getIntent().getParcelableExtra("match");
        teamName = getIntent().getStringExtra("team_name");

        AppUtils.loadImage(this, striker.getPhoto(), batsman1Image, true, false, -1, false, null, "m", "user_profile/");
        AppUtils.loadImage(this, nonStriker.getPhoto(), batsman2Image, true, false, -1, false, null, "m", "user_profile/");

        batsman1Name.setText(striker.getName());
        batsman2Name.setText(nonStriker.getName());

        // Clears selection state, including the static extras that would otherwise keep the values
        // from an earlier run-out.
        fielder1 = null;
        fielder2 = null;
        dismissedBatsman = null;
        extraType = null;
        extraTypeId = 0;
        extraTypeRun = 0;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclePlayer.setLayoutManager(layoutManager);
        // attachToRecyclerView() throws if the RecyclerView already has an OnFlingListener, so any
        // existing one is cleared before the snap helper is attached.
        recyclePlayer.setOnFlingListener(null);
        SnapHelper snapHelper = new GravitySnapHelper(gravity,
                false);// Snaps items to the start edge
        snapHelper.attachToRecyclerView(recyclePlayer);

        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycle_player2.setLayoutManager(layoutManager2);
        recycle_player2.setOnFlingListener(null);
        SnapHelper snapHelper2 = new GravitySnapHelper(gravity, false);
        // Snaps items to the start edge
        snapHelper2.attachToRecyclerView(recycle_player2);

        players = NorviRex.getInstance().cache.getSquadPlayersKeeperFirst(teamId, batMatchDetail.getFkMatchId(), "", false);
        // Squad player IDs are joined with commas and no trailing comma, e.g. IDs 5, 8 and 12 give
        // 5,8,12, so getPlayersExcluding() can return the team's remaining players.
        String playerIds = "";
        for (int i = 0; i < players.size(); i++) {
            if (i == players.size() - 1) {
                playerIds = playerIds + players.get(i).getPkPlayerId();
            } else {
                playerIds = playerIds + players.get(i).getPkPlayerId() + ",";
            }
        }
        ArrayList<Player> list = NorviRex.getInstance().cache.getPlayersExcluding(teamId, playerIds);
        // Non-squad players are flagged as substitutes and appended after the squad; that flag
        // later decides the substitute extra in the result.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSubstitute(true);
            players.add(list.get(i));
        }

        playerAdapter = new PlayerSelectAdapter(this, players);

        recyclePlayer.setVisibility(View.VISIBLE);

        Logger.e("playerDataSet ", "= " + players.size());

        if (playerAdapter != null) {
            // First list is single-choice: a tap sets the selected position.
            recyclePlayer.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                    playerAdapter.setSelectedPosition(position); // Select current item
                }
            });
            recyclePlayer.setAdapter(playerAdapter);
        }


        // The second adapter wraps the same players list, but its taps call toggleSelection()
        // instead of setSelectedPosition().
        playerAdapter2 = new PlayerSelectAdapter(this, players);

        if (playerAdapter2 != null) {
            recycle_player2.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                    playerAdapter2.toggleSelection(position); // Toggle selection for current item
                }
            });
            recycle_player2.setAdapter(playerAdapter2);
        }
        // Keeps the bye/leg-bye/from-bat group in step with the runs: empty or 0 hides it and
        // unchecks all three, a positive value shows it only when a no-ball is selected, and any
        // other positive value leaves it as it is.
        edtRun.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!AppUtils.isEmptyString(edtRun.getText().toString())) {
                    if (Integer.parseInt(edtRun.getText().toString()) == 0) {
                        layBye.setVisibility(View.GONE);
                        cbBye.setChecked(false);
                        cbLegBye.setChecked(false);
                        cbFromBat.setChecked(false);
                    } else if (extraType != null && extraType.equalsIgnoreCase("no_ball")) {
                        layBye.setVisibility(View.VISIBLE);
                        // Scrolls to the bottom so the group that was just shown is on screen.
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                } else {
                    layBye.setVisibility(View.GONE);
                    cbBye.setChecked(false);
                    cbLegBye.setChecked(false);
                    cbFromBat.setChecked(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Wraps the whole title in a custom typeface span before handing it to the action bar; without
     * an action bar the plain framework title is used.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            getSupportActionBar().setTitle(s);
            AppUtils.applyActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Acts as a toggle over four exclusive extras. Every button is first deselected and the bye
     * group hidden and unchecked. Tapping the extra already chosen then clears extraType,
     * extraTypeId and extraTypeRun to null and 0. Tapping another extra selects it, looks up its
     * ID in the cache by a short code and gives only that button the accent background.
     */
    private void selectExtra(View view) {
        int id = view.getId();
        btnWide.setSelected(false);
        btnNoBall.setSelected(false);
        btnBye.setSelected(false);
        btnLegBye.setSelected(false);

        layBye.setVisibility(View.GONE);
        cbBye.setChecked(false);
        cbLegBye.setChecked(false);
        cbFromBat.setChecked(false);

        switch (id) {
            case R.id.btnBye:
                // Same button tapped twice: only its background needs resetting, because
                // setSelected(false) above already cleared its selected state.
                if (extraType != null && extraType.equalsIgnoreCase("bye")) {
                    btnBye.setBackgroundResource(R.drawable.score_out_selector);
                    extraTypeRun = 0;
                    extraTypeId = 0;
                    extraType = null;
                } else {
                    btnBye.setSelected(true);
                    extraType = "bye";
                    extraTypeId = NorviRex.getInstance().cache.getExtraTypeId("B");
                    extraTypeRun = 0;
                    btnWide.setBackgroundResource(R.drawable.score_out_selector);
                    btnNoBall.setBackgroundResource(R.drawable.score_out_selector);
                    btnBye.setBackgroundResource(R.color.colorAccent);
                    btnLegBye.setBackgroundResource(R.drawable.score_out_selector);

                }
                break;

            case R.id.btnLegBye:
                if (extraType != null && extraType.equalsIgnoreCase("leg_bye")) {
                    btnLegBye.setBackgroundResource(R.drawable.score_out_selector);
                    extraTypeRun = 0;
                    extraTypeId = 0;
                    extraType = null;
                } else {
                    btnLegBye.setSelected(true);
                    extraType = "leg_bye";
                    extraTypeId = NorviRex.getInstance().cache.getExtraTypeId("LB");
                    extraTypeRun = 0;

                    btnWide.setBackgroundResource(R.drawable.score_out_selector);
                    btnNoBall.setBackgroundResource(R.drawable.score_out_selector);
                    btnBye.setBackgroundResource(R.drawable.score_out_selector);
                    btnLegBye.setBackgroundResource(R.color.colorAccent);
                }
                break;


            case R.id.btnNoBall:
                if (extraType != null && extraType.equalsIgnoreCase("no_ball")) {
                    btnNoBall.setBackgroundResource(R.drawable.score_out_selector);
                    extraTypeRun = 0;
                    extraTypeId = 0;
                    extraType = null;
                } else {
                    // If runs were typed before no-ball was chosen, the bye group appears at once;
                    // the text watcher handles runs typed afterwards.
                    if (!AppUtils.isEmptyString(edtRun.getText().toString())) {
                        if (Integer.parseInt(edtRun.getText().toString()) > 0) {

                            layBye.setVisibility(View.VISIBLE);
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                    btnNoBall.setSelected(true);
                    extraType = "no_ball";
                    extraTypeId = NorviRex.getInstance().cache.getExtraTypeId("NB");
                    // No-ball and wide carry 1 extra run, which submitOut() adds to the projected
                    // total; bye and leg bye carry 0.
                    extraTypeRun = 1;
                    btnWide.setBackgroundResource(R.drawable.score_out_selector);
                    btnNoBall.setBackgroundResource(R.color.colorAccent);
                    btnBye.setBackgroundResource(R.drawable.score_out_selector);
                    btnLegBye.setBackgroundResource(R.drawable.score_out_selector);
                }
                break;

            case R.id.btnWideBall:
                if (extraType != null && extraType.equalsIgnoreCase("wide_ball")) {
                    btnWide.setBackgroundResource(R.drawable.score_out_selector);
                    extraTypeRun = 0;
                    extraTypeId = 0;
                    extraType = null;
                } else {
                    btnWide.setSelected(true);
                    extraType = "wide_ball";
                    extraTypeId = NorviRex.getInstance().cache.getExtraTypeId("WD");
                    extraTypeRun = 1;
                    btnWide.setBackgroundResource(R.color.colorAccent);
                    btnNoBall.setBackgroundResource(R.drawable.score_out_selector);
                    btnBye.setBackgroundResource(R.drawable.score_out_selector);
                    btnLegBye.setBackgroundResource(R.drawable.score_out_selector);
                }
                break;

            default:
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful reply to request 99, the next-batsman picker started by submitOut(),
        // is handled; the picker's own extras are kept and the dismissal details are added before
        // it is passed back as this activity's result.
        if (resultCode == RESULT_OK && requestCode == 99) {
            Intent intent = data;
            intent.putExtra("dismissed_batsman", dismissedBatsman);
            boolean isSubsitute = false;
            // substitute ends true when either fielder is a substitute: fielder1 writes true or
            // false, and fielder2 can only turn false into true.
            if (fielder1 != null) {
                intent.putExtra("fielder1", fielder1);
                if (fielder1.isSubstitute()) {
                    intent.putExtra("substitute", true);
                    isSubsitute = true;
                } else {
                    intent.putExtra("substitute", false);
                }
            }

            if (fielder2 != null) {
                intent.putExtra("fielder2", fielder2);
                if (!isSubsitute && fielder2.isSubstitute()) {
                    intent.putExtra("substitute", true);
                }
            }

            if (extraType != null) {
                intent.putExtra("extra_type", extraType);
                intent.putExtra("extra_type_ID", extraTypeId);
                intent.putExtra("extra_type_run", extraTypeRun);
            }

            // With no runs typed, run is 0 and the boundary and bye flags are not sent at all.
            if (edtRun.getText().toString().equalsIgnoreCase("")) {
                intent.putExtra("run", 0);

            } else {

                intent.putExtra("run", Integer.parseInt(edtRun.getText().toString()));
                intent.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
                intent.putExtra("extra_is_bye_run", cbBye.isChecked());
                intent.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());

            }

            intent.putExtra("run_type", "rn");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Reads both adapters' selections and needs a dismissed batsman plus at least one fielder. It
     * then either finishes directly or asks for the next batsman.
     */
    public void submitOut() {

        fielder1 = playerAdapter.getSelectedPlayer();
        fielder2 = playerAdapter2.getSelectedPlayer();

        if (dismissedBatsman == null || (fielder1 == null && fielder2 == null)) {
            AppUtils.showMessage(this, getString(R.string.batsman_fielder_out_check_msg), 1, false);
            return;
        }

        // Only the second list had a selection, so it is promoted and fielder1 is non-null from
        // here on.
        if (fielder1 == null) {
            fielder1 = fielder2;
            fielder2 = null;
        }

        int totalPlayers = NorviRex.getInstance().cache.getAvailableSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());

        // Finishes without a next batsman when wickets already reach the available squad count
        // minus 2 (e.g. 11 players: 9 or more wickets), or when the overs played equal matchOvers
        // and the extra is neither wide nor no-ball.
        if (batMatchDetail.getTotalWicket() >= (totalPlayers - 2) ||
                (batMatchDetail.getOversPlayed().equalsIgnoreCase(matchOvers) && extraType != "wide_ball" && extraType != "no_ball")) {
            //last wicket or last over done, so return without picking the next batsman
            Intent intent = new Intent();
            // Builds the same extras onActivityResult() adds to the picker's reply, but in a fresh
            // Intent.
            intent.putExtra("dismissed_batsman", dismissedBatsman);
            boolean isSubsitute = false;
            if (fielder1 != null) {
                intent.putExtra("fielder1", fielder1);
                if (fielder1.isSubstitute()) {
                    isSubsitute = true;
                    intent.putExtra("substitute", true);
                } else {
                    intent.putExtra("substitute", false);
                }
            }

            if (fielder2 != null) {
                intent.putExtra("fielder2", fielder2);
                if (!isSubsitute && fielder2.isSubstitute()) {
                    intent.putExtra("substitute", true);
                }
            }

            if (extraType != null) {
                intent.putExtra("extra_type", extraType);
                intent.putExtra("extra_type_ID", extraTypeId);
                intent.putExtra("extra_type_run", extraTypeRun);
            }

            if (edtRun.getText().toString().equalsIgnoreCase("")) {
                intent.putExtra("run", 0);

            } else {

                intent.putExtra("run", Integer.parseInt(edtRun.getText().toString()));
                intent.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
                intent.putExtra("extra_is_bye_run", cbBye.isChecked());
                intent.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());

            }

            intent.putExtra("run_type", "rn");
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // Otherwise the next batsman is picked in TeamPlayerActivity, which is given the projected
        // score: e.g. a total of 120, a no-ball (1) and 2 typed runs give TOTAlRUN 123.
        Intent intent = new Intent(this, TeamPlayerActivity.class);
        intent.putExtra("team_name", teamName);
        intent.putExtra("teamId", batMatchDetail.getFkTeamId());
        intent.putExtra("select_bowler", "PlayerSelectionOut");
        intent.putExtra("match_id", batMatchDetail.getFkMatchId());
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("match", match);

        intent.putExtra("current_inning", batMatchDetail.getInning());

        if (edtRun.getText().toString().equalsIgnoreCase("")) {

            intent.putExtra("TOTAlRUN", extraTypeRun + batMatchDetail.getTotalRun());
        } else {
            intent.putExtra("TOTAlRUN", extraTypeRun + batMatchDetail.getTotalRun() + Integer.parseInt(edtRun.getText().toString()));
            intent.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
            intent.putExtra("extra_is_bye_run", cbBye.isChecked());
            intent.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());
        }

        //when no ball or wide the over should not increment
        if (extraType == "wide_ball" || extraType == "no_ball") {
            intent.putExtra("totalOver", AppUtils.calculateOvers(batMatchDetail.getOversPlayed(), true));
        } else {
            intent.putExtra("totalOver", AppUtils.calculateOvers(batMatchDetail.getOversPlayed(), false));
        }
        // The wicket count passed on already includes this dismissal.
        intent.putExtra("wicket", batMatchDetail.getTotalWicket() + 1);

        // Request code 99 is the one onActivityResult() matches.
        startActivityForResult(intent, 99);

    }


    @Override
    public void onClick(View v) {

        // Routes taps: the extras toggle, out validates and then submits, the fielder tabs switch
        // which list is visible, and the batsman cards set dismissedBatsman.
        switch (v.getId()) {

            case R.id.btnWideBall:
            case R.id.btnNoBall:
            case R.id.btnBye:
            case R.id.btnLegBye:
                selectExtra(v);
                break;
            case R.id.btn_out:
                if (validateExtras()) {
                    submitOut();
                }
                break;
            case R.id.txt_fielder1:

                // Fielder 1 tab becomes active and the second tab inactive; only visibility
                // changes, so each list keeps its own selection.
                txtFielder1.setTextColor(Color.parseColor("#FFFFFF"));
                txtFielder2.setTextColor(Color.parseColor("#2A373F"));

                txtFielder1.setBackgroundColor(Color.parseColor("#2A373F"));
                txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));

                recyclePlayer.setVisibility(View.VISIBLE);
                recycle_player2.setVisibility(View.GONE);
                break;

            case R.id.txt_fielder2:
                txtFielder1.setTextColor(Color.parseColor("#2A373F"));
                txtFielder2.setTextColor(Color.parseColor("#FFFFFF"));

                txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
                txtFielder2.setBackgroundColor(Color.parseColor("#2A373F"));

                recyclePlayer.setVisibility(View.GONE);
                recycle_player2.setVisibility(View.VISIBLE);
                break;

            case R.id.viewBatsman1:
                // Card 1 shows the striker and card 2 the non-striker; choosing one highlights it
                // and clears the highlight on the other.
                dismissedBatsman = striker;
                highlightBatsman(viewBatsman1);
                unhighlightBatsman(viewBatsman2);
                break;

            case R.id.viewBatsman2:
                dismissedBatsman = nonStriker;
                highlightBatsman(viewBatsman2);
                unhighlightBatsman(viewBatsman1);
                break;
        }
    }

    /**
     * Checks that the entered runs fit the selected extra type.
     */
    private boolean validateExtras() {
        //for bye and leg-bye the run should be at least one.
        if (!AppUtils.isEmptyString(extraType) && (extraType.equalsIgnoreCase("bye") || extraType.equalsIgnoreCase("leg_bye"))) {
            // Bye or leg bye with fewer than 1 run, or with no runs typed, is rejected with the
            // same message.
            if (!AppUtils.isEmptyString(edtRun.getText().toString()) && Integer.parseInt(edtRun.getText().toString()) < 1) {
                AppUtils.showMessage(this, getString(R.string.bye_run_non_zero), 1, false);
                return false;
            } else if (AppUtils.isEmptyString(edtRun.getText().toString())) {
                AppUtils.showMessage(this, getString(R.string.bye_run_non_zero), 1, false);
                return false;
            }
        } else if (!AppUtils.isEmptyString(extraType) && extraType.equalsIgnoreCase("no_ball")) {
            //run on no ball so select one type, bye,leg bye or from bat
            if (!AppUtils.isEmptyString(edtRun.getText().toString()) && Integer.parseInt(edtRun.getText().toString()) > 0) {
                // A no-ball with positive runs needs one of the three sources chosen; with empty
                // or 0 runs no choice is required.
                if (!cbBye.isChecked() && !cbLegBye.isChecked() && !cbFromBat.isChecked()) {
                    AppUtils.showMessage(this, getString(R.string.error_bye_legbye_frombat), 1, false);
                    return false;
                }
            }
        }

        // No extra, a wide, or a case that passed the checks above.
        return true;
    }

    private void highlightBatsman(View v) {
        // v must be a CardView, as the batsman cards are; highlighting uses the green background,
        // shows the selection views and raises elevation to 10.
        CardView cvPlayer = (CardView) v;
        cvPlayer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.green_background_color));

        View viewSelected = v.findViewById(R.id.imgSelected);
        viewSelected.setVisibility(View.VISIBLE);

        View viewSelectedBackground = v.findViewById(R.id.cvSelectedBackground);
        viewSelectedBackground.setVisibility(View.VISIBLE);

        cvPlayer.setCardElevation(10);
    }

    private void unhighlightBatsman(View v) {

        // Reverses highlightBatsman(): white card, selection views gone, and elevation back to 4.
        CardView cvPlayer = (CardView) v;
        cvPlayer.setCardBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        View viewSelected = v.findViewById(R.id.imgSelected);
        viewSelected.setVisibility(View.GONE);

        View viewSelectedBackground = v.findViewById(R.id.cvSelectedBackground);
        viewSelectedBackground.setVisibility(View.GONE);

        cvPlayer.setCardElevation(4);
    }

}
