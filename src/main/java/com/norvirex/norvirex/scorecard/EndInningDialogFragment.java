/*
 * Offers four selectable cards for how an innings ended: all out, declared, penalty and other. On
 * OK it passes a reason string and an all-out flag to the host activity through EndInningListener.
 * Tapping a card highlights it, dims the other three, sets exactly one of four boolean flags and
 * updates the info text, and the OK handler reads those flags. Choosing penalty also saves a
 * result note with the optional typed reason to the match database before the callback. The match
 * and score come from the fragment's arguments, and the title comes from a static field set by
 * newInstance.
 */
package com.norvirex.norvirex.scorecard;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.database.MatchDatabase;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.jcc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EndInningDialogFragment extends DialogFragment {

    /**
     * Static, so it holds the value from the latest newInstance call, and every instance shown
     * afterwards displays it.
     */
    public static String title;
    /**
     * At most one of these is true. All start false, and pressing OK with no card picked sends an
     * empty reason and 0.
     */
    boolean allOut, declared, penalty, other;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewAllOut)
    View viewAllOut;
    @BindView(R.id.viewEndDec)
    View viewEndDec;
    @BindView(R.id.viewPenalty)
    View viewPenalty;
    @BindView(R.id.viewOther)
    View viewOther;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.edtReason)
    EditText edtReason;
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;
    @BindView(R.id.tvInfoMsg)
    TextView tvInfoMsg;
    /**
     * Width in pixels given to each option card. It is set in onCreateView before setupOptions
     * reads it.
     */
    private int optionWidth;
    private Match match;
    private MatchScore matchScore;

    public EndInningDialogFragment() {
        // Required empty public constructor
    }

    public static EndInningDialogFragment newInstance(String titleParam) {
        EndInningDialogFragment fragment = new EndInningDialogFragment();
        title = titleParam;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the platform dialog title, and the title text appears in tvTitle
        // instead.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.raw_dialog_fragment_inning_over, container);
        ButterKnife.bind(this, v);

        tvTitle.setText(title);
        Bundle bundle = getArguments();
        // Arguments must be set before the dialog is shown. matchScore is read later by the
        // declared and other cards and by the penalty note.
        matchScore = bundle.getParcelable("bat_match_detail");
        match = bundle.getParcelable("match");

        // Each card gets 30% of the screen width in integer math. For example, 1080 px gives 1080
        // * 30 / 100 = 324 px, so the four cards together (1296 px) overflow the screen and the
        // row scrolls.
        optionWidth = getActivity().getResources().getDisplayMetrics().widthPixels * 30 / 100;
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the hint
        // stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any scroll of the row hides the hint, and nothing here shows it again.
                    tvHint.setVisibility(View.GONE);
                }
            });
        }

        setupOptions();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                // The host activity must implement EndInningListener, or this cast throws
                // ClassCastException.
                EndInningListener endInningListener = (EndInningListener) getActivity();
                String reason = "";
                int allOver = 0;
                // The flags are checked in this order, but only one can be true, because each card
                // handler clears the other three.
                if (allOut) {
                    reason = getString(R.string.opt_all_out);
                    // allOver is 1 for all out and penalty, the two cards that show the
                    // all_over_conside_nrr text, and 0 for the others.
                    allOver = 1;
                } else if (declared) {
                    reason = getString(R.string.declare_innings);
                } else if (penalty) {
                    reason = getString(R.string.opt_penalty_inni);
                    JSONObject object = new JSONObject();
                    try {
                        // Stores empty text when nothing was typed, and otherwise the reason in
                        // brackets with a leading space: typing rain gives " (rain)".
                        object.put("text", AppUtils.isEmpty(edtReason.getText().toString()) ? "" : " (" + edtReason.getText().toString() + ")");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    NorviRex.getInstance();
                    MatchDatabase database = NorviRex.cache;
                    NorviRex.getInstance();
                    // The note is saved with the match and score from the arguments and tagged
                    // with the note type id looked up for OVERS_REDUCED_PNY.
                    database.insertResultNote(match, matchScore, object.toString(), NorviRex.cache.getMatchNoteTypeId("OVERS_REDUCED_PNY"));
                    allOver = 1;
                } else if (other)
                    reason = getString(R.string.others);
                Logger.d("REASON " + reason);
                // The reason sent is the label of the chosen card, the same string setupOptions
                // shows on that card.
                endInningListener.onInningEnd(reason, allOver);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return v;
    }

    @OnClick(R.id.viewAllOut)
    void viewAllOut(View v) {
        // Each handler highlights the tapped card and unhighlights the other three, so exactly one
        // card ends up highlighted.
        highlightCard(v);
        unhighlightCard(viewEndDec);
        unhighlightCard(viewPenalty);
        unhighlightCard(viewOther);

        allOut = true;
        declared = false;
        penalty = false;
        other = false;
        tvInfoMsg.setVisibility(View.VISIBLE);
        tvInfoMsg.setText(R.string.all_over_conside_nrr);
        edtReason.setVisibility(View.GONE);
    }

    @OnClick(R.id.viewEndDec)
    void viewEndDec(View v) {
        highlightCard(v);
        unhighlightCard(viewAllOut);
        unhighlightCard(viewPenalty);
        unhighlightCard(viewOther);

        allOut = false;
        declared = true;
        penalty = false;
        other = false;
        tvInfoMsg.setVisibility(View.VISIBLE);
        // Puts the overs already played, from the argument score, into the message.
        tvInfoMsg.setText(getString(R.string.only_played_over_conside_nrr, matchScore.getOversPlayed()));
        edtReason.setVisibility(View.GONE);
    }

    @OnClick(R.id.viewPenalty)
    void viewPenalty(View v) {
        highlightCard(v);
        unhighlightCard(viewAllOut);
        unhighlightCard(viewEndDec);
        unhighlightCard(viewOther);

        allOut = false;
        declared = false;
        penalty = true;
        other = false;
        tvInfoMsg.setVisibility(View.VISIBLE);
        tvInfoMsg.setText(R.string.all_over_conside_nrr);
        // Only the penalty card shows edtReason, the field that the penalty branch of OK reads.
        edtReason.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.viewOther)
    void viewOther(View v) {
        highlightCard(v);
        unhighlightCard(viewAllOut);
        unhighlightCard(viewEndDec);
        unhighlightCard(viewPenalty);

        allOut = false;
        declared = false;
        penalty = false;
        other = true;
        tvInfoMsg.setVisibility(View.VISIBLE);
        tvInfoMsg.setText(getString(R.string.only_played_over_conside_nrr, matchScore.getOversPlayed()));
        edtReason.setVisibility(View.GONE);
    }


    private void highlightCard(View v) {
        // Every option view must be a CardView that contains imgSelected and cvSelectedBackground,
        // or this cast or the child lookups fail.
        CardView cvPlayer = (CardView) v;
        cvPlayer.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green_background_color));
        v.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        v.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        // Selected cards sit at elevation 10 and unselected ones at 4.
        cvPlayer.setCardElevation(10f);
    }

    private void unhighlightCard(View v) {
        CardView cvPlayer = (CardView) v;
        cvPlayer.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_color));
        v.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        v.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cvPlayer.setCardElevation(4f);
    }

    private void setupOptions() {
        // Writing into the existing layout params is enough here because this runs from
        // onCreateView, before the first layout pass.
        viewAllOut.getLayoutParams().width = optionWidth;
        viewEndDec.getLayoutParams().width = optionWidth;
        viewPenalty.getLayoutParams().width = optionWidth;
        viewOther.getLayoutParams().width = optionWidth;


        // All four cards share one item layout, so the same imgPlayer and tvPlayerName ids are
        // looked up inside each card.
        ImageView imgAllOut = (ImageView) viewAllOut.findViewById(R.id.imgPlayer);
        ImageView imgEndDec = (ImageView) viewEndDec.findViewById(R.id.imgPlayer);
        ImageView imgPenalty = (ImageView) viewPenalty.findViewById(R.id.imgPlayer);
        ImageView imgOther = (ImageView) viewOther.findViewById(R.id.imgPlayer);

        TextView tvAllOut = (TextView) viewAllOut.findViewById(R.id.tvPlayerName);
        TextView tvEndDec = (TextView) viewEndDec.findViewById(R.id.tvPlayerName);
        TextView tvPenalty = (TextView) viewPenalty.findViewById(R.id.tvPlayerName);
        TextView tvOther = (TextView) viewOther.findViewById(R.id.tvPlayerName);


        tvAllOut.setText(getString(R.string.opt_all_out));
        tvEndDec.setText(getString(R.string.declare_innings));
        tvPenalty.setText(getString(R.string.opt_penalty_inni));
        tvOther.setText(getString(R.string.others));

        imgAllOut.setImageResource(R.drawable.all_out);
        imgEndDec.setImageResource(R.drawable.end_inning);
        imgPenalty.setImageResource(R.drawable.penalty);
        imgOther.setImageResource(R.drawable.other_notes);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commit();
    }

    /**
     * Implemented by the host activity. allOut is 1 or 0, as chosen by the OK handler.
     */
    public interface EndInningListener {
        void onInningEnd(String reason, int allOut);
    }
}
