package com.norvirex.norvirex.tournament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Pages of the tournament leaderboard: 0 batting, 1 bowling, 2 fielding, 3 MVP, each a
 * LeaderBoardListFragment told its kind through the "batsman", "fielder" and "mvp" arguments.
 * Created pages are cached (weakly) so the host can reach them by position.
 */
public class LeaderBoardPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    private final int pageCount;

    public LeaderBoardPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        LeaderBoardListFragment fragment = new LeaderBoardListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("batsman", position == 0);
        bundle.putBoolean("fielder", position == 2);
        bundle.putBoolean("mvp", position == 3);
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

    /**
     * Null when the page was never created, was destroyed, or its fragment was collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> wr = fragmentRefs.get(position);
        return wr != null ? wr.get() : null;
    }
}
