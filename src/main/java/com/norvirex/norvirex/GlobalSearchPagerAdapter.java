/*
 * Supplies a fixed number of search result pages, each a new GlobalSearchFragment, to a ViewPager.
 * It keeps a weak reference to every fragment the pager attaches, keyed by position, and drops the
 * reference when the page is destroyed. Callers can then reach a live page through
 * getCachedFragment without keeping it alive.
 */
package com.norvirex.norvirex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class GlobalSearchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * Set once in the constructor; the pager shows exactly this many pages.
     */
    int pageCount = 0;
    private final SparseArray<WeakReference<Fragment>> fragmentRefs;

    public GlobalSearchPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        fragmentRefs = new SparseArray<>();
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets the same fragment class; the parent adapter calls this only when it
        // has no fragment for that position yet.
        return new GlobalSearchFragment();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent returns either a fragment restored from the manager or one just made by
        // getItem, so the cache records whichever is actually shown.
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
     * Returns null if the position was never instantiated, has been destroyed, or its fragment has
     * been garbage collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        return ref == null ? null : ref.get();
    }

}
