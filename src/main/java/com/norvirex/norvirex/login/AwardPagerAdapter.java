/*
 * Supplies a view pager with award list pages. Position 0 builds an AwardListFragment whose
 * arguments set "matchAward" to true, and position 1 builds one with false. instantiateItem
 * records each fragment the pager attaches in a table of weak references keyed by position, and
 * destroyItem removes that entry. getCachedFragment uses the table to reach a live page fragment
 * without keeping it in memory.
 */
package com.norvirex.norvirex.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class AwardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds weak references to the fragments currently added to the view pager.
     */
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    /**
     * getCount returns this value as given, but getItem builds fragments only for positions 0 and
     * 1.
     */
    int pageCount;

    public AwardPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }


    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();

        switch (position) {
            case 0:
                args.putBoolean("matchAward", true);
                AwardListFragment matchAwardStatFragment = new AwardListFragment();
                matchAwardStatFragment.setArguments(args);
                return matchAwardStatFragment;

            case 1:
                args.putBoolean("matchAward", false);
                AwardListFragment seriesAwardStatFragment = new AwardListFragment();
                seriesAwardStatFragment.setArguments(args);
                return seriesAwardStatFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager restored instead of calling
        // getItem, so the reference is recorded here and not in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when the position has no entry or its fragment has already been garbage
     * collected.
     */
    public Fragment getCachedFragment(int id) {
        WeakReference<Fragment> ref = fragmentRefs.get(id);
        if (ref != null) {
            return ref.get();
        }
        return null;
    }
}
