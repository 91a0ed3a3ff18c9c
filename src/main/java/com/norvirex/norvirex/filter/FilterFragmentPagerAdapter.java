/*
 * Supplies count pages, each a new FilterFragment whose "filterMap" argument is the string stored
 * under its page index, and tracks which page fragments are attached so callers can reach them
 * through getCachedFragment.
 */
package com.norvirex.norvirex.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FilterFragmentPagerAdapter extends FragmentPagerAdapter {
    Context context;
    int count;
    HashMap<Integer, String> filterMaps;

    /**
     * Page index to the fragment attached there; weak references let a collected fragment drop out
     * instead of being held alive.
     */
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public FilterFragmentPagerAdapter(Context context, FragmentManager fragmentManager, int count, HashMap<Integer, String> filterMaps) {
        super(fragmentManager);
        this.count = count;
        this.filterMaps = filterMaps;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // page; an index with no entry in filterMaps yields a null argument.
        Fragment fragment = new FilterFragment();

        Bundle args = new Bundle();
        args.putString("filterMap", filterMaps.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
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
     * Returns null if the page is not attached or its fragment was collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> reference = fragments.get(position);
        if (reference != null) {
            return reference.get();
        } else {
            return null;
        }
    }
}
