/*
 * Supplies a fixed number of TournamentFragment pages, each told its index through a "position"
 * argument, and remembers the fragment actually shown at each index. FragmentPagerAdapter calls
 * getItem only when the FragmentManager has no fragment for that slot, so instantiateItem records
 * whatever super returns, whether new or restored. These are kept under weak references, so
 * getCachedFragment can reach live pages without keeping them alive. It returns null once a page
 * is destroyed, was never instantiated, or has been collected.
 */
package com.norvirex.norvirex.tournament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class TournamentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    int count;

    public TournamentPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        TournamentFragment fragment = new TournamentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> wr = fragmentRefs.get(position);
        if (wr != null) {
            return wr.get();
        }
        return null;
    }
}
