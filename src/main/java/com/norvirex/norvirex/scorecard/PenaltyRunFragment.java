/*
 * A dialog for awarding penalty runs: the user taps one of two team cards, built from the "team_A"
 * and "team_B" arguments, types a run count and confirms. OK reports the chosen team's id and the
 * runs to the host activity through PenaltyRunCallback. Help opens a web page in WebViewActivity,
 * and cancel only dismisses. selectedTeamId is the state shared between the card taps and OK, with
 * 0 meaning no team chosen yet.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.WebViewActivity;
import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;

public class PenaltyRunFragment extends DialogFragment {

  /**
   * Set by newInstance and used by the OK handler to hide the keyboard; being static, the value is
   * shared by every instance.
   */
  private static Context context;
  @BindView(R.id.btnCancel)
  Button btnCancel;
  @BindView(R.id.btnOk)
  Button btnOk;
  @BindView(R.id.btnHelp)
  ImageButton btnHelp;
  @BindView(R.id.radioGroup)
  RadioGroup radioGroup;
  @BindView(R.id.etRuns)
  EditText etRuns;
  @BindView(R.id.rbBattingTeam)
  RadioButton rbBattingTeam;
  @BindView(R.id.rbBowlingTeam)
  RadioButton rbBowlingTeam;
  /**
   * Remains 0 until a card is tapped; OK refuses to proceed while it is 0, so a team whose id is 0
   * cannot be chosen.
   */
  int selectedTeamId = 0;

  /**
   * Stores the context statically. The caller must still attach arguments holding both teams
   * before showing, since onCreateView reads them directly.
   */
  public static PenaltyRunFragment newInstance(Context mContext) {

    context = mContext;
    return new PenaltyRunFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_penalty_run, container);
    ButterKnife.bind(this, v);

    // The two teams are final so the anonymous listeners below can capture them.
    Bundle bundle = getArguments();
    final Team teamA = bundle.getParcelable("team_A");
    final Team teamB = bundle.getParcelable("team_B");

    btnHelp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog is dismissed before the help page opens, so it is not shown again when the
        // user returns.
        getDialog().dismiss();
        openUrl("https://en.wikipedia.org/wiki/Extra_(cricket)#Penalty_runs");
      }
    });

    btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With no team chosen, a toast appears and the dialog stays open.
        if(selectedTeamId==0) {
          AppUtils.showToast(getActivity(), getString(R.string.error_msg_please_select_any_team), 1, true);
        }else {
          AppUtils.hideKeyboard(context, view);
          getDialog().dismiss();
          PenaltyRunCallback activityCallback = (PenaltyRunCallback) getActivity();
          int penaltyRun = 0;
          // If the run field has text it is parsed; otherwise the penalty stays 0.
          if (!etRuns.getText().toString().equalsIgnoreCase("")) {
            penaltyRun = Integer.parseInt(etRuns.getText().toString());
          }

          // Example: tap team B's card, type 5, press OK, and the host receives onPenaltyConfirmed
          // with team B's id and 5.
          activityCallback.onPenaltyConfirmed(selectedTeamId, penaltyRun);
        }
      }
    });

    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getDialog().dismiss();
      }
    });

    // Both cards use the same child ids, so their image and name views are looked up inside each
    // card.
    final View viewTeamA = v.findViewById(R.id.viewTeamA);
    final View viewTeamB = v.findViewById(R.id.viewTeamB);

    // Tapping one card selects it and deselects the other, so at most one card appears selected
    // and selectedTeamId always matches it.
    viewTeamA.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        selectedTeamId = teamA.getPk_teamID();
        selectCard(viewTeamA);
        deselectCard(viewTeamB);
      }
    });

    viewTeamB.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        selectedTeamId = teamB.getPk_teamID();
        selectCard(viewTeamB);
        deselectCard(viewTeamA);
      }
    });

    ImageView imgPlayerA = (ImageView) viewTeamA.findViewById(R.id.imgPlayer);
    ImageView imgPlayerB = (ImageView) viewTeamB.findViewById(R.id.imgPlayer);

    TextView tvTeamA = (TextView) viewTeamA.findViewById(R.id.tvPlayerName);
    TextView tvTeamB = (TextView) viewTeamB.findViewById(R.id.tvPlayerName);

    tvTeamA.setText(teamA.getName());
    tvTeamB.setText(teamB.getName());

    // A logo is loaded only when its URL is non-empty; otherwise the image keeps its layout
    // default.
    if (!AppUtils.isEmptyString(teamA.getTeamLogoUrl())) {
      AppUtils.loadImage(getActivity(), teamA.getTeamLogoUrl(), imgPlayerA, false,
          false, -1, false, null, "m", "team_logo/");
    }

    if (!AppUtils.isEmptyString(teamB.getTeamLogoUrl())) {
      AppUtils.loadImage(getActivity(), teamB.getTeamLogoUrl(), imgPlayerB, false,
          false, -1, false, null, "m", "team_logo/");
    }

    return v;
  }

  /**
   * Casts to CardView, so both team views must be CardViews. Selected cards get the green
   * background, visible selection marks and elevation 10, against background color, hidden marks
   * and elevation 4 in deselectCard.
   */
  private void selectCard(View view) {

    CardView cardView = (CardView) view;
    cardView.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green_background_color));
    view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
    view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
    cardView.setCardElevation(10f);
  }

  private void deselectCard(View view) {
    CardView cardView = (CardView) view;
    cardView.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_color));
    view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
    view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
    cardView.setCardElevation(4f);
  }

  /**
   * Overrides the base show to add the dialog under the tag in its own transaction and commit it.
   */
  @Override
  public void show(FragmentManager manager, String tag) {
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, tag);
    transaction.commit();
  }

  public interface PenaltyRunCallback {

    void onPenaltyConfirmed(int fkTeamId, int run);
  }

  /**
   * Passes the URL to WebViewActivity under "extra_url", then applies the app's activity
   * transition.
   */
  public void openUrl(String url) {
    Intent intent = new Intent(getActivity(), WebViewActivity.class);
    intent.putExtra("extra_url", url);
    startActivity(intent);
    AppUtils.showActivityTransition(getActivity(), true);
  }

}
