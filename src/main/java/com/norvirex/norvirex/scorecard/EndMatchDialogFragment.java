/*
 * Shows the end-of-match summary dialog and hands the user's choice to the host activity.
 * onCreateView reads the scores, match and result hints from the fragment arguments. It either
 * shows the result it was given or works one out in computeResult by comparing the batting side's
 * runs with a target. It then fills the score rows and wires the two buttons to the activity's
 * OverCompleteCallback. endReason, wonByText and winTeamDetailId are shared state: computeResult
 * may overwrite them, and the End Match button passes them on. On a computed tie, shouldDismiss
 * makes onResume close the dialog and notify the listener, which onCreateView must already have
 * assigned.
 */
package com.norvirex.norvirex.scorecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

public class EndMatchDialogFragment extends android.support.v4.app.DialogFragment {
    @BindView(R.id.tvBatTeamName)
    TextView tvBatTeamName;
    @BindView(R.id.tvBatTeamRun)
    TextView tvBatTeamRun;
    @BindView(R.id.tvBatTeamWickets)
    TextView tvBatTeamWickets;
    @BindView(R.id.tvBatTeamOvers)
    TextView tvBatTeamOvers;

    @BindView(R.id.layInn3)
    LinearLayout layInn3;
    @BindView(R.id.layInn4)
    LinearLayout layInn4;

    @BindView(R.id.tvBatTeamName3)
    TextView tvBatTeamName3;
    @BindView(R.id.tvBatTeamRun3)
    TextView tvBatTeamRun3;
    @BindView(R.id.tvBatTeamWickets3)
    TextView tvBatTeamWickets3;
    @BindView(R.id.tvBatTeamOvers3)
    TextView tvBatTeamOvers3;

    @BindView(R.id.tvBatTeamName4)
    TextView tvBatTeamName4;
    @BindView(R.id.tvBatTeamRun4)
    TextView tvBatTeamRun4;
    @BindView(R.id.tvBatTeamWickets4)
    TextView tvBatTeamWickets4;
    @BindView(R.id.tvBatTeamOvers4)
    TextView tvBatTeamOvers4;

    @BindView(R.id.tvBowlTeamName)
    TextView tvBowlTeamName;
    @BindView(R.id.tvBowlTeamRun)
    TextView tvBowlTeamRun;
    @BindView(R.id.tvBowlTeamWickets)
    TextView tvBowlTeamWickets;
    @BindView(R.id.tvBowlTeamOvers)
    TextView tvBowlTeamOvers;

    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.btnEndMatch)
    Button btnEndMatch;
    @BindView(R.id.btnLastOver)
    Button btnLastOver;

    @BindView(R.id.img_won)
    ImageView img_won;

    /**
     * batScore is the side measured against the target in computeResult, and bowlScore's runs give
     * that target unless a revised target applies.
     */
    private MatchScore batScore, bowlScore;
    /**
     * A value of 0 means no winner is known. computeResult replaces it with the winning side's
     * getPkMatchDetId().
     */
    private int winTeamDetailId;
    private Match match;
    /**
     * Both fields start from the arguments, computeResult may overwrite them, and both are passed
     * to onEndMatch.
     */
    private String endReason, wonByText;
    /**
     * shouldDismiss is set only on a computed tie when noResultFlag is false, and is read in
     * onResume.
     */
    private boolean shouldDismiss = false, noResultFlag = false;

    /**
     * Assigned by casting the host activity in onCreateView, so an activity that does not
     * implement the callback causes a ClassCastException there.
     */
    OverCompleteFragment.OverCompleteCallback listener;


    /**
     * Sets no arguments, so the caller must call setArguments before showing; otherwise
     * getArguments() returns null and the first read in onCreateView throws NullPointerException.
     */
    public static EndMatchDialogFragment newInstance() {
        EndMatchDialogFragment f = new EndMatchDialogFragment();

        return f;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs after onCreateView has assigned listener, so the callback is available when a
        // computed tie closes the dialog on its own.
        if (shouldDismiss) {
            getDialog().dismiss();
            listener.onDialogDismissed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.raw_dialog_fragment_match_over, container);
        v.setBackgroundResource(R.color.colordialog);
        ButterKnife.bind(this, v);

        Bundle data = getArguments();
        batScore = data.getParcelable("bat_match_detail");
        bowlScore = data.getParcelable("bowl_match_detail");
        match = data.getParcelable("match");
        endReason = data.getString("extra_end_reason");
        wonByText = data.getString("wonBy");
        // Stored under the key "No". When it is true, a computed tie leaves the dialog open
        // instead of auto-dismissing.
        noResultFlag = data.getBoolean("No");
        Logger.d("wonBy >> " + wonByText);
        // Defaults to 0 when the key is absent, which sends the flow to computeResult or to the
        // drawn/tie text.
        winTeamDetailId = data.getInt("win_team_match_detail_id", 0);


        Logger.d("winTeamMatchDetailId " + winTeamDetailId);

        // There are three cases: no winner with an open result is computed; a known winner uses
        // the supplied team_name; and Drawn/Abandoned/Tie show wonByText directly. endReason must
        // be non-null whenever the id is 0.
        if (winTeamDetailId == 0 && !endReason.equalsIgnoreCase("Drawn") && !endReason.equalsIgnoreCase("Abandoned") && !endReason.equalsIgnoreCase("Tie")) {
            computeResult("");
        } else if (winTeamDetailId != 0) {
            tvResult.setText(data.getString("team_name") + " won by " + wonByText);
        } else {

            // For innings-two matches wonByText is shown alone. Otherwise the team names are
            // appended, as in "Drawn between A and B".
            if (match.getInning() == 2) {
                tvResult.setText(wonByText);
            } else {
                tvResult.setText(wonByText + " between " + AppUtils.getTeamName(match, batScore) + " and " + AppUtils.getTeamName(match, bowlScore));
            }
        }

        populateScores();
        listener = (OverCompleteFragment.OverCompleteCallback) getActivity();

        btnEndMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                // Passes the values after any recomputation in computeResult, not the raw
                // arguments.
                listener.onEndMatch(endReason, wonByText, winTeamDetailId);
            }
        });

        btnLastOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                listener.onContinueThisOver();
            }
        });

        return v;
    }

    /**
     * Fills the score rows.
     */
    private void populateScores() {
        // Matches whose getInning() is 2 take every innings from the cache by match id. Other
        // matches show only the two scores passed in the arguments.
        if (match.getInning() == 2) {
            ArrayList<MatchScore> matchScoreArrayList;


            NorviRex.getInstance();
            matchScoreArrayList = NorviRex.cache.getMatchScores(match.getPkMatchId());


            for (int i = 0; i < matchScoreArrayList.size(); i++) {

                MatchScore matchScore = matchScoreArrayList.get(i);
                // Innings 1 and 2 fill the top two rows, both titled "1st". Innings 3 and 4 reveal
                // the hidden rows titled "2nd". Any other inning number is ignored.
                if (matchScore.getInning() == 1) {
                    tvBatTeamName.setText(AppUtils.formatFirstInningsTitle(AppUtils.getTeamName(match, matchScore) + " 1st"));
                    tvBatTeamRun.setText("" + matchScore.getTotalRun());
                    tvBatTeamWickets.setText("" + matchScore.getTotalWicket());
                    tvBatTeamOvers.setText(matchScore.getOversPlayed());
                } else if (matchScore.getInning() == 2) {
                    tvBowlTeamName.setText(AppUtils.formatFirstInningsTitle(AppUtils.getTeamName(match, matchScore) + " 1st"));
                    tvBowlTeamRun.setText("" + matchScore.getTotalRun());
                    tvBowlTeamWickets.setText("" + matchScore.getTotalWicket());
                    tvBowlTeamOvers.setText(matchScore.getOversPlayed());
                } else if (matchScore.getInning() == 3) {
                    layInn3.setVisibility(View.VISIBLE);
                    tvBatTeamName3.setText(AppUtils.formatSecondInningsTitle(AppUtils.getTeamName(match, matchScore) + " 2nd"));
                    tvBatTeamRun3.setText("" + matchScore.getTotalRun());
                    tvBatTeamWickets3.setText("" + matchScore.getTotalWicket());
                    tvBatTeamOvers3.setText(matchScore.getOversPlayed());
                } else if (matchScore.getInning() == 4) {
                    layInn4.setVisibility(View.VISIBLE);
                    tvBatTeamName4.setText(AppUtils.formatSecondInningsTitle(AppUtils.getTeamName(match, matchScore) + " 2nd"));
                    tvBatTeamRun4.setText("" + matchScore.getTotalRun());
                    tvBatTeamWickets4.setText("" + matchScore.getTotalWicket());
                    tvBatTeamOvers4.setText(matchScore.getOversPlayed());
                }
            }

        } else {
            tvBatTeamName.setText(AppUtils.getTeamName(match, batScore));
            tvBowlTeamName.setText(AppUtils.getTeamName(match, bowlScore));
            tvBatTeamRun.setText("" + batScore.getTotalRun());
            tvBowlTeamRun.setText("" + bowlScore.getTotalRun());
            tvBatTeamWickets.setText("" + batScore.getTotalWicket());
            tvBowlTeamWickets.setText("" + bowlScore.getTotalWicket());

            tvBatTeamOvers.setText(batScore.getOversPlayed());
            tvBowlTeamOvers.setText(bowlScore.getOversPlayed());
        }
    }

    /**
     * An empty wonBy builds the margin text here, and any other value is used as given. The only
     * call passes "".
     */
    private void computeResult(String wonBy) {


        int targetAsPerInnings;

        // Under DL with a revised target, the target becomes revised minus one (for example 150
        // gives 149), so the batting side must score more than that to win. Otherwise the target
        // is the bowling side's total.
        if (match.getIsDL() == 1) {
            if (batScore.getRevisedTarget() == 0) {
                targetAsPerInnings = bowlScore.getTotalRun();
            } else {
                targetAsPerInnings = batScore.getRevisedTarget() - 1;

            }
        } else {
            targetAsPerInnings = bowlScore.getTotalRun();
        }


        // The batting side passed the target, so it wins by wickets.
        if (batScore.getTotalRun() > targetAsPerInnings) {
            NorviRex.getInstance();
            // Wickets available are the squad count minus one. For example, a squad of 11 gives
            // 10, and with 6 down wicketsToWin is 4.
            int playerAllowedInTeam = NorviRex.cache.getSquadCount(batScore.getFkMatchId(), batScore.getFkTeamId()) - 1;

            if (wonBy.equalsIgnoreCase("")) {
                int wicketsToWin = (playerAllowedInTeam - batScore.getTotalWicket());
                if (match.getIsDL() == 1) {
                    // The trailing space separates the appended suffix string. The plain branch at
                    // 240 has no suffix and so no space.
                    wonByText = wicketsToWin > 1 ? wicketsToWin + " wickets " : wicketsToWin + " wicket ";
                    if (batScore.getRevisedTarget() > 0) {
                        wonByText += getString(R.string.match_result_end_inning, batScore.getRevisedOvers(), "" + batScore.getRevisedTarget());
                    } else {
                        wonByText += getString(R.string.match_result_end_inning_by_run);
                    }
                } else if (!AppUtils.isEmpty(match.getOverReduce())) {
                    wonByText = wicketsToWin > 1 ? wicketsToWin + " wickets " : wicketsToWin + " wicket ";
                    wonByText += getString(R.string.match_result_first_inning, match.getOverReduce());
                } else {
                    wonByText = wicketsToWin > 1 ? wicketsToWin + " wickets" : wicketsToWin + " wicket";
                }
            } else {
                wonByText = wonBy;
            }
            endReason = "Resulted";
            winTeamDetailId = batScore.getPkMatchDetId();
            tvResult.setText(AppUtils.getTeamName(match, batScore) + " won by " + wonByText);
        } else if (batScore.getTotalRun() == targetAsPerInnings) {
            tvResult.setText("Tie between " + AppUtils.getTeamName(match, batScore) + " and " + AppUtils.getTeamName(match, bowlScore));
            endReason = "Tie";
            // Under DL the tie text gets the same by-run suffix used for DL results.
            wonByText = "Tie" + ((match.getIsDL() == 1) ? getString(R.string.match_result_end_inning_by_run) : "");
            img_won.setVisibility(View.GONE);
            if (!noResultFlag)
                shouldDismiss = true;
        } else {
            // The batting side fell short, so the bowling side wins by the run difference. For
            // example, a target of 200 against 180 scored gives "20 runs".
            if (wonBy.equalsIgnoreCase("")) {
                int runDiff = (targetAsPerInnings - batScore.getTotalRun());
                if (match.getIsDL() == 1) {
                    wonByText = runDiff > 1 ? runDiff + " runs " : runDiff + " run ";

                    if (batScore.getRevisedTarget() > 0) {
                        wonByText += getString(R.string.match_result_end_inning, batScore.getRevisedOvers(), "" + batScore.getRevisedTarget());
                    } else {
                        wonByText += getString(R.string.match_result_end_inning_by_run);
                    }
                } else if (!AppUtils.isEmpty(match.getOverReduce())) {
                    wonByText = runDiff > 1 ? runDiff + " runs " : runDiff + " run ";
                    wonByText += getString(R.string.match_result_first_inning, match.getOverReduce());
                } else {
                    // When getCurrentInning() is 3, the margin is prefixed with "an innings and",
                    // as in "an innings and 20 runs".
                    wonByText = (match.getCurrentInning() == 3 ? "an innings and " : "") + (runDiff > 1 ? runDiff + " runs" : runDiff + " run");

                }
            } else {
                wonByText = wonBy;
            }
            endReason = "Resulted";
            // The bowling side is recorded as the winner, so onEndMatch receives its detail id.
            winTeamDetailId = bowlScore.getPkMatchDetId();
            tvResult.setText(AppUtils.getTeamName(match, bowlScore) + " won by " + wonByText);
        }

    }


    /**
     * Adds the dialog through a plain transaction. commit() throws IllegalStateException if it is
     * called after the FragmentManager has saved its state.
     */
    @Override
    public void show(android.support.v4.app.FragmentManager fragmentManager, String tag) {
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commit();
    }

}
