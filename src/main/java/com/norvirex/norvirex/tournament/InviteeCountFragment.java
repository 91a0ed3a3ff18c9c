/*
 * Shows a dialog telling the user how many invitees a campaign has. When the view is created, the
 * fragment reads the count and the campaign text from its arguments. It then picks one of two
 * message sets depending on whether the count is positive, highlighting the number and campaign
 * text inside the detail message. Both buttons only dismiss the dialog. Showing goes through an
 * overridden show that commits a plain add transaction and swallows any failure.
 */
package com.norvirex.norvirex.tournament;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class InviteeCountFragment extends DialogFragment {

    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    /**
     * Read from the "extra_count_invite" argument and defaults to 0 when that key is absent, which
     * leads to the no-invitee messages.
     */
    int inviteeCount;
    private String campaignDetail;

    public InviteeCountFragment() {

    }

    /**
     * Sets no arguments on the fragment, yet onCreateView reads getArguments(), so a caller must
     * supply a Bundle through setArguments before showing it.
     */
    public static InviteeCountFragment newInstance() {
        InviteeCountFragment f = new InviteeCountFragment();

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the dialog window background transparent, so only the inflated layout's own
        // backgrounds are visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.raw_dialog_invite_count, container);

        inviteeCount = getArguments().getInt("extra_count_invite", 0);
        campaignDetail = getArguments().getString("campaign_detail");
        // Binding must come before the text views are used below, because until then tvCount,
        // tvTitle, tvDetail and tvInfo are null.
        ButterKnife.bind(this, rootView);
        tvCount.setText(AppUtils.formatNumber(inviteeCount));

        // With a count of 3, the title and info use the success strings, and the detail highlights
        // both the formatted "3" and the campaign text. A count of 0 or any negative value takes
        // the else branch, which highlights only the campaign text.
        if (inviteeCount > 0) {
            tvTitle.setText(getString(R.string.awesome));
            String str = getString(R.string.invite_msg, AppUtils.formatNumber(inviteeCount), campaignDetail);
            ArrayList<String> text = new ArrayList<>();
            text.add(AppUtils.formatNumber(inviteeCount));
            text.add(campaignDetail);
            tvDetail.setText(AppUtils.highlightWords(getActivity(), str, text));
            tvInfo.setText(getString(R.string.invite_info_msg));
        } else {
            tvTitle.setText(getString(R.string.opps));
            tvDetail.setText(AppUtils.highlightWords(getActivity(), getString(R.string.invite_non_msg, campaignDetail), campaignDetail));
            tvInfo.setText(getString(R.string.invite_info_msg1));
        }


        return rootView;
    }


    /**
     * Close and done behave identically; each only dismisses the dialog.
     */
    @OnClick(R.id.btnClose)
    void btnClose(View view) {
        getDialog().dismiss();
    }

    @OnClick(R.id.btnDone)
    void btnDone(View view) {
        getDialog().dismiss();
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        // Commit throws IllegalStateException if the host has already saved its state; the catch
        // only prints the trace, and the dialog is then simply not shown.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, s);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
