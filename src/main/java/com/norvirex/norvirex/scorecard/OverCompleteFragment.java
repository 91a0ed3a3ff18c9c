/*
 * Shows a dialog at the end of an over or an innings that summarises the score and lets the scorer
 * choose what happens next. The "is_over_complete" argument picks the mode: for an over it shows
 * the over's runs, wickets and extras from the app cache plus batter and bowler figures; for an
 * innings it shows innings totals and relabels the main button as end match or start next innings.
 * Each button dismisses the dialog, calls the host activity through OverCompleteCallback, then
 * resets MatchScoreCardActivity.clickLocked. The host activity must implement that interface,
 * because every handler casts getActivity() to it.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.EndOverSummary;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

public class OverCompleteFragment extends DialogFragment {
  /**
   * match and matchScore come from the arguments bundle and endOverSummary from the cache, all
   * filled in setupViews and not by the caller.
   */
  Match match;
  MatchScore matchScore;
  EndOverSummary endOverSummary;
  Context context;
  @BindView(R.id.btnStartNextOver)
  public Button btnStartNextOver;
  @BindView(R.id.btnInningDec)
  public Button btnInningDec;
  @BindView(R.id.btnContinueThisOver)
  public Button btnContinueThisOver;
  @BindView(R.id.btnMatchEvent)
  public Button btnMatchEvent;

  @BindView(R.id.tvEntOver)
  public TextView tvEntOver;
  @BindView(R.id.tvRunsWicketsExtra)
  public TextView tvRunsWicketsExtra;
  @BindView(R.id.tvStriker)
  public TextView tvStriker;

  @BindView(R.id.tvNonStriker)
  public TextView tvNonStriker;
  @BindView(R.id.tvBowler)
  public TextView tvBowler;
  /**
   * Bound to the view with id tvUserName; setupViews writes the dialog title into it.
   */
  @BindView(R.id.tvUserName)
  public TextView tvTitle;
  @BindView(R.id.tvTeamScore)
  public TextView tvTeamScore;
  /**
   * Copied from the "is_over_complete" argument in setupViews, and read again by the
   * start-next-over click handler to pick which callback runs.
   */
  private boolean overComplete;


  /**
   * The caller must attach an arguments bundle before showing, because setupViews reads it without
   * a null check.
   */
  public static OverCompleteFragment newInstance() {
    return new OverCompleteFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // STYLE_NO_TITLE removes the window title bar; the title text is set on tvTitle in setupViews.
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle);

  }
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.raw_dialog_fragment_over_complete, container);
    v.setBackgroundResource(R.color.colordialog);
    // Binding must run before the listeners below are set, since the button fields stay null until
    // ButterKnife.bind fills them.
    ButterKnife.bind(this, v);

    btnStartNextOver.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getDialog().dismiss();
        OverCompleteCallback activityCallback = (OverCompleteCallback) getActivity();
        // Three outcomes: after an over, onOverComplete is called. After an innings, if setupViews
        // relabelled this button as end match, onEndMatch is called with no opponent, no venue and
        // winner 0. Otherwise onStartNextOver(false) is called. The end-match case is detected by
        // comparing the button label, ignoring case.
        if (overComplete) {
          activityCallback.onOverComplete();
        } else {
          if (btnStartNextOver.getText().toString().equalsIgnoreCase(getString(R.string.mnu_title_end_match))) {
            activityCallback.onEndMatch(null,null,0);
          } else {
            activityCallback.onStartNextOver(false);
          }
        }

        // Every handler resets this static flag only after its callback has run.
        MatchScoreCardActivity.clickLocked = false;
      }
    });

    btnContinueThisOver.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getDialog().dismiss();
        ((OverCompleteCallback) getActivity()).onContinueThisOver();
        MatchScoreCardActivity.clickLocked = false;
      }
    });

    btnInningDec.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getDialog().dismiss();
        ((OverCompleteCallback) getActivity()).onDeclareInnings();
        MatchScoreCardActivity.clickLocked = false;
      }
    });

    btnMatchEvent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getDialog().dismiss();
        ((OverCompleteCallback) getActivity()).onMatchEvent();
        MatchScoreCardActivity.clickLocked = false;
      }
    });
    // setupViews runs after binding, so the views it fills already exist. It can also change the
    // label of btnStartNextOver that the click handler compares later.
    setupViews();
    return v;
  }

  private void setupViews() {
    Bundle b = getArguments();
    overComplete = b.getBoolean("is_over_complete");
    matchScore = b.getParcelable("bat_match_detail");
    match = b.getParcelable("match");
    MatchScore bowlMatchDetail = b.getParcelable("bowl_match_detail");
    Player selectBowler = b.getParcelable("select_bowler");
    Player striker = b.getParcelable("striker");
    Player nonStriker = b.getParcelable("non_striker");
    BallStatistics extraBallStatistics = b.getParcelable("extra_ball_statistics");
    // Over mode: the title, over heading, over summary, team score and player lines are filled.
    // Innings mode (else branch): totals are shown, the batter lines are hidden and the main
    // button is relabelled.
    if (overComplete) {
      tvTitle.setText(getString(R.string.tv_over_complete));
      if (selectBowler != null) {
        // The over number shown is matchScore.getOversPlayed(); the bowler's name is appended only
        // when one was passed in.
        tvEntOver.setText("End of over " + matchScore.getOversPlayed() + " by " + selectBowler.getName());
      } else {
        tvEntOver.setText("End of over " + matchScore.getOversPlayed());
      }

      // The summary is looked up by match, team, bowler, the current over from the extra-ball
      // statistics, and inning. A null result skips the block below, leaving tvRunsWicketsExtra
      // with its layout text.
      endOverSummary = NorviRex.getInstance().cache.getOverSummary(matchScore.getFkMatchId(), matchScore.getFkTeamId(), selectBowler.getPkPlayerId(), extraBallStatistics.getCurrentOver(), matchScore.getInning());
      if (endOverSummary != null) {
        // Both extra amounts count toward Runs as well as Extras. For example, runs 6,
        // extraTypeRuns 2 and extraRun 1 display as Runs 9 and Extras 3.
        int extra = endOverSummary.getExtraRun() + endOverSummary.getExtraTypeRuns();

        // Labels are drawn in grey through font tags, and &#160 inserts non-breaking spaces
        // between the label groups.
        String s = "<font color='#72797F'>Runs:</font>"+ (endOverSummary.getRuns()+endOverSummary.getExtraTypeRuns()+endOverSummary.getExtraRun())+"<font color='#72797F'>&#160&#160Wickets:</font>"+ endOverSummary.getWickets() +"<font color='#72797F'>&#160&#160Extras:</font>"+ extra ;
        tvRunsWicketsExtra.setText(Html.fromHtml(s));
      }


      String s = "<font color='#2A373F'>" + AppUtils.getTeamName(match, matchScore) + "&#160&#160</font>";
      // Renders as the team name followed by total runs/wickets and overs, for example "120/4
      // (20)".
      tvTeamScore.setText(Html.fromHtml(s + matchScore.getTotalRun() + "/" + matchScore.getTotalWicket() + " (" + matchScore.getOversPlayed() + ")"));

      if (striker != null) {
        String ss = "<font color='#72797F'>" + striker.getName() + "&#160&#160</font>";
        // Each batter appears as name, then runs scored with balls faced in brackets, for example
        // "45(30)". A missing batter leaves an empty line.
        tvStriker.setText(Html.fromHtml(ss + striker.getBattingInfo().getRunScored() + "(" + striker.getBattingInfo().getBallFaced() + ")"));
      } else {
        tvStriker.setText("");
      }
      if (nonStriker != null) {
        String sss = "<font color='#72797F'>" + nonStriker.getName() + "&#160&#160</font>";
        tvNonStriker.setText(Html.fromHtml(sss + nonStriker.getBattingInfo().getRunScored() + "(" + nonStriker.getBattingInfo().getBallFaced() + ")"));
      } else {
        tvNonStriker.setText("");
      }

      String ssss = "<font color='#72797F'>" + selectBowler.getName() + "&#160&#160</font>";
      // Bowler figures follow overs-maidens-runs-wickets order, for example "4-0-28-2".
      tvBowler.setText(Html.fromHtml(ssss + selectBowler.getBowlingInfo().getOvers() + "-" + selectBowler.getBowlingInfo().getMaidens() + "-" + selectBowler.getBowlingInfo().getRun() + "-" + selectBowler.getBowlingInfo().getWickets()));

    } else {
      tvTitle.setText(getString(R.string.complete_innings));
      tvEntOver.setText("End of innings team " + AppUtils.getTeamName(match, matchScore));
      // The innings totals are split over two lines by the <br/> tag: runs and wickets first, then
      // extras and overs.
      String s = "<font color='#72797F'>Runs:</font>" + matchScore.getTotalRun() + "<font color='#72797F'>&#160&#160&#160Wickets:</font>" + matchScore.getTotalWicket() + "<br/>" +
          "<font color='#72797F'>Extras:</font>" + matchScore.getTotalExtra() + "<font color='#72797F'>&#160&#160&#160Overs:</font>" + matchScore.getOversPlayed();
      tvRunsWicketsExtra.setText(Html.fromHtml(s));
      tvStriker.setText("");
      // No batting pair is shown at the end of an innings, so both batter lines are hidden.
      tvStriker.setVisibility(View.GONE);
      tvNonStriker.setText("");
      tvNonStriker.setVisibility(View.GONE);

      // In the first innings, a non-empty result string from the cache for the bowling side's
      // score relabels the main button as end match and returns early, so btnInningDec keeps its
      // layout visibility. Otherwise the declare button is shown and the main button reads start
      // next innings.
      if (match.getInning() == 1) {
        String bowlString = NorviRex.getInstance().cache.getInningResult(bowlMatchDetail);

        if (!bowlString.equalsIgnoreCase("")) {
          btnStartNextOver.setText(getString(R.string.mnu_title_end_match));
          return;
        }
      }
      btnInningDec.setVisibility(View.VISIBLE);
      btnStartNextOver.setText(getString(R.string.start_next_inning));
    }
  }


  /**
   * Overrides the base show to add the fragment under the given tag in its own transaction and
   * commit it.
   */
  @Override
  public void show(FragmentManager manager, String tag) {
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, tag);

    transaction.commit();
  }

  /**
   * Implemented by the host activity; each click handler casts getActivity() to this interface.
   */
  public interface OverCompleteCallback {

    /**
     * This dialog calls it with null opponent and venue and a winning team of 0.
     */
    void onEndMatch(String opponentTeamName, String venue, int winningTeam);

    void onDialogDismissed();

    /**
     * This dialog always passes false.
     */
    void onStartNextOver(boolean isResume);

    void onOverComplete();

    void onContinueThisOver();

    void onMatchEvent();

    void onDeclareInnings();
  }
}
