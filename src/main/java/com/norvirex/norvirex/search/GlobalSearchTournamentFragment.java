/*
 * Builds the view for a tournament list. It inflates the same layout as the matches fragment,
 * gives the list a vertical linear layout, shows the progress bar and starts with an empty
 * tournament list. onActivityCreated only delegates to the superclass.
 */
package com.norvirex.norvirex.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class GlobalSearchTournamentFragment extends Fragment {

    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    private ArrayList<TournamentModel> tournaments;

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public GlobalSearchTournamentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the matches layout, so the bound ids (rvMatches, viewEmpty, tvTitle and the
        // others) must exist in it.
        View view = inflater.inflate(R.layout.fragment_player_matches, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // Recreated on each view creation, so it starts empty every time the view is built.
        tournaments = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);


        return view;
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
