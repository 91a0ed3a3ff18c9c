/*
 * Supplies a leaderboard pager with list fragments and keeps a lookup of the pages that are
 * currently live. getItem builds a new TeamLeaderBoardListFragment for positions 0 to 2, choosing
 * which list it shows through two boolean arguments. instantiateItem records each page under its
 * position, and destroyItem removes that entry. getExistingFragment reads these entries so callers
 * can reach a page that is already on screen without creating another.
 */
package com.norvirex.norvirex.team;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class TeamLeaderBoardPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count is returned by getCount as given. Any position above 2 makes getItem return
     * null.
     */
    int count;
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<WeakReference<Fragment>>();


    public TeamLeaderBoardPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        TeamLeaderBoardListFragment fragment = null;
        // The argument pairs are: position 0 sets batsman true and fielder false, position 1 sets
        // both false, and position 2 sets fielder true and batsman false.
        switch (position) {
            case 0:
                args.putBoolean("batsman", true);
                args.putBoolean("fielder", false);
                fragment = new TeamLeaderBoardListFragment();
                fragment.setArguments(args);
                return fragment;
            case 1:
                args.putBoolean("batsman", false);
                args.putBoolean("fielder", false);
                fragment = new TeamLeaderBoardListFragment();
                fragment.setArguments(args);
                return fragment;
            case 2:
                args.putBoolean("fielder", true);
                args.putBoolean("batsman", false);
                fragment = new TeamLeaderBoardListFragment();
                fragment.setArguments(args);
                return fragment;
            default:
                break;

        }
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Remember the fragment created for this position.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // A weak reference keeps this lookup from holding a fragment in memory after the pager
        // lets go of it.
        fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Forget the fragment stored for this position.
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }
    public Fragment getExistingFragment(int position) {
        WeakReference<Fragment> wf = fragmentRefs.get(position);
        // Returns null if the position was never instantiated, has been destroyed, or its fragment
        // has been garbage-collected.
        return wf != null ? wf.get() : null;
    }
}
