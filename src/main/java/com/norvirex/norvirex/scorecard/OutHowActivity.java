/*
 * Lets the scorer record how a batsman was dismissed and hands the result back to the screen that
 * started it. onCreate reads the players, both sides' match scores and the match from the
 * launching intent, and each button first stores its dismissal code in the static outType. Simple
 * dismissals are confirmed in a dialog and go to submitDismissal, which either opens
 * TeamPlayerActivity with request 5 to choose the next batsman or, on the last wicket or last
 * ball, returns at once. Other dismissals open a detail screen with request 99. onActivityResult
 * adds out_type, and for request 5 the dismissed batsman, to the returned intent and finishes with
 * RESULT_OK.
 */
package com.norvirex.norvirex.scorecard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

public class OutHowActivity extends AppCompatActivity implements View.OnClickListener {
    
    /**
     * Filled by ButterKnife.bind in onCreate and null until then, so setClickListeners must run
     * after binding.
     */
    @BindView(R.id.btnBowled)
    Button btnBowled;
    @BindView(R.id.btnCaught)
    Button btnCaught;
    @BindView(R.id.btnCaughtBehind)
    Button btnCaughtBehind;
    @BindView(R.id.btnCaughtAndBowled)
    Button btnCaughtAndBowled;
    @BindView(R.id.btnLBW)
    Button btnLBW;
    @BindView(R.id.btnHitWicket)
    Button btnHitWicket;
    @BindView(R.id.btnRetiredHurt)
    Button btnRetiredHurt;    
    @BindView(R.id.btnRunOut)
    Button btnRunOut;
    @BindView(R.id.btnStumped)
    Button btnStumped;
    @BindView(R.id.btnMankad)
    Button btnMankad;
    @BindView(R.id.btnObstrTheField)
    Button btnObstrTheField;
    @BindView(R.id.btnHitTheBallTwice)
    Button btnHitTheBallTwice;
    @BindView(R.id.btnTimedOut)
    Button btnTimedOut;
    @BindView(R.id.btnAbsent)
    Button btnAbsent;
    @BindView(R.id.btnHandledTheBall)
    Button btnHandledTheBall;
    @BindView(R.id.btnRetiredOut)
    Button btnRetiredOut;
    @BindView(R.id.btnOther)
    Button btnOther;

    /**
     * Static, so the values are shared by every instance of this screen and outlive it; onCreate
     * overwrites the three players from its intent and resets dismissedBatsman, which
     * submitDismissal and onActivityResult then set to the striker or non-striker.
     */
    static Player striker, nonStriker, bowler, dismissedBatsman;
    /**
     * Set by each button before any dialog or child screen opens, and read later in
     * submitDismissal and onActivityResult to label the result; onActivityResult may rewrite it to
     * caught_and_bowled.
     */
    static String outType;
    private String teamName, matchOvers;
    /**
     * The batting side's score is passed to child screens and drives the all-out check; of the
     * bowling side's score only the team id is used, as the fielding team for child screens.
     */
    private MatchScore batMatchDetail, bowlMatchDetail;
    private Match match;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.prepareActivity();
        setContentView(R.layout.activity_out_how);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_out_how));

        
        setClickListeners();
        teamName = getIntent().getStringExtra("team_name");
        // Players, scores and match arrive as Parcelable extras; the match must be present because
        // its overs are read straight away.
        striker = getIntent().getParcelableExtra("striker");
        nonStriker = getIntent().getParcelableExtra("non_striker");
        bowler = getIntent().getParcelableExtra("select_bowler");
        batMatchDetail = getIntent().getParcelableExtra("bat_match_detail");
        bowlMatchDetail = getIntent().getParcelableExtra("bowl_match_detail");
        match = getIntent().getParcelableExtra("match");
        // The subtraction runs before the string concatenation because + is evaluated left to
        // right, so "50" gives the int 49 and then "49.5"; a value that is not a whole number
        // makes parseInt throw, and "0" would give "-1.5".
        matchOvers = match.getOvers();
        // Last ball of the innings, e.g. "19.5" for a 20 over match
        matchOvers = Integer.parseInt(matchOvers) - 1 + ".5";
        // Cleared because the static field may still hold the batsman from an earlier dismissal.
        dismissedBatsman = null;

        // Opens the retired-hurt screen straight away when the caller asks for it, but only on a
        // fresh start; after a restore savedInstanceState is non-null, so it is not launched a
        // second time. callOnClick runs onClick below as a real tap would.
        if (savedInstanceState == null && getIntent().hasExtra("extra_is_retired_hurt") && getIntent().getBooleanExtra("extra_is_retired_hurt", false)) {
            btnRetiredHurt.callOnClick();
        }
    }

    /**
     * Applies the font named by font_roboto_slab_regular to the whole title before handing it to
     * the action bar; with no action bar the plain title goes to the default handling.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            getSupportActionBar().setTitle(s);
            AppUtils.setActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Registers this activity as the listener for every bound button, so all taps land in onClick
     * and are told apart by view id.
     */
    private void setClickListeners () {
        btnBowled.setOnClickListener(this);
        btnCaught.setOnClickListener(this);
        btnCaughtBehind.setOnClickListener(this);
        btnCaughtAndBowled.setOnClickListener(this);
        btnStumped.setOnClickListener(this);
        btnRunOut.setOnClickListener(this);
        btnLBW.setOnClickListener(this);
        btnHitWicket.setOnClickListener(this);
        btnHitTheBallTwice.setOnClickListener(this);
        btnHandledTheBall.setOnClickListener(this);
        btnObstrTheField.setOnClickListener(this);
        btnTimedOut.setOnClickListener(this);
        btnRetiredHurt.setOnClickListener(this);
        btnRetiredOut.setOnClickListener(this);
        btnMankad.setOnClickListener(this);
        btnOther.setOnClickListener(this);
        btnAbsent.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int eventType = item.getItemId();
        // Finishes without setting a result, so the caller receives RESULT_CANCELED and no
        // dismissal is recorded.
        if (eventType == android.R.id.home) {// action bar home button
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitDismissal() {
        NorviRex.getInstance();
        // Asks for a new batsman only while the wickets already down stay below the available
        // squad count minus two and the overs played are not yet the innings' last ball. With 11
        // available, 8 down gives 8 < 9 so the picker opens; with 9 down this is the tenth wicket
        // and the innings ends here. Overs are compared as text, ignoring case, so the played
        // value must match matchOvers exactly.
        if (batMatchDetail.getTotalWicket() < NorviRex.cache.getAvailableSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning()) - 2 && !batMatchDetail.getOversPlayed().equalsIgnoreCase(matchOvers)) {
            //If not all out then show player selection screen
            Intent playerSelectionIntent = new Intent(OutHowActivity.this, TeamPlayerActivity.class);
            playerSelectionIntent.putExtra("team_name", teamName);
            // The batting team's id, so the picker works with that side's players.
            playerSelectionIntent.putExtra("teamId", batMatchDetail.getFkTeamId());
            playerSelectionIntent.putExtra("select_bowler", "PlayerSelectionOut");
            playerSelectionIntent.putExtra("match_id", batMatchDetail.getFkMatchId());
            playerSelectionIntent.putExtra("bat_match_detail", batMatchDetail);
            playerSelectionIntent.putExtra("match", match);
            playerSelectionIntent.putExtra("current_inning", batMatchDetail.getInning());
            int totWickets;
            // The retired_hurt code keeps the wicket count unchanged; every other code passes it
            // on one higher, so 3 down becomes 4.
            if (outType != "retired_hurt") {
                totWickets = batMatchDetail.getTotalWicket() + 1;
            } else {
                totWickets = batMatchDetail.getTotalWicket();
            }
            playerSelectionIntent.putExtra("wicket", totWickets);
            playerSelectionIntent.putExtra("totalOver", AppUtils.formatOvers(batMatchDetail.getOversPlayed(), outType.equalsIgnoreCase("mankaded")));
            playerSelectionIntent.putExtra("TOTAlRUN", batMatchDetail.getTotalRun());
            // Request code 5 is matched in onActivityResult, which completes the result once the
            // next batsman is chosen.
            startActivityForResult(playerSelectionIntent, 5);
        } else {
            //If is last wicket or last ball of the innings
            Intent intent = new Intent();
            intent.putExtra("out_type", outType);
            // A mankad dismisses the non-striker and is recorded as a dot ball with run type rn;
            // every other code dismisses the striker.
            if (outType.equalsIgnoreCase("mankaded")) {
                intent.putExtra("run_type", "rn");
                intent.putExtra("extra_type", "dot_ball");
                dismissedBatsman = nonStriker;
            } else {
                dismissedBatsman = striker;
            }

            intent.putExtra("dismissed_batsman", dismissedBatsman);
            // Sends the result straight back to the caller without a next-batsman choice.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes a non-null data intent whenever the result is RESULT_OK, since both branches
        // read and extend it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                // When the child screen reports a substitute, the code gets its by-sub variant and
                // the striker is named dismissed whatever the code; otherwise a mankad names the
                // non-striker, as in submitDismissal.
                if (!data.getBooleanExtra("substitute", false)) {
                    data.putExtra("out_type", outType);

                    if (outType.equalsIgnoreCase("mankaded")) {
                        data.putExtra("run_type", "rn");
                        data.putExtra("extra_type", "dot_ball");
                        dismissedBatsman = nonStriker;
                    } else {
                        dismissedBatsman = striker;
                    }
                } else {
                    data.putExtra("out_type", toSubstituteOutType(outType));
                    dismissedBatsman = striker;
                }

                // The child's own intent is reused, so its extras travel back to the caller
                // alongside the ones added here.
                data.putExtra("dismissed_batsman", dismissedBatsman);
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == 99) {
                if (!data.getBooleanExtra("substitute", false)) {
                    data.putExtra("out_type", outType);
                } else {
                    data.putExtra("out_type", toSubstituteOutType(outType));
                }

                // A catch whose first fielder has the bowler's id becomes caught_and_bowled,
                // replacing any by-sub code put just above; the static outType changes too, so
                // later reads see the new code. Needs bowler to be non-null.
                if (outType.equalsIgnoreCase("caught_out") && data.hasExtra("fielder1") && ((Player) data.getParcelableExtra("fielder1")).getPkPlayerId() == bowler.getPkPlayerId()) {
                    outType = "caught_and_bowled";
                    data.putExtra("out_type", outType);
                }

                setResult(RESULT_OK, data);
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // When this screen was opened only to record a retired-hurt, cancelling that screen
            // closes this one too; otherwise the scorer stays here to pick another dismissal.
            if (getIntent().hasExtra("extra_is_retired_hurt") && getIntent().getBooleanExtra("extra_is_retired_hurt", false)) {
                finish();
            }
        }
    }

    /*
        Maps an out type to its variant for a dismissal by a substitute fielder
    * */
    private String toSubstituteOutType(String outType) {
        // Matching ignores case while the returned codes are lower case; run_out gives
        // run_out_by_sub, while bowled or any other unlisted code comes back unchanged. A null
        // code throws.
        if (outType.equalsIgnoreCase("caught_out")) {
            return "caught_out_by_sub";
        } else if (outType.equalsIgnoreCase("stumped")) {
            return "stumped_by_sub";
        } else if (outType.equalsIgnoreCase("run_out")) {
            return "run_out_by_sub";
        } else if (outType.equalsIgnoreCase("caught_behind")) {
            return "caught_behind_by_sub";
        } else {
            return outType;
        }
    }

    @Override
    public void onClick(View v) {
        // Every case first stores its code in outType; bowled, caught and bowled, LBW, handled the
        // ball and mankad then ask for confirmation, and the rest open a detail screen with
        // request 99, after an eligibility check for timed out and absent hurt.
        switch (v.getId()) {
            case R.id.btnBowled: {
                outType = "bowled";
                DialogInterface.OnClickListener msgDialogListner = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button submits; declining leaves outType set until the
                        // next button tap overwrites it.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            submitDismissal();
                        }
                    }
                };

                AppUtils.showAlertDialog(OutHowActivity.this, striker.getName(), getString(R.string.alert_msg_confirmed_out), getString(R.string.btn_yes), getString(R.string.btn_no), msgDialogListner, true);
            }

            break;

            case R.id.btnCaught: {
                outType = "caught_out";
                Intent intent = new Intent(OutHowActivity.this, CaughtOutActivity.class);
                intent.putExtra("activity_title", "Caught");
                // Caught sends isVisibleCheckBoxForBall false, as caught behind does; hit wicket,
                // stumped and hit the ball twice send true.
                intent.putExtra("isVisibleCheckBoxForBall", false);
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }
            break;

            case R.id.btnCaughtBehind: {
                outType = "caught_behind";
                Intent intent = new Intent(OutHowActivity.this, CaughtOutActivity.class);
                intent.putExtra("activity_title", "Caught Behind");
                intent.putExtra("isVisibleCheckBoxForBall", false);
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                // Caught behind and stumped are the only cases that send the bowler's id.
                intent.putExtra("bowler_id", bowler.getPkPlayerId());
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);

            }

            break;

            case R.id.btnCaughtAndBowled: {
                outType = "caught_and_bowled";
                DialogInterface.OnClickListener msgDialogListner = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            submitDismissal();
                        }
                    }
                };

                AppUtils.showAlertDialog(OutHowActivity.this, striker.getName(), getString(R.string.alert_msg_confirmed_caught_bowled), getString(R.string.btn_yes), getString(R.string.btn_no), msgDialogListner, true);

            }

            break;

            case R.id.btnLBW: {
                outType = "lbw";
                DialogInterface.OnClickListener msgDialogListner = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dismissedBatsman = striker;
                            // Unlike bowled and caught and bowled, LBW marks the striker's batting
                            // status OUT before submitting.
                            dismissedBatsman.getBattingInfo().setStatus("OUT");
                            submitDismissal();
                        }
                    }
                };

                AppUtils.showAlertDialog(OutHowActivity.this, striker.getName(), getString(R.string.alert_msg_confirmed_out_lbw), getString(R.string.btn_yes), getString(R.string.btn_no), msgDialogListner, true);
            }

            break;

            case R.id.btnHitWicket: {
                outType = "hit_wicket";
                Intent intent = new Intent(OutHowActivity.this, CaughtOutActivity.class);
                intent.putExtra("activity_title", "Hit Wicket");
                intent.putExtra("isVisibleCheckBoxForBall", true);
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }

            break;

            case R.id.btnRunOut: {
                outType = "run_out";
                Intent intent = new Intent(OutHowActivity.this, RunOutActivity.class);
                // RunOutActivity and HandledBallActivity get their heading under the title key,
                // while CaughtOutActivity gets it under activity_title.
                intent.putExtra("title", "Run Out");
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }

            break;

            case R.id.btnStumped: {
                outType = "stumped";
                Intent intent = new Intent(OutHowActivity.this, CaughtOutActivity.class);
                intent.putExtra("activity_title", "Stumped");
                intent.putExtra("isVisibleCheckBoxForBall", true);
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("bowler_id", bowler.getPkPlayerId());
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);

            }
            break;

            case R.id.btnMankad: {
                outType = "mankaded";
                // The custom dialog reports taps as views, so the confirm button is recognised by
                // its btnPositive id; confirming marks the non-striker OUT before submitDismissal.
                View.OnClickListener msgDialogListner = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btnPositive) {
                            dismissedBatsman = nonStriker;
                            dismissedBatsman.getBattingInfo().setStatus("OUT");
                            submitDismissal();
                        }
                    }
                };
                AppUtils.showCustomAlertDialog(OutHowActivity.this, "Action Out " + nonStriker.getName() + "?", getString(R.string.mankaded_info_msg), "", "YES, Out", "NO, Take me back", "", true, msgDialogListner, true);
            }

            break;

            case R.id.btnObstrTheField: {
                outType = "obstructing_the_field";
                Intent intent = new Intent(OutHowActivity.this, HandledBallActivity.class);
                intent.putExtra("title", "Obstructing the field");
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }

            break;

            case R.id.btnHitTheBallTwice: {
                outType = "hit_the_ball_twice";
                Intent intent = new Intent(OutHowActivity.this, CaughtOutActivity.class);
                intent.putExtra("activity_title", "Hit the Ball Twice");
                intent.putExtra("isVisibleCheckBoxForBall", true);
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }

            break;

            case R.id.btnTimedOut: {
                outType = "time_out";
                // Refused only when both batsmen have faced at least one ball and neither run
                // count is negative; a striker on 3 balls with a non-striker on 0 may still be
                // given timed out. outType is already changed before this check, so a refused tap
                // leaves it as time_out.
                if (striker.getBattingInfo().getBallFaced() > 0 && striker.getBattingInfo().getRunScored() >= 0 && nonStriker.getBattingInfo().getBallFaced() > 0 && nonStriker.getBattingInfo().getRunScored() >= 0) {
                    AppUtils.showMessage(OutHowActivity.this, getString(R.string.not_eligible_for_time_out), 3, true);
                    return;
                }

                Intent intent = new Intent(OutHowActivity.this, HandledBallActivity.class);
                intent.putExtra("title", "Time out");
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }

            break;

            case R.id.btnAbsent: {
                outType = "absent_hurt";
                // Same eligibility rule as timed out, with its own refusal message.
                if (striker.getBattingInfo().getBallFaced() > 0 && striker.getBattingInfo().getRunScored() >= 0 && nonStriker.getBattingInfo().getBallFaced() > 0 && nonStriker.getBattingInfo().getRunScored() >= 0) {
                    AppUtils.showMessage(OutHowActivity.this, getString(R.string.not_eligible_for_absent_hurt), 3, true);
                    return;
                }

                Intent intent = new Intent(OutHowActivity.this, HandledBallActivity.class);
                intent.putExtra("title", "Absent hurt");
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }

            break;

            case R.id.btnHandledTheBall: {
                outType = "handled_the_ball";
                DialogInterface.OnClickListener msgDialogListner = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Handled the ball, like LBW, marks the striker OUT before submitting.
                            dismissedBatsman = striker;
                            dismissedBatsman.getBattingInfo().setStatus("OUT");
                            submitDismissal();
                        }
                    }
                };

                AppUtils.showAlertDialog(OutHowActivity.this, striker.getName(), getString(R.string.alert_msg_confirmed_out_handle_the_bal), getString(R.string.btn_yes), getString(R.string.btn_no), msgDialogListner, true);

            }

            break;

            case R.id.btnRetiredHurt: {
                // Also reached from onCreate when the caller asks for retired hurt; its result
                // then follows the request 99 path.
                outType = "retired_hurt";
                Intent intent = new Intent(OutHowActivity.this, HandledBallActivity.class);
                intent.putExtra("title", "Retired hurt");
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }

            break;

            case R.id.btnRetiredOut: {
                outType = "retired_out";
                Intent intent = new Intent(OutHowActivity.this, HandledBallActivity.class);
                intent.putExtra("title", "Retired out");
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }

            break;

            case R.id.btnOther: {
                // The Other button records the plain retired code.
                outType = "retired";
                Intent intent = new Intent(OutHowActivity.this, HandledBallActivity.class);
                intent.putExtra("title", "Retired");
                intent.putExtra("striker", striker);
                intent.putExtra("non_striker", nonStriker);
                intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                intent.putExtra("bat_match_detail", batMatchDetail);
                intent.putExtra("match", match);
                intent.putExtra("team_name", teamName);
                intent.putExtra("match_overs", matchOvers);
                startActivityForResult(intent, 99);
            }
            break;

            default:
                break;
        }
    }
}
