/*
 * Shows a two-button dialog that asks whether to end or declare the current innings. It then
 * reports the choice to whichever of two host activities opened it. The radio choice is sent as 0
 * or 1 and the pressed button as a boolean. The dialog dismisses itself after any click handled
 * here.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.jcc.R;

public class DeclareInningFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.rbEndInning)
    RadioButton rbEndInning;
    @BindView(R.id.rbDeclareInning)
    RadioButton rbDeclareInning;
    @BindView(R.id.btnNegative)
    Button btnNegative;
    @BindView(R.id.btnPositive)
    Button btnPositive;

    public DeclareInningFragment() {
        // Required empty public constructor
    }

    public static DeclareInningFragment newInstance(Context context) {
        DeclareInningFragment fragment = new DeclareInningFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound right after inflation, so the annotated fields can be used from here on.
        View v = inflater.inflate(R.layout.raw_inning_declare, container);
        ButterKnife.bind(this, v);

        tvTitle.setText(getString(R.string.declare_title));
        tvMsg.setText(getString(R.string.declare_msg));

        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);

        return v;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Both buttons pass 0 when rbEndInning is checked and 1 otherwise, so a checked
        // rbDeclareInning gives 1. btnPositive sends true and btnNegative sends false.
        switch (v.getId()) {
            case R.id.btnNegative: {
                // With no host activity there is nobody to notify, so the click only dismisses the
                // dialog.
                if (getActivity() == null)
                    break;
                // Hosts other than these two activity types get no callback, but the dialog is
                // still dismissed.
                if (getActivity() instanceof MatchScoreCardActivity)
                    ((MatchScoreCardActivity) getActivity()).declareInnings(false, rbEndInning.isChecked() ? 0 : 1);
                else if (getActivity() instanceof TeamPlayerActivity)
                    ((TeamPlayerActivity) getActivity()).onInningEndRequested(false, rbEndInning.isChecked() ? 0 : 1);
                break;
            }
            case R.id.btnPositive: {
                if (getActivity() == null)
                    break;
                if (getActivity() instanceof MatchScoreCardActivity)
                    ((MatchScoreCardActivity) getActivity()).declareInnings(true, rbEndInning.isChecked() ? 0 : 1);
                else if (getActivity() instanceof TeamPlayerActivity)
                    ((TeamPlayerActivity) getActivity()).onInningEndRequested(true, rbEndInning.isChecked() ? 0 : 1);
                break;
            }
        }
        // Runs after either button, including the case with no activity.
        getDialog().dismiss();
    }
}
