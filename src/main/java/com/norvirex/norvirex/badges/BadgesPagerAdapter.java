/*
 * Supplies the badge screen's pages as fragments: each page is a BadgesListFragment whose
 * "batsman" argument is true on page 0 and false on page 1. Fragments the pager creates are also
 * tracked by position through weak references, so callers can reach a live page through
 * getExistingFragment without keeping it from being collected.
 */
package com.norvirex.norvirex.badges;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Pager adapter for the two badge list pages
 */
public class BadgesPagerAdapter extends FragmentPagerAdapter {
    /**
     * Maps position to fragment; entries are added in instantiateItem and removed in destroyItem,
     * so only currently attached pages have one.
     */
    private final SparseArray<WeakReference<Fragment>> weakFragments = new SparseArray<>();
    int count;

    /**
     * count must be at most 2, because getItem returns null for any position beyond 1.
     */
    public BadgesPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int i) {
        Bundle bundle = new Bundle();
        switch (i) {
            case 0:
                bundle.putBoolean("batsman", true);
                BadgesListFragment tour = new BadgesListFragment();
                tour.setArguments(bundle);
                return tour;
            case 1:
                bundle.putBoolean("batsman", false);
                BadgesListFragment team = new BadgesListFragment();
                team.setArguments(bundle);
                return team;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        weakFragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        weakFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when the page was never instantiated, has been destroyed, or its fragment has
     * been collected.
     */
    public Fragment getExistingFragment(int position) {
        WeakReference<Fragment> reference = weakFragments.get(position);
        return reference != null ? reference.get() : null;
    }
}
