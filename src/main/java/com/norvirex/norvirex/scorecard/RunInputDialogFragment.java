/*
 * Collects the run count for an extra delivery (leg bye, bye, no ball, wide, or a five-or-seven
 * run) in a dialog and hands it to the host MatchScoreCardActivity through startWagonWheel.
 * newInstance packs the run type, keeper name and match id into arguments, and onCreate reads them
 * back. onCreateView then builds the form for that type and wires text watchers that keep the
 * boundary box, the bye/leg-bye/bat radios and the run summary in step with the typed number. Done
 * checks the number against the type's rules before calling startWagonWheel and dismissing.
 * onAttach must store the context before onCreateView, which reads preferences through it.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.RadioButton;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.jcc.R;

public class RunInputDialogFragment extends DialogFragment {

    /**
     * The single run entry read by every watcher and listener below; only the Done button treats
     * an empty field as zero.
     */
    EditText runEdit;

    private CheckBox boundaryCheck;
    private TextView titleView, runsSummaryView;
    private String runType, keeperName;

    private Button doneButton, cancelButton;
    TextView runTypeView, infoView, keeperNameView;
    private RadioGroup byeGroup;
    private RadioButton legByeRadio, byeRadio, fromBatRadio;

    Context context;

    private boolean initialized = false;
    /**
     * Key for the per-match no-ball preference, stored as a string of this id.
     */
    private int matchId;

    /**
     * The values go into the arguments Bundle so they survive fragment recreation; onCreate reads
     * them back under the same keys.
     */
    public static RunInputDialogFragment newInstance(String runType, String keeperName, int matchId) {
        RunInputDialogFragment frag = new RunInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("run_type", runType);
        args.putString("extra_keeper_name", keeperName);
        args.putInt("match_id", matchId);

        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);

        // runType must be supplied, because onCreateView calls runType.equals before any other
        // check.
        if (getArguments() != null) {
            runType = getArguments().getString("run_type");
            keeperName = getArguments().getString("extra_keeper_name");
            matchId = getArguments().getInt("match_id");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view;
        view = inflater.inflate(R.layout.raw_dialog_fragment_common_outlike_legbye, container, false);

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        runTypeView = (TextView) view.findViewById(R.id.tvRunType);
        runsSummaryView = (TextView) view.findViewById(R.id.tvRun);
        infoView = (TextView) view.findViewById(R.id.tvFiveOrSevenRunMsg);
        keeperNameView = (TextView) view.findViewById(R.id.tvKeeperName);

        runEdit = (EditText) view.findViewById(R.id.etRun);

        byeRadio = (RadioButton) view.findViewById(R.id.cbBye);
        legByeRadio = (RadioButton) view.findViewById(R.id.cbLegBye);
        fromBatRadio = (RadioButton) view.findViewById(R.id.cbFromBat);
        byeGroup = (RadioGroup) view.findViewById(R.id.layBye);

        boundaryCheck = (CheckBox) view.findViewById(R.id.cbBoundary);

        // Registered before the branches set their defaults; the first time the keyboard opens it
        // clears the field, so defaults such as 1 or 0 stand only until the user starts typing.
        addKeyboardListener();
        // Leg bye starts at 1 with select-all on focus, so typing replaces the default.
        if (runType.equals("run_type_LBW")) {
            runTypeView.setText("");
            titleView.setText(getString(R.string.tv_leg_bye));
            runEdit.setText("1");
            runEdit.setSelectAllOnFocus(true);
            runEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A value of 4 or 6 shows and ticks the boundary box, and any other non-zero
                    // value hides and unticks it. A value of 0 or an empty field leaves the box as
                    // it was.
                    if (!AppUtils.isEmptyString(runEdit.getText().toString())) {
                        int noBallRun = Integer.parseInt(runEdit.getText().toString());
                        if (noBallRun != 0) {
                            if (noBallRun == 4 || noBallRun == 6) {
                                boundaryCheck.setVisibility(View.VISIBLE);
                                boundaryCheck.setChecked(true);
                            } else {
                                boundaryCheck.setVisibility(View.GONE);
                                boundaryCheck.setChecked(false);
                            }
                        }
                    }
                }
            });
        } else if (runType.equals("run_type_BYE")) {
            // Bye starts at 1 and also shows the current keeper's name from the arguments.
            runTypeView.setText("");
            titleView.setText(getString(R.string.btn_bye));
            runEdit.setText("1");
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(R.string.current_keeper);
            keeperNameView.setVisibility(View.VISIBLE);
            keeperNameView.setText(keeperName);
            runEdit.setSelectAllOnFocus(true);
            runEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!AppUtils.isEmptyString(runEdit.getText().toString())) {
                        int noBallRun = Integer.parseInt(runEdit.getText().toString());
                        if (noBallRun != 0) {
                            // Here only 4 counts as a boundary, so a bye of 6 hides and unticks
                            // the box.
                            if (noBallRun == 4) {
                                boundaryCheck.setVisibility(View.VISIBLE);
                                boundaryCheck.setChecked(true);
                            } else {
                                boundaryCheck.setVisibility(View.GONE);
                                boundaryCheck.setChecked(false);
                            }
                        }
                    }
                }
            });
        } else if (runType.equals("run_type_NB")) {
            // The label reads no ball plus the typed runs, and the summary adds nbRun to give the
            // total.
            runTypeView.setText(getString(R.string.btn_nb) + " + ");
            titleView.setText(getString(R.string.title_nb));

            runEdit.setText("0");

            // A no ball counts one run unless the match setting stored under its id says otherwise
            final int nbRun = AppPreferences.getInstance(context, PrefKeys.DONT_COUNT_NOBALL_RUN).getBoolean(matchId + "", false) ? 0 : 1;
            // With the preference unset nbRun is 1, so the starting 0 shows " = 1 Run".
            runsSummaryView.setText(" = " + nbRun + " Run");

            runEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!AppUtils.isEmptyString(runEdit.getText().toString())) {
                        int noBallRun = Integer.parseInt(runEdit.getText().toString());
                        // Zero extra runs need no source, so the bye/leg-bye/bat group and the
                        // boundary box are hidden and cleared. Any other value shows the group so
                        // a source can be chosen.
                        if (noBallRun == 0) {
                            boundaryCheck.setVisibility(View.GONE);
                            boundaryCheck.setChecked(false);
                            byeGroup.setVisibility(View.GONE);
                            byeGroup.clearCheck();
                            legByeRadio.setChecked(false);
                            byeRadio.setChecked(false);
                            fromBatRadio.setChecked(false);
                        } else {
                            byeGroup.setVisibility(View.VISIBLE);

                            if (noBallRun == 4 || noBallRun == 6) {
                                boundaryCheck.setVisibility(View.VISIBLE);
                                boundaryCheck.setChecked(true);
                            } else {
                                boundaryCheck.setVisibility(View.GONE);
                                boundaryCheck.setChecked(false);
                            }
                        }
                        // For example, typing 2 with nbRun 1 shows " = 3 Runs".
                        runsSummaryView.setText(" = " + (noBallRun + nbRun) + " Runs");
                    } else {
                        // An empty field shows nbRun alone and unchecks all three radios.
                        runsSummaryView.setText(" = " + nbRun + " Run");
                        legByeRadio.setChecked(false);
                        byeRadio.setChecked(false);
                        fromBatRadio.setChecked(false);
                    }

                }
            });
        } else if (runType.equals("run_type_WIDE ")) {
            runTypeView.setText(getString(R.string.wd) + " + ");
            titleView.setText(getString(R.string.title_wide));

            // Starts hidden because the field starts at 0, which cannot be a boundary.
            boundaryCheck.setVisibility(View.GONE);
            boundaryCheck.setChecked(false);


            runEdit.setText("0");
            runsSummaryView.setText(" = 1 Run");
            runEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!AppUtils.isEmptyString(runEdit.getText().toString())) {
                        int wideRun = Integer.parseInt(runEdit.getText().toString());
                        if (wideRun != 0) {
                            // For a wide only 4 is a boundary; other non-zero values hide the box,
                            // and 0 leaves it as it was.
                            if (wideRun == 4) {
                                boundaryCheck.setVisibility(View.VISIBLE);
                                boundaryCheck.setChecked(true);
                            } else {
                                boundaryCheck.setVisibility(View.GONE);
                                boundaryCheck.setChecked(false);
                            }
                        }

                        // The wide itself adds one run: typing 3 shows " = 4 Runs", and 0 shows "
                        // = 1 Runs".
                        runsSummaryView.setText(" = " + (wideRun + 1) + " Runs");
                    } else {
                        runsSummaryView.setText(" = 1 Run");
                    }
                }
            });
        } else if (runType.equals("run_type_FIVEORSEVEN")) {
            // No watcher is added for this type; the field keeps the layout's text, and Done
            // rejects a zero.
            runTypeView.setText("");
            titleView.setText(R.string.tv_fiveorseven_more);
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(getString(R.string.five_seven_info_msg));
        }

        // Each of the three source radios refuses to stay checked while the field is empty or not
        // positive. It unchecks itself, shows the toast, and puts focus and the keyboard back on
        // the field.
        byeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    if (runEdit.getText().toString().equalsIgnoreCase("") || (Integer.parseInt(runEdit.getText().toString()) <= 0)) {
                        AppUtils.showToast(getActivity(), getActivity().getString(R.string.bye_run_non_zero), Toast.LENGTH_LONG, false);
                        byeRadio.setChecked(false);
                        runEdit.requestFocus();
                        AppUtils.showKeyboard(getActivity(), runEdit);
                    }
                }
            }
        });

        // Same guard as the bye radio, applied to leg bye.
        legByeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    if (runEdit.getText().toString().equalsIgnoreCase("") || (Integer.parseInt(runEdit.getText().toString()) <= 0)) {
                        AppUtils.showToast(getActivity(), getActivity().getString(R.string.bye_run_non_zero), Toast.LENGTH_LONG, false);
                        legByeRadio.setChecked(false);
                        runEdit.requestFocus();
                        AppUtils.showKeyboard(getActivity(), runEdit);
                    }
                }
            }
        });
        // Same guard again for runs off the bat.
        fromBatRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    if (runEdit.getText().toString().equalsIgnoreCase("") || (Integer.parseInt(runEdit.getText().toString()) <= 0)) {
                        AppUtils.showToast(getActivity(), getActivity().getString(R.string.bye_run_non_zero), Toast.LENGTH_LONG, false);
                        fromBatRadio.setChecked(false);
                        runEdit.requestFocus();
                        AppUtils.showKeyboard(getActivity(), runEdit);
                    }
                }
            }
        });

        // A tick is accepted only when the field holds 4 or 6; otherwise the box is unticked
        // again. The toast appears only when the box is visible, so a tick on a hidden box is
        // reverted without a message.
        boundaryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (runEdit.getText().toString().equalsIgnoreCase("") || !(Integer.parseInt(runEdit.getText().toString()) == 4 || Integer.parseInt(runEdit.getText().toString()) == 6)) {
                        if (boundaryCheck.getVisibility() == View.VISIBLE) {
                            AppUtils.showToast(getActivity(), getActivity().getString(R.string.no_ball_boundary_check), Toast.LENGTH_LONG, false);
                        }
                        boundaryCheck.setChecked(false);
                        runEdit.requestFocus();
                        AppUtils.showKeyboard(getActivity(), runEdit);
                    } else {
                        // The box is already ticked here, so setting it again changes no state and
                        // fires no further callback.
                        boundaryCheck.setChecked(true);
                    }
                }
            }
        });

        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard, then dismisses without calling the activity, so nothing is
                // recorded.
                AppUtils.hideKeyboard(context, view);
                getDialog().dismiss();
            }
        });

        doneButton = (Button) view.findViewById(R.id.btnDone);
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(context, v);

                int score;

                // An empty field counts as 0 here; a non-empty field is parsed as an integer.
                if (runEdit.getText().toString().equalsIgnoreCase("")) {
                    score = 0;
                } else {
                    score = Integer.parseInt(runEdit.getText().toString());
                }
                if (runType.equals("run_type_NB")) {

                    // A positive no-ball run must name its source, either bye, leg bye or bat. A
                    // checked bye with 0 runs is also rejected.
                    if ((score > 0) && (!byeRadio.isChecked() && !legByeRadio.isChecked() && !fromBatRadio.isChecked())) {
                        AppUtils.showToast(getActivity(), getActivity().getString(R.string.error_bye_legbye_frombat), Toast.LENGTH_LONG, false);
                        return;
                    }
                    if (byeRadio.isChecked()) {
                        if (score == 0) {
                            AppUtils.showToast(getActivity(), getActivity().getString(R.string.bye_run_non_zero), Toast.LENGTH_LONG, false);
                            return;
                        }
                    }

                    // The fourth and fifth arguments carry the bye and leg-bye radios and the last
                    // one the boundary. For example, 4 off the bat with the box ticked calls
                    // startWagonWheel(runType, "4", false, false, true).
                    if ((boundaryCheck.isChecked()) && (score == 4 || score == 6)) {
                        ((MatchScoreCardActivity) context).startWagonWheel(runType, String.valueOf(score), byeRadio.isChecked(), legByeRadio.isChecked(), true);
                    } else {
                        ((MatchScoreCardActivity) context).startWagonWheel(runType, String.valueOf(score), byeRadio.isChecked(), legByeRadio.isChecked(), false);
                    }
                } else if (runType.equals("run_type_WIDE ")) {

                    // The third argument is true for a ticked 4 and otherwise is score > 0. For
                    // example, 2 gives (runType, "2", true, false, false) and 0 gives false there.
                    if ((boundaryCheck.isChecked()) && score == 4) {
                        ((MatchScoreCardActivity) context).startWagonWheel(runType, String.valueOf(score), true, false, true);
                    } else {
                        ((MatchScoreCardActivity) context).startWagonWheel(runType, String.valueOf(score), score > 0, false, false);
                    }
                } else if (runType.equals("run_type_BYE") || runType.equals("run_type_LBW")) {

                    // Byes and leg byes must be at least one run; the bye and leg-bye flags stay
                    // false because the run type itself says which it is.
                    if (score == 0) {
                        AppUtils.showToast(getActivity(), getActivity().getString(R.string.bye_run_non_zero), Toast.LENGTH_LONG, false);
                        return;
                    }

                    if ((boundaryCheck.isChecked()) && (score == 4 || score == 6)) {
                        ((MatchScoreCardActivity) context).startWagonWheel(runType, String.valueOf(score), false, false, true);
                    } else {
                        ((MatchScoreCardActivity) context).startWagonWheel(runType, String.valueOf(score), false, false, false);
                    }
                } else {
                    // Every other type, including five-or-seven, also rejects zero, but with the
                    // general enter-run message.
                    if (score == 0) {
                        AppUtils.showToast(getActivity(), getActivity().getString(R.string.error_enter_run), Toast.LENGTH_LONG, false);
                        return;
                    }
                    if ((boundaryCheck.isChecked()) && (score == 4 || score == 6)) {
                        ((MatchScoreCardActivity) context).startWagonWheel(runType, String.valueOf(score), false, false, true);
                    } else {
                        ((MatchScoreCardActivity) context).startWagonWheel(runType, String.valueOf(score), false, false, false);
                    }
                }
                // Logged only after startWagonWheel has been called; the exception is caught so an
                // analytics failure cannot stop the dismissal below.
                if (runType.equals("run_type_FIVEORSEVEN")) {
                    try {
                        AnalyticsHelper.getInstance(context).logEvent("select_content", "content_type", "5,7");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Reached only after a startWagonWheel call, because every rejection above returns
                // early and leaves the dialog open.
                dismissDialog();
            }
        });

        // Added after the type-specific watcher, so it runs after it on each change. For a no ball
        // it ticks the boundary box on 4 or 6, and for any type an emptied field hides and clears
        // the radios and the boundary box.
        runEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (runType.equals("run_type_NB") && (!runEdit.getText().toString().equalsIgnoreCase("")) && (Integer.parseInt(runEdit.getText().toString()) == 4 || Integer.parseInt(runEdit.getText().toString()) == 6)) {
                    boundaryCheck.setChecked(true);
                } else if (AppUtils.isEmptyString(runEdit.getText().toString())) {
                    byeGroup.setVisibility(View.GONE);
                    byeGroup.clearCheck();
                    legByeRadio.setChecked(false);
                    byeRadio.setChecked(false);
                    fromBatRadio.setChecked(false);
                    boundaryCheck.setVisibility(View.GONE);
                    boundaryCheck.setChecked(false);
                }
            }
        });

        return view;
    }

    /**
     * Last keyboard state seen by the layout listener, so only the closed-to-open change clears
     * the field.
     */
    boolean keyboardOpen = false;

    private View keyboardContentView;
    /**
     * Both are kept so onDestroyView can unregister the same listener from the same view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    // Clears the run field when the soft keyboard opens
    public void addKeyboardListener() {
        try {
            // The host activity's content view; getActivity must already be attached, which holds
            // when this runs from onCreateView.
            final View contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            keyboardContentView = contentView;
            keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The root minus the content height counts as the keyboard: root 1920 and
                    // content 1200 give 720, which is above 100, so the keyboard is treated as
                    // open.
                    int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                    Logger.d("heightDiff " + heightDiff);
                    Logger.d("isOpened " + keyboardOpen);
                    if (heightDiff > 100) {
                        if (!keyboardOpen) {
                            keyboardOpen = true;
                            runEdit.setText("");
                        }
                    } else {
                        if (keyboardOpen) {
                            keyboardOpen = false;
                        }
                    }
                }
            };
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        } catch (Exception e) {

        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment under tag in its own transaction; a plain commit throws if the host
        // has already saved its state.
        final FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the no-ball preference read and for the casts to MatchScoreCardActivity, so
        // the host must be that activity.
        this.context = context ;

    }
    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        // The layout listener refers to runEdit and the activity's view tree, so it is removed
        // here to stop callbacks after the dialog's views are gone.
        if (keyboardContentView != null && keyboardListener != null) {
            keyboardContentView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
        keyboardListener = null;
        keyboardContentView = null;
        super.onDestroyView();
    }
    /**
     * Called by Done after the run has been passed to the activity.
     */
    public void dismissDialog() {
        getDialog().dismiss();
    }

}
