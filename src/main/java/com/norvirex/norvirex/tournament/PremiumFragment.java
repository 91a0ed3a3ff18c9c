/*
 * Shows the premium tab of a tournament. It inflates the tab's layout, logs a
 * "Tournament_Premium_Tab" analytics event, and turns taps on three cards into launches of
 * SponsorProActivity. The ButterKnife binding in onCreateView wires the @OnClick methods, so the
 * cards respond only after that call. Each card passes a different boolean extra, and that extra
 * is the only thing telling the opened screen which offer was chosen.
 */
package com.norvirex.norvirex.tournament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.jcc.R;

public class PremiumFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_premium, container, false);
        // Must run after inflation, because it attaches the card click handlers below to views
        // inside v.
        ButterKnife.bind(this, v);

        // Analytics failures are printed and swallowed, so the tab still appears when logging
        // throws.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("Tournament_Premium_Tab");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @OnClick(R.id.cardPower)
    void cardPower(View v) {
        // The three handlers differ only in the extra key they set to true, and each applies the
        // transition animation after the launch.
        Intent intent = new Intent(getActivity(), com.norvirex.norvirex.matches.SponsorProActivity.class);
        intent.putExtra("extra_power_promote", true);
        startActivity(intent);
        AppUtils.animateActivityTransition(getActivity(), true);
    }

    @OnClick(R.id.cardSuper)
    void cardSuper(View v) {
        Intent intent = new Intent(getActivity(), com.norvirex.norvirex.matches.SponsorProActivity.class);
        intent.putExtra("extra_super_sponsor", true);
        startActivity(intent);
        AppUtils.animateActivityTransition(getActivity(), true);
    }

    @OnClick(R.id.cardWhite)
    void cardWhite(View v) {
        Intent intent = new Intent(getActivity(), com.norvirex.norvirex.matches.SponsorProActivity.class);
        intent.putExtra("extra_white_label", true);
        startActivity(intent);
        AppUtils.animateActivityTransition(getActivity(), true);
    }

}
