/*
 * A fragment whose layout holds a RecyclerView arranged as a two-column grid, a progress bar and
 * an error text. It binds the latter two with ButterKnife, finds the list by id, and reads the
 * match id from the host activity's intent.
 */
package com.norvirex.norvirex.scorecard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class OversFragment extends Fragment {

  private RecyclerView   recyclerView;
  /**
   * Stays 0 when the host intent has no "match_id" extra, since that is the default passed to
   * getIntExtra.
   */
  private int            mMatchId    = 0;

  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.txt_error) TextView txt_error;

  public OversFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_media, container, false);
    ButterKnife.bind(this, rootView);
    // The list is found by hand rather than through @BindView, so the binding class does not
    // manage it.
    recyclerView = (RecyclerView) rootView.findViewById(R.id.rvTeams);

    // A span count of 2 places two items on each grid row.
    GridLayoutManager lLayout = new GridLayoutManager(getActivity(), 2);
    recyclerView.setLayoutManager(lLayout);

    mMatchId = getActivity().getIntent().getIntExtra("match_id", 0);

    return rootView;
  }


}
