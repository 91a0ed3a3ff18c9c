/*
 * Feeds a fixed number of AssociationFragment pages to a ViewPager, each with a "position"
 * argument one above its tab index. instantiateItem records each fragment, new or reused by
 * FragmentPagerAdapter, in a weak map keyed by tab index, and destroyItem removes it, so
 * getCachedFragment returns the live page for a tab, or null.
 */
package com.norvirex.norvirex.association;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Adapter for ViewPager.
 */
public class AssociationPagerAdapter extends FragmentPagerAdapter {

    int pageCount;
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public AssociationPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new AssociationFragment();
        Bundle bundle = new Bundle();
        // Tab 0 gets position 1, the only value AssociationFragment loads eagerly in onCreateView.
        bundle.putInt("position", position + 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The key is the zero-based tab index, not the fragment's one-based position argument; null
     * means never created, destroyed or collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> ref = fragments.get(position);
        return ref != null ? ref.get() : null;
    }


}
