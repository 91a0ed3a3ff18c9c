/*
 * Hosts a two-page ViewPager of AwardListFragment pages, with two clickable labels ("Match" and
 * "Tournament") acting as its tabs. Label taps and page swipes both set the tab highlight through
 * showMatchTab or showTournamentTab, and a page selection also calls loadPageFragment. An owner
 * calls refreshAwards with a player id and filters. After a 400 ms delay the cached page
 * references are reset and the current page is reloaded; the other page reloads lazily the first
 * time it is selected afterwards. The filter values live in fields so that a later swipe passes
 * the same values on.
 */
package com.norvirex.norvirex.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.AwardModel;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class AwardFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.txt_fielder1)
    TextView txtFielder1;
    @BindView(R.id.txt_fielder2)
    TextView txtFielder2;
    @BindView(R.id.leader_pager)
    ViewPager viewPager;
    @BindView(R.id.card_top)
    CardView cardTop;
    /**
     * Created in onActivityCreated with a page count of 2. loadPageFragment reads the page
     * fragments through it.
     */
    private AwardPagerAdapter pagerAdapter;
    /**
     * These two lists are handed to AwardListFragment.refreshAwards together with the stored
     * filters.
     */
    private List<AwardModel> matchAwards = new ArrayList<>();
    private List<AwardModel> tournamentAwards = new ArrayList<>();
    private int playerId;
    private String gameFilter;
    private String seasonFilter;
    private String teamFilter;
    private String rangeFilter;
    private String statusFilter;
    /**
     * Passed on to the page fragments, where it is stored as their page size.
     */
    private int pageLimit;
    /**
     * Null means that page has not been refreshed since the last refreshAwards. loadPageFragment
     * fills the field from the pager and refreshes only when it was null, so each page loads at
     * most once per refresh round.
     */
    private AwardListFragment matchAwardList, tournamentAwardList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_stats, container, false);
        ButterKnife.bind(this, view);

        txtFielder1.setText("Match");
        txtFielder2.setText("Tournament");

        txtFielder1.setOnClickListener(this);
        txtFielder2.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Positions 0 and 1 of this adapter match txtFielder1 and txtFielder2 in onClick and
        // onPageSelected.
        pagerAdapter = new AwardPagerAdapter(getChildFragmentManager(), 2);

        // With only two pages, a limit of 1 keeps the off-screen page's fragment alive instead of
        // destroying it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        showMatchTab();
                        break;
                    case 1:
                        showTournamentTab();
                        break;
                }

                // Lazy load: a page not yet refreshed since the last refreshAwards is refreshed
                // the first time it becomes selected.
                loadPageFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The selected label gets white text on #2A373F, and the other gets #2A373F text on #E7E8EA.
     * showTournamentTab is the mirror image.
     */
    private void showMatchTab() {
        txtFielder2.setTextColor(Color.parseColor("#2A373F"));
        txtFielder1.setTextColor(Color.WHITE);

        txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txtFielder1.setBackgroundColor(Color.parseColor("#2A373F"));
    }

    private void showTournamentTab() {
        txtFielder2.setTextColor(Color.WHITE);
        txtFielder1.setTextColor(Color.parseColor("#2A373F"));

        txtFielder2.setBackgroundColor(Color.parseColor("#2A373F"));
        txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_fielder2:
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // colours are also set here to cover a tap on the label that is already selected.
                viewPager.setCurrentItem(1);
                showTournamentTab();
                break;
            case R.id.txt_fielder1:
                viewPager.setCurrentItem(0);
                showMatchTab();
                break;
        }
    }

    private void loadPageFragment(int position) {

        // Position 1 reads the pager's fragment at index 1 into matchAwardList and passes
        // matchAwards. Any other position reads index 0 into tournamentAwardList and passes
        // tournamentAwards.
        if (position == 1) {
            if (matchAwardList == null) {
                matchAwardList = (AwardListFragment) pagerAdapter.getCachedFragment(1);
                // No request is sent when the fragment is null or not attached. If it is non-null
                // but detached, the field still keeps it, so this page is not retried until the
                // next refreshAwards.
                if (matchAwardList != null && matchAwardList.getActivity() != null)
                    matchAwardList.refreshAwards(matchAwards, playerId, gameFilter, seasonFilter, teamFilter, rangeFilter, statusFilter, pageLimit);
            }
        } else {
            if (tournamentAwardList == null) {
                tournamentAwardList = (AwardListFragment) pagerAdapter.getCachedFragment(0);
                if (tournamentAwardList != null && tournamentAwardList.getActivity() != null)
                    tournamentAwardList.refreshAwards(tournamentAwards, playerId, gameFilter, seasonFilter, teamFilter, rangeFilter, statusFilter, pageLimit);
            }
        }
    }

    public void refreshAwards(int playerId, String gameFilter, String seasonFilter, String teamFilter, String rangeFilter, String statusFilter, int pageLimit) {
        this.playerId = playerId;
        this.gameFilter = gameFilter;
        this.seasonFilter = seasonFilter;
        this.teamFilter = teamFilter;
        this.rangeFilter = rangeFilter;
        this.statusFilter = statusFilter;
        this.pageLimit = pageLimit;

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both references are reset so the new filters reach both pages. For example, with
                // page 1 showing, page 1 loads now and page 0 loads when the user swipes back to
                // it.
                tournamentAwardList = null;
                matchAwardList = null;
                loadPageFragment(viewPager.getCurrentItem());
            }
        }, 400);
    }


}
