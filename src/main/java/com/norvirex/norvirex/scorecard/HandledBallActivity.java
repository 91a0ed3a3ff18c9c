/*
 * Records a ball on which a batsman leaves by a special mode, such as retired, retired hurt,
 * absent hurt or time out. The mode arrives as the "title" intent extra, together with both
 * batsmen, the batting side's score and the match. The scorer taps the batsman who goes, may add a
 * wide, no ball, bye or leg bye and a run count, and presses the out button, which onClick
 * validates and routes by its label to handleRetired, handleRetiredHurt or handleOut. Each handler
 * either opens TeamPlayerActivity with request code 99 so a new batsman can be chosen, adding the
 * ball details in onActivityResult once it returns OK, or returns those details at once with
 * RESULT_OK when the innings cannot continue. The chosen extra, its id and run, the dismissed
 * batsman, the title and the match overs live in static fields shared by the listeners and
 * handlers; setupViews clears the selection before onCreate and the auto-selection set it again.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.RadioButton;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

/**
 * Acts as the single click listener for the two batsman cards, the four extra buttons and the out
 * button, so every tap on them arrives in onClick and is dispatched by view id.
 */
public class HandledBallActivity extends OutBaseActivity implements View.OnClickListener {

    /**
     * The extra chosen for this ball: "wide_ball", "no_ball", "leg_bye" or "bye" from
     * btnCommonClick, "dot_ball" set by onCreate, setupViews or the count-ball box, or null when
     * none is chosen. Being static, it is shared by any instance of this screen, which is why
     * setupViews resets it on each creation.
     */
    static String extraType;
    /**
     * Runs the extra adds on its own: 1 for a wide or a no ball, 0 for a bye, leg bye, dot ball or
     * no extra. The handlers add it to the typed runs when they build the projected total for the
     * batsman picker.
     */
    static int extraTypeRun;
    /**
     * Id of the chosen extra, looked up from NorviRex.cache by its short code (WD, NB, LB, B); 0
     * when there is no extra. Dot-ball results send a literal 0 rather than this field.
     */
    static int extraTypeId;
    @BindView(R.id.btnWideBall)
    Button btnWide;
    @BindView(R.id.btnLegBye)
    Button btnLegBye;
    @BindView(R.id.btnNoBall)
    Button btnNoBall;
    @BindView(R.id.btnBye)
    Button btnBye;
    /**
     * Both batsmen at the crease, read from the launching intent in setupViews; card 1 shows the
     * striker and card 2 the non-striker.
     */
    static Player striker, nonStriker;
    /**
     * The batsman the scorer tapped, copied from striker or nonStriker in onClick; null until a
     * card is chosen, and every handler refuses to go on while it is null.
     */
    static Player dismissedBatsman;
    /**
     * Found inside each batsman card in setupViews; both cards use the same child ids, so each
     * lookup starts from its own card.
     */
    ImageView batsman1Image, batsman2Image;
    TextView batsman1Name, batsman2Name;
    /**
     * Shown and pre-checked only for retired hurt and retired out; while it is checked the ball is
     * a dot ball with zero runs and the bottom panel stays hidden.
     */
    @BindView(R.id.checkboxCountBall)
    CheckBox cbCountBall;
    /**
     * Yes/no group shown only for the Retired mode; rbYes sets the not-out flag in the result and
     * whether the picker's wicket count rises.
     */
    @BindView(R.id.rgBatAgain)
    RadioGroup rgBatAgain;
    @BindView(R.id.rbYes)
    android.widget.RadioButton rbYes;
    @BindView(R.id.rbNo)
    android.widget.RadioButton rbNo;
    @BindView(R.id.layBatAgain)
    RelativeLayout layBatAgain;
    /**
     * Asks where runs on a no ball came from (bat, bye or leg bye); it opens only when a no ball
     * carries at least one run, and validateExtras then requires one of its buttons.
     */
    @BindView(R.id.layBye)
    RadioGroup layBye;
    @BindView(R.id.cbFromBat)
    RadioButton cbFromBat;
    @BindView(R.id.cbBye)
    RadioButton cbBye;
    @BindView(R.id.cbLegBye)
    RadioButton cbLegBye;
    /**
     * Typed run count; an empty box counts as 0 runs and, in the result, leaves out the boundary
     * and bye flags.
     */
    @BindView(R.id.edtRun)
    EditText edtRun;
    /**
     * Bottom panel that onCreate and setupViews hide for the dot-ball modes and that the
     * count-ball box toggles.
     */
    @BindView(R.id.layBottom)
    LinearLayout layBottom;
    @BindView(R.id.cbIsBoundary)
    CheckBox cbIsBoundary;
    /**
     * Its label, set in onCreate from the title, is what onClick uses to pick the handler.
     */
    @BindView(R.id.btn_out)
    Button btnOut;
    @BindView(com.norvirex.jcc.R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.viewBatsman1)
    View viewBatsman1;
    @BindView(R.id.viewBatsman2)
    View viewBatsman2;
    /**
     * Dismissal mode from the "title" intent extra; compared case-insensitively throughout to
     * choose the layout, the defaults and the result extras.
     */
    static String title;
    private String teamName;
    private MatchScore matchScore;
    private Match match;
    /**
     * Innings length as a string; the handlers compare it as text, ignoring case, with
     * MatchScore.getOversPlayed() to tell whether the overs played already equal it.
     */
    static String matchOvers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handled_ball);
        // Binding must come before setupViews and the listeners below, which all use the bound
        // fields.
        ButterKnife.bind(this);

        // The title extra is required: every later mode check calls equalsIgnoreCase on it, so a
        // missing title throws a NullPointerException.
        title = getIntent().getStringExtra("title");
        matchOvers = getIntent().getExtras().getString("match_overs");
        setTitle(title);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The label set here routes the out button: Retired and Retired hurt get their own
        // handlers, and every other mode, retired out and obstructing the field included, goes to
        // handleOut.
        if (title.equalsIgnoreCase("Retired hurt"))
            btnOut.setText("Retired hurt");
        else if (title.equalsIgnoreCase("Retired"))
            btnOut.setText("Retired");
        else
            btnOut.setText("OUT");

        // setupViews resets extraType and the other selection fields, so the mode defaults below
        // must come after it or they would be wiped.
        setupViews();

        // Absent hurt and time out take no runs or extras: the bottom panel is hidden and the ball
        // is marked as a dot ball.
        if (title.equalsIgnoreCase("Absent hurt") || title.equalsIgnoreCase("Time out")) {
            layBottom.setVisibility(View.INVISIBLE);
            extraType = "dot_ball";
        }

        // Retired hurt and retired out start with the count-ball box checked, so by default the
        // ball is a dot ball with zero runs and the panel is hidden.
        if (title.equalsIgnoreCase("Retired hurt") || title.equalsIgnoreCase("Retired out")) {
            cbCountBall.setVisibility(View.VISIBLE);
            cbCountBall.setChecked(true);
            layBottom.setVisibility(View.INVISIBLE);

            extraTypeRun = 0;
            extraTypeId = 0;
            extraType = "dot_ball";
            // Set before the TextWatcher is attached further down, so this first 0 does not run
            // it.
            edtRun.setText("0");
            cbCountBall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking the box restores the dot-ball defaults, and setting the text to 0
                    // runs the watcher, which closes the no-ball source panel and the boundary
                    // box. Unchecking clears the extra and shows the panel so the scorer can enter
                    // one.
                    if (isChecked) {
                        layBottom.setVisibility(View.INVISIBLE);
                        extraTypeRun = 0;
                        extraTypeId = 0;
                        extraType = "dot_ball";
                        edtRun.setText("0");
                    } else {
                        extraType = null;
                        layBottom.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // The run watcher is attached only for these three modes; for the other modes, typing runs
        // changes no other view.
        if (title.equalsIgnoreCase("Retired hurt") || title.equalsIgnoreCase("Retired out") ||
                title.equalsIgnoreCase("Obstructing the field")) {
            edtRun.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                        int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Re-evaluates the dependent views on every edit. Example: after a no ball is
                    // chosen, typing 4 shows the source panel and the boundary box; changing it to
                    // 3 hides and unchecks the boundary box but leaves the panel open; 0 clears
                    // and hides both.
                    if (!AppUtils.isEmpty(edtRun.getText().toString())) {
                        int run = Integer.parseInt(edtRun.getText().toString());
                        if (run != 0) {
                            // The source panel opens here only for a no ball; the other extras
                            // need no source for their runs.
                            if (extraType != null && extraType.equalsIgnoreCase("no_ball")) {
                                layBye.setVisibility(View.VISIBLE);
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                            if (run == 4 || run == 6) {
                                cbIsBoundary.setVisibility(View.VISIBLE);
                            } else {
                                cbIsBoundary.setVisibility(View.GONE);
                                cbIsBoundary.setChecked(false);
                            }
                        } else {
                            cbIsBoundary.setVisibility(View.GONE);
                            cbIsBoundary.setChecked(false);
                            layBye.setVisibility(View.GONE);
                            cbLegBye.setChecked(false);
                            cbFromBat.setChecked(false);
                            cbBye.setChecked(false);
                        }
                    } else {
                        // An empty box is treated like 0: both dependent views close and all three
                        // source buttons are unchecked.
                        layBye.setVisibility(View.GONE);
                        cbLegBye.setChecked(false);
                        cbFromBat.setChecked(false);
                        cbBye.setChecked(false);
                        cbIsBoundary.setVisibility(View.GONE);
                        cbIsBoundary.setChecked(false);
                    }
                }
            });
        }
    }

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
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The caller records nothing for this ball.
            case android.R.id.home:
                AppUtils.handleActivityExit(HandledBallActivity.this);
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.action_notout:
                onNotOutSelected();
                break;

            case R.id.action_out:
                onOutSelected();
                break;

            case R.id.action_delete:
                onDeleteSelected();
                break;
        }

        // Every id, handled above or not, still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen with RESULT_CANCELED, the same outcome as the home button.
        setResult(RESULT_CANCELED);
        finish();
        AppUtils.handleActivityExit(HandledBallActivity.this);
    }

    /**
     * Wires the listeners, fills both batsman cards from the intent, limits which cards can be
     * picked for absent hurt and time out, resets the selection state and, in one layout case,
     * selects a card as if it had been tapped.
     */
    private void setupViews() {
        btnOut.setOnClickListener(this);
        viewBatsman1.setOnClickListener(this);
        viewBatsman2.setOnClickListener(this);
        btnLegBye.setOnClickListener(this);
        btnBye.setOnClickListener(this);
        btnWide.setOnClickListener(this);
        btnNoBall.setOnClickListener(this);

        batsman1Image = viewBatsman1.findViewById(R.id.imgPlayer);
        batsman2Image = viewBatsman2.findViewById(R.id.imgPlayer);
        batsman1Name = viewBatsman1.findViewById(R.id.tvPlayerName);
        batsman2Name = viewBatsman2.findViewById(R.id.tvPlayerName);


        // These extras are required: a missing striker or non-striker throws when its photo is
        // loaded below, and all three handlers read matchScore.
        striker = getIntent().getParcelableExtra("striker");
        nonStriker = getIntent().getParcelableExtra("non_striker");
        matchScore = getIntent().getParcelableExtra("bat_match_detail");
        match = getIntent().getParcelableExtra("match");
        teamName = getIntent().getStringExtra("team_name");

        AppUtils.loadImage(this, striker.getPhoto(), batsman1Image, true, false, -1, false, null,
                "m", "user_profile/");
        AppUtils.loadImage(this, nonStriker.getPhoto(), batsman2Image, true, false, -1, false, null,
                "m", "user_profile/");

        batsman1Name.setText(striker.getName());
        batsman2Name.setText(nonStriker.getName());

        // only a batsman who has not faced a ball yet can be absent hurt or timed out
        if (title.equalsIgnoreCase("Absent hurt") || title.equalsIgnoreCase("Time out")) {
            // Both cards start hidden and reappear only for a batsman with no balls faced and no
            // runs. Card 1 uses GONE and card 2 INVISIBLE, and the auto-select test at the end of
            // this method depends on that difference.
            viewBatsman1.setVisibility(View.GONE);
            viewBatsman2.setVisibility(View.INVISIBLE);

            if (striker.getBattingInfo().getBallFaced() == 0 && striker.getBattingInfo().getRunScored() == 0) {
                viewBatsman1.setVisibility(View.VISIBLE);
            }
            if (nonStriker.getBattingInfo().getBallFaced() == 0 &&
                    nonStriker.getBattingInfo().getRunScored() == 0) {
                viewBatsman2.setVisibility(View.VISIBLE);
            }
        }

        // Reset before the auto-select below, whose click sets dismissedBatsman and must not be
        // undone; these static fields may still hold values from an earlier instance.
        dismissedBatsman = null;
        extraType = null;
        extraTypeId = 0;
        extraTypeRun = 0;

        // Retired shows the bat-again choice instead of the bottom panel and records a dot ball.
        if (title.equalsIgnoreCase("Retired")) {
            layBatAgain.setVisibility(View.VISIBLE);
            layBottom.setVisibility(View.GONE);
            extraType = "dot_ball";
        } else {
            layBatAgain.setVisibility(View.GONE);
        }

        // Absent hurt cases: a striker who faced 3 balls and a non-striker at 0 and 0 give card 1
        // GONE and card 2 VISIBLE, so the non-striker is picked. A striker at 0 and 0 with a
        // non-striker who has batted leaves card 2 INVISIBLE, not GONE, so nothing is picked and
        // the scorer must tap card 1. Nothing is picked either while both cards are visible.
        if (viewBatsman1.getVisibility() == View.GONE && viewBatsman2.getVisibility() == View.VISIBLE) {
            viewBatsman2.callOnClick();
        } else if (viewBatsman2.getVisibility() == View.GONE) {
            viewBatsman1.callOnClick();
        }
    }

    /**
     * Toggles one extra. Tapping the extra already chosen clears it back to none; tapping another
     * selects it, replacing any earlier extra including a dot ball, and paints it in the accent
     * colour while the other three turn white.
     */
    public void btnCommonClick(View v) {
        int id = v.getId();

        // Each call first clears all four selected states and closes the source panel with its
        // radios unchecked, so switching extras never carries an old source over.
        btnWide.setSelected(false);
        btnNoBall.setSelected(false);
        btnBye.setSelected(false);
        btnLegBye.setSelected(false);

        layBye.setVisibility(View.GONE);
        cbLegBye.setChecked(false);
        cbFromBat.setChecked(false);
        cbBye.setChecked(false);

        switch (id) {
            case R.id.btnWideBall: {

                // Second tap on wide: back to no extra, with the id and run reset to 0.
                if (extraType != null && extraType.equalsIgnoreCase("wide_ball")) {
                    v.setBackgroundResource(R.drawable.score_out_selector);
                    extraTypeRun = 0;
                    extraTypeId = 0;
                    extraType = null;
                } else {
                    v.setSelected(true);
                    extraType = "wide_ball";
                    NorviRex.getInstance();
                    // The id comes from the app cache by short code. A wide adds 1 run of its own;
                    // for example, a wide with 2 typed runs on a total of 120 gives the picker a
                    // total of 123.
                    extraTypeId = NorviRex.cache.getExtraTypeId("WD");
                    extraTypeRun = 1;

                    v.setBackgroundResource(R.color.colorAccent);
                    btnNoBall.setBackgroundResource(R.color.white);
                    btnBye.setBackgroundResource(R.color.white);
                    btnLegBye.setBackgroundResource(R.color.white);
                }
            }
            break;

            case R.id.btnNoBall: {

                if (extraType != null
                        && extraType.equalsIgnoreCase("no_ball")) {
                    v.setBackgroundResource(R.drawable.score_out_selector);
                    extraTypeRun = 0;
                    extraTypeId = 0;
                    extraType = null;
                } else {
                    // If runs are already typed, a no ball opens the source panel at once; an
                    // empty or 0 run box leaves it closed, and the run watcher (where attached)
                    // opens it later.
                    if (!AppUtils.isEmpty(edtRun.getText().toString())) {
                        if (Integer.parseInt(edtRun.getText().toString()) > 0) {
                            layBye.setVisibility(View.VISIBLE);
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }

                    v.setSelected(true);
                    extraType = "no_ball";
                    NorviRex.getInstance();
                    extraTypeId = NorviRex.cache.getExtraTypeId("NB");
                    // Like a wide, a no ball adds 1 run of its own on top of any typed runs.
                    extraTypeRun = 1;

                    btnWide.setBackgroundResource(R.color.white);
                    v.setBackgroundResource(R.color.colorAccent);
                    btnBye.setBackgroundResource(R.color.white);
                    btnLegBye.setBackgroundResource(R.color.white);
                }
            }
            break;

            case R.id.btnLegBye: {

                if (extraType != null && extraType.equalsIgnoreCase("leg_bye")) {
                    v.setBackgroundResource(R.drawable.score_out_selector);
                    extraTypeRun = 0;
                    extraTypeId = 0;
                    extraType = null;
                } else {
                    v.setSelected(true);
                    NorviRex.getInstance();
                    extraTypeId = NorviRex.cache.getExtraTypeId("LB");
                    // Byes and leg byes add no run of their own; their runs come only from the run
                    // box, which validateExtras requires to be at least 1.
                    extraTypeRun = 0;
                    extraType = "leg_bye";


                    btnWide.setBackgroundResource(R.color.white);
                    btnNoBall.setBackgroundResource(R.color.white);
                    btnBye.setBackgroundResource(R.color.white);
                    v.setBackgroundResource(R.color.colorAccent);
                }
            }
            break;

            case R.id.btnBye: {

                if (extraType != null && extraType.equalsIgnoreCase("bye")) {
                    v.setBackgroundResource(R.drawable.score_out_selector);
                    extraTypeRun = 0;
                    extraTypeId = 0;
                    extraType = null;
                } else {
                    v.setSelected(true);
                    extraType = "bye";
                    NorviRex.getInstance();
                    // Same pattern for a bye, with the B code and no run of its own.
                    extraTypeId = NorviRex.cache.getExtraTypeId("B");
                    extraTypeRun = 0;

                    btnWide.setBackgroundResource(R.color.white);
                    btnNoBall.setBackgroundResource(R.color.white);

                    v.setBackgroundResource(R.color.colorAccent);
                    btnLegBye.setBackgroundResource(R.color.white);
                }
            }
            break;

            default:
                break;
        }

    }

    /**
     * Completes the flow after TeamPlayerActivity returns with request code 99: this ball's
     * details are added to the picker's own result intent, which becomes this screen's result, and
     * the screen closes. Any other result, such as a cancelled picker, leaves the screen open so
     * the scorer can change the choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 99) {
            data.putExtra("dismissed_batsman", dismissedBatsman);

            // Real extras (wide, no ball, bye, leg bye) carry their cached id and run; a dot ball
            // is added only by the mode branches below, always with id and run 0.
            if (extraType != null && !extraType.equalsIgnoreCase("dot_ball")) {
                data.putExtra("extra_type", extraType);
                data.putExtra("extra_type_ID", extraTypeId);
                data.putExtra("extra_type_run", extraTypeRun);
            }

            // An empty run box sends 0 and leaves out the boundary and bye flags; otherwise the
            // typed number and the current state of those three boxes are sent.
            if (edtRun.getText().toString().equalsIgnoreCase("")) {
                data.putExtra("run", 0);
            } else {
                data.putExtra("run", Integer.parseInt(edtRun.getText().toString()));
                data.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
                data.putExtra("extra_is_bye_run", cbBye.isChecked());
                data.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());
            }

            // Retired hurt is always sent as not out with the "rh" label.
            if (title.equalsIgnoreCase("Retired hurt")) {
                data.putExtra("extra_is_not_out", true);
                data.putExtra("extra_out_text", "rh");
                if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                    data.putExtra("extra_type", extraType);
                    data.putExtra("extra_type_ID", 0);
                    data.putExtra("extra_type_run", 0);
                }
            } else if (title.equalsIgnoreCase("Retired")) {
                // Retired sends rbYes as the not-out flag and always writes extra_type with id and
                // run 0; putExtra replaces an existing key, so this overrides whatever the extras
                // block above wrote.
                Logger.d("rbYes.isChecked() " + rbYes.isChecked());
                data.putExtra("extra_is_not_out", rbYes.isChecked());
                data.putExtra("extra_out_text", "Rtd");

                data.putExtra("extra_type", extraType);
                data.putExtra("extra_type_ID", 0);
                data.putExtra("extra_type_run", 0);
            } else if (title.equalsIgnoreCase("Retired out")) {
                // Retired out, absent hurt and time out add only the dot-ball keys; any other
                // mode, such as obstructing the field, adds no mode keys.
                if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                    data.putExtra("extra_type", extraType);
                    data.putExtra("extra_type_ID", 0);
                    data.putExtra("extra_type_run", 0);
                }
            } else if (title.equalsIgnoreCase("Absent hurt") || title.equalsIgnoreCase("Time out")) {
                if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                    data.putExtra("extra_type", extraType);
                    data.putExtra("extra_type_ID", 0);
                    data.putExtra("extra_type_run", 0);
                }
            }
            // Each result this screen returns carries run type "rn", on this path and on the
            // direct-return paths of all three handlers.
            data.putExtra("run_type", "rn");
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Handles every mode whose button reads OUT. Once a batsman is chosen, it decides whether a
     * replacement must be picked or the ball can be returned at once.
     */
    public void handleOut() {

        if (dismissedBatsman != null) {
            NorviRex.getInstance();
            // Count of squad players available to this team in this innings, from the app cache.
            // With 11 the limit is 9, so at 8 wickets the picker opens and at 9 the result is
            // returned directly; below the limit but with the overs played equal to matchOvers,
            // only a wide, no ball or dot ball still opens it.
            int playerCount = NorviRex.cache.getAvailableSquadCount(matchScore.getFkMatchId(), matchScore.getFkTeamId(), matchScore.getInning());

            // a new batsman is picked only while the innings can go on
            if (matchScore.getTotalWicket() < playerCount - 2 && (!matchScore.getOversPlayed().equalsIgnoreCase(matchOvers)
                    || (extraType == "wide_ball" || extraType == "no_ball" || extraType == "dot_ball"))) {
                Intent intent = new Intent(HandledBallActivity.this, TeamPlayerActivity.class);

                // The extras below describe the innings as it will stand after this ball;
                // select_bowler carries the fixed value "PlayerSelectionOut".
                intent.putExtra("team_name", teamName);
                intent.putExtra("teamId", matchScore.getFkTeamId());
                intent.putExtra("select_bowler", "PlayerSelectionOut");
                intent.putExtra("match_id", matchScore.getFkMatchId());
                intent.putExtra("bat_match_detail", matchScore);
                intent.putExtra("match", match);
                intent.putExtra("current_inning", matchScore.getInning());
                // This ball's wicket is counted here, so the picker sees the total as it will be
                // afterwards: 8 becomes 9. Absent hurt adds no wicket.
                intent.putExtra("wicket", (matchScore.getTotalWicket() + (title.equalsIgnoreCase("Absent hurt") ? 0 : 1)));

                // Projected total: the extra's own run plus the innings total plus any typed runs.
                // Example: a total of 120 and a no ball with 1 typed run give 122; an empty box
                // gives 121.
                if (edtRun.getText().toString().equalsIgnoreCase("")) {
                    intent.putExtra("TOTAlRUN", extraTypeRun + matchScore.getTotalRun());
                } else {
                    intent.putExtra("TOTAlRUN", extraTypeRun + (matchScore.getTotalRun() + Integer.parseInt(edtRun.getText().toString())));
                    intent.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
                    intent.putExtra("extra_is_bye_run", cbBye.isChecked());
                    intent.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());
                }
                // A wide, a no ball or a dot ball (no delivery) passes true to the over computation.
                if (extraType == "wide_ball" || extraType == "no_ball" || extraType == "dot_ball") {
                    intent.putExtra("totalOver", AppUtils.computeTotalOver(matchScore.getOversPlayed(), true));
                } else {
                    intent.putExtra("totalOver", AppUtils.computeTotalOver(matchScore.getOversPlayed(), false));
                }

                // Request code 99 is the one onActivityResult waits for; the result is completed
                // there.
                startActivityForResult(intent, 99);
            } else {
                // No replacement can be picked, so the result is built here on a new intent with
                // the same keys and rules as onActivityResult, and returned at once.
                Intent data = new Intent();
                data.putExtra("dismissed_batsman", dismissedBatsman);

                if (extraType != null && !extraType.equalsIgnoreCase("dot_ball")) {
                    data.putExtra("extra_type", extraType);
                    data.putExtra("extra_type_ID", extraTypeId);
                    data.putExtra("extra_type_run", extraTypeRun);
                }

                if (edtRun.getText().toString().equalsIgnoreCase("")) {
                    data.putExtra("run", 0);
                } else {
                    data.putExtra("run", Integer.parseInt(edtRun.getText().toString()));
                    data.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
                    data.putExtra("extra_is_bye_run", cbBye.isChecked());
                    data.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());
                }

                if (title.equalsIgnoreCase("Retired hurt")) {
                    data.putExtra("extra_is_not_out", true);
                    data.putExtra("extra_out_text", "rh");
                    if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                        data.putExtra("extra_type", extraType);
                        data.putExtra("extra_type_ID", 0);
                        data.putExtra("extra_type_run", 0);
                    }
                } else if (title.equalsIgnoreCase("Retired")) {
                    Logger.d("rbYes.isChecked() " + rbYes.isChecked());
                    data.putExtra("extra_is_not_out", rbYes.isChecked());
                    data.putExtra("extra_out_text", "Rtd");

                    data.putExtra("extra_type", extraType);
                    data.putExtra("extra_type_ID", 0);
                    data.putExtra("extra_type_run", 0);
                } else if (title.equalsIgnoreCase("Retired out")) {
                    if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                        data.putExtra("extra_type", extraType);
                        data.putExtra("extra_type_ID", 0);
                        data.putExtra("extra_type_run", 0);
                    }
                } else if (title.equalsIgnoreCase("Absent hurt") || title.equalsIgnoreCase("Time out")) {
                    if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                        data.putExtra("extra_type", extraType);
                        data.putExtra("extra_type_ID", 0);
                        data.putExtra("extra_type_run", 0);
                    }
                }
                data.putExtra("run_type", "rn");
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            // Reached only when dismissedBatsman is null, which onClick already checks; it shows
            // the message and keeps the screen open.
            AppUtils.showMessage(this, getString(R.string.batsman_out_check_msg), 1, false);
        }
    }

    /**
     * Same decision and result as handleOut, for retired hurt; onClick calls it only when the
     * button reads Retired hurt.
     */
    public void handleRetiredHurt() {

        if (dismissedBatsman != null) {
            NorviRex.getInstance();
            int playerCount = NorviRex.cache.getAvailableSquadCount(matchScore.getFkMatchId(), matchScore.getFkTeamId(), matchScore.getInning());

            if (matchScore.getTotalWicket() < playerCount - 2 && (!matchScore.getOversPlayed().equalsIgnoreCase(matchOvers)
                    || (extraType == "wide_ball" || extraType == "no_ball" || extraType == "dot_ball"))) {
                Intent intent = new Intent(HandledBallActivity.this, TeamPlayerActivity.class);

                intent.putExtra("team_name", teamName);
                intent.putExtra("teamId", matchScore.getFkTeamId());
                intent.putExtra("select_bowler", "PlayerSelectionOut");
                intent.putExtra("match_id", matchScore.getFkMatchId());
                intent.putExtra("bat_match_detail", matchScore);
                intent.putExtra("match", match);
                intent.putExtra("current_inning", matchScore.getInning());
                // Unlike handleOut, the batsman is not counted out here: 8 wickets stay 8 for the
                // picker.
                intent.putExtra("wicket", matchScore.getTotalWicket());

                if (extraType == "wide_ball" || extraType == "no_ball" || extraType == "dot_ball") {
                    intent.putExtra("totalOver", AppUtils.computeTotalOver(matchScore.getOversPlayed(), true));
                } else {
                    intent.putExtra("totalOver", AppUtils.computeTotalOver(matchScore.getOversPlayed(), false));
                }

                // Same projected total as handleOut: the extra's run plus the innings total plus
                // the typed runs.
                if (edtRun.getText().toString().equalsIgnoreCase("")) {
                    intent.putExtra("TOTAlRUN", matchScore.getTotalRun() + extraTypeRun);
                } else {
                    intent.putExtra("TOTAlRUN", extraTypeRun + matchScore.getTotalRun() + Integer.parseInt(edtRun.getText().toString()));
                    intent.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
                    intent.putExtra("extra_is_bye_run", cbBye.isChecked());
                    intent.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());
                }

                startActivityForResult(intent, 99);
            } else {
                // Direct return built as in handleOut; since this handler runs only for the
                // Retired hurt label, that branch is the one that applies below.
                Intent data = new Intent();
                data.putExtra("dismissed_batsman", dismissedBatsman);

                if (extraType != null && !extraType.equalsIgnoreCase("dot_ball")) {
                    data.putExtra("extra_type", extraType);
                    data.putExtra("extra_type_ID", extraTypeId);
                    data.putExtra("extra_type_run", extraTypeRun);
                }

                if (edtRun.getText().toString().equalsIgnoreCase("")) {
                    data.putExtra("run", 0);
                } else {
                    data.putExtra("run", Integer.parseInt(edtRun.getText().toString()));
                    data.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
                    data.putExtra("extra_is_bye_run", cbBye.isChecked());
                    data.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());
                }

                if (title.equalsIgnoreCase("Retired hurt")) {
                    data.putExtra("extra_is_not_out", true);
                    data.putExtra("extra_out_text", "rh");
                    if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                        data.putExtra("extra_type", extraType);
                        data.putExtra("extra_type_ID", 0);
                        data.putExtra("extra_type_run", 0);
                    }
                } else if (title.equalsIgnoreCase("Retired")) {
                    Logger.d("rbYes.isChecked() " + rbYes.isChecked());
                    data.putExtra("extra_is_not_out", rbYes.isChecked());
                    data.putExtra("extra_out_text", "Rtd");

                    data.putExtra("extra_type", extraType);
                    data.putExtra("extra_type_ID", 0);
                    data.putExtra("extra_type_run", 0);
                } else if (title.equalsIgnoreCase("Retired out")) {
                    if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                        data.putExtra("extra_type", extraType);
                        data.putExtra("extra_type_ID", 0);
                        data.putExtra("extra_type_run", 0);
                    }
                }


                data.putExtra("run_type", "rn");
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            AppUtils.showMessage(this, getString(R.string.batsman_out_check_msg), 1, false);
        }
    }

    /**
     * Same flow as handleRetiredHurt() for retired. The wicket count passed to the picker stays as
     * it is when the batsman may bat again, and rises by one when he may not (that is a wicket).
     */
    public void handleRetired() {

        if (dismissedBatsman != null) {
            NorviRex.getInstance();
            int playerCount = NorviRex.cache.getAvailableSquadCount(matchScore.getFkMatchId(), matchScore.getFkTeamId(), matchScore.getInning());

            if (matchScore.getTotalWicket() < playerCount - 2 && (!matchScore.getOversPlayed().equalsIgnoreCase(matchOvers)
                    || (extraType == "wide_ball" || extraType == "no_ball" || extraType == "dot_ball"))) {
                Intent intent = new Intent(HandledBallActivity.this, TeamPlayerActivity.class);

                intent.putExtra("team_name", teamName);
                intent.putExtra("teamId", matchScore.getFkTeamId());
                intent.putExtra("select_bowler", "PlayerSelectionOut");
                intent.putExtra("match_id", matchScore.getFkMatchId());
                intent.putExtra("bat_match_detail", matchScore);
                intent.putExtra("match", match);
                intent.putExtra("current_inning", matchScore.getInning());
                intent.putExtra("wicket", matchScore.getTotalWicket() + (rbYes.isChecked() ? 0 : 1));

                if (edtRun.getText().toString().equalsIgnoreCase("")) {
                    intent.putExtra("TOTAlRUN", extraTypeRun + matchScore.getTotalRun());
                } else {
                    intent.putExtra("TOTAlRUN", extraTypeRun + matchScore.getTotalRun() + Integer.parseInt(edtRun.getText().toString()));
                    intent.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
                    intent.putExtra("extra_is_bye_run", cbBye.isChecked());
                    intent.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());
                }

                if (extraType == "wide_ball" || extraType == "no_ball" || extraType == "dot_ball") {
                    intent.putExtra("totalOver", AppUtils.computeTotalOver(matchScore.getOversPlayed(), true));
                } else {
                    intent.putExtra("totalOver", AppUtils.computeTotalOver(matchScore.getOversPlayed(), false));
                }

                // The picker's result comes back through onActivityResult, which adds the Retired
                // keys there.
                startActivityForResult(intent, 99);
            } else {
                // Direct return for Retired: extra_is_not_out follows rbYes, and extra_type is
                // written with id and run 0 whatever extra was chosen.
                Intent data = new Intent();
                data.putExtra("dismissed_batsman", dismissedBatsman);

                if (extraType != null && !extraType.equalsIgnoreCase("dot_ball")) {
                    data.putExtra("extra_type", extraType);
                    data.putExtra("extra_type_ID", extraTypeId);
                    data.putExtra("extra_type_run", extraTypeRun);
                }

                if (edtRun.getText().toString().equalsIgnoreCase("")) {
                    data.putExtra("run", 0);
                } else {
                    data.putExtra("run", Integer.parseInt(edtRun.getText().toString()));
                    data.putExtra("extra_is_boundary", cbIsBoundary.isChecked());
                    data.putExtra("extra_is_bye_run", cbBye.isChecked());
                    data.putExtra("extra_is_leg_bye_run", cbLegBye.isChecked());
                }

                if (title.equalsIgnoreCase("Retired hurt")) {
                    data.putExtra("extra_is_not_out", true);
                    data.putExtra("extra_out_text", "rh");
                    if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                        data.putExtra("extra_type", extraType);
                        data.putExtra("extra_type_ID", 0);
                        data.putExtra("extra_type_run", 0);
                    }
                } else if (title.equalsIgnoreCase("Retired")) {
                    Logger.d("rbYes.isChecked() " + rbYes.isChecked());
                    data.putExtra("extra_is_not_out", rbYes.isChecked());
                    data.putExtra("extra_out_text", "Rtd");

                    data.putExtra("extra_type", extraType);
                    data.putExtra("extra_type_ID", 0);
                    data.putExtra("extra_type_run", 0);
                } else if (title.equalsIgnoreCase("Retired out")) {
                    if (extraType != null && extraType.equalsIgnoreCase("dot_ball")) {
                        data.putExtra("extra_type", extraType);
                        data.putExtra("extra_type_ID", 0);
                        data.putExtra("extra_type_run", 0);
                    }
                }


                data.putExtra("run_type", "rn");
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            AppUtils.showMessage(this, getString(R.string.batsman_out_check_msg), 1, false);
        }
    }

    /**
     * Marks a card as the chosen batsman: a green background, the selected tick and its backdrop
     * shown, and elevation 10. The view must be a CardView or the cast throws.
     */
    private void highlightBatsman(View v) {
        CardView cardView = (CardView) v;
        cardView.setCardBackgroundColor(ContextCompat.getColor(
                HandledBallActivity.this, R.color.green_background_color));
        v.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        v.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10);
    }

    /**
     * Returns a card to white with the selected markers hidden and elevation 4.
     */
    private void unhighlightBatsman(View v) {
        CardView cardView = (CardView) v;
        cardView.setCardBackgroundColor(ContextCompat.getColor(
                HandledBallActivity.this, android.R.color.white));
        v.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        v.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBatsman1:
                // Tapping a card picks that batsman and unmarks the other, so after any tap
                // exactly one card is marked.
                dismissedBatsman = striker;
                highlightBatsman(viewBatsman1);
                unhighlightBatsman(viewBatsman2);
                break;

            case R.id.viewBatsman2:
                dismissedBatsman = nonStriker;
                highlightBatsman(viewBatsman2);
                unhighlightBatsman(viewBatsman1);
                break;

            case R.id.btnBye:
            case R.id.btnLegBye:
            case R.id.btnNoBall:
            case R.id.btnWideBall:
                btnCommonClick(v);
                break;

            case R.id.btn_out:
                // Out needs a chosen batsman and valid extras; the button label then picks the
                // handler.
                if (dismissedBatsman == null) {
                    AppUtils.showMessage(HandledBallActivity.this, getString(R.string.error_msg_please_select_any_player), 1,
                            false);
                } else if (validateExtras()) {
                    if (btnOut.getText().toString().equalsIgnoreCase("Retired")) {
                        handleRetired();
                    } else if (btnOut.getText().toString().equalsIgnoreCase("Retired hurt")) {
                        handleRetiredHurt();
                    } else {
                        handleOut();
                    }
                }

                break;
        }
    }

    /**
     * Checks the chosen extra against the run box before any handler runs. A bye or leg bye needs
     * at least 1 typed run, so 0 or an empty box is rejected with a message. A no ball with at
     * least 1 run needs a checked source.
     */
    private boolean validateExtras() {
        if (!AppUtils.isEmpty(extraType) && (extraType.equalsIgnoreCase("bye") || extraType.equalsIgnoreCase("leg_bye"))) {
            if (!AppUtils.isEmpty(edtRun.getText().toString())) {
                if (Integer.parseInt(edtRun.getText().toString()) < 1) {
                    AppUtils.showMessage(this, getString(R.string.bye_run_non_zero), 1, false);
                    return false;
                }
            } else {
                AppUtils.showMessage(this, getString(R.string.bye_run_non_zero), 1, false);
                return false;
            }
        } else if (!AppUtils.isEmpty(extraType) && extraType.equalsIgnoreCase("no_ball")) {
            if (!AppUtils.isEmpty(edtRun.getText().toString())) {
                if (Integer.parseInt(edtRun.getText().toString()) > 0) {
                    // Any one checked source among from bat, bye and leg bye is enough.
                    if (cbFromBat.isChecked() || cbBye.isChecked() || cbLegBye.isChecked()) {
                        return true;
                    } else {
                        AppUtils.showMessage(this, getString(R.string.error_bye_legbye_frombat), 1, false);
                        return false;
                    }
                }
            }

        }

        // A wide, a dot ball, no extra, or a no ball with an empty or 0 run box all pass.
        return true;
    }


}
