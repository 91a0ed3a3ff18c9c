package com.norvirex.norvirex.matches;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvirex.norvirex.tournament.TournamentTeamFragment;

/**
 * The type Team pager adapter.
 */
public class TeamPagerAdapter extends FragmentPagerAdapter {
    /**
     * The Add or search match fragment.
     */
    AddOrSearchMatchFragment addOrSearchMatchFragment;
    /**
     * The My teams fragment.
     */
    MyTeamsFragment myTeamsFragment;
    /**
     * The Page count.
     */
    int pageCount;
    /**
     * The Tournament team fragment.
     */
    TournamentTeamFragment tournamentTeamFragment;
    /**
     * The Tournament id.
     */
    int tournamentId;

    /**
     * Instantiates a new Team pager adapter.
     *
     * @param fm           the fragment manager
     * @param pageCount    the page count
     * @param tournamentId the tournament id
     */
    public TeamPagerAdapter(FragmentManager fm, int pageCount, int tournamentId) {
        super(fm);
        this.tournamentId = tournamentId;
        // The tournament fragment exists only when tournamentId is positive; getItem relies on the
        // same check.
        if (tournamentId > 0)
            tournamentTeamFragment = new TournamentTeamFragment();
        myTeamsFragment = new MyTeamsFragment();
        addOrSearchMatchFragment = new AddOrSearchMatchFragment();

        this.pageCount = pageCount;

    }

    @Override
    public Fragment getItem(int position) {
        // With a tournament the tabs are tournament teams, my teams, add/search; otherwise my
        // teams then add/search.
        if (tournamentId > 0) {
            switch (position) {
                case 0: {
                    return tournamentTeamFragment;
                }
                case 1:
                    return myTeamsFragment;
                case 2: {
                    return addOrSearchMatchFragment;
                }
            }
        } else {
            switch (position) {
                case 0:
                    return myTeamsFragment;
                case 1: {
                    return addOrSearchMatchFragment;
                }
            }

        }
        // Positions outside the mapped range return null, so pageCount must match the tabs for the
        // tournament case (3 or 2).
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
