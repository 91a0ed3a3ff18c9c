/*
 * Lets the user choose between an individual match and a tournament match, and for a tournament
 * match pick a tournament and one of its rounds before StartMatchActivityNew is started.
 * Tournaments come from the launching intent. Rounds are fetched from the server for each selected
 * tournament by loadRounds, and every list that reaches setupRoundList ends with a sentinel entry
 * of id -1 that opens the add-rounds screen. The mode is held in isTournamentMatch and shown by
 * relTour's visibility, which the card clicks read to ignore picking the current mode again.
 * tournamentId and roundId use 0 for nothing chosen, the next button checks both before launching,
 * and an OK result from the add-rounds screen reloads the rounds.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.orhanobut.logger.Logger;
import de.hdodenhof.circleimageview.CircleImageView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Round;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.tournament.AddRoundsActivityKt;
import com.norvirex.norvirex.tournament.TournamentGroupsActivityKt;
import com.norvirex.jcc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles clicks for both mode cards, their icons and the next button in onClick; the icon ids
 * have no case there, so icon taps fall to the default branch.
 */
public class StartMatchSelectionActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.cardTournament)
    CardView cardTournament;
    @BindView(R.id.cardIndividual)
    CardView cardIndividual;
    @BindView(R.id.ivIndividual)
    CircleImageView ivIndividual;
    @BindView(R.id.ivTournament)
    CircleImageView ivTournament;
    @BindView(R.id.recycle_tournament)
    RecyclerView recyclerViewTournament;
    @BindView(R.id.recycle_round)
    RecyclerView recyclerViewRound;
    @BindView(R.id.rel_round)
    RelativeLayout relRound;

    @BindView(R.id.rel_tour)
    RelativeLayout relTour;
    @BindView(R.id.txt_round_error)
    TextView txt_round_error;
    @BindView(R.id.txt_condition)
    TextView txt_condition;
    @BindView(R.id.txt_tournament_error)
    TextView txt_tournament_error;
    @BindView(R.id.btn_next)
    Button btn_next;


    /**
     * Replaced in initViews by the "tournaments" extra; setupTournamentList hands this list to
     * TournamentAdapter.
     */
    private ArrayList<TournamentModel> tournaments = new ArrayList<TournamentModel>();
    /**
     * Rounds of the selected tournament as last loaded; after a load that reaches setupRoundList
     * it ends with the -1 "Add New Round" entry, so a size of 1 means the tournament has no real
     * rounds.
     */
    private ArrayList<Round> rounds = new ArrayList<Round>();

    TournamentAdapter tournamentAdapter;
    RoundListAdapter roundAdapter;

    /**
     * True while tournament mode is active; the simulated tournament-card click from initViews
     * sets it, and selectIndividualMode clears it.
     */
    boolean isTournamentMatch = false;
    /**
     * Id of the tournament whose rounds were last requested, or 0 when none is chosen; only
     * loadRounds sets it, and both mode switches reset it.
     */
    int tournamentId;
    /**
     * Chosen round id, or 0 when none is chosen; every loadRounds call clears it, so a round of an
     * earlier tournament is never sent.
     */
    int roundId;
    /**
     * When true, setupTournamentList selects the first tournament at once; it becomes false only
     * when the launching intent carries is_from_tournament as false.
     */
    boolean autoSelectFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_match);
        // Binding must come before initViews, which reads the bound fields.
        ButterKnife.bind(this);

        // show back button
        setTitle(getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();

    }

    private void initViews() {
        // Requires intent extras holding a "tournaments" list, because getExtras() is used without
        // a null check.
        tournaments = getIntent().getExtras().getParcelableArrayList("tournaments");

        // When opened from a tournament, the individual option is hidden and disabled, and the
        // first tournament is auto-selected only if the flag is true.
        if (getIntent().hasExtra("is_from_tournament")) {
            isTournamentMatch = getIntent().getBooleanExtra("is_from_tournament", false);
            autoSelectFirst = isTournamentMatch;
            cardIndividual.setEnabled(false);
            cardIndividual.setVisibility(View.GONE);
        }

        ivIndividual.setOnClickListener(this);
        ivTournament.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        cardIndividual.setOnClickListener(this);
        cardTournament.setOnClickListener(this);

        LinearLayoutManager layoutManagerTour = new LinearLayoutManager(StartMatchSelectionActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTournament.setLayoutManager(layoutManagerTour);
        // SnapHelper refuses to attach while an OnFlingListener is already set, so any existing
        // one is cleared first.
        recyclerViewTournament.setOnFlingListener(null);
        new GravitySnapHelper(Gravity.START, false).attachToRecyclerView(recyclerViewTournament);

        LinearLayoutManager layoutManagerRound = new LinearLayoutManager(StartMatchSelectionActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewRound.setLayoutManager(layoutManagerRound);
        recyclerViewRound.setOnFlingListener(null);
        // In the round list, tapping the -1 entry opens the add-rounds screen, and tapping any
        // other entry makes it the selected round.
        recyclerViewRound.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (roundAdapter != null) {
                    // Round id -1 marks the trailing "Add New Round" entry
                    if (roundAdapter.getData().get(position).getRoundId() == -1) {
                        // Request code 0 routes the result to onActivityResult, which reloads the
                        // rounds; an empty list is passed as the existing rounds.
                        startActivityForResult(new Intent(StartMatchSelectionActivity.this, AddRoundsActivityKt.class).putExtra("tournament_id", tournamentId).putExtra("extra_tournament_rounds", new ArrayList<Round>()), 0);
                    } else {
                        roundAdapter.setSelectedPosition(position);
                        roundId = roundAdapter.getSelectedRound().getRoundId();
                    }

                }
            }
        });

        new GravitySnapHelper(Gravity.START, false).attachToRecyclerView(recyclerViewRound);

        // Starts in tournament mode by running onClick with the tournament card; the early return
        // there skips setup if relTour is already visible in the layout.
        cardTournament.callOnClick();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow asks for confirmation just like the back button, and super is still called
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            confirmLeave();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the positive button finishes the activity, with the exit transition; the negative
     * button only closes the dialog.
     */
    public void confirmLeave() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        finish();
                        AppUtils.applyExitTransition(StartMatchSelectionActivity.this);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AppUtils.showAlertDialog(StartMatchSelectionActivity.this, getString(R.string.leve_start_match_title), getString(R.string.alert_msg_confirmed_leave_start_match), "YES", "NO", dialogClickListener, true);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly and always goes through the confirmation dialog.
        confirmLeave();
    }

    @Override
    public void setTitle(CharSequence title) {
        // With an action bar, a custom typeface span covers the whole title, from 0 to its length;
        // without one, the framework sets the title.
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(StartMatchSelectionActivity.this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            AppUtils.setActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void onStop() {
        // Cancels any rounds request still in flight under the same tag that loadRounds uses to
        // enqueue it.
        ApiCallManager.cancelCall("get-tournaments-by-scorer");
        super.onStop();
    }

    /**
     * Fetches the rounds of one tournament and rebuilds the round list. It records tournamentId
     * first, which selectTournament compares against to skip reloading, and clears roundId so no
     * old round stays chosen.
     */
    private void loadRounds(final int tournamentId) {
        this.tournamentId = tournamentId;
        roundId = 0;
        // The response callback dismisses this dialog as its first step.
        final Dialog progressDialog = AppUtils.showProgressDialog(StartMatchSelectionActivity.this, true);
        ApiCallManager.enqueue("get-tournaments-by-scorer", NorviRex.apiWithHeaders.getTournamentRound(AppUtils.getDeviceId(StartMatchSelectionActivity.this), NorviRex.getInstance().getAccessToken2(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.dismissProgressDialog(progressDialog);

                // Always appended last so a new round can be added from the list
                final Round addNewRound = new Round();
                addNewRound.setHasGroup(0);
                addNewRound.setRoundId(-1);
                addNewRound.setRoundName("Add New Round");
                // On an error the list shows only the add-round entry, together with the condition
                // text, so the user can still create a round.
                if (err != null) {
                    Logger.d("err " + err);

                    rounds.clear();
                    txt_round_error.setVisibility(View.GONE);
                    recyclerViewRound.setVisibility(View.VISIBLE);
                    txt_condition.setVisibility(View.VISIBLE);

                    rounds.add(addNewRound);

                    if (rounds.size() > 0)
                        setupRoundList();
                    return;
                }

                // The condition text is shown only in the error branch.
                txt_condition.setVisibility(View.GONE);
                try {
                    txt_round_error.setVisibility(View.GONE);
                    recyclerViewRound.setVisibility(View.VISIBLE);

                    // The response data is turned back into text and parsed as a JSON array, and
                    // each object becomes a Round in server order.
                    JSONArray jsonArray = new JSONArray(response.getData().toString());
                    Logger.d("jsonArray " + jsonArray);
                    if (jsonArray != null) {
                        // Clearing happens only after parsing succeeds and drops the previous
                        // tournament's rounds before the new ones are added.
                        rounds.clear();


                        for (int i = 0; i < jsonArray.length(); i++) {
                            Round round = new Round(jsonArray.getJSONObject(i));
                            rounds.add(round);
                        }
                    }
                    // With the entry appended, a tournament with 3 rounds gives a list of 4, with
                    // the -1 entry last.
                    rounds.add(addNewRound);
                    if (rounds.size() > 0)
                        setupRoundList();
                    else {
                        txt_round_error.setVisibility(View.VISIBLE);
                        recyclerViewRound.setVisibility(View.GONE);
                        txt_round_error.setText(getString(R.string.error_no_tournament_round));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new adapter over tournaments and attaches a click listener that passes taps to
     * selectTournament.
     */
    private void setupTournamentList() {
        tournamentAdapter = new TournamentAdapter(StartMatchSelectionActivity.this, tournaments);
        recyclerViewTournament.setAdapter(tournamentAdapter);

        if (tournamentAdapter != null) {
            recyclerViewTournament.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectTournament(position);
                }
            });
        }

        // With autoSelectFirst, the first tournament is selected and its rounds are loaded without
        // a tap.
        if (autoSelectFirst) {
            selectTournament(0);
        }
    }

    /**
     * Marks the tournament, shows the round section and loads rounds only when the tournament
     * changed. Example: with tournamentId 12 loaded, tapping that tournament sends no request,
     * while tapping one with id 15 calls loadRounds(15). Mode switches reset tournamentId to 0, so
     * the first selection after a switch always loads.
     */
    public void selectTournament(int position) {
        tournamentAdapter.setSelectedPosition(position);
        relRound.setVisibility(View.VISIBLE);
        if (tournamentAdapter.getSelectedTournament() != null
                && tournamentId != tournamentAdapter.getSelectedTournament().getTournamentId())
            loadRounds(tournamentAdapter.getSelectedTournament().getTournamentId());
    }

    /**
     * A fresh adapter over the shared rounds list is set after every load; loadRounds has already
     * reset roundId to 0.
     */
    private void setupRoundList() {

        roundAdapter = new RoundListAdapter(rounds);
        recyclerViewRound.setAdapter(roundAdapter);
    }

    @Override
    public void onClick(View view) {
        Logger.d("ONCLICK");

        switch (view.getId()) {
            case R.id.cardIndividual: {
                // A hidden relTour means individual mode is already active, so a repeat tap
                // changes nothing.
                if (relTour.getVisibility() == View.GONE)
                    return;
                selectIndividualCard(cardIndividual);
                deselectTournamentCard(cardTournament);
                selectIndividualMode();
                break;
            }
            case R.id.cardTournament: {
                // A visible relTour means tournament mode is active, and returning here avoids
                // rebuilding the list and losing the current selection.
                if (relTour.getVisibility() == View.VISIBLE)
                    return;
                selectTournamentCard(cardTournament);
                deselectIndividualCard(cardIndividual);
                selectTournamentMode();
                break;
            }

            case R.id.btn_next: {
                // A tournament match needs a tournament, and tournamentId stays 0 until a
                // tournament's rounds are requested.
                if (isTournamentMatch && tournamentId == 0) {
                    AppUtils.showMessage(this,
                            getString(R.string.error_select_tournament), 1, false);
                    return;
                }

                // Real rounds exist beyond the -1 entry, but none is chosen. Example: rounds of
                // size 3 with roundId 0 shows this error.
                if (isTournamentMatch && tournamentId != 0 && rounds.size() > 1 && roundId == 0) {
                    AppUtils.showMessage(this,
                            getString(R.string.error_select_tournament_round), 1, false);
                    return;
                }

                if (isTournamentMatch) {

                    // Only the -1 entry is present, so the tournament has no rounds yet, and the
                    // dialog offers to add rounds or go on without one. While a first load is
                    // still pending, rounds can be empty and neither check applies, so the match
                    // starts with round id 0.
                    if (roundId == 0 && rounds.size() == 1) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {

                                    // Negative starts the match anyway with roundId 0 and closes
                                    // this screen.
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        Intent intent = new Intent(StartMatchSelectionActivity.this, StartMatchActivityNew.class);
                                        intent.putExtra("is_tournament_match", isTournamentMatch);
                                        intent.putExtra("tournament_id", tournamentId);
                                        intent.putExtra("tournament_round_id", roundId);
                                        startActivity(intent);

                                        AppUtils.applyEnterTransition(StartMatchSelectionActivity.this, true);
                                        finish();
                                        break;

                                    // Positive opens the add-rounds screen; request code 0 makes
                                    // onActivityResult reload the rounds, after which the user
                                    // still has to pick one.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        startActivityForResult(new Intent(StartMatchSelectionActivity.this, AddRoundsActivityKt.class)
                                                .putExtra("tournament_id", tournamentId)
                                                .putExtra("extra_tournament_rounds", new ArrayList<Round>()), 0);
                                        break;
                                }
                            }
                        };
                        AppUtils.showAlertDialog(this, getString(R.string.add_rounds_title), AppUtils.getHighlightedText(this, getString(R.string.alert_msg_confirmed_not_add_rounds), getString(R.string.alert_msg_confirmed_not_add_rounds_highlight)).toString(), "NO", "YES", dialogClickListener, true);
                        return;
                    }

                    // The tournament and round ids travel as extras, and finish() removes this
                    // screen from the back stack.
                    Intent intent = new Intent(this, StartMatchActivityNew.class);
                    intent.putExtra("is_tournament_match", isTournamentMatch);
                    intent.putExtra("tournament_id", tournamentId);
                    intent.putExtra("tournament_round_id", roundId);
                    startActivity(intent);
                    AppUtils.applyEnterTransition(this, true);
                    finish();
                } else {
                    // Individual matches pass only the mode flag.
                    Intent intent = new Intent(this, StartMatchActivityNew.class);
                    intent.putExtra("is_tournament_match", isTournamentMatch);
                    startActivity(intent);
                    AppUtils.applyEnterTransition(this, true);
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Selected styling for the tournament card shows the highlight colour, check mark and
     * background, with elevation 10 against 4 when deselected.
     */
    private void selectTournamentCard(CardView cardView) {
        cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.green_background_color));
        cardView.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        cardView.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10);
    }


    private void deselectTournamentCard(CardView cardView) {
        cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.raw_background));

        cardView.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        cardView.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4);
    }

    /**
     * The individual card's indicators use the ids ending in 1, separate from the tournament
     * card's.
     */
    private void deselectIndividualCard(CardView cardView) {
        cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.raw_background));
        cardView.findViewById(R.id.imgSelected1).setVisibility(View.GONE);
        cardView.findViewById(R.id.cvSelectedBackground1).setVisibility(View.GONE);
        cardView.setCardElevation(4);
    }

    private void selectIndividualCard(CardView cardView) {
        cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.green_background_color));
        cardView.findViewById(R.id.imgSelected1).setVisibility(View.VISIBLE);
        cardView.findViewById(R.id.cvSelectedBackground1).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10);
    }

    /**
     * Clears both ids so no tournament or round carries over, swaps the icon colours and hides
     * both sections; relTour's GONE state is what onClick reads as individual mode.
     */
    private void selectIndividualMode() {
        isTournamentMatch = false;

        tournamentId = 0;
        roundId = 0;
        ivTournament.setImageResource(R.color.black_text);
        ivIndividual.setImageResource(R.color.red_text);
        relTour.setVisibility(View.GONE);
        relRound.setVisibility(View.GONE);
    }

    /**
     * Resets the ids and rebuilds the tournament list; relRound is left as it is until
     * selectTournament shows it.
     */
    private void selectTournamentMode() {
        isTournamentMatch = true;
        tournamentId = 0;
        roundId = 0;
        ivTournament.setImageResource(R.color.red_text);
        ivIndividual.setImageResource(R.color.black_text);
        relTour.setVisibility(View.VISIBLE);

        setupTournamentList();
    }

    /**
     * Used by the groups dialog in onActivityResult; only the positive button acts, opening the
     * groups screen for the current tournamentId.
     */
    View.OnClickListener groupsDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btnPositive) {
                Intent intentGroups = new Intent(StartMatchSelectionActivity.this, TournamentGroupsActivityKt.class);
                intentGroups.putExtra("tournament_id", tournamentId);
                startActivity(intentGroups);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request code 0, from the add-rounds screen, are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                // Reloads directly rather than through selectTournament, whose equal-id check
                // would skip the request for the same tournament.
                loadRounds(tournamentAdapter.getSelectedTournament().getTournamentId());
                // If the result reports groups, the dialog offers to add them next through
                // groupsDialogListener.
                if (data.hasExtra("hasGroups")) {
                    if (data.getExtras().getBoolean("hasGroups", false))
                        AppUtils.showAlertDialog(this, getString(R.string.add_groups), getString(R.string.add_groups_msg), getString(R.string.add_groups), "No", false, groupsDialogListener, true);
                }
            }
        }
    }
}
