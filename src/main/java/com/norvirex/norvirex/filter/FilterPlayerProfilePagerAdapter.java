/*
 * Supplies count pages, each a new FilterPlayerProfileFragment given an int "position" argument,
 * and keeps weak references to attached page fragments so getCachedFragment can return them.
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

public class FilterPlayerProfilePagerAdapter extends FragmentPagerAdapter {
    Context context;
    int count;
    /**
     * 0 makes every page receive position 3; any other value passes each page its own index.
     */
    int mode;

    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public FilterPlayerProfilePagerAdapter(Context context, FragmentManager fragmentManager, int count, int mode) {
        super(fragmentManager);
        this.count = count;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new FilterPlayerProfileFragment();

        Bundle args = new Bundle();
        // E.g. with mode 0 and count 2, both pages get position 3; with mode 1 they get 0 and 1.
        if (mode == 0) {
            args.putInt("position", 3);
        } else {
            args.putInt("position", position);
        }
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
        // Removing the entry makes getCachedFragment return null for a page once it is destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null when the page was never instantiated, was destroyed, or its fragment has been
     * collected.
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
