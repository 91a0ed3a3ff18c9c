/*
 * Maps profile page positions to fragments for a ViewPager and keeps weak references to the
 * attached ones for getExistingFragment. Positions 0 to 7 each create a new fragment of a fixed
 * class with no arguments. Position 7 chooses between MyInfoFragment and PlayerInfoFragment by the
 * constructor's manageProfile flag, and other positions get null. The page count is taken from the
 * constructor.
 */
package com.norvirex.norvirex.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.norvirex.norvirex.scorecard.MediaFragment;
import com.norvirex.norvirex.team.MatchesFragment;
import com.norvirex.norvirex.team.PlayerInfoFragment;

import java.lang.ref.WeakReference;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Set once from manageProfile; only position 7 reads it.
     */
    boolean isOwnProfile=false;
    int count;
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public TabsPagerAdapter(FragmentManager fm, int count,boolean manageProfile) {
        super(fm);
        this.count = count;
        isOwnProfile=manageProfile;
    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                MatchesFragment matchesFragment1 = new MatchesFragment();
                return matchesFragment1;
            case 1:
                return new StateFragment();
            case 2:
                return new AwardFragment();
            case 3:
                return new BadgesFragment();
            case 4:
                return new TeamFragment();
            case 5:
                return new MediaFragment();
            case 6:
                return new ConnectionsFragment();
            case 7:
                if (isOwnProfile) {
                    return new MyInfoFragment();
                } else {
                    return new PlayerInfoFragment();
                }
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

        // super returns the fragment the FragmentManager already holds for this position if there
        // is one, otherwise it calls getItem; either way the fragment is recorded here.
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
        return ref != null ? ref.get() : null;
    }
}
