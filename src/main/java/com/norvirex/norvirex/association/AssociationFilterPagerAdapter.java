/*
 * Supplies a fixed number of AssociationFilterFragment pages to a ViewPager, passing each page its
 * zero-based index in a "position" argument. FragmentPagerAdapter reuses a fragment it already
 * holds and calls getItem only when none exists, so instantiateItem records whichever fragment it
 * returns in a weak map keyed by position. destroyItem drops that entry, letting getCachedFragment
 * reach a live page without keeping it in memory.
 */
package com.norvirex.norvirex.association;

import android.content.Context;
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
public class AssociationFilterPagerAdapter extends FragmentPagerAdapter {

    int pageCount;
    Context context;
    /**
     * Weak references keep this lookup from holding fragments the FragmentManager has released.
     */
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public AssociationFilterPagerAdapter(Context context, FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new AssociationFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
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
     * Returns null when the page was never instantiated, has been destroyed, or its fragment has
     * been garbage collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> ref = fragments.get(position);
        return ref != null ? ref.get() : null;
    }
}
