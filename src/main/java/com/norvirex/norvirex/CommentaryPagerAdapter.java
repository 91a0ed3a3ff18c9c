/*
 * Gives the commentary pager one detail fragment per tab, each with the match, team and inning ids
 * plus its tab index as arguments. It also keeps weak references to the fragments the pager
 * actually instantiates. getCachedFragment can then hand back a live tab fragment without keeping
 * it in memory after the pager destroys it or the system collects it.
 */
package com.norvirex.norvirex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class CommentaryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    int count;
    String matchId;
    String teamId;
    String currentInning;
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();




    /**
     * The teamId field takes first_id and currentInning takes the teamId parameter; every tab
     * shares these values.
     */
    public CommentaryPagerAdapter(android.support.v4.app.FragmentManager fm, int numOfTabs, String matchId, String first_id, String teamId) {
        super(fm);
        this.count = numOfTabs;
        this.matchId = matchId;
        this.teamId = first_id;
        this.currentInning = teamId;
    }

    @Override
    public Fragment getItem(int position) {
        CommentaryDetailFragment fragment = new CommentaryDetailFragment();
        Bundle args = new Bundle();
        args.putString("match_id", matchId);
        args.putString("teamId", teamId);
        args.putString("current_inning", currentInning);

        // Only positions 0 to 2 attach the bundle; for any other position the fragment is returned
        // without arguments.
        switch (position) {
            case 0:
                args.putInt("position", 0);
                fragment.setArguments(args);
                return fragment;
            case 1:
                args.putInt("position", 1);
                fragment.setArguments(args);
                return fragment;
            case 2:
                args.putInt("position", 2);
                fragment.setArguments(args);
                return fragment;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may reuse a fragment the FragmentManager already holds instead of
        // calling getItem, so the reference is recorded here, where the real instance is known.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the entry before the base detaches the fragment, so getCachedFragment stops
        // returning it.
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        // Null when the position was never instantiated, has been destroyed, or its fragment has
        // been collected.
        return ref != null ? ref.get() : null;
    }
}
