/*
 * A dialog with two switches for one match, read from and written to app preferences under keys
 * that end with the match id. A key that was never written reads as true. Values are written only
 * when Done is pressed, so closing the dialog any other way keeps the stored ones.
 */
package com.norvirex.norvirex.scorecard;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.jcc.R;

/**
 * Scoring settings of one match: whether the wagon wheel opens for every run or only for
 * boundaries. Both are kept per match and are on until switched off.
 */
public class MatchSettingsFragment extends DialogFragment {

    private int matchId;

    /**
     * The match id travels in the arguments bundle, which the framework restores when the fragment
     * is recreated.
     */
    public static MatchSettingsFragment newInstance(int matchId) {
        MatchSettingsFragment fragment = new MatchSettingsFragment();
        Bundle args = new Bundle();
        args.putInt("match_id", matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_settings, container, false);
        // Needs the arguments set by newInstance; without them getArguments() is null.
        matchId = getArguments().getInt("match_id");
        final AppPreferences preferences = AppPreferences.getInstance(getActivity(), PrefKeys.PREF_NAME);
        final SwitchCompat switchWagonWheel = (SwitchCompat) view.findViewById(R.id.switchWagonWheel);
        final SwitchCompat switchWagonBoundaries = (SwitchCompat) view.findViewById(R.id.switchWagonBoundaries);
        // For example, match 42 reads "waagon_eneble-42" and "waagon_eneble_boundaries-42".
        switchWagonWheel.setChecked(preferences.getBoolean("waagon_eneble-" + matchId, true));
        switchWagonBoundaries.setChecked(preferences.getBoolean("waagon_eneble_boundaries-" + matchId, true));

        Button btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only place the two keys are written.
                preferences.putBoolean("waagon_eneble-" + matchId, switchWagonWheel.isChecked());
                preferences.putBoolean("waagon_eneble_boundaries-" + matchId, switchWagonBoundaries.isChecked());
                dismiss();
            }
        });
        return view;
    }
}
