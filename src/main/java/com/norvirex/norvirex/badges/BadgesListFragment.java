/*
 * Shows one tab's badges in a three-column grid and opens a detail screen when a badge is tapped.
 * BadgesActivity calls showBadges with a list once its load finishes. showBadges hides the
 * progress bar, then either installs a new adapter and click listener or shows an empty state. A
 * tap sends the tapped position and the whole current list to BadgeDetailActivity.
 */
package com.norvirex.norvirex.badges;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.jcc.R;

import java.util.ArrayList;

/**
 * This fragment is used as a tab in the badges screen and shows a grid of badges
 */

public class BadgesListFragment extends Fragment {
    @BindView(R.id.rvMatches)
    RecyclerView recycleBadges;
    GamificationAdapter adapter;
    /**
     * Read from the arguments in onCreateView, defaulting to 0 when the key is absent.
     */
    int position;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The list last passed to showBadges with items; the click listener reads it at tap time.
     */
    private ArrayList<Gamification> badges = new ArrayList<>();
    /**
     * Kept so that the next showBadges call can remove it before adding another.
     */
    private OnItemClickListener badgeClickListener;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_player_matches, container, false);
        ButterKnife.bind(this, view);
        // Requires arguments to be set on the fragment; without them getArguments() returns null.
        position = getArguments().getInt("position", 0);
        recycleBadges.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        badges = new ArrayList<>();
    }

    public void showBadges(ArrayList<Gamification> list) {
        // Both the progress bar and the empty view are hidden first; the branch below then decides
        // what shows.
        progressBar.setVisibility(View.GONE);
        setEmptyState(false, "");

        // An empty list leaves any earlier adapter attached and only shows the empty view over it.
        if (list.size() > 0) {
            badges = list;
            adapter = new GamificationAdapter(getActivity(), R.layout.raw_badge_item, list);
            recycleBadges.setAdapter(adapter);

            // Any touch listener from an earlier call is removed before a new one is added.
            if (badgeClickListener != null)
                recycleBadges.removeOnItemTouchListener(badgeClickListener);
            badgeClickListener = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), BadgeDetailActivity.class);
                    // This position is the tapped item's index in the grid, which shadows the
                    // field of the same name.
                    intent.putExtra("position", position);
                    intent.putExtra("my_badges", true);
                    intent.putExtra("badges_list", badges);
                    startActivity(intent);
                    AppUtils.applyTransition(getActivity(), true);
                }
            };
            recycleBadges.addOnItemTouchListener(badgeClickListener);
        } else {
            // isAdded is checked because getString needs the fragment to be attached to an
            // activity.
            if (isAdded())
                setEmptyState(true, getString(R.string.no_badges_found));
        }
    }

    /**
     * Set state when empty list is received
     */
    private void setEmptyState(boolean flag, String msg) {
        // false only hides the empty view. true shows it with the blank badge image and msg as the
        // title, and hides the detail line.
        if (!flag) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.badge_blank_stat);
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
        }
    }
}
