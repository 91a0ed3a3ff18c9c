/*
 * A dialog that explains badges, with highlighted example phrases, a button and an image that lead
 * to the badges screen, and a close button. Inside BadgesActivity those two controls only dismiss
 * the dialog; from any other activity they start BadgesActivity first, then dismiss. show is
 * overridden to commit its transaction with state loss allowed.
 */
package com.norvirex.norvirex.badges;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class IntroBadgeFragment extends DialogFragment {
    @BindView(R.id.ivLastBadge)
    ImageView ivLastBadge;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.btnAllBadges)
    Button btnAllBadges;

    public IntroBadgeFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this dialog fragment.
     *
     * @return A new instance of IntroBadgeFragment.
     */
    public static IntroBadgeFragment newInstance() {
        // No arguments are set; nothing in this dialog reads any.
        IntroBadgeFragment frag = new IntroBadgeFragment();

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.raw_dialog_intro_badge, container);
        ButterKnife.bind(this, view);

        // These phrases are passed to getHighlightedText together with the intro message to build
        // the styled text.
        ArrayList<String> textToColor = new ArrayList<>();
        textToColor.add(getString(R.string.thirty_run));
        textToColor.add(getString(R.string.five_wkts));
        textToColor.add(getString(R.string.fifty_partnership));
        textToColor.add(getString(R.string.cric_badges));

        tvDetail.setText(AppUtils.getHighlightedText(getActivity(), getString(R.string.badge_intro_msg), textToColor));

        return view;
    }

    @OnClick(R.id.btnAllBadges)
    void btnAllBadges(View v) {
        // Already on the badges screen, so dismissing the dialog is enough and no second copy is
        // started.
        if (getActivity() instanceof BadgesActivity) {
            getDialog().dismiss();
        } else {
            startActivity(new Intent(getActivity(), BadgesActivity.class));
            AppUtils.applyTransition(getActivity(), true);
            getDialog().dismiss();
        }
    }

    @OnClick(R.id.ivLastBadge)
    void ivLastBadge(View v) {
        if (getActivity() instanceof BadgesActivity) {
            getDialog().dismiss();
        } else {
            startActivity(new Intent(getActivity(), BadgesActivity.class));
            AppUtils.applyTransition(getActivity(), true);
            getDialog().dismiss();
        }
    }

    @OnClick(R.id.btnClose)
    void btnBack(View v) {
        getDialog().dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // has saved its state. Any other exception is printed and the dialog is simply not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
