/*
 * Supplies three statistics tabs to a ViewPager, each a StatesListFragment told by two boolean
 * flags which list to show. It keeps weak references to attached fragments for
 * getExistingFragment. The page count comes from the constructor, while getItem builds fragments
 * only for positions 0 to 2 and returns null for the others.
 */
package com.norvirex.norvirex.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class StatesPagerAdapter extends FragmentPagerAdapter {
    int count;
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public StatesPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int index) {
        Bundle args=new Bundle();
        // Flags by position: 0 sets batsman true, 1 sets both false, and 2 sets fielder true. Both
        // keys are written in every case.
        switch (index) {
            case 0:
                args.putBoolean("batsman", true);
                args.putBoolean("fielder", false);
                StatesListFragment battingFragment = new StatesListFragment();
                battingFragment.setArguments(args);

                return battingFragment;
            case 1:
                args.putBoolean("batsman", false);
                args.putBoolean("fielder", false);
                StatesListFragment bowlingFragment = new StatesListFragment();
                bowlingFragment.setArguments(args);

                return bowlingFragment;
            case 2:
                args.putBoolean("fielder", true);
                args.putBoolean("batsman", false);
                StatesListFragment feildingFragment = new StatesListFragment();
                feildingFragment.setArguments(args);

                return feildingFragment;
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

        // super reuses a fragment the FragmentManager already holds and calls getItem only when
        // none exists, so the map tracks restored tabs too.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the base detaches the fragment, so getExistingFragment
        // returns null here until the page is instantiated again.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getExistingFragment(int position) {
        WeakReference<Fragment> ref = fragments.get(position);
        return ref != null ? ref.get() : null;
    }
}
