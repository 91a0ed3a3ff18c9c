/*
 * Presents a dialog for recording a DL revision in the current innings. The scorer picks the
 * continue card or the end card, fills in the revised overs, target or winning margin shown for
 * that choice, and presses OK. onCreateDialog reads the match, both score records and both teams
 * from the fragment arguments. The card click handlers record the choice in continueSelected,
 * endSelected and selectedMatchDetId. onClick then runs the matching validator, writes revised
 * values onto the match and both MatchScore objects, stores them and a JSON result note through
 * the NorviRex cache, and reports a result type to the hosting MatchScoreCardActivity before
 * dismissing.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DLMethodDialogFragment extends DialogFragment implements View.OnClickListener {
  @BindView(R.id.btnCancel) Button btnCancel;
  @BindView(R.id.btnOk) Button btnOk;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.viewTeam1) View viewTeam1;
  @BindView(R.id.viewTeam2) View viewTeam2;
  @BindView(R.id.viewContinue) View viewContinue;
  @BindView(R.id.viewEnd) View viewEnd;
  @BindView(R.id.layTeams) LinearLayout layTeams;
  @BindView(R.id.layWinRun) LinearLayout layWinRun;
  @BindView(R.id.layEndMain) LinearLayout layEndMain;
  @BindView(R.id.layEndFirst) LinearLayout layEndFirst;
  @BindView(R.id.layEndSecond) LinearLayout layEndSecond;
  @BindView(R.id.edtOversCont) EditText edtOversCont;
  @BindView(R.id.tvInfoMsgCont) TextView tvInfoMsgCont;
  @BindView(R.id.tvInfoMsgEnd) TextView tvInfoMsgEnd;
  @BindView(R.id.edtRunsCont) EditText edtRunsCont;
  @BindView(R.id.edtRunsWin) EditText edtRunsWin;
  @BindView(R.id.cbTie) CheckBox cbTie;
  @BindView(R.id.layContinueMain) LinearLayout layContinueMain;
  @BindView(R.id.layRunCont) LinearLayout layRunCont;
  @BindView(R.id.edtRunsEnd) EditText edtRunsEnd;
  @BindView(R.id.edtOversEnd) EditText edtOversEnd;
  /**
   * Holds -1 when no team is chosen and 0 when the tie box is checked; otherwise it is the pk
   * match-detail id of the tapped team card. validateWinSelection treats any value below 1 as no
   * team chosen.
   */
  private int selectedMatchDetId = -1;
  /**
   * Result code passed to onInningResult: 1 is first-innings continue with reduced overs, 2 is
   * second-innings continue with a revised target, 3 is first-innings end with a revised target,
   * and 4 is second-innings end with a result.
   */
  private int dlResultType = 0;
  private Match match;
  private MatchScore batMatchDetail;
  private MatchScore bowlMatchDetail;
  private Team teamA;
  private Team teamB;
  /**
   * Read from the match in onCreateDialog. The card handlers and onClick treat every value other
   * than 1 as the second innings, while the title and team cards check for 2.
   */
  int currentInning;
  /**
   * The card handlers set the two flags together, so at most one is true. While both are false, OK
   * falls through without validating or dismissing.
   */
  boolean continueSelected = false;
  boolean endSelected = false;
  /**
   * Stored statically by newInstance, so it holds the source of the last instance created and is
   * shared by all instances; it is not read within this class.
   */
  public static String launchSource;

  /**
   * Only the source is stored here. The caller must still set an arguments bundle carrying the
   * keys that onCreateDialog reads.
   */
  public static DLMethodDialogFragment newInstance(String source) {
    DLMethodDialogFragment dlMethodDialogFragment = new DLMethodDialogFragment();
    launchSource = source;
    return dlMethodDialogFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    LayoutInflater inflater = getActivity().getLayoutInflater();

    View dialogView = inflater.inflate(R.layout.raw_dl_method_dilog, null);
    // Binding must come before any @BindView field or @OnClick card handler is used, which is why
    // it precedes reading the arguments and filling the views.
    ButterKnife.bind(this, dialogView);

    Bundle bundle = getArguments();
    batMatchDetail = bundle.getParcelable("bat_match_detail");
    bowlMatchDetail = bundle.getParcelable("bowl_match_detail");
    match = bundle.getParcelable("match");
    teamA = bundle.getParcelable("team_A");
    teamB = bundle.getParcelable("team_B");
    // currentInning must be set here, before bindInningViews, because that method picks the end
    // card's label and image from it; before this line it still holds 0.
    currentInning = match.getCurrentInning();

    bindInningViews();

    // Both overs fields get the same filter with bounds (3, 1). The ball digit after the dot is
    // checked again by the validators.
    edtOversCont.setFilters(new InputFilter[] { new OversInputFilter(3, 1) });
    edtOversEnd.setFilters(new InputFilter[] { new OversInputFilter(3, 1) });

    // Team cards are filled only in the second innings, where the end path asks which team won.
    if (currentInning == 2) {
      bindTeams();
      tvTitle.setText(
          AppUtils.getSpannableText(getString(R.string.title_dl_method, "(Second Innings)"), "(Second Innings)"));
    } else {
      tvTitle.setText(
          AppUtils.getSpannableText(getString(R.string.title_dl_method, "(First Innings)"), "(First Innings)"));
    }

    // Checking the tie box clears any team selection and winning runs and hides those inputs.
    // Unchecking only shows them again, so selectedMatchDetId stays 0 and validateWinSelection
    // asks for a team until a team card is tapped.
    cbTie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b) {
          unhighlightCard(viewTeam2);
          unhighlightCard(viewTeam1);

          selectedMatchDetId = 0;
          edtRunsWin.setText("");
          layTeams.setVisibility(View.GONE);
          layWinRun.setVisibility(View.GONE);
        } else {
          layTeams.setVisibility(View.VISIBLE);
          layWinRun.setVisibility(View.VISIBLE);
        }
      }
    });

    builder.setView(dialogView);

    btnOk.setOnClickListener(this);
    btnCancel.setOnClickListener(this);

    return builder.create();
  }

  /**
   * Reuses the player-card layout for the team cards: each card's imgPlayer and tvPlayerName
   * children receive a team's logo and name, with teamA on the first card and teamB on the second.
   */
  private void bindTeams() {
    ImageView imgTeam1 = (ImageView) viewTeam1.findViewById(R.id.imgPlayer);
    ImageView imgTeam2 = (ImageView) viewTeam2.findViewById(R.id.imgPlayer);
    TextView tvTeam1 = (TextView) viewTeam1.findViewById(R.id.tvPlayerName);
    TextView tvTeam2 = (TextView) viewTeam2.findViewById(R.id.tvPlayerName);

    tvTeam1.setText(teamA.getName());
    tvTeam2.setText(teamB.getName());

    AppUtils.loadImage(getActivity(), teamA.getTeamLogoUrl(), imgTeam1, false, false, -1, false, null, "m",
        "team_logo/");
    AppUtils.loadImage(getActivity(), teamB.getTeamLogoUrl(), imgTeam2, false, false, -1, false, null, "m",
        "team_logo/");
  }

  /**
   * The end card reads as ending the innings in the first innings and as ending the match
   * otherwise; the continue card is the same in both.
   */
  private void bindInningViews() {
    ImageView imgContinue = (ImageView) viewContinue.findViewById(R.id.imgPlayer);
    ImageView imgEnd = (ImageView) viewEnd.findViewById(R.id.imgPlayer);
    TextView tvContinue = (TextView) viewContinue.findViewById(R.id.tvPlayerName);
    TextView tvEnd = (TextView) viewEnd.findViewById(R.id.tvPlayerName);

    tvContinue.setText(getString(R.string.opt_continue_inning));

    tvEnd.setText(currentInning == 1 ? getString(R.string.opt_end_inning)
        : getString(R.string.mnu_title_end_match));

    imgContinue.setImageResource(R.drawable.continue_inning);
    imgEnd.setImageResource(currentInning == 1 ? R.drawable.end_inning : R.drawable.stop_match);
  }

  /**
   * The first team card maps to batMatchDetail's id and the second to bowlMatchDetail's. onClick
   * compares selectedMatchDetId against these two ids to decide which formula turns the margin
   * into a target.
   */
  @OnClick(R.id.viewTeam1) void viewTeam1(View view) {

    selectedMatchDetId = batMatchDetail.getPkMatchDetId();

    highlightCard(view);
    unhighlightCard(viewTeam2);
  }

  @OnClick(R.id.viewTeam2) void viewTeam2(View view) {

    selectedMatchDetId = bowlMatchDetail.getPkMatchDetId();

    highlightCard(view);
    unhighlightCard(viewTeam1);
  }

  /**
   * Shows the end section and, within it, either the first-innings block or the second-innings
   * block. selectedMatchDetId is left unchanged.
   */
  @OnClick(R.id.viewEnd) void viewEnd(View view) {

    continueSelected = false;
    endSelected = true;

    highlightCard(view);
    unhighlightCard(viewContinue);

    layEndMain.setVisibility(View.VISIBLE);
    layContinueMain.setVisibility(View.GONE);

    if (currentInning == 1) {
      tvInfoMsgEnd.setText(getString(R.string.dl_first_inning_end_msg));
      layEndSecond.setVisibility(View.GONE);
      layEndFirst.setVisibility(View.VISIBLE);
    } else {
      layEndSecond.setVisibility(View.VISIBLE);
      layEndFirst.setVisibility(View.GONE);
      tvInfoMsgEnd.setText(getString(R.string.dl_second_inning_end_msg));
    }
  }

  /**
   * Switching to continue resets selectedMatchDetId to -1, so a team picked on the end path is not
   * carried into the continue path's onInningResult call. The runs field appears only in the
   * second innings, where a revised target is required.
   */
  @OnClick(R.id.viewContinue) void viewContinue(View view) {
    continueSelected = true;
    endSelected = false;

    highlightCard(view);
    unhighlightCard(viewEnd);

    layEndMain.setVisibility(View.GONE);
    layContinueMain.setVisibility(View.VISIBLE);

    selectedMatchDetId = -1;

    if (currentInning == 1) {
      tvInfoMsgCont.setText(getString(R.string.dl_first_inning_continue_msg));
      layRunCont.setVisibility(View.GONE);
    } else {
      tvInfoMsgCont.setText(getString(R.string.dl_second_inning_continue_msg));
      layRunCont.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Adds the fragment under the given tag in its own transaction and commits it, instead of
   * calling the superclass show.
   */
  @Override public void show(FragmentManager manager, String tag) {
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commit();
  }

  /**
   * Input filter for the overs fields that decides from the text already in the field rather than
   * from the incoming characters.
   */
  public class OversInputFilter implements InputFilter {

    Pattern pattern;

    public OversInputFilter(int digitsBeforeZero, int digitsAfterZero) {

      // Each quantifier's upper bound is one less than its argument, so the (3, 1) used here gives
      // [0-9]{0,2}+ before the dot and [0-9]{0,0} after it.
      pattern = Pattern.compile(
          "[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {

      // Matches dest, which is the field content before this edit. Returning an empty string drops
      // the incoming characters, and returning null keeps them unchanged.
      Matcher matcher = pattern.matcher(dest);
      if (!matcher.matches()) return "";
      return null;
    }
  }

  /**
   * OK dispatches on the selected card and the innings. Each branch returns early when its
   * validator fails, leaving the dialog open. Otherwise it updates the models, writes them to the
   * cache, hides the keyboard, notifies the activity and dismisses.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnOk:

        MatchScoreCardActivity activity = (MatchScoreCardActivity) getActivity();

        // On the continue path, the first innings only reduces the overs. The second innings also
        // sets a revised target and marks the match as DL.
        if (continueSelected) {
          if (currentInning == 1) {

            if (!validateFirstInningContinue()) return;

            // The same reduced-overs text goes onto the match and both score records, so both
            // sides share the revised limit.
            match.setOverReduce(edtOversCont.getText().toString());
            dlResultType = 1;
            batMatchDetail.setRevisedOvers(edtOversCont.getText().toString());
            bowlMatchDetail.setRevisedOvers(edtOversCont.getText().toString());

            submitOversReduced();
          } else {
            if (!validateSecondInningContinue()) return;

            //target and remaining overs
            match.setIsDL(1);
            dlResultType = 2;
            batMatchDetail.setRevisedOvers(edtOversCont.getText().toString());
            batMatchDetail.setRevisedTarget(Integer.parseInt(edtRunsCont.getText().toString()));
            bowlMatchDetail.setRevisedOvers(edtOversCont.getText().toString());
            bowlMatchDetail.setRevisedTarget(Integer.parseInt(edtRunsCont.getText().toString()));

            submitDlsSecondInning();
          }

          // Both continue branches share these cache writes, which run after the setters above and
          // so receive the revised values. The result note has already been inserted by the submit
          // method.
          NorviRex.getInstance().cache.updateMatch(match.getPkMatchId(), match.getContentValueForDL());
          NorviRex.getInstance()
              .cache
              .updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValueForDL());
          NorviRex.getInstance()
              .cache
              .updateMatchScore(bowlMatchDetail.getPkMatchDetId(), bowlMatchDetail.getContentValueForDL());

          // selectedMatchDetId is -1 here because viewContinue reset it, and the winning-runs
          // argument is 0.
          activity.onInningResult(dlResultType, match, batMatchDetail, bowlMatchDetail, selectedMatchDetId, 0);
          AppUtils.hideSoftKeyboard(getActivity(), view);
          getDialog().dismiss();
        } else if (endSelected) {

          // The end path marks the match as DL in both innings.
          match.setIsDL(1);
          int revisedTarget = 0;
          // 0 for the first innings, -1 for a tie, else the winning runs
          int winRun;
          if (currentInning == 1) {

            if (!validateEndRevision()) return;

            // Unlike the continue path, the first-innings end path stores a revised target as well
            // as revised overs, and the cache is updated before the note is inserted.
            dlResultType = 3;
            batMatchDetail.setRevisedOvers(edtOversEnd.getText().toString());
            batMatchDetail.setRevisedTarget(Integer.parseInt(edtRunsEnd.getText().toString()));
            bowlMatchDetail.setRevisedOvers(edtOversEnd.getText().toString());
            bowlMatchDetail.setRevisedTarget(Integer.parseInt(edtRunsEnd.getText().toString()));

            NorviRex.getInstance().cache.updateMatch(match.getPkMatchId(), match.getContentValueForDL());
            NorviRex.getInstance()
                .cache
                .updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValueForDL());
            NorviRex.getInstance()
                .cache
                .updateMatchScore(bowlMatchDetail.getPkMatchDetId(), bowlMatchDetail.getContentValueForDL());

            submitDlsFirstInning();
            winRun = 0;
          } else {

            if (!validateWinSelection()) return;

            // A tie sets the target one above the batting total, so 150 runs gives 151. The
            // revised overs become the overs actually played.
            if (cbTie.isChecked()) {
              int totalRun = batMatchDetail.getTotalRun();
              revisedTarget = ++totalRun;

              dlResultType = 4;
              batMatchDetail.setRevisedOvers(batMatchDetail.getOversPlayed());
              bowlMatchDetail.setRevisedOvers(batMatchDetail.getOversPlayed());
              NorviRex.getInstance().cache.updateMatch(match.getPkMatchId(), match.getContentValueForDL());

              batMatchDetail.setRevisedTarget(revisedTarget);
              bowlMatchDetail.setRevisedTarget(revisedTarget);
              NorviRex.getInstance()
                  .cache
                  .updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValueForDL());
              NorviRex.getInstance()
                  .cache
                  .updateMatchScore(bowlMatchDetail.getPkMatchDetId(), bowlMatchDetail.getContentValueForDL());

              winRun = -1;
            } else {
              // The margin becomes a target from the batting total. With 150 runs and a margin of
              // 20, the batMatchDetail team gives 150 + 1 - 20 = 131, and the bowlMatchDetail team
              // gives 150 + 20 + 1 = 171.
              winRun = Integer.parseInt(edtRunsWin.getText().toString());
              if (selectedMatchDetId == batMatchDetail.getPkMatchDetId()) {

                int totalRun = batMatchDetail.getTotalRun();
                revisedTarget = totalRun + 1 - winRun;
              } else if (selectedMatchDetId == bowlMatchDetail.getPkMatchDetId()) {
                int totalRun = batMatchDetail.getTotalRun();
                revisedTarget = totalRun + winRun + 1;
              }

              // A margin that leaves no positive target is rejected. For example, with 150 runs
              // and a margin of 151 for the batMatchDetail team, the target is 0.
              if (revisedTarget <= 0) {
                AppUtils.showToast(getActivity(), getString(R.string.error_proper_run), 1, true);
                return;
              }

              dlResultType = 4;
              // As in the tie branch, revised overs are copied from batMatchDetail's overs played
              // onto both records.
              batMatchDetail.setRevisedOvers(batMatchDetail.getOversPlayed());
              bowlMatchDetail.setRevisedOvers(batMatchDetail.getOversPlayed());
              NorviRex.getInstance().cache.updateMatch(match.getPkMatchId(), match.getContentValueForDL());

              batMatchDetail.setRevisedTarget(revisedTarget);
              bowlMatchDetail.setRevisedTarget(revisedTarget);
              NorviRex.getInstance()
                  .cache
                  .updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValueForDL());
              NorviRex.getInstance()
                  .cache
                  .updateMatchScore(bowlMatchDetail.getPkMatchDetId(), bowlMatchDetail.getContentValueForDL());
            }
          }

          AppUtils.hideSoftKeyboard(getActivity(), view);
          activity.onInningResult(dlResultType, match, batMatchDetail, bowlMatchDetail, selectedMatchDetId,
              winRun);

          getDialog().dismiss();
        }

        break;
      // Cancel dismisses without touching the models or the cache.
      case R.id.btnCancel:
        getDialog().dismiss();
        break;
    }
  }

  // Overs reduced in the first innings
  private void submitOversReduced() {
    // The payload records the reduced overs typed in and the batting side's overs played. A
    // JSONException is only printed, and the note is still inserted with whatever was put before
    // it.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("reduce_over", edtOversCont.getText().toString());
      jsonObject.put("current_over", batMatchDetail.getOversPlayed());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    NorviRex.getInstance()
        .cache
        .insertResultNote(match, batMatchDetail, jsonObject.toString(),
            NorviRex.getInstance().cache.getMatchNoteTypeId("OVERS_REDUCED"));
  }

  //DlsFirstInning
  private void submitDlsFirstInning() {
    // Same keys as the second-innings note, but the revised target and overs come from the end
    // fields edtRunsEnd and edtOversEnd.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("current_over", batMatchDetail.getOversPlayed());
      jsonObject.put("revise_target", edtRunsEnd.getText().toString());
      jsonObject.put("revise_over", edtOversEnd.getText().toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    NorviRex.getInstance()
        .cache
        .insertResultNote(match, batMatchDetail, jsonObject.toString(),
            NorviRex.getInstance().cache.getMatchNoteTypeId("DLS_IN_FIRST_INNING"));
  }

  //Dls Second Inning
  private void submitDlsSecondInning() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("current_over", batMatchDetail.getOversPlayed());
      jsonObject.put("revise_target", edtRunsCont.getText().toString());
      jsonObject.put("revise_over", edtOversCont.getText().toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The note type id is looked up by name from the cache each time, and the note is attached to
    // the batting side's score record.
    NorviRex.getInstance()
        .cache
        .insertResultNote(match, batMatchDetail, jsonObject.toString(),
            NorviRex.getInstance().cache.getMatchNoteTypeId("DLS_IN_SECOND_INNING"));
  }

  /**
   * Checks run in a fixed order and stop at the first failure with a toast: both fields filled,
   * target above the batting total, overs not a lone dot, overs above those played and not above
   * the match limit, then the ball digit. With 180 runs scored, a target of 180 is rejected and
   * 181 passes.
   */
  private boolean validateSecondInningContinue() {
    if (AppUtils.isEmptyString(edtOversCont.getText().toString()) || AppUtils.isEmptyString(
        edtRunsCont.getText().toString())) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_or_run_blank), 1, true);
      return false;
    }

    if (Integer.parseInt(edtRunsCont.getText().toString()) <= batMatchDetail.getTotalRun()) {
      AppUtils.showToast(getActivity(), getString(R.string.error_revised_target_not_less), 1, true);
      return false;
    }
    // The lone-dot test must come before the Double.parseDouble calls below, which would throw
    // NumberFormatException on a lone dot.
    if (edtOversCont.getText().toString().equals(".")) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_not_valid), 1, true);
      return false;
    }
    // Overs are compared as decimal numbers. With 10.3 played, 10.3 fails and 10.4 passes; with a
    // 20-over match, 20.1 fails the next check.
    if (Double.parseDouble(edtOversCont.getText().toString()) <= Double.parseDouble(
        batMatchDetail.getOversPlayed())) {
      AppUtils.showToast(getActivity(), getString(R.string.error_revised_over_not_less), 1, true);
      return false;
    }
    if (Double.parseDouble(edtOversCont.getText().toString()) > Double.parseDouble(
        match.getOvers())) {
      AppUtils.showToast(getActivity(), getString(R.string.error_revised_over_not_more), 1, true);
      return false;
    }

    // Overs are written as whole overs and balls, so the part after the dot may only be 0 to 5;
    // "12.6" is rejected. When the field holds text ending in a dot, split drops
    // the trailing empty piece and leaves a single element, which is reported as an invalid entry.
    if (edtOversCont.getText().toString().contains(".")) {
      String[] overs = edtOversCont.getText().toString().split("\\.");

      if (overs.length > 1) {
        if (Integer.parseInt(overs[1]) > 5) {
          AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_round), 1, true);
          return false;
        }
      } else if (overs.length == 1) {
        AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_not_valid), 1, true);
        return false;
      }
    }

    return true;
  }

  /**
   * Validates the first-innings end path. Unlike the continue validators, it does not compare
   * against overs already played, but it requires overs above 0 and a revised target of at least
   * 1.
   */
  private boolean validateEndRevision() {
    if (AppUtils.isEmptyString(edtOversEnd.getText().toString()) || AppUtils.isEmptyString(
        edtRunsEnd.getText().toString())) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_or_run_blank), 1, true);
      return false;
    }

    if (edtOversEnd.getText().toString().equals(".")) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_not_valid), 1, true);
      return false;
    }
    if (Double.parseDouble(edtOversEnd.getText().toString()) > Double.parseDouble(
        match.getOvers())) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduse_over_not_more), 1, true);
      return false;
    }
    if (Integer.parseInt(edtRunsEnd.getText().toString()) < 1) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduce_run_not_more), 1, true);
      return false;
    }
    // Zero overs, such as 0 or 0.0, are rejected here, after the upper-limit check has passed.
    if (Double.parseDouble(edtOversEnd.getText().toString()) <= 0) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_not_valid), 1, true);
      return false;
    }

    // Same ball-digit rule as in validateSecondInningContinue.
    if (edtOversEnd.getText().toString().contains(".")) {
      String[] overs = edtOversEnd.getText().toString().split("\\.");

      if (overs.length > 1) {
        if (Integer.parseInt(overs[1]) > 5) {
          AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_round), 1, true);
          return false;
        }
      } else if (overs.length == 1) {
        AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_not_valid), 1, true);
        return false;
      }
    }

    return true;
  }

  /**
   * Only the overs field is checked for first-innings continue, since no target is entered there;
   * the overs rules match those of validateSecondInningContinue.
   */
  private boolean validateFirstInningContinue() {
    if (AppUtils.isEmptyString(edtOversCont.getText().toString())) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduse_over_blank), 1, true);
      return false;
    }
    if (edtOversCont.getText().toString().equals(".")) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_not_valid), 1, true);
      return false;
    }
    if (Double.parseDouble(edtOversCont.getText().toString()) <= Double.parseDouble(
        batMatchDetail.getOversPlayed())) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduse_over_not_less), 1, true);
      return false;
    }
    if (Double.parseDouble(edtOversCont.getText().toString()) > Double.parseDouble(
        match.getOvers())) {
      AppUtils.showToast(getActivity(), getString(R.string.error_reduse_over_not_more), 1, true);
      return false;
    }

    if (edtOversCont.getText().toString().contains(".")) {
      String[] overs = edtOversCont.getText().toString().split("\\.");

      if (overs.length > 1) {
        if (Integer.parseInt(overs[1]) > 5) {
          AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_round), 1, true);
          return false;
        }
      } else if (overs.length == 1) {
        AppUtils.showToast(getActivity(), getString(R.string.error_reduce_over_not_valid), 1, true);
        return false;
      }
    }
    return true;
  }

  /**
   * A checked tie needs no further input. Otherwise the margin must be a number of at least 1, and
   * a team card must have set selectedMatchDetId to an id of 1 or more.
   */
  private boolean validateWinSelection() {

    if (cbTie.isChecked()) {
      return true;
    }

    if (AppUtils.isEmptyString(edtRunsWin.getText().toString())) {
      AppUtils.showToast(getActivity(), getString(R.string.error_win_run_blank), 1, true);
      return false;
    } else if (Integer.parseInt(edtRunsWin.getText().toString()) < 1) {
      AppUtils.showToast(getActivity(), getString(R.string.error_win_run_blank), 1, true);
      return false;
    } else if (selectedMatchDetId < 1) {
      AppUtils.showToast(getActivity(), getString(R.string.error_win_select_team), 1, true);
      return false;
    }

    return true;
  }

  /**
   * The view must be a CardView with imgSelected and cvSelectedBackground children, as both the
   * team and inning cards are. Highlighting raises the elevation to 10; unhighlighting returns it
   * to 4.
   */
  private void highlightCard(View view) {
    CardView cardView = (CardView) view;
    cardView.setCardBackgroundColor(
        ContextCompat.getColor(getActivity(), R.color.green_background_color));
    view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
    view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
    cardView.setCardElevation(10.0F);
  }

  /**
   * Reverses highlightCard, restoring the default background and hiding both selection marks.
   */
  private void unhighlightCard(View view) {
    CardView cardView = (CardView) view;
    cardView.setCardBackgroundColor(
        ContextCompat.getColor(getActivity(), R.color.background_color));
    view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
    view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
    cardView.setCardElevation(4.0F);
  }
}
