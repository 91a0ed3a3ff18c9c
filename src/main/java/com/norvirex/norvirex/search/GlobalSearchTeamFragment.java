/*
 * Builds the view for a retained fragment that shows a list with pull-to-refresh turned off. It
 * hides the error text and shows the progress bar. It also allocates empty team and team-player
 * lists.
 */
package com.norvirex.norvirex.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class GlobalSearchTeamFragment extends Fragment {


    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    private ArrayList<Team> teams;
    private ArrayList<TeamPlayers> teamPlayers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes. The views are still rebuilt
        // in onCreateView each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, view);

        recyclerView.setNestedScrollingEnabled(false);
        // setPadding takes pixels, so the list gets a 15-pixel top inset whatever the screen
        // density.
        recyclerView.setPadding(0, 15, 0, 0);
        // Turns off the pull-to-refresh gesture while the layout still wraps the list.
        swipeLayout.setEnabled(false);
        txt_error.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Both lists are reallocated on every view creation, so a retained instance starts with
        // empty lists again.
        teams = new ArrayList<>();
        teamPlayers = new ArrayList<>();


        return view;
    }
}
