/*
 * Supplies the two pages of the insights pager, both PlayerFaceOffFragment, one with the "batsman"
 * argument true and one with it false. instantiateItem and destroyItem keep a position-to-fragment
 * map of weak references, so getFragment can hand callers the live page without holding it in
 * memory. The page count is fixed at construction.
 */
package com.norvirex.norvirex.insights;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class InsightsPagerAdapter extends FragmentPagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records the fragment that the base class created or reused for this position, so the map
        // also holds fragments restored by the FragmentManager.
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the base class detaches the fragment, so getFragment returns
        // null for a destroyed page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Weak references let a fragment be collected once the pager lets go of it; the field
     * initializer runs after super(fm) returns, before the constructor body.
     */
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();
    int pageCount;

    public InsightsPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }


    @Override
    public Fragment getItem(int i) {
        Bundle b;
        // Only positions 0 and 1 build a fragment; any other position returns null.
        switch (i) {
            case 0:
                {
                    b = new Bundle();
                    b.putBoolean("batsman", true);
                    PlayerFaceOffFragment faceOffFragment = new PlayerFaceOffFragment();
                    faceOffFragment.setArguments(b);
                    return faceOffFragment;
                }
            case 1:
                {

                    b = new Bundle();
                    b.putBoolean("batsman", false);
                    PlayerFaceOffFragment bowlingFaceOffFragment = new PlayerFaceOffFragment();
                    bowlingFaceOffFragment.setArguments(b);
                    return bowlingFaceOffFragment;
                }
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Returns null when the page was never created, was destroyed, or its fragment has been
     * collected.
     */
    public Fragment getFragment(int position) {
        WeakReference<Fragment> weakReference = fragments.get(position);
        if (weakReference != null)
            return weakReference.get();
        else
            return null;

    }
}
