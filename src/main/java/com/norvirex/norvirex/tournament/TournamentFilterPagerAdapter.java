package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Pages of the tournament filter screen, one TournamentFilterFragment a filter kind: 0 location,
 * 1 ball type, 2 status (the "position" argument). Created pages are cached (weakly) so the
 * filter screen can read and clear their selections.
 */
public class TournamentFilterPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    private final Context context;
    private final int pageCount;

    public TournamentFilterPagerAdapter(Context context, FragmentManager fm, int pageCount) {
        super(fm);
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        TournamentFilterFragment fragment = new TournamentFilterFragment();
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
        return wr != null ? wr.get() : null;
    }
}
