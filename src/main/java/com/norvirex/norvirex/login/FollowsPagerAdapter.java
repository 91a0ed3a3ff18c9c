/*
 * Supplies two follow-list tabs to a ViewPager and keeps weak references to the attached
 * fragments, so callers can reach a live tab through getExistingFragment. Position 0 builds a list
 * with following set to true and position 1 one with it set to false. Any other position gets
 * null, while the page count is whatever the constructor was given.
 */
package com.norvirex.norvirex.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class FollowsPagerAdapter extends FragmentPagerAdapter {
    int count;
    /**
     * Keyed by position. Entries are added in instantiateItem and removed in destroyItem, and a
     * reference can also empty once its fragment is collected.
     */
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public FollowsPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int index) {
        Bundle args=new Bundle();
        switch (index) {
            case 0:
                args.putBoolean("following", true);
                FollowsListFragment followerListFragment = new FollowsListFragment();
                followerListFragment.setArguments(args);

                return followerListFragment;
            case 1:
                args.putBoolean("following", false);
                FollowsListFragment followingListFragment = new FollowsListFragment();
                followingListFragment.setArguments(args);

                return followingListFragment;


        }

        return null;
    }

    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // super returns a fragment the FragmentManager already holds when one exists and calls
        // getItem only otherwise, so recording here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getExistingFragment(int position) {
        WeakReference<Fragment> ref = fragments.get(position);
        // Null when the position was never instantiated, has been destroyed, or its fragment was
        // already garbage-collected.
        return ref != null ? ref.get() : null;
    }
}
