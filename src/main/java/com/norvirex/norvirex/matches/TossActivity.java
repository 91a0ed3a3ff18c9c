/*
 * Records the coin toss for a match before play starts. The user taps the team that won the toss,
 * then bat or field, and those choices are stored directly in the Match object's toss-won,
 * bat-first and field-first team ids. onCreate builds two zeroed MatchScore rows, one per team,
 * and the click handlers give them inning numbers that follow the chosen batting order. Play
 * validates the choice and posts the toss to the server; on success the cached scores and match
 * are replaced, everything is handed to StartInningsActivity, and this screen closes. Camera,
 * activity-result, permission and saved-state callbacks go to an ActivityResultListener.
 */
package com.norvirex.norvirex.matches;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.request.UpdateTossDetailsRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.scorecard.ActivityResultListener;
import com.norvirex.jcc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TossActivity extends AppCompatActivity implements View.OnClickListener, ProgressRequestBody.UploadCallbacks {
    @BindView(R.id.fabCamera)
    FloatingActionButton fabCamera;

    @BindView(R.id.tvSelectedTeamA)
    TextView tvSelectedTeamA;

    @BindView(R.id.tvSelectedTeamB)
    TextView tvSelectedTeamB;

    @BindView(R.id.tvBall)
    TextView tvBall;

    @BindView(R.id.tvBat)
    TextView tvBat;

    @BindView(R.id.layoutOptSelection)
    LinearLayout LayoutForOptSelection;

    @BindView(R.id.ivTeamA)
    CircleImageView ivTeamA;

    @BindView(R.id.ivTeamB)
    CircleImageView ivTeamB;

    /**
     * Created in onCreate through initScoreCard with this match's id; each forwarding callback
     * below uses it only when it is non-null.
     */
    ActivityResultListener scoreCardManager;

    private Team teamA, teamB;
    /**
     * Score row for team A whatever order is chosen; its inning (1 or 2) says whether A bats
     * first. bowlScore plays the same role for team B.
     */
    private MatchScore batScore;
    private MatchScore bowlScore;
    /**
     * Holds the current selection as toss-won, bat-first and field-first team ids, where 0 means
     * not chosen yet.
     */
    private Match match;

    @BindView(R.id.rel_child_bat)
    RelativeLayout rel_child_bat;

    @BindView(R.id.rel_child_bowl)
    RelativeLayout rel_child_bowl;

    @BindView(R.id.rel_teamB)
    LinearLayout rel_ivTeamB;

    @BindView(R.id.rel_teamA)
    LinearLayout relTeamA;

    @BindView(R.id.rel_ball)
    LinearLayout relBall;

    @BindView(R.id.rel_bat)
    LinearLayout relBat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity();
        setContentView(R.layout.activity_toss);

        ButterKnife.bind(this);

        for (int i = 0; i < LayoutForOptSelection.getChildCount(); i++) {
            LayoutForOptSelection.getChildAt(i).setEnabled(false);
        }

        Bundle args = getIntent().getExtras();

        if (args != null) {
            // From the matches list only ids arrive, so teams and match are looked up in the cache
            // and the screen closes if any is missing. Otherwise the full objects arrive as
            // parcelables.
            if (args.getBoolean("FromMatches", false)) {
                teamA = NorviRex.getInstance().cache.getTeamById(args.getInt("team1"));
                teamB = NorviRex.getInstance().cache.getTeamById(args.getInt("team2"));
                match = NorviRex.getInstance().cache.getMatchById(args.getInt("match_id"));

                if (teamA == null || teamB == null || match == null) {
                    // The return stops the rest of onCreate from dereferencing a missing team or
                    // match.
                    finish();
                    return;
                }
            } else {
                teamA = args.getParcelable("selected_team_a");
                teamB = args.getParcelable("selected_team_b");
                match = args.getParcelable("match");
            }

            if (teamA.getTeamLogoUrl() != null) {
                AppUtils.loadImage(this, teamA.getTeamLogoUrl(), ivTeamA, true, false, -1,false, null, "m", "team_logo/");
            } else {
                ivTeamA.setImageResource(R.drawable.about);
            }
            tvSelectedTeamA.setText(teamA.getName());

            if (teamB.getTeamLogoUrl() != null) {
                AppUtils.loadImage(this,teamB.getTeamLogoUrl(), ivTeamB, true, false, -1,false, null, "m", "team_logo/");
            } else {
                ivTeamB.setImageResource(R.drawable.about);
            }

            tvSelectedTeamB.setText(teamB.getName());
            int width = rel_child_bat.getMeasuredWidth();
            rel_child_bat.measure(width, width);
            // Both rows start with every counter at zero and overs as "0". Their inning is set
            // later: to 1 or 2 by the bat and bowl handlers, or to 0 by resetSelections.
            batScore = new MatchScore();
            batScore.setFkMatchId(match.getPkMatchId());
            batScore.setFkTeamId(teamA.getPk_teamID());
            batScore.setOversPlayed("0");
            batScore.setTotalRun(0);
            batScore.setTotalExtra(0);
            batScore.setTotalWicket(0);
            batScore.setPenaltyRun(0);
            batScore.setTrailBy(0);
            batScore.setLeadBy(0);
            batScore.setIsDeclare(0);
            batScore.setIsForfeited(0);
            batScore.setIsFollowOn(0);

            bowlScore = new MatchScore();
            bowlScore.setFkMatchId(match.getPkMatchId());
            bowlScore.setFkTeamId(teamB.getPk_teamID());
            bowlScore.setOversPlayed("0");
            bowlScore.setTotalRun(0);
            bowlScore.setTotalExtra(0);
            bowlScore.setTotalWicket(0);
            bowlScore.setPenaltyRun(0);
            bowlScore.setTrailBy(0);
            bowlScore.setLeadBy(0);
            bowlScore.setIsDeclare(0);
            bowlScore.setIsForfeited(0);
            bowlScore.setIsFollowOn(0);

            // Shows a toss already stored on the match by calling the same click handlers a tap
            // would run.
            highlightTossWinner();
        }

        setTitle(getString(R.string.title_toss_activity));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initScoreCard reads match, so it must run after match is set above.
        initScoreCard();
        fabCamera.setVisibility(View.VISIBLE);
        fabCamera.setOnClickListener(this);
    }

    /**
     * Example: toss-won id 7 equals team A and bat-first is 7, so team A is highlighted and then
     * bat is chosen, giving A inning 1 and B inning 2. If the winner fielded first, field-first
     * equals its id and the bowl handler runs instead.
     */
    private void highlightTossWinner() {
        if (match.getFkTossWonTeamID() != 0) {
            // read before the toss winner's click clears them
            int batFirst = match.getFkBatFirstTeamID(), fieldFirst = match.getFkFieldFirstTeamID();
            if (match.getFkTossWonTeamID() == teamA.getPk_teamID()) {
                rel_teamA(tvSelectedTeamA);

                if (batFirst == teamA.getPk_teamID()) {
                    rel_child_bat(rel_child_bat);
                } else if (fieldFirst == teamA.getPk_teamID()) {
                    rel_child_bowl(rel_child_bowl);
                }
            } else if (match.getFkTossWonTeamID() == teamB.getPk_teamID()) {
                rel_teamB(tvSelectedTeamB);

                if (batFirst == teamB.getPk_teamID()) {
                    rel_child_bat(rel_child_bat);
                } else if (fieldFirst == teamB.getPk_teamID()) {
                    rel_child_bowl(rel_child_bowl);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showLeaveConfirmation();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Up and Back both come here. YES finishes the activity and NO only dismisses the dialog.
     */
    public void showLeaveConfirmation() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        finish();
                        AppUtils.afterActivityFinish(TossActivity.this);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AppUtils.showAlertDialog(this, getString(R.string.leve_start_match_title), getString(R.string.alert_msg_confirmed_leave_start_match), "YES", "NO", dialogClickListener, true);
    }

    @Override
    public void onBackPressed() {
        showLeaveConfirmation();
    }

    @OnClick(R.id.btnPlay)
    void btnPlay(View view) {
        // Nothing is sent unless validation passes; each failed check shows its own message.
        if (validateMatchSetup()) {
            submitToss();
        }
    }

    /**
     * Checks run in order: network, then toss winner, then batting choice. Checking only bat-first
     * is enough because the bat and bowl handlers set bat-first and field-first together.
     */
    private boolean validateMatchSetup() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, getString(R.string.error_internet), 1, false);
            return false;
        }

        if (match.getFkTossWonTeamID() == 0) {
            AppUtils.showMessage(this, getString(R.string.select_team_toss_won), 1, false);
            return false;
        }

        if (match.getFkBatFirstTeamID() == 0) {
            AppUtils.showMessage(this, getString(R.string.select_team_fielf_or_bat), 1, false);
            return false;
        }

        return true;
    }

    /**
     * Picking team B as toss winner first clears any bat/field choice, since that choice depends
     * on who won. It then highlights B and resets A to white.
     */
    @OnClick(R.id.rel_teamB)
    void rel_teamB(View view) {
        resetSelections();
        tvSelectedTeamA.setTextColor(Color.BLACK);
        tvSelectedTeamA.setBackgroundColor(Color.WHITE);//set default back col of current tossWonbar
        relTeamA.setBackgroundColor(Color.WHITE);
        rel_ivTeamB.setBackgroundColor(ContextCompat.getColor(this, R.color.green_background_color));
        match.setFkTossWonTeamID(teamB.getPk_teamID());
    }

    /**
     * Same as rel_teamB with the two teams swapped.
     */
    @OnClick(R.id.rel_teamA)
    void rel_teamA(View view) {
        resetSelections();
        tvSelectedTeamB.setTextColor(Color.BLACK);
        tvSelectedTeamB.setBackgroundColor(Color.WHITE);
        rel_ivTeamB.setBackgroundColor(Color.WHITE);
        relTeamA.setBackgroundColor(ContextCompat.getColor(this, R.color.green_background_color));
        match.setFkTossWonTeamID(teamA.getPk_teamID());
    }

    /**
     * Inning 0 on both rows marks the batting order as undecided until bat or bowl is chosen
     * again.
     */
    private void resetSelections() {
        tvBall.setSelected(false);
        relBall.setBackgroundColor(Color.WHITE);
        tvBat.setSelected(false);
        relBat.setBackgroundColor(Color.WHITE);
        match.setFkBatFirstTeamID(0);
        match.setFkFieldFirstTeamID(0);

        batScore.setInning(0);
        bowlScore.setInning(0);
    }

    /**
     * The toss winner bats first. Example: winner is team B, so bat-first is B and field-first is
     * A; team A's batScore gets inning 2 and team B's bowlScore gets inning 1. The last branch
     * covers a toss-won id that matches neither team.
     */
    @OnClick(R.id.rel_child_bat)
    void rel_child_bat(View view) {
        if (checkTossWon()) {
            tvBat.setSelected(true);
            tvBall.setSelected(false);
            relBall.setBackgroundColor(Color.WHITE);
            relBat.setBackgroundColor(ContextCompat.getColor(this, R.color.green_background_color));

            if (match.getFkTossWonTeamID() == teamA.getPk_teamID()) {
                match.setFkBatFirstTeamID(teamA.getPk_teamID());
                match.setFkFieldFirstTeamID(teamB.getPk_teamID());
                batScore.setInning(1);
                bowlScore.setInning(2);
            } else if (match.getFkTossWonTeamID() == teamB.getPk_teamID()) {
                match.setFkBatFirstTeamID(teamB.getPk_teamID());
                match.setFkFieldFirstTeamID(teamA.getPk_teamID());
                batScore.setInning(2);
                bowlScore.setInning(1);
            } else {
                AppUtils.showMessage(this, getString(R.string.msg_select_toss_won_team), 1, false);
            }
        }
    }

    /**
     * The toss winner fields first, the reverse of rel_child_bat. With winner A, team B bats
     * first, so A's row gets inning 2 and B's row gets inning 1.
     */
    @OnClick(R.id.rel_child_bowl)
    void rel_child_bowl(View view) {
        if (checkTossWon()) {
            tvBall.setSelected(true);
            tvBat.setSelected(false);
            relBat.setBackgroundColor(Color.WHITE);

            relBall.setBackgroundColor(ContextCompat.getColor(this, R.color.green_background_color));

            if (match.getFkTossWonTeamID() == teamA.getPk_teamID()) {
                match.setFkBatFirstTeamID(teamB.getPk_teamID());
                match.setFkFieldFirstTeamID(teamA.getPk_teamID());
                batScore.setInning(2);
                bowlScore.setInning(1);
            } else if (match.getFkTossWonTeamID() == teamB.getPk_teamID()) {
                match.setFkBatFirstTeamID(teamA.getPk_teamID());
                match.setFkFieldFirstTeamID(teamB.getPk_teamID());
                batScore.setInning(1);
                bowlScore.setInning(2);
            } else {
                AppUtils.showMessage(this, getString(R.string.msg_select_toss_won_team), 1, false);
            }
        }
    }

    private boolean checkTossWon() {
        if (match.getFkTossWonTeamID() == 0) {
            AppUtils.showMessage(this, getString(R.string.select_team_toss_won), 1, false);
            return false;
        }

        return true;
    }

    @Override
    public void onStop() {
        // Uses the same "update_toss" key that submitToss enqueues its request under.
        ApiCallManager.cancelCall("update_toss");
        super.onStop();
    }

    private void submitToss() {
        final Dialog dialog = AppUtils.showProgress(this, true);
        // The decision is "bat" when the toss winner is also the bat-first team, else "field". For
        // example, winner 7 with bat-first 9 gives "field".
        String tossDecision = (match.getFkTossWonTeamID() == match.getFkBatFirstTeamID() ? "bat" : "field");
        UpdateTossDetailsRequest request = new UpdateTossDetailsRequest(match.getPkMatchId(), match.getFkTossWonTeamID(), tossDecision);
        Logger.d("TOSS REQUEST " + request.toString());

        ApiCallManager.enqueue("update_toss", NorviRex.apiWithHeaders.updateTossDetails(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // The progress dialog is dismissed first, so it closes on both the error path and
                // the success path.
                AppUtils.dismissProgress(dialog);

                if (errorResponse != null) {

                    Logger.d("err " + errorResponse);

                    AppUtils.showMessage(TossActivity.this, errorResponse.getMessage(), 1, false);
                } else {
                    JSONObject jsonObject = null;
                    int matchSyncBall = 0;

                    // A missing key leaves matchSyncBall at 0 through optInt's default. A parse
                    // failure is printed and the flow continues with 0.
                    try {
                        jsonObject = new JSONObject(baseResponse.getData().toString());
                        if (jsonObject != null) {
                            matchSyncBall = jsonObject.optInt("match_score_sync_ball");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Logger.d("jsonObject " + jsonObject);

                    // The match's old score rows are deleted before the two new rows are inserted.
                    // The objects returned by the inserts replace the fields, so those are what is
                    // passed on below.
                    NorviRex.getInstance().cache.deleteMatchScore(match.getPkMatchId());

                    batScore = NorviRex.getInstance().cache.insertMatchScore(batScore);
                    bowlScore = NorviRex.getInstance().cache.insertMatchScore(bowlScore);

                    //update cache with latest match data
                    NorviRex.getInstance().cache.updateMatch(match.getPkMatchId(), match.getContentValueAll());

                    Bundle args = new Bundle();
                    args.putParcelable("team_A", teamA);
                    args.putParcelable("team_B", teamB);
                    args.putParcelable("match", match);
                    args.putParcelable("bat_match_detail", batScore);
                    args.putParcelable("bowl_match_detail", bowlScore);
                    args.putBoolean("FromStartMatch", true);
                    args.putInt("match_sync_ball", matchSyncBall);

                    Intent intent = new Intent(TossActivity.this, StartInningsActivity.class);
                    intent.putExtras(args);
                    startActivity(intent);

                    // Finishing right after starting the next screen takes the toss screen off the
                    // back stack.
                    finish();
                    AppUtils.afterActivityStart(TossActivity.this, true);
                }
            }
        });
    }

    /**
     * Applies the font named by R.string.font_roboto_slab_regular across the whole title. Without
     * an action bar it falls back to the plain platform title.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);

            AppUtils.updateActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the camera button is registered with this listener in onCreate; its tap is passed
        // to the score-card manager.
        switch (v.getId()) {
            case R.id.fabCamera:
                if (scoreCardManager != null) {
                    scoreCardManager.onCameraClick();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees the result first, then the score-card manager.
        super.onActivityResult(requestCode, resultCode, data);


        if (scoreCardManager != null) {
            scoreCardManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The manager handles the permission result before the superclass does.
        if (scoreCardManager != null) {
            scoreCardManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initScoreCard() {
        scoreCardManager = new ActivityResultListener(this, match.getPkMatchId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (scoreCardManager != null) {
            scoreCardManager.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore runs after onCreate, so the manager already exists and can read back what it
        // saved in onSaveInstanceState.
        super.onRestoreInstanceState(savedInstanceState);
        if (scoreCardManager != null) {
            scoreCardManager.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Upload progress reported through ProgressRequestBody is ignored here.
     */
    @Override
    public void onProgressUpdate(int percentage) {

    }
}
