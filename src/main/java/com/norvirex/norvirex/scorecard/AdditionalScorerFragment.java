/*
 * Dialog fragment that inflates its layout, binds the Done button through ButterKnife and closes
 * itself when that button is tapped; it holds no state and returns no result.
 */
package com.norvirex.norvirex.scorecard;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.jcc.R;

public class AdditionalScorerFragment extends DialogFragment {
    @BindView(R.id.btnAdditionalScorerDone)
    Button btnAdditionalScorerDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_additional_scorer, container, false);

        // Binding must come before the listener below, since btnAdditionalScorerDone stays null
        // until this call fills it.
        ButterKnife.bind(this, root);

        btnAdditionalScorerDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return root;
    }

}
