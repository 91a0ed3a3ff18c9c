/*
 * Supplies the four match list tabs to a ViewPager, mapping positions 0 to 3 to their fragments.
 * Each attached fragment is held through a weak reference keyed by position, so callers can reach
 * the live tab with getCachedFragment. The reference is removed when the page is destroyed.
 */
package com.norvirex.norvirex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class MatchesPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {


    /**
     * Set in the constructor and used as the page count; it must not exceed 4, since getItem has
     * fragments only for positions 0 to 3.
     */
    int pageCount = 0;

    // Store the Fragments in a SparseArray with the fragment position as the key
    private final SparseArray<WeakReference<Fragment>> fragmentRefs;

    public MatchesPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);

        fragmentRefs = new SparseArray<>();
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: position 1 creates MatchesLiveFragment; position 4 or higher falls to default
        // and returns null.
        switch (position) {
            case 0:
                return new MatchesMyMatchesFragment();
            case 1:
                return new MatchesLiveFragment();
            case 2:
                return new MatchesUpcomingFragment();
            case 3:
                return new MatchesPastFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent hands back an existing fragment for this position when the manager has one,
        // calling getItem only otherwise.
        Fragment frag = (Fragment) super.instantiateItem(container, position);
        // record the fragment associated with this position
        fragmentRefs.put(position, new WeakReference<>(frag));
        return frag;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // discard the fragment
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }


    /**
     * Returns null for a position never shown, already destroyed, or whose fragment has been
     * garbage collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        return ref == null ? null : ref.get();
    }

}
