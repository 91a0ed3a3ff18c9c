/*
 * Shows a title-less dialog in which the scorer taps one of four note cards (new ball, old ball,
 * last hour, other), may refine it with an old-ball radio choice or free text, and on OK stores
 * the note as a JSON string through the app cache's insertResultNote. onCreateDialog reads the
 * batting score, bowling score and match from the fragment arguments, binds the views and sizes
 * the cards. Each card handler then sets the four selection flags and shows or hides the radio
 * group and text field. onClick routes OK by what is visible: a visible radio group sends the
 * checked button to submitOldBallNote, otherwise submitNote reads the flags, and both paths
 * dismiss the dialog once done.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.jcc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the OK and Cancel buttons; card taps reach their handlers
 * through the binding class instead.
 */
public class MatchNotesDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.radioGroupOldBall)
    RadioGroup radioGroupOldBall;
    @BindView(R.id.rbNewBallChange)
    RadioButton rbNewBallChange;
    @BindView(R.id.rbOldBallChange)
    RadioButton rbOldBallChange;
    @BindView(R.id.rbLastHour)
    RadioButton rbLastHour;
    @BindView(R.id.rbOther)
    RadioButton rbOther;
    @BindView(R.id.rbLostBall)
    RadioButton rbLostBall;
    @BindView(R.id.rbDShaped)
    RadioButton rbDShaped;
    @BindView(R.id.rbDamagedCondition)
    RadioButton rbDamagedCondition;
    @BindView(R.id.rbWetCondition)
    RadioButton rbWetCondition;
    @BindView(R.id.tvTitle)
    TextView tvMatchDialogTitle;
    @BindView(R.id.edtMatchNote)
    EditText edtMatchNote;
    @BindView(R.id.viewNewBall)
    View viewNewBall;
    @BindView(R.id.viewOldBall)
    View viewOldBall;
    @BindView(R.id.viewLatHour)
    View viewLatHour;
    @BindView(R.id.viewOther)
    View viewOther;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(com.norvirex.jcc.R.id.scrollView)
    HorizontalScrollView scrollView;
    private int ballViewWidth;
    /**
     * After any card tap exactly one of these is true; before the first tap all are false.
     */
    boolean newBallSelected, oldBallSelected, lastHourSelected, otherSelected;

    public static String matchNote;
    private MatchScore batMatchScore, bowlMatchScore;
    private Match match;

    /**
     * Sets no arguments, yet onCreateDialog reads a Bundle with "bat_match_detail",
     * "bowl_match_detail" and "match", so the caller must call setArguments before showing. The
     * note goes into a static field, which every instance shares.
     */
    public static MatchNotesDialogFragment newInstance(String note) {
        MatchNotesDialogFragment frag = new MatchNotesDialogFragment();
        matchNote = note;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.raw_scorer_note, null);
        ButterKnife.bind(this, dialogView);
        // batMatchScore supplies the "over" value of every stored note, while bowlMatchScore is
        // read only by the new-ball branch for the fielding team name.
        Bundle bundle = getArguments();
        batMatchScore = bundle.getParcelable("bat_match_detail");
        bowlMatchScore = bundle.getParcelable("bowl_match_detail");
        match = bundle.getParcelable("match");

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Each option card takes 30% of the screen width
        ballViewWidth = (getActivity().getResources().getDisplayMetrics().widthPixels) * 30 / 100;

        // setOnScrollChangeListener exists only from API 23, so on older devices nothing hides the
        // hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // The first scroll of the card row hides the hint, and no code in this class
                    // shows it again.
                    tvHint.setVisibility(View.GONE);
                }
            });
        }
        // Must run after the binding above and after ballViewWidth is set, since it reads both.
        setupOptionViews();

        radioGroupOldBall.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            }
        });

        // The builder gets no buttons of its own; OK and Cancel are views inside the layout, wired
        // to onClick above.
        builder.setView(dialogView);
        return builder.create();
    }

    private void setupOptionViews() {

        // With a 1080 px wide screen, each card is 1080 * 30 / 100 = 324 px, so the four cards
        // take 1296 px, more than the screen, and must be scrolled.
        viewNewBall.getLayoutParams().width = ballViewWidth;
        viewOldBall.getLayoutParams().width = ballViewWidth;
        viewLatHour.getLayoutParams().width = ballViewWidth;
        viewOther.getLayoutParams().width = ballViewWidth;

        // Each card holds its own copy of the same child IDs, so each lookup is scoped to one card
        // to reach that card's image and label.
        ImageView imgPlayer1 = viewNewBall.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = viewOldBall.findViewById(R.id.imgPlayer);
        ImageView imgPlayer3 = viewLatHour.findViewById(R.id.imgPlayer);
        ImageView imgPlayer4 = viewOther.findViewById(R.id.imgPlayer);


        TextView tvPlayerName1 = viewNewBall.findViewById(R.id.tvPlayerName);
        TextView tvPlayerName2 = viewOldBall.findViewById(R.id.tvPlayerName);
        TextView tvPlayerName3 = viewLatHour.findViewById(R.id.tvPlayerName);
        TextView tvPlayerName4 = viewOther.findViewById(R.id.tvPlayerName);

        tvPlayerName1.setText(getString(R.string.opt_new_ball_change));
        tvPlayerName2.setText(getString(R.string.opt_old_ball_change));
        tvPlayerName3.setText(getString(R.string.opt_last_hour));
        tvPlayerName4.setText(getString(R.string.opt_other_note));


        imgPlayer1.setImageResource(R.drawable.new_ball);
        imgPlayer2.setImageResource(R.drawable.old_ball);
        imgPlayer3.setImageResource(R.drawable.last_hour);
        imgPlayer4.setImageResource(R.drawable.other_notes);
    }

    /**
     * Adds the fragment in its own transaction; commit is asynchronous, so the dialog appears only
     * once the transaction runs.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }


    /**
     * Highlights the tapped card and resets the other three. Hiding the radio group also means
     * that OK will go to submitNote, which stores a "NEWBALL" note.
     */
    @OnClick(R.id.viewNewBall)
    void viewNewBall(View view) {
        highlightCard(view);
        unhighlightCard(viewOldBall);
        unhighlightCard(viewLatHour);
        unhighlightCard(viewOther);

        newBallSelected = true;
        oldBallSelected = false;
        lastHourSelected = false;
        otherSelected = false;
        radioGroupOldBall.setVisibility(View.GONE);
        edtMatchNote.setVisibility(View.GONE);

    }

    /**
     * Showing the radio group is what sends OK to submitOldBallNote; that routing depends on this
     * visibility, not on oldBallSelected.
     */
    @OnClick(R.id.viewOldBall)
    void viewOldBall(View view) {
        highlightCard(view);
        unhighlightCard(viewNewBall);
        unhighlightCard(viewLatHour);
        unhighlightCard(viewOther);

        radioGroupOldBall.setVisibility(View.VISIBLE);
        edtMatchNote.setVisibility(View.GONE);

        newBallSelected = false;
        oldBallSelected = true;
        lastHourSelected = false;
        otherSelected = false;
    }

    /**
     * Hides both the radio group and the text field, so OK goes to submitNote and stores a
     * "LAST_HOUR" note stamped with the current time.
     */
    @OnClick(R.id.viewLatHour)
    void viewLatHour(View view) {
        highlightCard(view);
        unhighlightCard(viewOldBall);
        unhighlightCard(viewNewBall);
        unhighlightCard(viewOther);

        newBallSelected = false;
        oldBallSelected = false;
        lastHourSelected = true;
        otherSelected = false;

        radioGroupOldBall.setVisibility(View.GONE);
        edtMatchNote.setVisibility(View.GONE);
    }

    /**
     * Shows the text field, whose contents submitNote reads when OK is pressed.
     */
    @OnClick(R.id.viewOther)
    void viewOther(View view) {
        highlightCard(view);
        unhighlightCard(viewNewBall);
        unhighlightCard(viewLatHour);
        unhighlightCard(viewOldBall);
        edtMatchNote.setVisibility(View.VISIBLE);

        newBallSelected = false;
        oldBallSelected = false;
        lastHourSelected = false;
        otherSelected = true;
        radioGroupOldBall.setVisibility(View.GONE);

    }

    /**
     * Example: tap the Old ball card, check Wet, press OK. The radio group is visible, so
     * submitOldBallNote receives R.id.rbWetCondition and stores an "OLDBALL-WET" note. Cancel
     * dismisses the dialog without storing anything.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                getDialog().dismiss();
                break;
            case R.id.btnOk:
                if (radioGroupOldBall.getVisibility() == View.VISIBLE) {
                    submitOldBallNote(radioGroupOldBall.getCheckedRadioButtonId());
                } else {
                    submitNote();
                }


                break;
        }

    }

    /**
     * Builds {"over": oversPlayed} and maps each of the four radio IDs to a note type key resolved
     * by getMatchNoteTypeId. If nothing is checked, getCheckedRadioButtonId gives -1, no case
     * matches, nothing is stored, and the dialog still closes.
     */
    private void submitOldBallNote(int checkId) {

        Logger.d("lost");
        JSONObject objNote = new JSONObject();
        try {
            // A JSONException is only printed; the note is still stored with whatever fields were
            // put before it.
            objNote.put("over", batMatchScore.getOversPlayed());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (checkId) {
            case R.id.rbDShaped:
                Logger.d("d-shaped");
                NorviRex.getInstance().cache.insertResultNote(match, batMatchScore, objNote.toString(), NorviRex.getInstance().cache.getMatchNoteTypeId("OLDBALL-DSHAPED"));
                break;
            case R.id.rbDamagedCondition:
                Logger.d("damaged");
                NorviRex.getInstance().cache.insertResultNote(match, batMatchScore, objNote.toString(), NorviRex.getInstance().cache.getMatchNoteTypeId("OLDBALL-DAMAGED"));
                break;
            case R.id.rbLostBall:
                NorviRex.getInstance().cache.insertResultNote(match, batMatchScore, objNote.toString(), NorviRex.getInstance().cache.getMatchNoteTypeId("OLDBALL-LOST"));
                break;
            case R.id.rbWetCondition:
                Logger.d("wet");
                NorviRex.getInstance().cache.insertResultNote(match, batMatchScore, objNote.toString(), NorviRex.getInstance().cache.getMatchNoteTypeId("OLDBALL-WET"));
                break;
        }
        getDialog().dismiss();
    }

    /**
     * Checks the flags in the order new ball, last hour, other. Because the card handlers leave at
     * most one of them true, at most one note is stored. With no card tapped, nothing is stored
     * but the dialog is still dismissed.
     */
    private void submitNote() {
        if (newBallSelected) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("over", batMatchScore.getOversPlayed());
                // The only place bowlMatchScore is used: the fielding team name comes from
                // AppUtils, built from the match and the bowling score.
                obj.put("fieldingTeamName", AppUtils.getFieldingTeamName(match, bowlMatchScore));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NorviRex.getInstance().cache.insertResultNote(match, batMatchScore, obj.toString(), NorviRex.getInstance().cache.getMatchNoteTypeId("NEWBALL"));

        } else if (lastHourSelected) {
            Logger.d("last-hour");
            JSONObject objNote = new JSONObject();
            try {
                objNote.put("over", batMatchScore.getOversPlayed());
                objNote.put("time", AppUtils.getCurrentTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NorviRex.getInstance().cache.insertResultNote(match, batMatchScore, objNote.toString(), NorviRex.getInstance().cache.getMatchNoteTypeId("LAST_HOUR"));
        } else if (otherSelected) {
            Logger.d("other");
            JSONObject objNote = new JSONObject();
            try {
                objNote.put("over", batMatchScore.getOversPlayed());
                // The typed text is stored with a prefix, for example "Rain delay" becomes "other:
                // Rain delay".
                objNote.put("other", "other: " + edtMatchNote.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NorviRex.getInstance().cache.insertResultNote(match, batMatchScore, objNote.toString(), NorviRex.getInstance().cache.getMatchNoteTypeId("OTHER"));
        }
        getDialog().dismiss();
    }

    /**
     * Casts to CardView, so every card in the layout must be one. It also shows the card's check
     * image and selected background, and raises the elevation to 10 against 4 for unselected
     * cards.
     */
    private void highlightCard(View view) {
        CardView cv = (CardView) view;
        cv.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green_background_color));
        view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cv.setCardElevation(10f);

    }

    /**
     * Reverses highlightCard: restores the normal background colour, hides the selection marks and
     * drops the elevation back to 4.
     */
    private void unhighlightCard(View view) {
        CardView cv = (CardView) view;
        cv.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_color));
        view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);

        cv.setCardElevation(4f);
    }
}
