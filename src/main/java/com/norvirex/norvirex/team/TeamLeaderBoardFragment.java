/*
 * Shows a three-page leaderboard: a ViewPager backed by a TeamLeaderBoardPagerAdapter, with three
 * text tabs above it. Tapping a tab or swiping a page leads to the same three highlight methods,
 * which recolour the tabs. When the host is TournamentHeroesSelectionActivity, changing page also
 * clears the selection in that page's list fragment. loadLeaderBoards passes filter values to each
 * page's list fragment once that fragment exists in the adapter.
 */
package com.norvirex.norvirex.team;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.tournament.TournamentHeroesSelectionActivity;
import com.norvirex.jcc.R;

/**
 * Implements the click listener itself, so one onClick handles all three tabs by view id.
 */
public class TeamLeaderBoardFragment extends Fragment implements View.OnClickListener {

  //region @BindView
  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  @BindView(R.id.txt_error)
  TextView txt_error;

  @BindView(R.id.txt_fielder1)
  TextView txtFielder1;

  @BindView(R.id.txt_fielder2)
  TextView txtFielder2;

  @BindView(R.id.txt_fielding)
  TextView txt_fielding;

  @BindView(R.id.ivDivider)
  ImageView ivDivider;

  @BindView(R.id.leader_pager)
  ViewPager viewPager;

  @BindView(R.id.card_top)
  CardView cardTop;

  @BindView(R.id.lnr_btm)
  LinearLayout lnrBtm;

  @BindView(R.id.btn_ViewInsights)
  TextView btnLogin;
  //End region @BindView

  //Fragments
  public TeamLeaderBoardListFragment tabFragment1;
  /**
   * These are null until loadLeaderBoards finds them in the adapter. Once a field is non-null,
   * later loadLeaderBoards calls skip that page.
   */
  public TeamLeaderBoardListFragment tabFragment2;
  public TeamLeaderBoardListFragment tabFragment3;

  TeamLeaderBoardPagerAdapter pagerAdapter;
  View rootView;
  /**
   * onCreateView overwrites this default with the activity intent's "teamId" extra, which is null
   * if the extra is absent.
   */
  String teamId ="0";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_player_stats, container, false);
    ButterKnife.bind(this, rootView);
    // getActivity() is called without a check, so this view must be created while the fragment is
    // attached.
    teamId = getActivity().getIntent().getStringExtra("teamId");
    viewPager.setVisibility(View.VISIBLE);
    cardTop.setVisibility(View.VISIBLE);
    txtFielder1.setOnClickListener(this);
    txtFielder2.setOnClickListener(this);
    txt_fielding.setOnClickListener(this);
    txt_fielding.setVisibility(View.VISIBLE);
    ivDivider.setVisibility(View.VISIBLE);

    // onActivityCreated calls setupViewPager again, so pagerAdapter is replaced by a fresh
    // three-page adapter and the pager receives another page change listener.
    setupViewPager();
    return rootView;
  }


  private void setupViewPager() {
    // The limit of 3 covers the neighbours of every page when there are three pages, so no page is
    // torn down while off screen.
    pagerAdapter =  new TeamLeaderBoardPagerAdapter(getChildFragmentManager(),3);
    viewPager.setOffscreenPageLimit(3);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Positions map the same way as in onClick: 0 to txtFielder1, 1 to txtFielder2 and 2 to
        // txt_fielding.
        switch (position){
          case 0:
            highlightFielder1();
            break;
          case 1:
            highlightFielder2();
            break;
          case 2:
            highlightFielding();
            break;
        }

        // Only in the selection activity: the newly shown page's list drops any pending selection.
        // The result of getExistingFragment is cast and used directly.
        if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
          TeamLeaderBoardListFragment fragment = (TeamLeaderBoardListFragment) pagerAdapter.getExistingFragment(position);
          fragment.clearSelection();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    viewPager.setAdapter(pagerAdapter);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupViewPager();
  }

  /**
   * Each page is handled independently. If a page's fragment is not yet in the adapter, its field
   * stays null, nothing loads, and a later call tries again. Once cached, that page is not
   * reloaded by later calls. The teamId parameter shadows the field of the same name.
   */
  public void loadLeaderBoards(String appFilter, String ballFilter, String tournamentId, String teamId, String type) {
    if (tabFragment1 == null) {
      tabFragment1 = (TeamLeaderBoardListFragment) pagerAdapter.getExistingFragment(0);
      if (tabFragment1 != null)
        tabFragment1.loadLeaderBoard(appFilter, ballFilter, tournamentId, teamId, type);
    }

    if (tabFragment2 == null) {
      tabFragment2 = (TeamLeaderBoardListFragment) pagerAdapter.getExistingFragment(1);
      if (tabFragment2 != null)
        tabFragment2.loadLeaderBoard(appFilter, ballFilter, tournamentId, teamId, type);
    }

    if (tabFragment3 == null) {
      tabFragment3 = (TeamLeaderBoardListFragment) pagerAdapter.getExistingFragment(2);
      if (tabFragment3 != null)
        tabFragment3.loadLeaderBoard(appFilter, ballFilter, tournamentId, teamId, type);
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.txt_fielder1:
        // If the pager is on a different page, setCurrentItem fires onPageSelected, so the
        // highlight and clearSelection also run there. Tapping the already shown tab runs only
        // this branch.
        viewPager.setCurrentItem(0);
        highlightFielder1();
        if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
          TeamLeaderBoardListFragment fragment = (TeamLeaderBoardListFragment) pagerAdapter.getExistingFragment(0);
          fragment.clearSelection();
        }
        break;
      case R.id.txt_fielder2:
        viewPager.setCurrentItem(1);
        highlightFielder2();
        if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
          TeamLeaderBoardListFragment fragment = (TeamLeaderBoardListFragment) pagerAdapter.getExistingFragment(1);
          fragment.clearSelection();
        }
        break;
      case R.id.txt_fielding:
        viewPager.setCurrentItem(2);
        highlightFielding();
        if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
          TeamLeaderBoardListFragment fragment = (TeamLeaderBoardListFragment) pagerAdapter.getExistingFragment(2);
          fragment.clearSelection();
        }
        break;
    }
  }

  /**
   * The selected tab gets white text on #2A373F. The other two get #2A373F text on #E7E8EA, and
   * the two methods below apply the same scheme.
   */
  private void highlightFielder1() {
    txtFielder1.setTextColor(Color.WHITE);
    txtFielder2.setTextColor(Color.parseColor("#2A373F"));
    txt_fielding.setTextColor(Color.parseColor("#2A373F"));
    txtFielder1.setBackgroundColor(Color.parseColor("#2A373F"));
    txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));
    txt_fielding.setBackgroundColor(Color.parseColor("#E7E8EA"));
  }

  private void highlightFielder2() {
    txtFielder1.setTextColor(Color.parseColor("#2A373F"));
    txt_fielding.setTextColor(Color.parseColor("#2A373F"));
    txtFielder2.setTextColor(Color.WHITE);
    txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
    txt_fielding.setBackgroundColor(Color.parseColor("#E7E8EA"));
    txtFielder2.setBackgroundColor(Color.parseColor("#2A373F"));
  }

  private void highlightFielding() {
    txtFielder1.setTextColor(Color.parseColor("#2A373F"));
    txtFielder2.setTextColor(Color.parseColor("#2A373F"));
    txt_fielding.setTextColor(Color.WHITE);
    txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
    txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));
    txt_fielding.setBackgroundColor(Color.parseColor("#2A373F"));
  }
}
